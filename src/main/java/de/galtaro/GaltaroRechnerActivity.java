/*
 * Sets up the converter screen in a fixed order: views first, then unit data from
 * RechnerUnitsPrepare, then the spinners that need both, and finally the wheel. Picking a category
 * rebuilds the unit spinner from that category's items. Tapping the OK image runs calcAktInput,
 * which passes the category, unit index, parsed value and decimal count to ReifRechner.calcNormWay
 * and fills the result table from the returned strings. The wheel code mirrors
 * GaltaroKontaktActivity with its own view ids: wheel_hide, flipped by hideWheel, gates the icon
 * taps, and one TouchClass handles the touches.
 */
package de.galtaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.ElveRix.SnappingAnim;
import de.ElveRix.TouchClass;
import de.galtaro.rechner.RechnerUnitsPrepare;
import de.galtaro.rechner.ReifRechner;
import de.galtaro.rechner.UnitItem;
import de.galtaro.stat.GaltaroStatic;

import java.util.ArrayList;

/**
 * Unit converter screen. The user picks a category, a source unit and 1 to 4 decimal places,
 * enters a value, and sees it in every unit of the category. It carries the same hideable wheel as
 * GaltaroKontaktActivity.
 */
public class GaltaroRechnerActivity extends Activity implements WheelClass, View.OnClickListener{
	 /**
	  * Created once in initWheel. Its onTouch listener is attached to the wheel layout and to
	  * every icon.
	  */
	 private TouchClass touchDelegator;

	   RelativeLayout rl_wheel;
	   RelativeLayout rl_wheel_par;
	   RelativeLayout rl_hide;
	   ImageView iv_wheel;
	   RelativeLayout rl_arr_button[];
	   ImageView iv_arr_button[];
	   SnappingAnim animArray[];
	   /**
	    * True while the wheel is slid out. initWheel sets it during onCreate, and onClick ignores
	    * icon taps while it is true.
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
	   double SECTOR_SIZE = ((2 * Math.PI) / SECTOR_STRENGTH);
	   double WHEEL_RADIUS = 180;
	   double angleOffset;
	   int width, height;

	   Thread slideOutByTime;
	   
	   int lastAction = 0;
	   
	   /**
	    * The category list from RechnerUnitsPrepare. Category spinner position i is index i here,
	    * and each category's items give the unit spinner entries and the result row labels in the
	    * same order.
	    */
	   ArrayList<UnitItem> unitItem;
	   TextView tv_kategorie;
	   TextView tv_wert;
	   TextView tv_einheit;
	   TextView tv_komma;
	   
	   Spinner sp_kategorie;
	   Spinner sp_einheit;
	   Spinner sp_komma;
	   EditText et_wert;
	   ImageView iv_but;
	   
	   TableLayout tl_result;
	   TableRow tr_res;
	   ArrayList<TextView[]>  unitResultList = new ArrayList<TextView[]>();
	   
	   @Override
	   public boolean onKeyDown(int keyCode, KeyEvent event) {
	      // The menu key toggles the wheel
	      switch (keyCode) {
	      // hideWheel already flips the flag; the assignment after it keeps the same value, so
	      // each press toggles the wheel.
	      case KeyEvent.KEYCODE_MENU:
	         if (wheel_hide) {
	            hideWheel();
	            wheel_hide = false;
	         } else {
	            hideWheel();
	            wheel_hide = true;
	         }
	         // Returning true consumes the menu key so the default handling does not also run.
	         return true;
	      default:
	         return super.onKeyDown(keyCode, event);
	      }
	   }

