/*
 * Feeds one hand-made category line to RechnerUnitsPrepare and checks how its parser splits the
 * line into named units.
 */
package de.galtaro.rechner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RechnerUnitsPrepareTest {

	@Test
	public void valueIsANumberOrKeptAsTextWhenEmptyOrTheUnitsName() {
		RechnerUnitsPrepare prepare = new RechnerUnitsPrepare(RuntimeEnvironment.getApplication());
		// The category name comes before #, followed by name;short;value triples ended by ;. A
		// number such as 2.5 becomes value. Text or an empty field stays in value_alt, with value
		// left null.
		prepare.holdAllUnitsSeperated.add("Mix#Celsius;°C;celsius;Kelvin;K;;Meter;m;2.5;");
		prepare.getAllUnitItemsFromArrList();

		List<UnitSubItem> units = prepare.unitItem.get(0).items;
		assertEquals("Mix", prepare.unitItem.get(0).name);
		assertEquals("celsius", units.get(0).value_alt);
		assertNull(units.get(0).value);
		assertEquals("", units.get(1).value_alt);
		assertNull(units.get(1).value);
		assertEquals("m", units.get(2).unitKurz);
		assertEquals(2.5, units.get(2).value, 0);
	}
}
