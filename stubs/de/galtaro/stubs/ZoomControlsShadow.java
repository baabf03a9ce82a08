/*
 * Returns a new empty View on every call, even where zoom is not supported.
 */
package de.galtaro.stubs;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Stand-in for the device's WebView, which cannot run here. A phone's WebView hands out its zoom
 * controls as a View while zoom is supported; Robolectric's answers null from the hidden
 * getZoomControls(). This shadow answers a plain View and leaves the rest to ShadowWebView.
 * Registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
@Implements(WebView.class)
public class ZoomControlsShadow extends ShadowWebView {

	@RealObject
	private WebView webView;

	@Implementation
	public View getZoomControls() {
		return new View(webView.getContext());
	}
}
