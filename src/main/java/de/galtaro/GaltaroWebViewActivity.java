/*
 * Loads a website into a zoomable WebView and adds a slide-in wheel menu with six icons that open
 * the app's other screens. onCreate sets the layout, then initWheel looks up the wheel views, tags
 * the icons and sizes the wheel from its image. It then hands these to a TouchClass, whose touch
 * listener is attached to the wheel and to each icon. The shared state is the wheel_hide flag:
 * hideWheel flips it and plays the matching slide animation, the menu key and the hide area both
 * go through hideWheel, and onClick opens a screen only while the wheel is shown.
 */
package de.galtaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.ElveRix.SnappingAnim;
import de.ElveRix.TouchClass;

public class GaltaroWebViewActivity extends Activity implements WheelClass, View.OnClickListener{

	RelativeLayout rl_wheel;

	public boolean wheel_hide = false;
	long actionTime = 0;
	long clickTimer = 0;
	long doubleClickTime = 0;
	long moveAction = 0;
	ImageView iv_wheel;
	RelativeLayout rl_hide;
	RelativeLayout rl_arr_button[];
	ImageView iv_arr_button[];
	SnappingAnim animArray[];
	double angleOffset;
	RelativeLayout rl_wheel_par;
	Thread slideOutByTime;
	long touchTime;
	int width;
	int height;
	
	TouchClass touchDelegator;
	
	/**
	 * The menu key toggles the wheel and is always reported as handled. hideWheel flips wheel_hide
	 * itself, and the assignment that follows leaves it at that new value. Every other key goes to
	 * the default handling, and its result is returned.
	 */
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		boolean ok = true;
	    if (keyCode == KeyEvent.KEYCODE_MENU) { 
	    	if(wheel_hide){
	    		hideWheel();
	    		wheel_hide = false;
	    	}else{
	    		hideWheel();
	    		wheel_hide = true;
	    	}
	 
	    } else ok = super.onKeyDown(keyCode, event);

	    return ok; 
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWheel, since every view it uses is looked up in this
        // layout.
        setContentView(R.layout.webview);
        
