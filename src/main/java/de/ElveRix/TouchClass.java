/*
 * Turns drags on the wheel into rotation of its buttons and short taps into clicks. Touch points
 * are taken relative to the screen's bottom-right corner with y pointing up, then reduced to unit
 * vectors. Each move adds or subtracts the angle between the last and the current vector to
 * angleOffset and places every button again. On release after a drag it starts one SnappingAnim
 * per button and rounds angleOffset to the angle those animations reach, so the next drag starts
 * from there. The prevLocation, state and movement-sum fields carry data between the events of one
 * gesture.
 */
package de.ElveRix;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.galtaro.R;
import de.galtaro.GaltaroRechnerActivity;
import de.galtaro.WheelClass;
import de.galtaro.stat.GaltaroStatic;

public class TouchClass {

    ImageView iv_wheel;
    ImageView[] iv_arr_button;
    SnappingAnim[] animArray;
    /**
     * Shared rotation of the button ring in radians; button i sits at i * SECTOR_SIZE +
     * angleOffset.
     */
    double angleOffset;
    int width;
    int height;
    int windowWidth;
    int windowHeight;
    WheelClass vater;
    long moveAction = 0;
    boolean touchReturn = false;
    // 1 = init 2 = bewegung 3 = losgelassen
    int state = 0;
    int SECTOR_STRENGTH = 7;
    double SECTOR_SIZE = (Math.PI * 2) / SECTOR_STRENGTH;
    double WHEEL_RADIUS = 180;
    double prevLocation_x = 0;
    double prevLocation_y = 0;

    /**
     * Raw pixel path length since ACTION_DOWN; above 20 on release the gesture counts as a drag,
     * otherwise as a tap.
     */
    double SumMovingSinceTouch = 0;
    double nichtNormPrevLoc_x = 0;
    double nichtNormPrevLoc_y = 0;

    public TouchClass(ImageView wheel, ImageView[] arr_button, SnappingAnim[] animArray,
            WheelClass vater, double WHEEL_RADIUS, double angleOffset, int width,
            int height, int windowWidth, int windowHeight) {
        this.iv_wheel = wheel;
        this.iv_arr_button = arr_button;
        this.animArray = animArray;
        this.WHEEL_RADIUS = WHEEL_RADIUS;
        this.angleOffset = angleOffset;
        this.width = width;
        this.height = height;
        this.windowWidth = windowWidth;
        this.windowHeight = windowHeight;
        this.vater = vater;
    }

    public View.OnTouchListener onTouch = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            // Mausklick abfangen
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Example: with a 1080×1920 window, a touch at raw (980, 1820) becomes (−100,
                // 100).
                prevLocation_x = -windowWidth + event.getRawX();
                prevLocation_y = windowHeight - event.getRawY();

                nichtNormPrevLoc_x = prevLocation_x;
                nichtNormPrevLoc_y = prevLocation_y;

                // Only the direction is kept for the angle math; the raw copy above feeds the
                // path-length sum.
                double abs = (Math.sqrt(prevLocation_x * prevLocation_x
                        + prevLocation_y * prevLocation_y));
                prevLocation_x /= abs;
                prevLocation_y /= abs;

                SumMovingSinceTouch = 0;
                touchReturn = true;

                // Tastatur wird angezeigt
                if (vater instanceof GaltaroRechnerActivity) {
                    final View activityRootView = ((GaltaroRechnerActivity) vater)
                            .findViewById(R.id.rl_rechner_main);
                    // If the root view is taller than the content layout by more than 100 pixels,
                    // the layout was shrunk. The event is then not consumed, so the view handles
                    // it itself.
                    int heightDiff = activityRootView.getRootView()
                            .getHeight()
                            - activityRootView.getHeight();
                    if (heightDiff > 100) {
                        touchReturn = false;
                    }
                }
            }

