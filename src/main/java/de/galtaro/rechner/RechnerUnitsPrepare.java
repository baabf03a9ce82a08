package de.galtaro.rechner;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Parses the asset units.txt into UnitItems; each entry is bracketed, e.g. [Name#a;b;2;c;d;4;].
 */
public class RechnerUnitsPrepare {

	
	Context con;
	
	ArrayList<String> holdAllUnitsSeperated;
	ArrayList<UnitItem> unitItem;
	
	
	/**
	 * Constructor
	 * @param con context of app.
	 */
	public RechnerUnitsPrepare(Context con){
		this.con = con;
		holdAllUnitsSeperated = new ArrayList<String>();
		unitItem = new ArrayList<UnitItem>();
	}

	/*************************** MAIN FUNCTIONS ************************************/
	
	/**
	 * MAIN function of Class.
	 * Gets Data from local textfile and prepares it.
	 * @return ArrayList with UnitItem.
	 */
	public ArrayList<UnitItem> getUnitData(){
		//FIRST: Get Parts from file.
		getAllUnitPartsFromFile();
		//SECOND: Build the UnitItems from holdAllUnitsSeperated.
		getAllUnitItemsFromArrList();
		//Give complete Data.
		return unitItem;
	}
	
	
	/**
	 * Reads all parts of Units from the asset file into holdAllUnitsSeperated.
	 * (complete Part in the way of unitIdentitfier#unitName;unitShortName;unitBasisScale....)
	 */
	public void getAllUnitPartsFromFile(){
		try {				
			// A missing or unreadable file is swallowed below and leaves the lists empty.
			InputStream unitsFile = con.getAssets().open("units.txt");
			BufferedInputStream bISR = new BufferedInputStream(unitsFile);
			byte[] b = new byte[unitsFile.available()];
			ByteArrayOutputStream sB = new ByteArrayOutputStream();
		
			int read;
			while ((read = bISR.read(b)) != -1){
				sB.write(b, 0, read);
			}

			// Bytes are decoded with the platform default charset.
			String str_tmp = sB.toString();
		
			sB.close();
			bISR.close();
			unitsFile.close();
			//now we have all units in str_tmp. we need to update holdAllUnitsSeperated
			
			// Takes the text between the next '[' and ']'; one trailing character is tolerated,
			// but longer leftover text without brackets makes indexOf return -1 and substring
			// throw.
			while(str_tmp.length() > 1){
				
				String str_sub = str_tmp.substring(str_tmp.indexOf("[")+1, str_tmp.indexOf("]"));
				str_tmp = str_tmp.substring(str_tmp.indexOf("]")+1);
				holdAllUnitsSeperated.add(str_sub);
			}
			
			
		} catch (IOException e) {
		}
	}
	
	/**
	 * Write all Units to UnitItem.
	 */
	public void getAllUnitItemsFromArrList(){
		
		// The lists are never cleared, so a second call appends every unit again.
		for(int i = 0;i < holdAllUnitsSeperated.size();i++){
			//next Unit
			UnitItem uit = new UnitItem();
			uit.items = new ArrayList<UnitSubItem>();
			
			//find Unit name.
			uit.name = holdAllUnitsSeperated.get(i).substring(0, holdAllUnitsSeperated.get(i).indexOf("#"));
			
			// After '#' come triples name;short;value; each ending in ';'. A missing final ';'
			// makes substring throw.
			String str_tmp = holdAllUnitsSeperated.get(i).substring(holdAllUnitsSeperated.get(i).indexOf("#")+1);
			
			while(str_tmp.length() > 0){
				UnitSubItem si = new UnitSubItem();
				
				si.unitName = str_tmp.substring(0, str_tmp.indexOf(";"));
				str_tmp = str_tmp.substring(str_tmp.indexOf(";")+1);
				
				si.unitKurz = str_tmp.substring(0, str_tmp.indexOf(";"));
				str_tmp = str_tmp.substring(str_tmp.indexOf(";")+1);
				
				String val = str_tmp.substring(0, str_tmp.indexOf(";"));
				// An empty value or one equal to the unit name is kept as text and value stays
				// null; anything else must parse as a number.
				if(val.equals("") || val.equalsIgnoreCase(si.unitName)){
					si.value_alt = val;
				}else
					si.value = Double.parseDouble(val);
				
				str_tmp = str_tmp.substring(str_tmp.indexOf(";")+1);
				
				uit.items.add(si);
			}
			
			unitItem.add(uit);
		}
	}
}
