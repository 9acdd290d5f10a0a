// Stand-in for RangeSeekBar's SeekBar (com.jaygoo.widget): one thumb of a RangeSeekBar, holding
// its indicator mode.
package com.jaygoo.widget;

public class SeekBar {
    /** The mode that hides the thumb's indicator; other modes show it. */
    static final int INDICATOR_HIDDEN = 1;

    private final RangeSeekBar mRangeSeekBar;
    private int mIndicatorShowMode = 0;

    SeekBar(RangeSeekBar rangeSeekBar) {
        mRangeSeekBar = rangeSeekBar;
    }

    public void setIndicatorShowMode(int mode) {
        mIndicatorShowMode = mode;
        mRangeSeekBar.invalidate();
    }

    public int getIndicatorShowMode() {
        return mIndicatorShowMode;
    }
}
