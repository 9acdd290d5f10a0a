// Stand-in for MPAndroidChart's ChartAnimator: holds the animation's y phase (the plain stand-in does
// not animate, so it stays 1).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    protected float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }
}
