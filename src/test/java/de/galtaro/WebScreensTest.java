/*
 * Robolectric tests of the five screens the wheel opens that hold a WebView. The online screens
 * are checked for their loaded site and zoom settings. The bundled screens read their HTML from
 * the assets, and every link is passed to the screen's WebViewClient to check how each scheme is
 * routed. Each test ends by opening the next screen from that screen's own wheel, which covers the
 * icon routing between web screens as well.
 */
package de.galtaro;

import static de.galtaro.Phone.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	@Test
	public void webScreenLoadsTheSiteWithBuiltInZoom() {
		Activity web = open(Phone.launch(), R.id.iv_icon_web);

		assertEquals(GaltaroWebViewActivity.class, web.getClass());
		assertOnlinePageWithZoom(web);
		assertEquals(GaltaroShopViewActivity.class, open(web, R.id.iv_icon_shop_web).getClass());
	}

	@Test
	public void shopLoadsTheShopWithHiddenZoomControlsAtItsBottom() {
		Activity shop = open(Phone.launch(), R.id.iv_icon_shop);

		WebView wv = shop.findViewById(R.id.webview);
		assertEquals("http://www.shop.example", shadowOf(wv).getLastLoadedUrl());
		// The test expects the screen to have added the zoom controls as the WebView's last child
		// and set them to GONE.
		View zoom = wv.getChildAt(wv.getChildCount() - 1);
		assertEquals(View.GONE, zoom.getVisibility());
		assertEquals(GaltaroWebViewActivity.class, open(shop, R.id.iv_icon_web_web).getClass());
	}

	@Test
	public void contactScreenShowsTheBundledLocationsAndRoutesItsLinks() throws IOException {
		Activity kontakt = open(Phone.launch(), R.id.iv_icon_kontakt);

		assertBundledPageWithLinkRules(kontakt, "allLocations.html");
		assertEquals(GaltaroImpressumActivity.class,
				open(kontakt, R.id.iv_icon_impressum_web).getClass());
	}

	@Test
	public void legalNoticeShowsTheBundledPageAndRoutesItsLinks() throws IOException {
		Activity impressum = open(Phone.launch(), R.id.iv_icon_impressum);

		assertBundledPageWithLinkRules(impressum, "impressum.html");
		assertEquals(GaltaroTechnikInfoActivity.class,
				open(impressum, R.id.iv_icon_tecinfo_web).getClass());
	}

	@Test
	public void technicalInfoLoadsItsPageWithBuiltInZoom() {
		Activity technik = open(Phone.launch(), R.id.iv_icon_tecinfo);

		assertEquals(GaltaroTechnikInfoActivity.class, technik.getClass());
		assertOnlinePageWithZoom(technik);
		assertEquals(GaltaroKontaktActivity.class, open(technik, R.id.iv_icon_kontakt_web).getClass());
	}

	private static void assertOnlinePageWithZoom(Activity screen) {
		WebView wv = screen.findViewById(R.id.webview);
		assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith("http://www."));
		assertTrue(wv.getSettings().getBuiltInZoomControls());
	}

	/**
	 * The page is loaded from the packaged assets; each of its links goes through the screen's
	 * WebViewClient: mailto: to a mail app, tel: to the dialer, addaddress: nowhere, others in place.
	 */
	private static void assertBundledPageWithLinkRules(Activity screen, String page)
			throws IOException {
		WebView wv = screen.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(wv);
		assertEquals("file:///android_asset/" + page, shadow.getLastLoadedUrl());
		String html;
		try (InputStream in = screen.getAssets().open(page)) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		WebViewClient client = shadow.getWebViewClient();
		// Only lowercase schemes in double-quoted href values are found. For example,
		// href="tel:123" gives group 1 tel and group 2 123, and links without a scheme are
		// skipped.
		Matcher link = Pattern.compile("href=\"([a-z]+):([^\"]*)\"").matcher(html);
		// Counters for mailto, tel, addaddress and any other scheme. Each kind must occur at least
		// once in the page, so a page that loses one kind fails.
		int[] seen = new int[4];
		while (link.find()) {
			String url = link.group(1) + ":" + link.group(2);
			String loaded = shadow.getLastLoadedUrl();
			// The client must consume every link, returning true whether it starts an app, loads
			// in place or does nothing.
			assertTrue(client.shouldOverrideUrlLoading(wv, url));
			Intent sent = shadowOf(screen).getNextStartedActivity();
			switch (link.group(1)) {
			case "mailto":
				assertEquals(Intent.ACTION_SENDTO, sent.getAction());
				assertEquals(url, sent.getDataString());
				seen[0]++;
				break;
			case "tel":
				assertEquals(Intent.ACTION_DIAL, sent.getAction());
				assertEquals(url, sent.getDataString());
				seen[1]++;
				break;
			case "addaddress":
				assertNull(sent);
				// An addaddress link starts nothing and leaves the last loaded URL unchanged.
				assertEquals(loaded, shadow.getLastLoadedUrl());
				seen[2]++;
				break;
			default:
				assertNull(sent);
				// Any other scheme, such as http, is loaded into the same WebView by the client.
				assertEquals(url, shadow.getLastLoadedUrl());
				seen[3]++;
			}
		}
		for (int kind : seen) {
			assertTrue(kind > 0);
		}
		// With no mail app and no dialer on the device, those links are dropped and the page stays.
		shadowOf(screen.getApplication()).checkActivities(true);
		// checkActivities(true) makes startActivity throw ActivityNotFoundException when no
		// activity resolves the intent. The client must still return true without loading
		// anything.
		String loaded = shadow.getLastLoadedUrl();
		assertTrue(client.shouldOverrideUrlLoading(wv, "mailto:info@example.com"));
		assertTrue(client.shouldOverrideUrlLoading(wv, "tel:+49301234567"));
		assertEquals(loaded, shadow.getLastLoadedUrl());
	}
}