		/** 
		 * Called when the activity is first created. 
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.berechnungen);
			// prepareSpinner reads sp_kategorie and unitItem, so the views must be found and the
			// units loaded before it runs.
			prepareViews();

			RechnerUnitsPrepare rup = new RechnerUnitsPrepare(this);
			unitItem = rup.getUnitData();
			prepareSpinner();
			
			initWheel();
		}
		
		private void prepareViews() {
			tv_kategorie = (TextView) findViewById(R.id.tv_rechner_kategorie_text);
			tv_kategorie.requestFocus();
			tv_wert = (TextView) findViewById(R.id.tv_rechner_wert_text);
			tv_einheit = (TextView) findViewById(R.id.tv_rechner_einheit_text);
			tv_komma = (TextView) findViewById(R.id.tv_rechner_kommastellen_text);
			
			sp_kategorie = (Spinner) findViewById(R.id.spi_rechner_kategorie_spinner);
			sp_einheit = (Spinner) findViewById(R.id.spi_rechner_einheit_spinner);
			sp_komma = (Spinner) findViewById(R.id.spi_rechner_kommastellen_spinner);
			et_wert = (EditText) findViewById(R.id.edt_rechner_wert_input);
			iv_but = (ImageView) findViewById(R.id.iv_rechner_ok_button);
			// The OK image is the only trigger for a calculation; typing alone shows nothing.
			iv_but.setOnClickListener(new View.OnClickListener() {
				    @Override
				    public void onClick(View v) {
				    	calcAktInput();
				    }
			});
			tl_result = (TableLayout) findViewById(R.id.tl_rechner_result);
		}
		
		private void prepareSpinner() {
			
			// One label per category, in list order, so spinner positions line up with unitItem
			// indices.
			String kategos[] = new String[unitItem.size()];
			for (int i = 0; i < kategos.length; i++) {
				kategos[i]=unitItem.get(i).name;
			}
			
			SpinnerAdapter adapter = new SpinnerAdapter(this, 
			    android.R.layout.simple_spinner_item, kategos);

			sp_kategorie.setAdapter(adapter);
			
			// Fills the unit spinner for the category selected right after the adapter is set,
			// before any selection event.
			aktuellEinheitSpinner();
			aktuellKommastellenSpinner();
			
			// Only the unit list depends on the category; the decimal spinner keeps its choice.
			sp_kategorie.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
						aktuellEinheitSpinner();
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
		
		private void aktuellEinheitSpinner() {
			// The unit list comes from the selected category's items, in order, so unit spinner
			// position i is item i.
			String einheit[] = new String[unitItem.get(sp_kategorie.getSelectedItemPosition()).items.size()];
			for (int i = 0; i < einheit.length; i++) {
				einheit[i]=unitItem.get(sp_kategorie.getSelectedItemPosition()).items.get(i).unitName;
			}
			SpinnerAdapter adapter = new SpinnerAdapter(this, 
				    android.R.layout.simple_spinner_item, einheit);
					// A new adapter on every category change puts the unit spinner back at its
					// first entry.
					sp_einheit.setAdapter(adapter);
		}
		
		private void aktuellKommastellenSpinner(){
			// The labels are display text only. calcAktInput uses the position plus one, so " 1"
			// at position 0 means one decimal place and " 4" at position 3 means four.
			String komma[] = new String[4];
			komma[0] = " 1";
			komma[1] = " 2";
			komma[2] = " 3";
			komma[3] =  " 4";
			SpinnerAdapter adapter = new SpinnerAdapter(this, 
				    android.R.layout.simple_spinner_item, komma);
			sp_komma.setAdapter(adapter);
		}
		
		
		private void calcAktInput(){
			// Old rows are cleared first, so an input that fails to parse leaves the table empty
			// instead of showing stale results.
			tl_result.removeAllViews();
			
			String calc_val = et_wert.getText().toString();
			ReifRechner calc = new ReifRechner();
			// Empty input counts as 0.0. Other text goes to Double.parseDouble, which reads '.' as
			// the decimal point; text it cannot parse, such as "1,5" or "-", shows no results.
			String results[];
			try {
				// Example: with the value "2.5", unit position 1 and the third decimal entry
				// selected, the call is calcNormWay(category, 1, 2.5, 3).
				results = calc.calcNormWay(unitItem.get(sp_kategorie.getSelectedItemPosition()), sp_einheit.getSelectedItemPosition(), ((calc_val.length()==0)? 0.0 : Double.parseDouble( calc_val)), sp_komma.getSelectedItemPosition()+1);
			} catch (NumberFormatException e) {
				return;
			}
			
					
			// Result i is labelled with item i of the selected category, so the result array must
			// not be longer than that category's item list.
			for (int i = 0; i < results.length; i++) {
				TableRow tr = new TableRow(this);
				tr.setLayoutParams(new TableRow.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
				        ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView b = new TextView(this);
				// Unit name, colon, result, space and short unit. For example, unitName "A",
				// result "1.5" and unitKurz "x" give "A: 1.5 x".
				String text = unitItem.get(sp_kategorie.getSelectedItemPosition()).items.get(i).unitName+": "+results[i]+" "+unitItem.get(sp_kategorie.getSelectedItemPosition()).items.get(i).unitKurz;
				text = text.replaceAll("\n", "");
				text=String.format(text);
				// Html.fromHtml renders HTML markup in the unit strings, such as tags or entities,
				// as styled text.
				CharSequence styledText = Html.fromHtml(text);
				b.setText(styledText);
				Log.i(GaltaroStatic.tag_info, text);
				// Even rows are black and odd rows red, so three results come out black, red,
				// black.
				if (i % 2 == 0) {
					b.setTextColor(Color.BLACK);
				} else {
					b.setTextColor(Color.RED);
				}
				b.setTextSize(22f);
				
				tr.addView(b);
				tl_result.addView(tr, new TableLayout.LayoutParams(
			            ViewGroup.LayoutParams.WRAP_CONTENT,
				        ViewGroup.LayoutParams.WRAP_CONTENT));
				
			
				
			}
			// Five empty rows follow the results, continuing the colour alternation, and add blank
			// space below the list.
			for (int i = 0; i < 5; i++) {
				TableRow tr = new TableRow(this);
				tr.setLayoutParams(new TableRow.LayoutParams(
			            ViewGroup.LayoutParams.FILL_PARENT,
				        ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView b = new TextView(this);
				b.setText("");
				if (i % 2 == 0) {
					b.setTextColor(Color.BLACK);
				} else {
					b.setTextColor(Color.RED);
				}
				tr.addView(b);
				tl_result.addView(tr, new TableLayout.LayoutParams(
			            ViewGroup.LayoutParams.FILL_PARENT,
				        ViewGroup.LayoutParams.WRAP_CONTENT));
				
			}
			
			
			
		}
		
		
	   private void initWheel() {
	      // Two and a half sectors of 2π/7, about 2.244 radians, which is passed to TouchClass.
	      angleOffset = SECTOR_SIZE * 2.5;
	      scrollSpeed = 0;
	      rl_wheel = (RelativeLayout) findViewById(R.id.rl_wheel_main_calc);
	      iv_wheel = (ImageView) findViewById(R.id.iv_wheel_main_calc);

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
	      rl_arr_button[0] = (RelativeLayout) findViewById(R.id.rl_icon_web_calc);
	      rl_arr_button[1] = (RelativeLayout) findViewById(R.id.rl_icon_shop_calc);
	      rl_arr_button[2] = (RelativeLayout) findViewById(R.id.rl_icon_kalk_calc);
	      rl_arr_button[3] = (RelativeLayout) findViewById(R.id.rl_icon_kontakt_calc);
	      rl_arr_button[4] = (RelativeLayout) findViewById(R.id.rl_icon_impressum_calc);
	      rl_arr_button[5] = (RelativeLayout) findViewById(R.id.rl_icon_tecinfo_calc);
	      
	      // onClick tests each index against a fixed target screen, so this order must match those
	      // checks.
	      iv_arr_button = new ImageView[6];
	      iv_arr_button[0] = (ImageView) findViewById(R.id.iv_icon_web_calc);
	      iv_arr_button[0].setTag("2");
	      iv_arr_button[1] = (ImageView) findViewById(R.id.iv_icon_shop_calc);
	      iv_arr_button[1].setTag("3");
	      iv_arr_button[2] = (ImageView) findViewById(R.id.iv_icon_kalk_calc);
	      iv_arr_button[2].setTag("4");
	      iv_arr_button[3] = (ImageView) findViewById(R.id.iv_icon_kontakt_calc);
	      iv_arr_button[3].setTag("5");
	      iv_arr_button[4] = (ImageView) findViewById(R.id.iv_icon_impressum_calc);
	      iv_arr_button[4].setTag("6");
	      iv_arr_button[5] = (ImageView) findViewById(R.id.iv_icon_tecinfo_calc);
	      iv_arr_button[5].setTag("1");

	      // TouchClass receives six empty slots; nothing in this class fills them.
	      animArray = new SnappingAnim[6];

	      // Layout is not measured yet in onCreate, so the drawable's intrinsic size sets the
	      // radius; for example, a width of 300 gives a WHEEL_RADIUS of 200.
	      width = iv_wheel.getDrawable().getIntrinsicWidth();
	      height = iv_wheel.getDrawable().getIntrinsicHeight();
	      WHEEL_RADIUS = width * 2.0 / 3.0;
	      touchDelegator = new TouchClass(iv_wheel, iv_arr_button, animArray, this, WHEEL_RADIUS, angleOffset, width, height, getWindowManager().getDefaultDisplay().getWidth(), getWindowManager().getDefaultDisplay().getHeight());
	      touchDelegator.setAktButton();
	      // wheel_hide is still false here, so this plays push_right_out and sets the flag, and
	      // the screen opens with the wheel hidden.
	      hideWheel();
	      wheel_hide = true;
	      rl_wheel.setOnTouchListener(touchDelegator.onTouch);
	      for (int i = 0; i < iv_arr_button.length; i++){
	         iv_arr_button[i].setOnClickListener(this);
	         iv_arr_button[i].setOnTouchListener(touchDelegator.onTouch);
	      }
	   }

	   private void hideWheel() {
	      // Plays push_right_in when the wheel was hidden and push_right_out otherwise.
	      // setFillAfter keeps the final position after the animation ends.
	      if (wheel_hide) {
	         wheel_hide = !wheel_hide;
	         Animation translate = AnimationUtils.
	            loadAnimation(GaltaroRechnerActivity.this, R.anim.push_right_in);
	         rl_wheel.startAnimation(translate);
	         translate.setFillAfter(true);
	      } else {
	         wheel_hide = !wheel_hide;
	         Animation translate = AnimationUtils.
	            loadAnimation(GaltaroRechnerActivity.this, R.anim.push_right_out);
	         rl_wheel.startAnimation(translate);
	         translate.setFillAfter(true);
	      }
	   }
	   
	   public void onClick(View v) {
		   Intent intent;
		   // Icon taps do nothing while the wheel is hidden. Index 2 starts this same activity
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
		 * Draws every spinner entry, both the closed view and the dropdown rows, with the platform
		 * simple_spinner_item layout in black size-30 text. Labels are read from the array kept in
		 * items.
		 */
		private class SpinnerAdapter extends ArrayAdapter<CharSequence> {

