/*
 * Robolectric tests of the start screen's icon wheel. They cover where the six icons sit, how a
 * tap on the hide area and the MENU key slide the wheel in and out, and which screen each icon
 * starts. They also cover how drags turn the icons and snap them to a sector. Expected places come
 * from Phone.iconPlace for a given number of sectors, which is then compared with each icon's
 * margins.
 */
package de.galtaro;

import static de.galtaro.Phone.arc;
import static de.galtaro.Phone.iconPlace;
import static de.galtaro.Phone.margins;
import static de.galtaro.Phone.slide;
import static de.galtaro.Phone.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import de.ElveRix.SnappingAnim;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

	/**
	 * One of seven equal sectors; the six icons fill six of them and leave one free.
	 */
	static final double SECTOR = 2 * Math.PI / 7;
	/**
	 * ICONS and SCREENS run in parallel: the icon at index i must start the screen class at the
	 * same index.
	 */
	static final int[] ICONS = { R.id.iv_icon_web, R.id.iv_icon_shop, R.id.iv_icon_kalk,
			R.id.iv_icon_kontakt, R.id.iv_icon_impressum, R.id.iv_icon_tecinfo };
	static final Class<?>[] SCREENS = { GaltaroWebViewActivity.class, GaltaroShopViewActivity.class,
			GaltaroRechnerActivity.class, GaltaroKontaktActivity.class,
			GaltaroImpressumActivity.class, GaltaroTechnikInfoActivity.class };

	@Test
	public void launcherOpensStartScreenWithIconsAroundSlidOutWheel() {
		Activity start = Phone.launch();

		assertEquals(GaltaroStartScreenActivity.class, start.getClass());
		for (int i = 0; i < ICONS.length; i++) {
			// At rest every icon sits 2.5 sectors on from its own base angle.
			assertArrayEquals(iconPlace(start, R.id.iv_wheel_main, i, 2.5 * SECTOR),
					margins(start.findViewById(ICONS[i])));
		}
		assertTrue(((WheelClass) start).isWheelHidden());
		// Hidden means the slide has moved the wheel by the full window width.
		assertEquals(start.getWindow().getDecorView().getWidth(),
				slide(start.findViewById(R.id.rl_wheel_main)), 0);
	}

	@Test
	public void tapOnHideAreaAndMenuKeyToggleTheWheel() {
		Activity start = Phone.launch();
		View wheel = start.findViewById(R.id.rl_wheel_main);

		// While the wheel is slid out, a tap on an icon starts nothing.
		tap(start.findViewById(R.id.iv_icon_kalk));
		assertNull(shadowOf(start).getNextStartedActivity());

		tap(start.findViewById(R.id.rl_wheel_hide_main));
		assertFalse(((WheelClass) start).isWheelHidden());
		assertEquals(0, slide(wheel), 0);

		// MENU must be reported as handled. The slide back out then runs during idle.
		assertTrue(start.onKeyDown(KeyEvent.KEYCODE_MENU,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		Phone.idle();
		assertTrue(((WheelClass) start).isWheelHidden());
		assertEquals(start.getWindow().getDecorView().getWidth(), slide(wheel), 0);
	}

	@Test
	public void eachIconOpensItsScreenWhileTheWheelIsShown() {
		Activity start = Phone.launch();
		tap(start.findViewById(R.id.rl_wheel_hide_main));

		for (int i = 0; i < ICONS.length; i++) {
			tap(start.findViewById(ICONS[i]));
			assertEquals(SCREENS[i].getName(),
					shadowOf(start).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void dragTurnsTheIconsAndReleaseSnapsThemToTheNearestSector() {
		Activity start = Phone.launch();
		tap(start.findViewById(R.id.rl_wheel_hide_main));
		View web = start.findViewById(R.id.iv_icon_web);
		int[] before = margins(web);

		// 40 degrees clockwise is 0.78 of a sector: the icons snap one sector on.
		View wheel = start.findViewById(R.id.rl_wheel_main);
		// The drag goes from 200 to 240 degrees around the wheel's corner, which is clockwise on
		// screen because y points down.
		Phone.touch(wheel, arc(wheel, 200, 240));

		assertNotEquals(before[0], margins(web)[0]);
		// After the release, the icon carries a SnappingAnim, and every icon's margins equal its
		// place 3.5 sectors on.
		assertTrue(web.getAnimation() instanceof SnappingAnim);
		for (int i = 0; i < ICONS.length; i++) {
			assertArrayEquals(iconPlace(start, R.id.iv_wheel_main, i, 3.5 * SECTOR),
					margins(start.findViewById(ICONS[i])));
		}
		// A drag that starts on the wheel is not taken as an icon tap.
		assertNull(shadowOf(start).getNextStartedActivity());
	}

	@Test
	public void dragBackSnapsBelowTheStartAngleToTheNearestSectorToo() {
		Activity start = Phone.launch();
		tap(start.findViewById(R.id.rl_wheel_hide_main));

		// 35 degrees back is -0.68 of a sector: rounded to -1, not towards zero.
		Phone.touch(start.findViewById(R.id.iv_icon_kalk),
				arc(start.findViewById(R.id.rl_wheel_main), 250, 215));

		assertArrayEquals(iconPlace(start, R.id.iv_wheel_main, 0, 1.5 * SECTOR),
				margins(start.findViewById(ICONS[0])));
	}

	@Test
	public void moveOfTwentyPixelsIsStillATapButLongerIsNot() {
		Activity start = Phone.launch();
		tap(start.findViewById(R.id.rl_wheel_hide_main));
		View shop = start.findViewById(R.id.iv_icon_shop);
		float[] at = Phone.inside(shop);

		// A move of (12, 16) is exactly 20 px, still within the tap limit. A move of (12, 17) is
		// about 20.8 px and turns the touch into a drag.
		Phone.touch(shop, at, at, new float[] { at[0] + 12, at[1] + 16 });
		assertEquals(GaltaroShopViewActivity.class.getName(),
				shadowOf(start).getNextStartedActivity().getComponent().getClassName());

		Phone.touch(shop, at, at, new float[] { at[0] + 12, at[1] + 17 });
		assertNull(shadowOf(start).getNextStartedActivity());
	}
}
