/*
 * One unit: full name, short name, and a numeric factor or alternate text.
 */
package de.galtaro.rechner;

public class UnitSubItem {

	
	public String unitName;
	public String unitKurz;
	
	public Double value;
	public String value_alt;
	
	public UnitSubItem(){
		
	}
}
