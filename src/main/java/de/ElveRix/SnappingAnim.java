/*
 * Glides one wheel button from its released angle to the nearest snap position, using a repeating
 * 10 ms animation only as a clock. Each repeat moves the angle 0.15 of a step toward the closest
 * whole step counted from 5π/7, then rewrites the button's layout margins. Once it is within 0.15
 * of that step it jumps onto it exactly, and later repeats do nothing. stopAnimation halts it
 * early.
 */
package de.ElveRix;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class SnappingAnim extends Animation implements Animation.AnimationListener {

    private View argView; 
    private int width;
    private int height;
    private double WHEEL_RADIUS;
    private double angleOffset;
    private final double STEP_SIZE = Math.PI * 2 / 7;
    private double deltaTargetAngle;
    private int sektorOffset;
    private double startOffset;
    private boolean stop;

    public SnappingAnim(View viewArg, int wheelWidth, int wheelHeight,
            double wheelRadius, double angleOff, int sektorOff) {
        this.argView = viewArg;
        this.width = wheelWidth;
        this.height = wheelHeight;
        this.WHEEL_RADIUS = wheelRadius;
        this.angleOffset = angleOff;
        this.sektorOffset = sektorOff;
        // 5π/7 equals 2.5 steps of 2π/7, the same base TouchClass rounds to on release, so both
        // arrive at one angle.
        this.startOffset = Math.PI * 5 / 7;
        this.stop = false;
        this.setDuration(10);
        this.setRepeatCount(1000);
        this.setFillAfter(true);
        this.setInterpolator(new AccelerateInterpolator());
        this.setAnimationListener(this);
    }
    
    public void stopAnimation(){
        this.stop = true;
    }

    private void setButtonPos() {
        // Same formula as TouchClass.setAktButton: index times step plus the shared offset,
        // measured from (width, height) and cut to whole pixels.
        double angle = this.sektorOffset * STEP_SIZE + this.angleOffset;
        double button_x = this.width + Math.cos(angle) * WHEEL_RADIUS;
        double button_y = this.height + Math.sin(angle) * WHEEL_RADIUS;

        RelativeLayout.LayoutParams rl_lp = (RelativeLayout.LayoutParams) this.argView
                .getLayoutParams();
        rl_lp.leftMargin = (int) button_x;
        rl_lp.topMargin = (int) button_y;
        rl_lp.rightMargin = 0;
        rl_lp.bottomMargin = 0;
        this.argView.setLayoutParams(rl_lp);

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Once stop is set, the remaining repeats pass without touching the button.
        if (!this.stop) {
            double velocity = 0.15;
            double zw = (this.angleOffset - this.startOffset) / STEP_SIZE;
            // Rundungsproblem?
            if (zw >= 0) {
                // Distance from zw to its nearest whole number, with halves rounded away from
                // zero. Example: zw 3.3 gives 3.3 − 3 = 0.3, and zw −1.7 gives −1.7 − (−2) = 0.3.
                // A positive result means the angle must shrink.
                deltaTargetAngle = zw - (int) (0.5 + zw);
            } else {
                deltaTargetAngle = zw - (int) (zw - 0.5);
            }

            // Within 0.15 of a step it jumps the rest and stops. Otherwise it moves 0.15 step
            // toward the target.
            if (Math.abs(deltaTargetAngle) < velocity) {
                this.angleOffset -= deltaTargetAngle * STEP_SIZE;
                this.stop = true;
            } else {
                if (deltaTargetAngle > 0) {
                    this.angleOffset -= STEP_SIZE * velocity;
                } else {
                    this.angleOffset += STEP_SIZE * velocity;
                }
            }
            setButtonPos();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
