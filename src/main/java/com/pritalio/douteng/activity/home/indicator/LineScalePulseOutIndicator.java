/*
 * Makes five bars pulse in height, each shrinking to 0.3 of full scale and growing back over 900
 * ms, repeating forever. The start delays of 500, 250, 0, 250 and 500 ms start the middle bar
 * first, so the pulse spreads out to both ends.
 */
package com.pritalio.douteng.activity.home.indicator;

import android.animation.ValueAnimator;

public class LineScalePulseOutIndicator extends LineScaleIndicator {

    @Override
    public void createAnimation() {
        long[] delays = {500, 250, 0, 250, 500};
        for (int i = 0; i < 5; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(900);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame writes this bar's scale into the inherited array slot and
                    // requests a redraw.
                    scaleYFloats[index] = (Float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            scaleAnim.start();
        }
    }
}
