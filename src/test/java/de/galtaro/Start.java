/*
 * Starts the app under Robolectric from main by running itself through JUnit. It prints the
 * launched screen and whether its wheel is hidden, before and after a MENU key press. It then
 * draws the decor view into a bitmap and writes that out as a PNG.
 */
package de.galtaro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric, the host here; no test (README: mvn -q test-compile
 * exec:exec@start). It starts the manifest's launcher activity as a phone's launcher does and
 * prints which screen is up; as the wheel starts slid out, the MENU key brings it in, and a
 * picture of the window goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	public static void main(String[] args) {
		// Going through JUnitCore gives the code the Robolectric runner's sandbox. Calling start
		// directly would have no Android environment.
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// A nonzero exit on any failure lets the calling build step fail.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws IOException {
		Activity screen = Phone.launch();
		System.out.println("Screen up: " + screen.getClass().getName() + ", wheel hidden: "
				+ ((WheelClass) screen).isWheelHidden());
		// onKeyDown is called directly, skipping the window's key dispatch. idle then lets the
		// wheel's slide run.
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Phone.idle();
		System.out.println("MENU key, wheel hidden: " + ((WheelClass) screen).isWheelHidden());

		View window = screen.getWindow().getDecorView();
		// NATIVE graphics mode makes draw produce real pixels. The FileOutputStream throws
		// IOException if the target folder does not exist.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture of the window: target/start.png");
	}
}
