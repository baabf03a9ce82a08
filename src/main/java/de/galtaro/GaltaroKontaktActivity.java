/*
 * Displays a bundled HTML asset in a WebView and overlays a wheel of six icons that opens the
 * app's other screens. onCreate builds the wheel first and then sets up the WebView. The WebView's
 * client sends mailto and tel links to other apps, drops addaddress links and loads every other
 * link in place. Wheel visibility lives in wheel_hide: hideWheel flips it and plays the matching
 * slide animation, and the menu key, the hide area and onClick all read it. One TouchClass
 * instance receives the wheel image, the icons and this activity, and handles their touches.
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

/**
 * Implements WheelClass so that initWheel can pass this activity to the TouchClass constructor,
 * and View.OnClickListener so that the six icons can share onClick.
 */
public class GaltaroKontaktActivity extends Activity implements WheelClass, View.OnClickListener{
	/**
	 * Built once in initWheel. Its onTouch listener is shared by the wheel layout and all six
	 * icons.
	 */
	TouchClass touchDelegator;
	
	   RelativeLayout rl_wheel;
	   RelativeLayout rl_wheel_par;
	   RelativeLayout rl_hide;
	   ImageView iv_wheel;
	   WebView wv;
	   RelativeLayout rl_arr_button[];
	   ImageView iv_arr_button[];
	   SnappingAnim animArray[];
	   /**
	    * True while the wheel is slid out. It starts false, and initWheel hides the wheel during
	    * onCreate. onClick ignores icon taps while this is true.
	    */
	   boolean wheel_hide = false;
	   long actionTime = 0;
	   long touchTime;
	   long doubleClickTime = 0;
	   long clickTimer = 0;
	   double prevLocation_x = 0.0;
	   double prevLocation_y = 0.0;
	   long moveAction = 0;
	   boolean touchReturn = false;
	   double scrollSpeed;
	   double SumMovingSinceTouch;
	   int state = 0;
		protected boolean _active = true;
		protected int _splashTime = 2000;
	 
