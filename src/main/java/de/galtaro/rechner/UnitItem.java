/*
 * A named group of units holding its convertible unit entries.
 */
package de.galtaro.rechner;

import java.util.ArrayList;

public class UnitItem {

	public ArrayList<UnitSubItem> items;
	public String name;
	
	public UnitItem(){
		
	}
}