            // Mausbewegungen abfangen
            if (!vater.isWheelHidden() && event.getAction() == MotionEvent.ACTION_MOVE) {
                moveAction = System.currentTimeMillis();

                double aktuell_x = -windowWidth + event.getRawX();
                double aktuell_y = windowHeight - event.getRawY();

                SumMovingSinceTouch += Math.sqrt((aktuell_x - nichtNormPrevLoc_x)
                        * (aktuell_x - nichtNormPrevLoc_x)
                        + (aktuell_y - nichtNormPrevLoc_y) * (aktuell_y - nichtNormPrevLoc_y));

                nichtNormPrevLoc_x = aktuell_x;
                nichtNormPrevLoc_y = aktuell_y;

                // normierung
                double abs = (Math.sqrt(aktuell_x * aktuell_x + aktuell_y * aktuell_y));
                aktuell_x /= abs;
                aktuell_y /= abs;

                // Rotation needs a previous vector from this gesture. State is 0 before the first
                // move and 3 after a release, so the first move of each drag only records its
                // position and sets state 2.
                if (state == 1 || state == 2) {

                    // berechnen winkel zwischen prev und aktuell vektor, nur wenn arccos definiert
                    double deltaAngle = 0;
                    // acos is only called below 1. At 1 or above (same direction, or rounding) the
                    // change stays 0.
                    if (prevLocation_x * aktuell_x + prevLocation_y * aktuell_y < 1) {
                        deltaAngle = Math.acos(prevLocation_x * aktuell_x + prevLocation_y * aktuell_y);
                    }
                    // Ermittle Richtung
                    double delta_y = aktuell_y - prevLocation_y;
                    double delta_x = aktuell_x - prevLocation_x;

                    // Sign rule: delta_x + delta_y >= 0 rotates forward. Example: prev (1, 0) and
                    // now (0.8, 0.6) give deltas (−0.2, 0.6) with sum 0.4, so angleOffset grows by
                    // acos(0.8) ≈ 0.64.
                    if (delta_y >= -delta_x) {
                        if (Double.isNaN(deltaAngle))
                            Log.i(GaltaroStatic.tag_info, "deltaAngle is NaN " + abs);
                        angleOffset += deltaAngle;
                    } else {
                        if (Double.isNaN(deltaAngle))
                            Log.i(GaltaroStatic.tag_info, "deltaAngle is NaN " + abs);
                        angleOffset -= deltaAngle;
                    }
                    // This also stops any snapping animation still running, so the drag takes over
                    // the buttons.
                    setAktButton();
                }

                state = 2;
                prevLocation_x = aktuell_x;
                prevLocation_y = aktuell_y;
                touchReturn = true;
            }

            // Klick losgelassen
            if (event.getAction() == MotionEvent.ACTION_UP) {
                prevLocation_x = 0;
                prevLocation_y = 0;
                // Both paths consume the event, and only a short gesture forwards it to
                // vater.onClick. This is how the buttons' clicks arrive while this listener
                // consumes their touches.
                if (SumMovingSinceTouch > 20) {
                    touchReturn = true;
                } else {
                    touchReturn = true;
                    if (vater != null) {
                        vater.onClick(v);
                    }
                }
                // Anim starten
                if (state == 2) {
                    state = 3;
                    // These locals shadow the fields and come from the wheel drawable's intrinsic
                    // size, the same values the activity passes in.
                    int width = iv_wheel.getDrawable().getIntrinsicWidth();
                    int height = iv_wheel.getDrawable().getIntrinsicHeight();
                    for (int i = 0; i < iv_arr_button.length; i++) {
                        animArray[i] = new SnappingAnim(iv_arr_button[i],
                                width, height, WHEEL_RADIUS, angleOffset, i);
                        iv_arr_button[i].startAnimation(animArray[i]);
                    }
                    // hardcoded start offset
                    double zw = (angleOffset - (SECTOR_SIZE * 2.5))
                            / SECTOR_SIZE;
                    // Rundungsproblem?
                    if (zw >= 0) {
                        angleOffset = SECTOR_SIZE * 2.5 + (int) (0.5 + zw)
                                * SECTOR_SIZE;
                    } else {
                        angleOffset = SECTOR_SIZE * 2.5 + (int) (zw - 0.5)
                                * SECTOR_SIZE;
                    }
                }

            }

            return touchReturn;
        }
    };

    public void setAktButton() {
        // Stopping first matters: a running SnappingAnim would otherwise overwrite the margins set
        // here on its next repeat.
        for (int i = 0; i < iv_arr_button.length; i++) {

            if (animArray[i] != null)
                animArray[i].stopAnimation();

            double angle = i * SECTOR_SIZE + angleOffset;
            double button_x = width + Math.cos(angle) * WHEEL_RADIUS;
            double button_y = height + Math.sin(angle) * WHEEL_RADIUS;

            RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) iv_arr_button[i]
                    .getLayoutParams();
            rl_lp.leftMargin = (int) button_x;
            rl_lp.topMargin = (int) button_y;
            rl_lp.rightMargin = 0;
            rl_lp.bottomMargin = 0;
            iv_arr_button[i].setLayoutParams(rl_lp);
        }
    }
}
