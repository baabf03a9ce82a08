/*
 * Converts a value given in one unit of a group into every unit of that group and returns each
 * result as formatted text.
 */
package de.galtaro.rechner;

import android.util.Log;

import de.galtaro.stat.GaltaroStatic;

import java.text.DecimalFormat;

public class ReifRechner {
	
	public ReifRechner(){
		
	}
	
	/**
	 * schritte picks 1 to 4 decimal places (df index schritte-1); outside that range the array
	 * lookup fails. The result has one entry per unit in the group.
	 */
	public String[] calcNormWay(UnitItem items,int aktPos,double val,int schritte){
			DecimalFormat df[] = new DecimalFormat[4];
			df[0] = new DecimalFormat("#0.0");
			df[1] = new DecimalFormat("#0.00");
			df[2] = new DecimalFormat("#0.000");
			df[3] = new DecimalFormat("#0.0000");
			String str[] = new String[items.items.size()];
			
			// Temperature groups use formulas, with positions 0, 1 and 2 read as Celsius, Kelvin
			// and Fahrenheit. For example, 100 at position 0 with schritte 2 gives 100.00, 373.15
			// and 212.00.
			if(items.name.contains("Temperatur")){
				//calc with special way!
				if(aktPos == 0){
					//Celcius calculation
					str[0] = df[schritte-1].format(val);
					str[1] = df[schritte-1].format(val + 273.15);
					str[2] = df[schritte-1].format((val * 1.8) + 32);
				}else if(aktPos == 1){
					//Kelvin calculation.
					str[0] = df[schritte-1].format(val - 273.15);
					str[1] = df[schritte-1].format(val);
					str[2] = df[schritte-1].format(((val - 273.15) * 1.8) + 32);
				}else{
					//Fahrenheit.
					str[0] = df[schritte-1].format((val - 32) / 1.8);
					str[1] = df[schritte-1].format(((val - 32) / 1.8) + 273.15);
					str[2] = df[schritte-1].format(val);
				}
			}else{
				// Other groups treat each value as a factor: val / factor at aktPos * factor at i.
				// For example, with factors 1 and 100, val 2 from position 0 gives 200 for
				// position 1.
				for(int i = 0;i < str.length;i++){
					Log.i(GaltaroStatic.tag_info , val + " / " + items.items.get(aktPos).value + " * " + items.items.get(i).value + " = " + val / items.items.get(0).value * items.items.get(i).value);
					str[i] = df[schritte-1].format(val / items.items.get(aktPos).value * items.items.get(i).value);
				}
			}
							
		return str;
	}
}
