// Stand-in for MPAndroidChart's CombinedChart: bars, lines and scatter shapes in one chart
// (CombinedData), drawn part by part in the draw order by a CombinedChartRenderer.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

public class CombinedChart extends BarLineChartBase<CombinedData>
        implements BarDataProvider, LineDataProvider, ScatterDataProvider {
    /**
     * This DrawOrder has only three values; MPAndroidChart's also has BUBBLE and CANDLE, and its
     * default order puts them between the others.
     */
    public enum DrawOrder { BAR, LINE, SCATTER }

    private DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.LINE, DrawOrder.SCATTER};
    /**
     * The stub has no setter for this flag or for the next one, so bar shadows always stay off and
     * values always stay above bars; MPAndroidChart offers setDrawBarShadow and
     * setDrawValueAboveBar.
     */
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected DataRenderer createRenderer() {
        CombinedChartRenderer renderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
        renderer.createRenderers();
        return renderer;
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        DataRenderer renderer = getRenderer();
        if (renderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) renderer).createRenderers();
        }
        renderer.initBuffers();
    }

    @Override
    public void setRenderer(DataRenderer renderer) {
        super.setRenderer(renderer);
        if (renderer instanceof CombinedChartRenderer && mData != null) {
            ((CombinedChartRenderer) renderer).createRenderers();
        }
    }

    @Override
    protected float getXSpace() {
        return mData == null || mData.getBarData() == null ? 0f : mData.getBarData().getBarWidth() / 2f;
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public ScatterData getScatterData() {
        return mData == null ? null : mData.getScatterData();
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }
}
