// Stand-in for MPAndroidChart's ScatterChartRenderer: draws each entry as a square, circle or
// triangle, with values and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class ScatterChartRenderer extends LineScatterCandleRadarRenderer {
    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData scatterData = mChart.getScatterData();
        if (scatterData == null) {
            return;
        }
        for (IScatterDataSet set : scatterData.getDataSets()) {
            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, IScatterDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        // The shape size is used as raw pixels here; the library converts it from dp.
        float half = set.getScatterShapeSize() / 2f;
        float[] pt = new float[2];
        for (int j = 0; j < set.getEntryCount(); j++) {
            Entry e = set.getEntryForIndex(j);
            pt[0] = e.getX();
            pt[1] = e.getY() * mAnimator.getPhaseY();
            trans.pointValuesToPixel(pt);
            if (!mViewPortHandler.isInBounds(pt[0], pt[1])) {
                continue;
            }
            mRenderPaint.setColor(set.getColor(j));
            ScatterChart.ScatterShape shape = set.getScatterShape();
            if (shape == ScatterChart.ScatterShape.CIRCLE) {
                c.drawCircle(pt[0], pt[1], half, mRenderPaint);
            } else if (shape == ScatterChart.ScatterShape.TRIANGLE) {
                Path tri = new Path();
                tri.moveTo(pt[0], pt[1] - half);
                tri.lineTo(pt[0] + half, pt[1] + half);
                tri.lineTo(pt[0] - half, pt[1] + half);
                tri.close();
                c.drawPath(tri, mRenderPaint);
            } else {
                c.drawRect(pt[0] - half, pt[1] - half, pt[0] + half, pt[1] + half, mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScatterData scatterData = mChart.getScatterData();
        if (scatterData == null || !isDrawingValuesAllowed(mChart, scatterData.getEntryCount())) {
            return;
        }
        for (IScatterDataSet set : scatterData.getDataSets()) {
            if (!set.isDrawValuesEnabled() || set.getValueTextSize() <= 0f) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                // Values are drawn for every entry, even outside the content, with one text color
                // per set; the library skips out-of-bounds values and colors each by entry.
                float[] pt = new float[]{e.getX(), e.getY() * mAnimator.getPhaseY()};
                trans.pointValuesToPixel(pt);
                drawValue(c, mDefaultValueFormatter.getFormattedValue(e.getY()), pt[0],
                        pt[1] - set.getScatterShapeSize(), set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ScatterData scatterData = mChart.getScatterData();
        if (scatterData == null) {
            return;
        }
        for (Highlight high : indices) {
            IScatterDataSet set = scatterData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            float[] pt = new float[]{high.getX(), high.getY() * mAnimator.getPhaseY()};
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
            drawHighlightLines(c, pt[0], pt[1], set);
        }
    }
}