        initWheel();
        WebView wv = (WebView) findViewById(R.id.webview);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.loadUrl("http://www.galtaro-tp.de/");
    }
	
	
	private void initWheel()
	{
		// With seven sectors, SECTOR_SIZE is 2π/7 ≈ 0.898 rad, so the offset is about 2.244 rad;
		// the field initializers below have already run when this is read.
		angleOffset = SECTOR_SIZE * 2.5;
		scrollSpeed = 0;
		rl_wheel = (RelativeLayout) this.findViewById(R.id.rl_wheel_main_web);
		iv_wheel = (ImageView) this.findViewById(R.id.iv_wheel_main_web);
		rl_hide  = (RelativeLayout) this.findViewById(R.id.rl_wheel_hide_main);
		rl_hide.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(wheel_hide){
		    		hideWheel();
		    		wheel_hide = false;
		    	}else{
		    		hideWheel();
		    		wheel_hide = true;
		    	}
				
			}
		});
		rl_arr_button    = new  RelativeLayout[6];
		rl_arr_button[0] = (RelativeLayout) this.findViewById(R.id.rl_icon_web_web);
		rl_arr_button[1] = (RelativeLayout) this.findViewById(R.id.rl_icon_shop_web);
		rl_arr_button[2] = (RelativeLayout) this.findViewById(R.id.rl_icon_kalk_web);
		rl_arr_button[3] = (RelativeLayout) this.findViewById(R.id.rl_icon_kontakt_web);
		rl_arr_button[4] = (RelativeLayout) this.findViewById(R.id.rl_icon_impressum_web);
		rl_arr_button[5] = (RelativeLayout) this.findViewById(R.id.rl_icon_tecinfo_web);
		iv_arr_button    = new  ImageView[6];
		iv_arr_button[0] = (ImageView) this.findViewById(R.id.iv_icon_web_web);
		iv_arr_button[0].setTag("2");
		iv_arr_button[1] = (ImageView) this.findViewById(R.id.iv_icon_shop_web);
		iv_arr_button[1].setTag("3");
		iv_arr_button[2] = (ImageView) this.findViewById(R.id.iv_icon_kalk_web);
		iv_arr_button[2].setTag("4");
		iv_arr_button[3] = (ImageView) this.findViewById(R.id.iv_icon_kontakt_web);
		iv_arr_button[3].setTag("5");
		iv_arr_button[4] = (ImageView) this.findViewById(R.id.iv_icon_impressum_web);
		iv_arr_button[4].setTag("6");
		iv_arr_button[5] = (ImageView) this.findViewById(R.id.iv_icon_tecinfo_web);
		iv_arr_button[5].setTag("1");
		animArray        = new SnappingAnim[6];
		// The wheel radius follows the image: a 300 px wide drawable gives 200, which replaces the
		// field default of 180.
		width = iv_wheel.getDrawable().getIntrinsicWidth();
		height = iv_wheel.getDrawable().getIntrinsicHeight();
		WHEEL_RADIUS = width * 2.0 / 3.0;
		touchDelegator   = new TouchClass(iv_wheel, iv_arr_button, animArray, this, WHEEL_RADIUS , angleOffset, width, height, getWindowManager().getDefaultDisplay().getWidth(),getWindowManager().getDefaultDisplay().getHeight());
		touchDelegator.setAktButton();
		// wheel_hide starts false, so this call takes the slide-out branch and the wheel begins
		// hidden.
		hideWheel();
		wheel_hide = true;
		rl_wheel.setOnTouchListener(touchDelegator.onTouch);
		
		// Each icon gets this activity as its click handler and the delegate's touch listener as
		// its touch handler.
		for(int i = 0;i < iv_arr_button.length;i++){
			iv_arr_button[i].setOnClickListener(this);
			iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
		}		
	}
	

	/**
	 * Flips wheel_hide and plays push_right_in when the wheel was hidden, push_right_out when it
	 * was shown; fill-after keeps the wheel at the animation's end position.
	 */
	private void hideWheel() {
		if (wheel_hide) {
			wheel_hide = !wheel_hide;
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.push_right_in);
			rl_wheel.startAnimation(anim);
			anim.setFillAfter(true);
		} else {
			wheel_hide = !wheel_hide;
			Animation anim = AnimationUtils.loadAnimation(this,
					R.anim.push_right_out);
			rl_wheel.startAnimation(anim);
			anim.setFillAfter(true);
		}
	}


	@Override
	public void onClick(View v) {
		// Clicks are ignored while the wheel is hidden; icon 0 starts a new instance of this same
		// activity.
		if(!wheel_hide){
			if(v == iv_arr_button[0]){
				Intent matchIntent = new Intent(this, GaltaroWebViewActivity.class);
				startActivity(matchIntent);
			}

			if(v == iv_arr_button[1]){
				Intent matchIntent = new Intent(this, GaltaroShopViewActivity.class);
				startActivity(matchIntent);
			}
			
			if(v == iv_arr_button[2]){
				Intent matchIntent = new Intent(this, GaltaroRechnerActivity.class);
				startActivity(matchIntent);
			}
			
			if(v == iv_arr_button[3]){
				Intent matchIntent = new Intent(this, GaltaroKontaktActivity.class);
				startActivity(matchIntent);
			}
			
			if(v == iv_arr_button[4]){
				Intent matchIntent = new Intent(this, GaltaroImpressumActivity.class);
				startActivity(matchIntent);
			}
			
			if(v == iv_arr_button[5]){
				Intent matchIntent = new Intent(this, GaltaroTechnikInfoActivity.class);
				startActivity(matchIntent);
			}
		}
		
	}
	
	@Override
	public boolean isWheelHidden() {
		return wheel_hide;
	}

	
	/******************* TOUCHLISTENER ****************/
		



	int state = 0;

	/**
	 * SECTOR_STRENGTH is the number of equal wheel sectors, and SECTOR_SIZE is the angle of one
	 * sector in radians.
	 */
	int SECTOR_STRENGTH = 7;
	double SECTOR_SIZE = (2 * Math.PI) / SECTOR_STRENGTH;
	
	double scrollSpeed;

	/**
	 * This is a default only; initWheel replaces it using the wheel image width.
	 */
	double WHEEL_RADIUS = 180;

	double prevLocation_x = 0;
	double prevLocation_y = 0;
	protected boolean _active = true;
	protected int _splashTime = 2000;
	int lastAction = 0;

		
}
