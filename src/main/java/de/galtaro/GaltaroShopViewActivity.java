/*
 * Shows a web shop page in a WebView with a slide-in navigation wheel over it. onCreate inflates
 * the webview layout, then initWheel wires the wheel: it finds the wheel, its six icons and the
 * hide strip, builds a TouchClass from the wheel image size and the screen size, and routes
 * touches on the wheel and icons to it. The boolean wheel_hide is the shared state: hideWheel
 * flips it and plays the matching slide animation, the menu key and the hide strip toggle it, and
 * onClick launches another activity only while the wheel is showing.
 */
package de.galtaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.ElveRix.SnappingAnim;
import de.ElveRix.TouchClass;

public class GaltaroShopViewActivity extends Activity implements WheelClass,
		View.OnClickListener {

	private WebView wv;
	/**
	 * Layout for the WebView's own zoom controls: full width, wrapped height, docked at the bottom
	 * of the frame.
	 */
	private static final FrameLayout.LayoutParams ZOOM_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

	/**
	 * Reports wheel_hide through WheelClass; true means the wheel has been slid out of view.
	 */
	public boolean isWheelHidden() {
		return wheel_hide;
	}

	TouchClass touchDelegator;
	boolean wheel_hide = false;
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
	 * The full circle split into SECTOR_STRENGTH = 7 parts, about 0.898 radians each.
	 */
	double SECTOR_SIZE = (2 * Math.PI) / SECTOR_STRENGTH;
	double WHEEL_RADIUS = 180;
	double prevLocation_x = 0;
	double prevLocation_y = 0;
	int lastAction = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the wheel and is consumed by returning true; every other key goes
		// to the default handling.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Net effect: when hidden, hideWheel plays the slide-in animation and wheel_hide ends
			// false; when shown, it plays the slide-out and wheel_hide ends true.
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

		// initWheel has to run after setContentView, because it looks up the wheel views in the
		// inflated layout.
		initWheel();
		wv = (WebView) findViewById(R.id.webview);
		// The zoom controls are attached with ZOOM_PARAMS and then set to GONE, so they take no
		// space on screen.
		View zoom = wv.getZoomControls();
		wv.addView(zoom, ZOOM_PARAMS);
		zoom.setVisibility(View.GONE);
		wv.loadUrl("http://www.shop.example");

	}

	private void initWheel() {

		// Two and a half sectors: 2.5 × 2π/7 ≈ 2.244 rad (about 128.6°), handed to TouchClass as
		// angleOffset.
		angleOffset = (SECTOR_SIZE * 2.5);
		scrollSpeed = 0;

		rl_wheel = (RelativeLayout) findViewById(R.id.rl_wheel_main_web);
		iv_wheel = (ImageView) findViewById(R.id.iv_wheel_main_web);

		rl_hide = (RelativeLayout) findViewById(R.id.rl_wheel_hide_main);
		// Tapping the hide strip toggles the wheel exactly as the menu key does.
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

		// Each icon gets a string tag; the first five carry "2" to "6" and the last carries "1".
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

		// Six empty slots, passed to TouchClass together with the icons.
		animArray = new SnappingAnim[6];

		// The wheel's size comes from its image's intrinsic pixel size, so iv_wheel must have a
		// drawable in the layout.
		width = iv_wheel.getDrawable().getIntrinsicWidth();
		height = iv_wheel.getDrawable().getIntrinsicHeight();

		// Radius is two thirds of the image width, e.g. width 300 gives 600 / 3.0 = 200.0;
		// dividing by a double keeps the fraction.
		WHEEL_RADIUS = (width * 2 / 3.0);

		// TouchClass receives this activity (a WheelClass, so isWheelHidden is available to it)
		// plus the default display's width and height.
		touchDelegator = new TouchClass(iv_wheel, iv_arr_button, animArray,
				this, WHEEL_RADIUS, angleOffset, width, height,
				this.getWindowManager().getDefaultDisplay().getWidth(), this
						.getWindowManager().getDefaultDisplay().getHeight());
		touchDelegator.setAktButton();
		// wheel_hide is still false here, so this plays the slide-out animation and the wheel
		// starts hidden.
		hideWheel();
		wheel_hide = true;
		// The wheel area and every icon share the one touch handler from touchDelegator, so it
		// must be built before these listeners are set; icons also keep this activity as click
		// listener.
		rl_wheel.setOnTouchListener(touchDelegator.onTouch);
		for (int i = 0; i < iv_arr_button.length; i++) {
			iv_arr_button[i].setOnClickListener(this);
			iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
		}

	}

	// hideWheel Funktion
	private void hideWheel() {

		// Toggles: a hidden wheel slides in with push_right_in, a shown one slides out with
		// push_right_out, and wheel_hide is flipped either way.
		if (wheel_hide) {
			wheel_hide = !wheel_hide;
			Animation fade = AnimationUtils.loadAnimation(this,
					R.anim.push_right_in);
			rl_wheel.startAnimation(fade);
			// setFillAfter keeps the view at the animation's end position once it finishes, so a
			// slid-out wheel stays off screen.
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
		// Icon taps are ignored while the wheel is hidden; otherwise the tapped view is matched by
		// identity against iv_arr_button and starts one activity.
		if (!wheel_hide) {

			if (v == iv_arr_button[0]) {
				Intent myintent = new Intent(this, GaltaroWebViewActivity.class);
				this.startActivity(myintent);
			}

			if (v == iv_arr_button[1]) {
				// The shop icon starts this same activity class again.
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
			if (v == iv_arr_button[5]) {
				Intent myintent = new Intent(this,
						GaltaroTechnikInfoActivity.class);
				this.startActivity(myintent);
			}
		}
	}
}
