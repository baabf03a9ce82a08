package de.galtaro.stat;

/**
 * Shared constants of the app.
 */
public class GaltaroStatic {

	/**
	 * Log tag for information output.
	 */
	public static final String tag_info = "INFO";
}
