package de.galtaro;

import android.view.View;

/**
 * Implemented by the activity hosting the wheel: reports visibility and takes icon clicks.
 */
public interface WheelClass {
	/**
	 * Check if wheel is hidden
	 * @return true if wheel currently is hidden
	 */
	public boolean isWheelHidden();
	public void onClick(View arg0);
}
