// Stand-in for MPAndroidChart's BarLineChartBase: a chart with an x axis and left and right y axes.
// It fits the axes to the data, lays out the content area, draws grid, data, labels and markers,
// and highlights the entry nearest a touch (no zooming).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T>
        implements BarLineScatterCandleBubbleDataProvider {
    protected YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    protected YAxisRenderer mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
    protected int mMaxVisibleCount = 100;
    protected boolean mDrawGridBackground = false;
    /**
     * These gesture flags are only stored: mDragEnabled alone has an effect, letting a moving
     * touch move the highlight, where MPAndroidChart uses them to pan and zoom.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    private final Paint mGridBackgroundPaint = new Paint();
    private final float mMinOffset = Utils.convertDpToPixel(15f);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? mLeftAxisTransformer : mRightAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleXEnabled || mScaleYEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    /** The x room the data needs beyond its first and last entry (half a bar for bar data). */
    protected float getXSpace() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        float space = getXSpace();
        mXAxis.mSpaceMin = space;
        mXAxis.mSpaceMax = space;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        float leftMin = mData.getYMin(YAxis.AxisDependency.LEFT);
        float leftMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rightMin = mData.getYMin(YAxis.AxisDependency.RIGHT);
        float rightMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        // An axis side without data takes the other side's range.
        if (leftMin == Float.MAX_VALUE) {
            leftMin = rightMin;
            leftMax = rightMax;
        }
        if (rightMin == Float.MAX_VALUE) {
            rightMin = leftMin;
            rightMax = leftMax;
        }
        if (leftMin == Float.MAX_VALUE) {
            leftMin = 0f;
            leftMax = 0f;
            rightMin = 0f;
            rightMax = 0f;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    @Override
    public void calculateOffsets() {
        mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum);
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        // Each side gets 15dp plus its labels and extra offset, where MPAndroidChart pads each
        // side to the larger of 15dp and the space it needs.
        float left = mExtraLeftOffset + mMinOffset;
        float right = mExtraRightOffset + mMinOffset;
        float top = mExtraTopOffset + mMinOffset;
        float bottom = mExtraBottomOffset + mMinOffset;
        Paint labelPaint = mAxisRendererLeft.getPaintAxisLabels();
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(labelPaint);
        }
        if (mAxisRight.needsOffset()) {
            // Measured with the left axis's label paint, while MPAndroidChart uses the right
            // renderer's own paint for the right axis.
            right += mAxisRight.getRequiredWidthSpace(labelPaint);
        }
        float xLabels = mXAxisRenderer.getRequiredHeightSpace();
        // Any position but BOTTOM reserves the label height at the top, whereas MPAndroidChart
        // reserves both sides for BOTH_SIDED and neither for the inside positions.
        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom += xLabels;
        } else {
            top += xLabels;
        }
        mViewPortHandler.restrainViewPort(Math.max(0f, left), Math.max(0f, top), Math.max(0f, right), Math.max(0f, bottom));
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    private void drawGrid(Canvas canvas) {
        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        calculateOffsets();
        if (mDrawGridBackground) {
            mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        // The x axis's flag decides for all three grids here, while MPAndroidChart checks each
        // axis's own flag.
        boolean gridBehind = mXAxis.isDrawGridLinesBehindDataEnabled();
        if (gridBehind) {
            drawGrid(canvas);
        }
        int clip = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        getRenderer().drawData(canvas);
        if (valuesToHighlight()) {
            getRenderer().drawHighlighted(canvas, mIndicesToHighlight);
        }
        canvas.restoreToCount(clip);
        if (!gridBehind) {
            drawGrid(canvas);
        }
        getRenderer().drawExtras(canvas);
        getRenderer().drawValues(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    @Override
    protected float[] getMarkerPosition(Highlight high) {
        IDataSet<?> set = dataSetFor(high);
        float[] pt = new float[]{high.getX(), high.getY()};
        if (set != null) {
            getTransformer(set.getAxisDependency()).pointValuesToPixel(pt);
        }
        return pt;
    }

    private IDataSet<?> dataSetFor(Highlight high) {
        ChartData<?> data = mData;
        if (mData instanceof CombinedData) {
            data = ((CombinedData) mData).getDataByIndex(high.getDataIndex());
        }
        return data == null ? null : data.getDataSetByIndex(high.getDataSetIndex());
    }

    /** The parts of the data that touches can select (one, unless the data is combined). */
    private List<ChartData<?>> touchableData() {
        List<ChartData<?>> parts = new ArrayList<>();
        if (mData instanceof CombinedData) {
            parts.addAll(((CombinedData) mData).getAllData());
        } else {
            parts.add(mData);
        }
        return parts;
    }

    /** The highlight of the entry nearest the point: nearest in x first, then in y. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        List<ChartData<?>> parts = touchableData();
        for (int d = 0; d < parts.size(); d++) {
            ChartData<?> part = parts.get(d);
            for (int s = 0; s < part.getDataSetCount(); s++) {
                IDataSet<?> set = part.getDataSetByIndex(s);
                if (!set.isVisible() || !set.isHighlightEnabled()) {
                    continue;
                }
                Transformer trans = getTransformer(set.getAxisDependency());
                float[] pt = new float[2];
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    pt[0] = e.getX();
                    pt[1] = e.getY();
                    trans.pointValuesToPixel(pt);
                    if (!mViewPortHandler.isInBoundsY(pt[1])) {
                        continue;
                    }
                    float dx = Math.abs(pt[0] - x);
                    float dy = Math.abs(pt[1] - y);
                    if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                        bestDx = dx;
                        bestDy = dy;
                        best = new Highlight(e.getX(), e.getY(), s, mData instanceof CombinedData ? d : -1);
                        best.setDraw(pt[0], pt[1]);
                    }
                }
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || (action == MotionEvent.ACTION_MOVE && mDragEnabled)) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            // Touching the highlighted entry again keeps it, while a repeated tap in
            // MPAndroidChart clears the highlight.
            if (h != null && (!valuesToHighlight() || !h.equalTo(mIndicesToHighlight[0]))) {
                highlightValue(h, true);
            }
        }
        return true;
    }
}
