/*
 * Robolectric tests that reach the converter screen through the start wheel's calculator icon.
 * They drive its spinners, value field and OK button as a user would, then read back the
 * first-column texts of the result table. The second test shrinks the screen's content to act like
 * a soft keyboard. It checks that a wheel drag is ignored only when that keyboard takes more than
 * a hundred pixels.
 */
package de.galtaro;

import static de.galtaro.Phone.margins;
import static de.galtaro.Phone.open;
import static de.galtaro.Phone.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	@Test
	public void converterShowsTheValueInEveryUnitOfTheCategory() {
		Activity rechner = open(Phone.launch(), R.id.iv_icon_kalk);
		Spinner einheit = rechner.findViewById(R.id.spi_rechner_einheit_spinner);
		Spinner komma = rechner.findViewById(R.id.spi_rechner_kommastellen_spinner);
		EditText wert = rechner.findViewById(R.id.edt_rechner_wert_input);
		View ok = rechner.findViewById(R.id.iv_rechner_ok_button);

		// Picking the length category refills the unit spinner, so index 0 becomes Meter. The
		// table keeps eleven rows, and those past the category's six units stay blank.
		pick(rechner.findViewById(R.id.spi_rechner_kategorie_spinner), "Länge");
		assertEquals("Meter", einheit.getItemAtPosition(0));
		pick(einheit, "Kilometer");
		pick(komma, " 2");
		wert.setText("1.5");
		tap(ok);
		assertEquals(Arrays.asList("Meter: 1500.00 m", "Kilometer: 1.50 km",
				"Zentimeter: 150000.00 cm", "Millimeter: 1500000.00 mm", "Zoll: 59055.15 in",
				"Fuß: 4921.26 ft", "", "", "", "", ""), results(rechner));

		// Only the first three rows are compared for the temperature category.
		pick(rechner.findViewById(R.id.spi_rechner_kategorie_spinner), "Temperatur");
		pick(komma, " 4");
		wert.setText("100");
		tap(ok);
		assertEquals(Arrays.asList("Celsius: 100.0000 °C", "Kelvin: 373.1500 K",
				"Fahrenheit: 212.0000 °F"), results(rechner).subList(0, 3));

		// An empty value counts as zero, so 0 °C is shown with one decimal as 273.1 K and 32.0 °F.
		pick(komma, " 1");
		wert.setText("");
		tap(ok);
		assertEquals(Arrays.asList("Celsius: 0.0 °C", "Kelvin: 273.1 K", "Fahrenheit: 32.0 °F"),
				results(rechner).subList(0, 3));

		// A comma as the decimal separator is not accepted, and the table is left with no rows at
		// all.
		wert.setText("1,5");
		tap(ok);
		assertEquals(Collections.emptyList(), results(rechner));

		// After the rejected input, the contact icon on the converter's own wheel still opens the
		// contact screen.
		assertEquals(GaltaroKontaktActivity.class,
				open(rechner, R.id.iv_icon_kontakt_calc).getClass());
	}

	@Test
	public void wheelDropsATouchWhileTheSoftKeyboardTakesOverAHundredPixels() {
		Activity rechner = open(Phone.launch(), R.id.iv_icon_kalk);
		tap(rechner.findViewById(R.id.rl_wheel_hide_main));
		View window = rechner.getWindow().getDecorView();
		View wheel = rechner.findViewById(R.id.rl_wheel_main_calc);
		View web = rechner.findViewById(R.id.iv_icon_web_calc);
		int[] before = margins(web);

		// With 101 px of keyboard, a drag from 190 to 260 degrees must leave the web icon's
		// margins unchanged.
		keyboard(rechner, 101);
		Phone.touch(window, Phone.arc(wheel, 190, 260));
		assertArrayEquals(before, margins(web));

		// At exactly 100 px, the same drag moves the icon.
		keyboard(rechner, 100);
		Phone.touch(window, Phone.arc(wheel, 190, 260));
		assertNotEquals(before[0], margins(web)[0]);
	}

	/** The content shrinks by the keyboard's height, as the window resizes it on a phone. */
	private static void keyboard(Activity rechner, int height) {
		View content = rechner.findViewById(R.id.rl_rechner_main);
		// The content's height is the decor view's height minus the keyboard, so the gap left
		// below equals the given pixels.
		content.getLayoutParams().height = rechner.getWindow().getDecorView().getHeight() - height;
		content.requestLayout();
		Phone.idle();
	}

	private static void pick(Spinner spinner, String item) {
		// Matching is exact, so the decimal entries need their leading space. An item that is not
		// offered fails the test instead of silently keeping the old selection.
		for (int i = 0; i < spinner.getCount(); i++) {
			if (item.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				Phone.idle();
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	private static List<String> results(Activity rechner) {
		TableLayout table = rechner.findViewById(R.id.tl_rechner_result);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < table.getChildCount(); i++) {
			// Only the first cell of each row is read, and each child is cast to TableRow with a
			// TextView first.
			rows.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(0)).getText().toString());
		}
		return rows;
	}
}
