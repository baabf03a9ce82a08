/*
 * Test helper that runs a Robolectric app the way a phone would. launch and start build each
 * activity from an intent and let the main looper settle. open taps through the wheel and follows
 * the intent the screen sent. tap and touch feed MotionEvent sequences into a view. The geometry
 * helpers give points on a drag arc around the wheel, and the margins an icon should have at a
 * given angle, so tests can compare them with the real margins.
 */
package de.galtaro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app as a phone does: the launcher's start from the manifest, screens opened by the
 * intents the app sends, and taps and drags as MotionEvents in screen coordinates.
 */
final class Phone {

	private Phone() {
	}

	/** Starts the activity that the packaged manifest names as MAIN/LAUNCHER. */
	static Activity launch() {
		Context app = RuntimeEnvironment.getApplication();
		// If the manifest declares no launcher activity, the intent is null and start fails with a
		// NullPointerException.
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the screen an intent names, as the system does for startActivity. */
	static Activity start(Intent intent) {
		try {
			// Only explicit intents work here. An intent without a component gives a
			// NullPointerException, and a class that is not an Activity gives a
			// ClassCastException.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// setup takes the activity through create, start, postCreate, resume and visible, so
			// the layout exists before idle.
			Activity up = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return up;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Shows the wheel with a tap on rl_wheel_hide_main, taps the icon and starts what it sent. */
	static Activity open(Activity from, int iconId) {
		tap(from.findViewById(R.id.rl_wheel_hide_main));
		tap(from.findViewById(iconId));
		// getNextStartedActivity takes the intent off the queue. If the tap started nothing it is
		// null, and start then fails.
		return start(shadowOf(from).getNextStartedActivity());
	}

	/** A tap a few pixels inside the view's top-left corner. */
	static void tap(View v) {
		float[] at = inside(v);
		touch(v, at, at);
	}

	/** Down at the first point, a move through every point, up at the last; then time passes. */
	static void touch(View v, float[]... points) {
		// All events share one down time, so the view sees them as a single gesture.
		long down = SystemClock.uptimeMillis();
		send(v, down, MotionEvent.ACTION_DOWN, points[0]);
		for (int i = 1; i < points.length; i++) {
			send(v, down, MotionEvent.ACTION_MOVE, points[i]);
		}
		send(v, down, MotionEvent.ACTION_UP, points[points.length - 1]);
		idle();
	}

	/**
	 * Moves the main looper's clock two seconds ahead, so posted work and animations due within
	 * that time run before the test checks anything.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/**
	 * How far the view's animation shifts it to the right once it has run. Robolectric sizes an
	 * animation started in onCreate before the layout, so it is sized here as on a device.
	 */
	static float slide(View v) {
		Animation a = v.getAnimation();
		View parent = (View) v.getParent();
		a.initialize(v.getWidth(), v.getHeight(), parent.getWidth(), parent.getHeight());
		Transformation t = new Transformation();
		a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), t);
		float[] m = new float[9];
		t.getMatrix().getValues(m);
		// MTRANS_X is the matrix's x translation. A wheel slid fully out gives the window's width
		// here, and one slid fully in gives 0.
		return m[Matrix.MTRANS_X];
	}

	static float[] inside(View v) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		// The 5 px offset keeps the point inside any view of at least 6 by 6 px.
		return new float[] { loc[0] + 5, loc[1] + 5 };
	}

	/**
	 * A drag path around the wheel's bottom-right corner at a radius of 150 px: down and a first
	 * move at one angle (screen coordinates, y down), then on to the other in four steps.
	 */
	static float[][] arc(View wheel, double from, double to) {
		int[] loc = new int[2];
		wheel.getLocationOnScreen(loc);
		float[][] path = new float[6][];
		for (int k = 0; k < path.length; k++) {
			// Points 0 and 1 share the start angle, because k-1 is clamped to 0. Points 2 to 5
			// each step a quarter further, so 200 to 240 gives 200, 200, 210, 220, 230, 240.
			double a = Math.toRadians(from + Math.max(k - 1, 0) * (to - from) / 4);
			// The centre is the wheel view's bottom-right corner in screen pixels. Because y
			// points down, angles between 180 and 270 lie up and to the left of it.
			path[k] = new float[] { (float) (loc[0] + wheel.getWidth() + Math.cos(a) * 150),
					(float) (loc[1] + wheel.getHeight() + Math.sin(a) * 150) };
		}
		return path;
	}

	/** Where setAktButton and SnappingAnim put icon i at angle offset a: left and top margin. */
	static int[] iconPlace(Activity screen, int wheelId, int i, double a) {
		Drawable wheel = ((ImageView) screen.findViewById(wheelId)).getDrawable();
		int w = wheel.getIntrinsicWidth();
		int h = wheel.getIntrinsicHeight();
		// The circle has seven sectors of 2π/7 for six icons, so one sector stays empty. The
		// centre is (w, h) of the drawable's intrinsic size, and the radius is two thirds of w.
		double angle = i * 2 * Math.PI / 7 + a;
		double r = w * 2 / 3.0;
		return new int[] { (int) (w + Math.cos(angle) * r), (int) (h + Math.sin(angle) * r) };
	}

	static int[] margins(View icon) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		return new int[] { lp.leftMargin, lp.topMargin };
	}

	/** Raw coordinates on the screen, local ones in the view, as the window hands them on. */
	private static void send(View v, long down, int action, float[] at) {
		int[] loc = new int[2];
		v.getLocationOnScreen(loc);
		// The event is built with screen coordinates. offsetLocation then moves getX and getY into
		// view-local ones, while the raw coordinates keep the screen values.
		MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0], at[1], 0);
		e.offsetLocation(-loc[0], -loc[1]);
		v.dispatchTouchEvent(e);
		e.recycle();
		// Advancing 20 ms gives each following event a later event time, and runs whatever this
		// event posted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}
}
