/*
 * Shows a technical information web page with built-in zoom, overlaid by the same navigation wheel
 * as the other screens. onCreate inflates the webview layout and runs initWheel, which looks up
 * the wheel, its six icons and the hide strip, builds a TouchClass from the wheel image size and
 * screen size, and routes touches on the wheel and icons to it. wheel_hide is the shared state:
 * hideWheel flips it with a slide animation, the menu key and the hide strip toggle it, and
 * onClick opens another screen only while the wheel is showing.
 */
package de.galtaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.ElveRix.SnappingAnim;
import de.ElveRix.TouchClass;

public class GaltaroTechnikInfoActivity extends Activity implements WheelClass,
		View.OnClickListener {

	TouchClass touchDelegator;
	public boolean wheel_hide = false;
	ImageView iv_wheel;
	RelativeLayout rl_wheel;
	RelativeLayout rl_wheel_par;

	RelativeLayout rl_hide;

	RelativeLayout[] rl_arr_button;
	SnappingAnim[] animArray;
	long actionTime = 0;
	long clickTimer = 0;
	long doubleClickTime = 0;
	double scrollSpeed;
	double angleOffset;
	ImageView[] iv_arr_button;
	int width;
	int height;
	long moveAction = 0;
	boolean touchReturn = false;
	long touchTime;
	int state = 0;
	protected boolean _active = true;
	protected int _splashTime = 2000;
	Thread slideOutByTime;
	int SECTOR_STRENGTH = 7;
	/**
	 * Seven equal sectors of the circle, 2π/7 ≈ 0.898 rad each.
	 */
	double SECTOR_SIZE = (2 * Math.PI) / SECTOR_STRENGTH;
	double WHEEL_RADIUS = 180;
	double prevLocation_x = 0;
	double prevLocation_y = 0;
	int lastAction = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the menu key to toggle the wheel; any other key is passed to the superclass.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Hidden wheel: hideWheel slides it in and wheel_hide ends false; shown wheel: it
			// slides out and wheel_hide ends true.
			if (wheel_hide) {
				hideWheel();
				wheel_hide = false;
			} else {
				hideWheel();
				wheel_hide = true;
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);

		// Runs after setContentView because initWheel needs the inflated wheel views.
		initWheel();
		WebView wv = (WebView) findViewById(R.id.webview);
		WebSettings webSettings = wv.getSettings();
		// Zoom comes from the WebView's built-in controls instead of adding them to the view by
		// hand.
		webSettings.setBuiltInZoomControls(true);
		wv.loadUrl("http://www.info.example/technische-kompetenz/technik-info-online.html");

	}

	private void initWheel() {

		// 2.5 sectors, 2.5 × 2π/7 ≈ 2.244 rad, passed on to TouchClass as angleOffset.
		angleOffset = (SECTOR_SIZE * 2.5);

		scrollSpeed = 0;

		rl_wheel = (RelativeLayout) findViewById(R.id.rl_wheel_main_web);
		iv_wheel = (ImageView) findViewById(R.id.iv_wheel_main_web);

		rl_hide = (RelativeLayout) findViewById(R.id.rl_wheel_hide_main);
		// The hide strip toggles the wheel in the same way as the menu key.
		rl_hide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wheel_hide) {
					hideWheel();
					wheel_hide = false;
				} else {
					hideWheel();
					wheel_hide = true;
				}
			}
		});
		rl_arr_button = new RelativeLayout[6];
		rl_arr_button[0] = (RelativeLayout) findViewById(R.id.rl_icon_web_web);
		rl_arr_button[1] = (RelativeLayout) findViewById(R.id.rl_icon_shop_web);
		rl_arr_button[2] = (RelativeLayout) findViewById(R.id.rl_icon_kalk_web);
		rl_arr_button[3] = (RelativeLayout) findViewById(R.id.rl_icon_kontakt_web);
		rl_arr_button[4] = (RelativeLayout) findViewById(R.id.rl_icon_impressum_web);
		rl_arr_button[5] = (RelativeLayout) findViewById(R.id.rl_icon_tecinfo_web);

		iv_arr_button = new ImageView[6];
		iv_arr_button[0] = (ImageView) findViewById(R.id.iv_icon_web_web);
		// Icons 0 to 4 are tagged "2" to "6" and icon 5 is tagged "1".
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

		// Sizes are read from the wheel image's intrinsic dimensions, so iv_wheel must have a
		// drawable.
		width = iv_wheel.getDrawable().getIntrinsicWidth();
		height = iv_wheel.getDrawable().getIntrinsicHeight();

		// Two thirds of the image width, e.g. width 300 gives 600 / 3.0 = 200.0.
		WHEEL_RADIUS = (width * 2 / 3.0);

		// TouchClass gets this activity as a WheelClass together with the views, the empty
		// animation array and the display size.
		touchDelegator = new TouchClass(iv_wheel, iv_arr_button, animArray,
				this, WHEEL_RADIUS, angleOffset, width, height,
				this.getWindowManager().getDefaultDisplay().getWidth(), this
						.getWindowManager().getDefaultDisplay().getHeight());
		touchDelegator.setAktButton();
		// wheel_hide is false at this point, so the slide-out plays and the wheel starts hidden.
		hideWheel();
		wheel_hide = true;
		// One touch handler from touchDelegator serves the wheel area and all icons, which also
		// get this activity for clicks.
		rl_wheel.setOnTouchListener(touchDelegator.onTouch);
		for (int i = 0; i < iv_arr_button.length; i++) {
			iv_arr_button[i].setOnClickListener(this);
			iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
		}
	}

	// hideWheel Funktion
	private void hideWheel() {

		// Toggles wheel_hide and plays push_right_in if the wheel was hidden, push_right_out if it
		// was shown.
		if (wheel_hide) {
			wheel_hide = !wheel_hide;
			Animation fade = AnimationUtils.loadAnimation(this,
					R.anim.push_right_in);
			rl_wheel.startAnimation(fade);
			// With fill-after the wheel stays at the animation's end position instead of returning
			// to its layout position.
			fade.setFillAfter(true);
		} else {
			wheel_hide = !wheel_hide;
			Animation fade = AnimationUtils.loadAnimation(this,
					R.anim.push_right_out);
			rl_wheel.startAnimation(fade);
			fade.setFillAfter(true);
		}

	}

	@Override
	public void onClick(View v) {
		// Ignored while the wheel is hidden; only the first five icons are matched here, so a tap
		// on iv_arr_button[5] starts nothing.
		if (!wheel_hide) {

			if (v == iv_arr_button[0]) {
				Intent myintent = new Intent(this, GaltaroWebViewActivity.class);
				this.startActivity(myintent);
			}

			if (v == iv_arr_button[1]) {
				Intent myintent = new Intent(this, GaltaroShopViewActivity.class);
				this.startActivity(myintent);
			}

			if (v == iv_arr_button[2]) {
				Intent myintent = new Intent(this, GaltaroRechnerActivity.class);
				this.startActivity(myintent);
			}
			if (v == iv_arr_button[3]) {
				Intent myintent = new Intent(this, GaltaroKontaktActivity.class);
				this.startActivity(myintent);
			}
			if (v == iv_arr_button[4]) {
				Intent myintent = new Intent(this, GaltaroImpressumActivity.class);
				this.startActivity(myintent);
			}
		}
	}

	/**
	 * Exposes wheel_hide to WheelClass users; true while the wheel is slid out.
	 */
	@Override
	public boolean isWheelHidden() {
		return wheel_hide;
	}
}
