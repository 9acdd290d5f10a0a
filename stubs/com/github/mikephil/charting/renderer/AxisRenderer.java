// Stand-in for MPAndroidChart's AxisRenderer: works out where an axis's labels go (its entries)
// and draws its labels, grid lines and axis line.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;
    protected Paint mAxisLabelPaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        mGridPaint = new Paint();
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    public Paint getPaintAxisLabels() {
        return mAxisLabelPaint;
    }

    public void computeAxis(float min, float max) {
        computeAxisValues(min, max);
    }

    /**
     * Fills the axis entries between min and max. About labelCount steps fit the range: the step
     * is a multiple of the granularity when one is set, else the raw step rounded to one
     * significant digit (0.975 gives 1, 1.07 gives 1, 49.75 gives 50).
     */
    protected void computeAxisValues(float min, float max) {
        int labelCount = mAxis.getLabelCount();
        double range = Math.abs(max - min);
        if (labelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            setEntries(new float[]{}, 0);
            return;
        }
        if (mAxis.isForceLabelsEnabled()) {
            float step = (float) range / (labelCount - 1);
            float[] entries = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                entries[i] = min + step * i;
            }
            setEntries(entries, step);
            return;
        }
        double raw = range / labelCount;
        double interval;
        if (mAxis.isGranularityEnabled() && mAxis.getGranularity() > 0) {
            double g = mAxis.getGranularity();
            // Unlike MPAndroidChart, granularity rounds the step up to a multiple rather than only
            // acting as a minimum (granularity 2, raw step 3 give 4 here, 3 there), and a leading
            // digit above 5 is kept (raw 7.5 gives 8 here, 10 there).
            interval = Math.max(1, Math.ceil(raw / g - 1e-6)) * g;
        } else {
            double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
            interval = Math.max(1, Math.round(raw / magnitude)) * magnitude;
        }
        double first = Math.ceil(min / interval - 1e-6) * interval;
        double last = Math.floor(max / interval + 1e-6) * interval;
        int count = 0;
        // The 200 cap has no counterpart in MPAndroidChart.
        for (double v = first; v <= last + interval * 1e-6 && count < 200; v += interval) {
            count++;
        }
        float[] entries = new float[count];
        for (int i = 0; i < count; i++) {
            double v = first + interval * i;
            entries[i] = Math.abs(v) < interval * 1e-6 ? 0f : (float) v;
        }
        setEntries(entries, (float) interval);
    }

    private void setEntries(float[] entries, float interval) {
        mAxis.mEntries = entries;
        mAxis.mEntryCount = entries.length;
        mAxis.mCenteredEntries = new float[entries.length];
        for (int i = 0; i < entries.length; i++) {
            mAxis.mCenteredEntries[i] = mAxis.isCenterAxisLabels() ? entries[i] + interval / 2f : entries[i];
        }
    }

    protected void setupLabelPaint() {
        mAxisLabelPaint.setTypeface(mAxis.getTypeface());
        mAxisLabelPaint.setTextSize(mAxis.getTextSize());
        mAxisLabelPaint.setColor(mAxis.getTextColor());
    }

    protected void setupGridPaint() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
    }

    protected void setupAxisLinePaint() {
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
