/*
 * Start screen: shows the main layout with a navigation wheel whose six icons open the other
 * screens. onCreate sets the layout and a first wheel radius from the display width, then
 * initWheel finds the wheel views, builds a TouchClass from the wheel image size and screen size,
 * and hands it the touch events of the wheel and its icons. wheel_hide records whether the wheel
 * is slid out; hideWheel flips it with a slide animation, the menu key and the hide strip toggle
 * it, and onClick launches an activity only while the wheel is visible.
 */
package de.galtaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.ElveRix.SnappingAnim;
import de.ElveRix.TouchClass;

public class GaltaroStartScreenActivity extends Activity implements WheelClass, View.OnClickListener {

	TouchClass touchDelegator;
	public boolean wheel_hide = false;
	ImageView iv_wheel;
	RelativeLayout rl_wheel;
	RelativeLayout rl_wheel_par;

	RelativeLayout rl_hide;

	RelativeLayout[] rl_arr_button;
	SnappingAnim[] animArray;

	double scrollSpeed;
	double angleOffset;
	ImageView[] iv_arr_button;
	int width;
	int height;
	long moveAction = 0;
	boolean touchReturn = false;
	int state = 0;
	int SECTOR_STRENGTH = 7;
	/**
	 * 2π divided into 7 sectors, about 0.898 rad each.
	 */
	double SECTOR_SIZE = (2 * Math.PI) / SECTOR_STRENGTH;
	double WHEEL_RADIUS = 180;
	double prevLocation_x = 0;
	double prevLocation_y = 0;
	int lastAction = 0;

	float hist_X = 0;
	float hist_Y = 0;
	double nichtNormPrevLoc_x;
	double nichtNormPrevLoc_y;
	double SumMovingSinceTouch;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu key toggles the wheel and is consumed with true; other keys fall through to the
		// default handler.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// When hidden, hideWheel slides the wheel in and wheel_hide ends false; when shown, it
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

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Logs and stores 38% of the display width, e.g. a 480 px display gives 182.4; initWheel
		// later replaces this with a value from the wheel image.
		Log.i("INFOS", "WHEEL_RADIUS: " + this.getWindowManager().getDefaultDisplay().getWidth() * 0.38);
		WHEEL_RADIUS = this.getWindowManager().getDefaultDisplay().getWidth() * 0.38;
		initWheel();
	}

	private void initWheel() {
		// 2.5 × 2π/7 ≈ 2.244 rad, passed to TouchClass as angleOffset.
		angleOffset = SECTOR_SIZE * 2.5;

		scrollSpeed = 0;

		rl_wheel = (RelativeLayout) findViewById(R.id.rl_wheel_main);
		iv_wheel = (ImageView) findViewById(R.id.iv_wheel_main);

		rl_hide = (RelativeLayout) findViewById(R.id.rl_wheel_hide_main);
		// The hide strip toggles the wheel the same way as the menu key.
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
		rl_arr_button[0] = (RelativeLayout) findViewById(R.id.rl_icon_web);
		rl_arr_button[1] = (RelativeLayout) findViewById(R.id.rl_icon_shop);
		rl_arr_button[2] = (RelativeLayout) findViewById(R.id.rl_icon_kalk);
		rl_arr_button[3] = (RelativeLayout) findViewById(R.id.rl_icon_kontakt);
		rl_arr_button[4] = (RelativeLayout) findViewById(R.id.rl_icon_impressum);
		rl_arr_button[5] = (RelativeLayout) findViewById(R.id.rl_icon_tecinfo);

		iv_arr_button = new ImageView[6];
		iv_arr_button[0] = (ImageView) findViewById(R.id.iv_icon_web);
		// Tags are strings: icons 0 to 4 get "2" to "6", icon 5 gets "1".
		iv_arr_button[0].setTag("2");
		iv_arr_button[1] = (ImageView) findViewById(R.id.iv_icon_shop);
		iv_arr_button[1].setTag("3");
		iv_arr_button[2] = (ImageView) findViewById(R.id.iv_icon_kalk);
		iv_arr_button[2].setTag("4");
		iv_arr_button[3] = (ImageView) findViewById(R.id.iv_icon_kontakt);
		iv_arr_button[3].setTag("5");
		iv_arr_button[4] = (ImageView) findViewById(R.id.iv_icon_impressum);
		iv_arr_button[4].setTag("6");
		iv_arr_button[5] = (ImageView) findViewById(R.id.iv_icon_tecinfo);
		iv_arr_button[5].setTag("1");

		animArray = new SnappingAnim[6];

		// Width and height are the intrinsic pixel size of the wheel image, so iv_wheel needs a
		// drawable set in the layout.
		width = iv_wheel.getDrawable().getIntrinsicWidth();
		height = iv_wheel.getDrawable().getIntrinsicHeight();

		// Overwrites the display-based radius from onCreate with two thirds of the image width,
		// e.g. 300 gives 200.0.
		WHEEL_RADIUS = (width * 2 / 3.0);

		// TouchClass gets this activity as a WheelClass, the wheel and icon views, the empty
		// animation array, and the display size.
		touchDelegator = new TouchClass(iv_wheel, iv_arr_button, animArray, this, WHEEL_RADIUS, angleOffset, width,
				height, this.getWindowManager().getDefaultDisplay().getWidth(), this.getWindowManager()
						.getDefaultDisplay().getHeight());
		touchDelegator.setAktButton();
		// With wheel_hide still false, this plays the slide-out animation, so the screen opens
		// with the wheel hidden.
		hideWheel();
		wheel_hide = true;

		// Icons get this activity as click listener and the shared touch handler; the wheel
		// container gets the same handler.
		for (int i = 0; i < iv_arr_button.length; i++) {
			iv_arr_button[i].setOnClickListener(this);
			iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
		}
		rl_wheel.setOnTouchListener(touchDelegator.onTouch);

	}

	// hideWheel Funktion
	private void hideWheel() {

		// Flips wheel_hide and picks the animation from its old value: push_right_in when it was
		// hidden, push_right_out when it was shown.
		if (wheel_hide) {
			wheel_hide = !wheel_hide;
			Animation fade = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
			rl_wheel.startAnimation(fade);
			// Fill-after holds the final animated position, keeping the wheel where the slide
			// ended.
			fade.setFillAfter(true);
		} else {
			wheel_hide = !wheel_hide;
			Animation fade = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
			rl_wheel.startAnimation(fade);
			fade.setFillAfter(true);
		}

	}

	@Override
	public void onClick(View v) {
		// Does nothing while the wheel is hidden; each icon, compared by reference, opens its own
		// activity.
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
			if (v == iv_arr_button[5]) {
				Intent myintent = new Intent(this, GaltaroTechnikInfoActivity.class);
				this.startActivity(myintent);
			}
		}
	}

	@Override
	public boolean isWheelHidden() {
		return wheel_hide;
	}
}
