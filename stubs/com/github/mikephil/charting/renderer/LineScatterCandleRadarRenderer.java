// Stand-in for MPAndroidChart's LineScatterCandleRadarRenderer: draws the highlight lines through
// a highlighted point of a line or scatter data set.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class LineScatterCandleRadarRenderer extends DataRenderer {
    public LineScatterCandleRadarRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected void drawHighlightLines(Canvas c, float x, float y, ILineScatterCandleRadarDataSet<?> set) {
        mHighlightPaint.setColor(set.getHighLightColor());
        // The set's dash effect for highlight lines is not applied, unlike the library.
        mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
        if (set.isVerticalHighlightIndicatorEnabled()) {
            c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mHighlightPaint);
        }
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mHighlightPaint);
        }
    }
}