			Context context;
			String items[] = new String[] {};

			public SpinnerAdapter(final Context context,
					final int textViewResourceId, final String[] objects) {
				super(context, textViewResourceId, objects);
				// getView and getDropDownView index this array by position, so it must hold the
				// same entries the adapter was built with.
				this.items = objects;
				this.context = context;
			}

			@Override
			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {

				// A recycled view is reused as is, and a new one is inflated only when none is
				// given. Text and style are set again either way, because a recycled row still
				// carries its old label.
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_item, parent, false);
				}

				TextView tv = (TextView) convertView
						.findViewById(android.R.id.text1);
				tv.setText(items[position]);
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(30);

				return convertView;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				// Same inflation and styling as getDropDownView, so the closed spinner looks like
				// its list entries.
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					convertView = inflater.inflate(
							android.R.layout.simple_spinner_item, parent, false);
				}

				// android.R.id.text1 is default text view in resource of the
				// android.
				// android.R.layout.simple_spinner_item is default layout in resources
				// of android.

				TextView tv = (TextView) convertView
						.findViewById(android.R.id.text1);
				tv.setText(items[position]);
				tv.setTextColor(Color.BLACK);
				tv.setTextSize(30);

				return convertView;
			}

		}
		
		/**
		 * Exposes wheel_hide through WheelClass.
		 */
		public boolean isWheelHidden() {
			return wheel_hide;
		}

}