	   int SECTOR_STRENGTH = 7;
	   /**
	    * One seventh of a full turn, about 0.898 radians; initWheel derives angleOffset from it.
	    */
	   double SECTOR_SIZE = ((2 * Math.PI) / SECTOR_STRENGTH);
	   /**
	    * Starting value only; initWheel replaces it with two thirds of the wheel image's width
	    * before TouchClass receives it.
	    */
	   double WHEEL_RADIUS = 180;
	   double angleOffset;
	   int width, height;
	   Thread slideOutByTime;
	   int lastAction = 0;
	   
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // The menu key toggles the wheel
	      switch (keyCode) {
	      case KeyEvent.KEYCODE_MENU:
	         // hideWheel already flips the flag, and the assignment after it keeps that same
	         // value, so a hidden wheel slides in and a shown one slides out.
	         if (wheel_hide) {
	            hideWheel();
	            wheel_hide = false;
	         } else {
	            hideWheel();
	            wheel_hide = true;
	         }
	         // Returning true consumes the menu key, so the default handling does not also run.
	         return true;
	      default:
	         return super.onKeyDown(keyCode, event);
	      }
	   }
	   
	   /** Called when the activity is first created. */
	   @Override
	   public void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);
	      setContentView(R.layout.webview);

	      initWheel();

	      wv = (WebView) this.findViewById(R.id.webview);

	      // Every link tap passes through here. Because the method ends by returning true, the
	      // WebView never navigates on its own, and plain links stay in this view only through the
	      // explicit loadUrl.
	      wv.setWebViewClient(new WebViewClient() {
	          //Keep any clicked links in same webview
	          public boolean shouldOverrideUrlLoading(WebView view, String url){

	        	if(url.startsWith("mailto:"))
	        	{
	        		// ACTION_SENDTO with the mailto URI lets a mail app open a draft to that
	        		// address.
	        		Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
	        		try {
	        			startActivity(mailIntent);
	        		} catch (ActivityNotFoundException e) {
	        			// No app on the device takes the link, so it is dropped.
	        		}
	        	}
	        	else if(url.startsWith("tel:"))
	            {  
	        		// ACTION_DIAL opens the dialer with the number filled in but does not place
	        		// the call.
	        		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));  
	                try {
	                    startActivity(intent);
	                } catch (ActivityNotFoundException e) {
	                    // No app on the device takes the link, so it is dropped.
	                }
	            } else if (url.startsWith("addaddress:")) {
	            	// address links are ignored

	            } else {
	              // Any other scheme, including http, is loaded back into this same WebView.
	              view.loadUrl(url);  
	            }
	            return true;  
	          }
	      });

	      final WebSettings webSettings = wv.getSettings();
	      // JavaScript must be on for any scripts in the loaded page to run.
	      webSettings.setJavaScriptEnabled(true); 
	      webSettings.setLoadsImagesAutomatically(true);
	      webSettings.setDefaultTextEncodingName("utf-8");
	      wv.loadUrl("file:///android_asset/allLocations.html"); 
	      wv.getSettings().setBuiltInZoomControls(true);
	   }

	   private void initWheel() {
	      // Two and a half sectors: 2.5 × 0.898 ≈ 2.244 radians, about 128.6 degrees, which is
	      // passed to TouchClass.
	      angleOffset = SECTOR_SIZE * 2.5;
	      scrollSpeed = 0;
	      rl_wheel = (RelativeLayout) findViewById(R.id.rl_wheel_main_web);
	      iv_wheel = (ImageView) findViewById(R.id.iv_wheel_main_web);

	      rl_hide = (RelativeLayout) findViewById(R.id.rl_wheel_hide_main);
	      rl_hide.setOnClickListener(new View.OnClickListener() {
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


	      rl_arr_button = new RelativeLayout[6];
	      rl_arr_button[0] = (RelativeLayout) findViewById(R.id.rl_icon_web_web);
	      rl_arr_button[1] = (RelativeLayout) findViewById(R.id.rl_icon_shop_web);
	      rl_arr_button[2] = (RelativeLayout) findViewById(R.id.rl_icon_kalk_web);
	      rl_arr_button[3] = (RelativeLayout) findViewById(R.id.rl_icon_kontakt_web);
	      rl_arr_button[4] = (RelativeLayout) findViewById(R.id.rl_icon_impressum_web);
	      rl_arr_button[5] = (RelativeLayout) findViewById(R.id.rl_icon_tecinfo_web);
	      
	      // onClick matches each index of this array to a target screen, so the order here must
	      // stay in step with those checks.
	      iv_arr_button = new ImageView[6];
	      iv_arr_button[0] = (ImageView) findViewById(R.id.iv_icon_web_web);
	      // The tags run 2 to 6 for indices 0 to 4 and 1 for index 5, and they go into TouchClass
	      // along with the icons.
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

	      // TouchClass receives six empty slots; nothing in this class fills them.
	      animArray = new SnappingAnim[6];

	      // Layout has not been measured yet in onCreate, so the drawable's intrinsic size is
	      // used. For example, a 300-pixel-wide image gives a WHEEL_RADIUS of 200.
	      width = iv_wheel.getDrawable().getIntrinsicWidth();
	      height = iv_wheel.getDrawable().getIntrinsicHeight();
	      WHEEL_RADIUS = width * 2.0 / 3.0;
	      touchDelegator = new TouchClass(iv_wheel, iv_arr_button, animArray, this, WHEEL_RADIUS, angleOffset, width, height, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
	      touchDelegator.setAktButton();
	      // wheel_hide is still false here, so this plays push_right_out and sets the flag, and
	      // the screen opens with the wheel hidden.
	      hideWheel();
	      wheel_hide = true;
	      // The same touch listener goes on the wheel layout and on each icon, and the icons also
	      // get this activity as their click listener.
	      rl_wheel.setOnTouchListener(touchDelegator.onTouch);
	      for (int i = 0; i < iv_arr_button.length; i++){
	         iv_arr_button[i].setOnClickListener(this);
	         iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
	      }
	   }

	   private void hideWheel() {
	      // Plays push_right_in when the wheel was hidden and push_right_out otherwise.
	      // setFillAfter keeps the view at the animation's end position instead of snapping back.
	      if (wheel_hide) {
	         wheel_hide = !wheel_hide;
	         Animation translate = AnimationUtils.
	            loadAnimation(GaltaroKontaktActivity.this, R.anim.push_right_in);
	         rl_wheel.startAnimation(translate);
	         translate.setFillAfter(true);
	      } else {
	         wheel_hide = !wheel_hide;
	         Animation translate = AnimationUtils.
	            loadAnimation(GaltaroKontaktActivity.this, R.anim.push_right_out);
	         rl_wheel.startAnimation(translate);
	         translate.setFillAfter(true);
	      }
	   }
	   
	   public void onClick(View v) {
		   Intent intent;
		   // Icon taps do nothing while the wheel is hidden. Index 3 starts this same activity
		   // class again.
		   if (!wheel_hide) {
			   if(v == iv_arr_button[0]) {
				   intent = new Intent(this, GaltaroWebViewActivity.class);
				   startActivity(intent);
			   }
			   if(v == iv_arr_button[1]) {
				   intent = new Intent(this, GaltaroShopViewActivity.class);
				   startActivity(intent);
			   }
			   if(v == iv_arr_button[2]) {
				   intent = new Intent(this, GaltaroRechnerActivity.class);
				   startActivity(intent);
			   }
			   if(v == iv_arr_button[3]) {
				   intent = new Intent(this, GaltaroKontaktActivity.class);
				   startActivity(intent);
			   }
			   if(v == iv_arr_button[4]) {
				   intent = new Intent(this, GaltaroImpressumActivity.class);
				   startActivity(intent);
			   }
			   if(v == iv_arr_button[5]) {
				   intent = new Intent(this, GaltaroTechnikInfoActivity.class);
				   startActivity(intent);
			   }
		   }
}

	/**
	 * Exposes wheel_hide through WheelClass.
	 */
	public boolean isWheelHidden() {
		return wheel_hide;
	}
}
