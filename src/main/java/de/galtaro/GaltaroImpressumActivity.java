/*
 * Shows the bundled impressum page in a WebView and lays the navigation wheel over it. initWheel
 * must run after setContentView. It looks up six buttons and builds a TouchClass that rotates them
 * and turns taps into calls of onClick. It then lays the buttons out once and hides the wheel. The
 * menu key and the hide area toggle the wheel through hideWheel, and onClick opens the matching
 * screen only while the wheel is shown. isWheelHidden lets TouchClass ignore drags on a hidden
 * wheel.
 */
package de.galtaro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.ElveRix.SnappingAnim;
import de.ElveRix.TouchClass;

public class GaltaroImpressumActivity extends Activity implements WheelClass,
		View.OnClickListener {

	Thread slideOutByTime;
	boolean wheel_hide = false;
	long actionTime = 0;
	long doubleClickTime = 0;
	long clickTimer = 0;
	RelativeLayout rl_wheel;
	RelativeLayout rl_wheel_par;
	ImageView iv_wheel;
	ImageView[] iv_arr_button;
	RelativeLayout[] rl_arr_button;
	double angleOffset;
	double scrollSpeed;
	WebView wv;
	int width;
	int height;
	double prevLocation_x = 0;
	double prevLocation_y = 0;
	long moveAction = 0;
	long touchTime;
	boolean touchReturn = false;
	// 1 = init 2 = bewegung 3 = losgelassen
	int state = 0;
	protected boolean _active = true;
	protected int _splashTime = 2000;

	double SumMovingSinceTouch;
	SnappingAnim[] animArray;
	TouchClass touchDelegator;
	RelativeLayout rl_hide;
	int SECTOR_STRENGTH = 7;
	double SECTOR_SIZE = (Math.PI * 2) / SECTOR_STRENGTH;
	double WHEEL_RADIUS = 180;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// hideWheel itself flips wheel_hide and plays the matching animation; the assignment
			// after it sets the same value again.
			if (wheel_hide) {
				hideWheel();
				wheel_hide = false;

			} else {
				hideWheel();
				wheel_hide = true;
			}
			return true;
		}
		// else return the original keycode
		else {
			return super.onKeyDown(keyCode, event);
		}

	}

	int lastAction = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		initWheel();

		wv = (WebView) findViewById(R.id.webview);
		wv.setWebViewClient(new WebViewClient() {
			// Every branch returns true, which keeps the WebView from loading the link itself.
			// Mail and phone links go to other apps, addaddress links are dropped, and any other
			// URL loads in this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("mailto:")) {
					Intent mailer = new Intent(Intent.ACTION_SENDTO, Uri
							.parse(url));
					try {
						startActivity(mailer);
					} catch (ActivityNotFoundException e) {
						// No app on the device takes the link, so it is dropped.
					}
				}

				else if (url.startsWith("tel:")) {
					// ACTION_DIAL opens the dialer with the number filled in; it does not place
					// the call.
					Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri
							.parse(url));
					try {
						startActivity(callIntent);
					} catch (ActivityNotFoundException e) {
						// No app on the device takes the link, so it is dropped.
					}
				}

				else if (url.startsWith("addaddress:")) {

				} else {

					view.loadUrl(url);
				}
				return true;
			}
		});
		WebSettings webSettings = wv.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		// The page comes from the app's assets folder.
		wv.loadUrl("file:///android_asset/impressum.html");

		wv.getSettings().setBuiltInZoomControls(true);

	}

	private void initWheel() {
		// 2.5 sectors is the base angle that the snap rounding in TouchClass and SnappingAnim
		// (5π/7) counts from.
		angleOffset = SECTOR_SIZE * 2.5;
		scrollSpeed = 0;
		rl_wheel = (RelativeLayout) findViewById(R.id.rl_wheel_main_web);
		iv_wheel = (ImageView) findViewById(R.id.iv_wheel_main_web);
		rl_hide = (RelativeLayout) findViewById(R.id.rl_wheel_hide_main);
		rl_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (wheel_hide) {
					hideWheel();
					wheel_hide = false;

				} else {
					hideWheel();
					wheel_hide = true;
				}
			}

		});

		// Index order matters: onClick maps indexes 0 to 5 to the web, shop, calculator, contact,
		// impressum and tech-info screens.
		rl_arr_button = new RelativeLayout[6];
		rl_arr_button[0] = (RelativeLayout) findViewById(R.id.rl_icon_web_web);
		rl_arr_button[1] = (RelativeLayout) findViewById(R.id.rl_icon_shop_web);
		rl_arr_button[2] = (RelativeLayout) findViewById(R.id.rl_icon_kalk_web);
		rl_arr_button[3] = (RelativeLayout) findViewById(R.id.rl_icon_kontakt_web);
		rl_arr_button[4] = (RelativeLayout) findViewById(R.id.rl_icon_impressum_web);
		rl_arr_button[5] = (RelativeLayout) findViewById(R.id.rl_icon_tecinfo_web);

		iv_arr_button = new ImageView[6];
		iv_arr_button[0] = (ImageView) findViewById(R.id.iv_icon_web_web);
		iv_arr_button[0].setTag("2");
		iv_arr_button[1] = (ImageView) findViewById(R.id.iv_icon_shop_web);
		iv_arr_button[1].setTag("3");
		iv_arr_button[2] = (ImageView) findViewById(R.id.iv_icon_kalk_web);
		iv_arr_button[2].setTag("4");
		iv_arr_button[3] = (ImageView) findViewById(R.id.iv_icon_kontakt_web);
		iv_arr_button[3].setTag("5");
		iv_arr_button[4] = (ImageView) findViewById(R.id.iv_icon_impressum_web);
		iv_arr_button[4].setTag("6");
		iv_arr_button[5] = (ImageView) findViewById(R.id.iv_icon_tecinfo_web);
		iv_arr_button[5].setTag("1");

		animArray = new SnappingAnim[6];

		width = iv_wheel.getDrawable().getIntrinsicWidth();
		height = iv_wheel.getDrawable().getIntrinsicHeight();

		// The wheel image's intrinsic size is the center offset for button placement and sets the
		// radius; a 300-pixel-wide wheel gives 200.
		WHEEL_RADIUS = width * 2.0 / 3.0;

		touchDelegator = new TouchClass(iv_wheel, iv_arr_button, animArray,
				this, WHEEL_RADIUS, angleOffset, width, height,
				getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());

		// Places the buttons before any listener is attached. hideWheel then starts with
		// wheel_hide false, so it plays the slide-out and leaves the wheel hidden.
		touchDelegator.setAktButton();
		hideWheel();
		wheel_hide = true;

		rl_wheel.setOnTouchListener(touchDelegator.onTouch);

		for (int i = 0; i < iv_arr_button.length; i++) {
			iv_arr_button[i].setOnClickListener(this);
			// The touch listener consumes these buttons' events, so their clicks arrive through
			// TouchClass calling onClick with the touched button.
			iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
		}
	}

	/**
	 * Toggles wheel_hide, then slides the wheel in if it was hidden or out if it was shown.
	 * Fill-after keeps the wheel at the animation's end position instead of springing back.
	 */
	private void hideWheel() {
		if (wheel_hide) {
			wheel_hide = !wheel_hide;
			Animation in = AnimationUtils.loadAnimation(this,
					R.anim.push_right_in);
			rl_wheel.startAnimation(in);
			in.setFillAfter(true);

		} else {
			wheel_hide = !wheel_hide;

			Animation out = AnimationUtils.loadAnimation(this,
					R.anim.push_right_out);
			rl_wheel.startAnimation(out);
			out.setFillAfter(true);
		}

	}

	@Override
	public void onClick(View view) {
		// Views are compared by identity with the stored buttons. Any other view, such as the
		// wheel layout passed by TouchClass on a tap, matches nothing. Index 4 starts this same
		// activity class again.
		if (!wheel_hide) {

			if (view == iv_arr_button[0]) {
				Intent intent = new Intent(this, GaltaroWebViewActivity.class);
				startActivity(intent);
			}
			if (view == iv_arr_button[1]) {
				Intent intent = new Intent(this, GaltaroShopViewActivity.class);
				startActivity(intent);
			}
			if (view == iv_arr_button[2]) {
				Intent intent = new Intent(this, GaltaroRechnerActivity.class);
				startActivity(intent);
			}
			if (view == iv_arr_button[3]) {
				Intent intent = new Intent(this, GaltaroKontaktActivity.class);
				startActivity(intent);
			}
			if (view == iv_arr_button[4]) {
				Intent intent = new Intent(this, GaltaroImpressumActivity.class);
				startActivity(intent);
			}
			if (view == iv_arr_button[5]) {
				Intent intent = new Intent(this, GaltaroTechnikInfoActivity.class);
				startActivity(intent);
			}

		}
	}

	@Override
	public boolean isWheelHidden() {
		return wheel_hide;
	}
}
