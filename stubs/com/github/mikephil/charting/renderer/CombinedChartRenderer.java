// Stand-in for MPAndroidChart's CombinedChartRenderer: one sub-renderer per part of the combined
// data, made in the chart's draw order; highlights go to the renderer of their part.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {
    protected List<DataRenderer> mRenderers = new ArrayList<>();
    protected WeakReference<Chart> mChart;

    public CombinedChartRenderer(CombinedChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        // Unlike the library, whose constructor also calls createRenderers, this stub leaves the
        // renderer list empty until createRenderers is called.
        mChart = new WeakReference<Chart>(chart);
    }

    /** Makes the sub-renderers for the parts the chart's data holds, in its draw order. */
    public void createRenderers() {
        mRenderers.clear();
        CombinedChart chart = (CombinedChart) mChart.get();
        if (chart == null) {
            return;
        }
        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    if (chart.getBarData() != null) {
                        mRenderers.add(new BarChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                case LINE:
                    if (chart.getLineData() != null) {
                        mRenderers.add(new LineChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null) {
                        mRenderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    }
                    break;
                // Bubble and candle draw orders make no renderer here, whereas the library adds
                // one when that data is present.
                default:
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers) {
            renderer.initBuffers();
        }
    }

    @Override
    public void drawData(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawData(c);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawValues(c);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        for (DataRenderer renderer : mRenderers) {
            renderer.drawExtras(c);
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        Chart chart = mChart.get();
        if (chart == null || !(chart.getData() instanceof CombinedData)) {
            return;
        }
        CombinedData combined = (CombinedData) chart.getData();
        for (DataRenderer renderer : mRenderers) {
            ChartData<?> data = null;
            if (renderer instanceof BarChartRenderer) {
                data = combined.getBarData();
            } else if (renderer instanceof LineChartRenderer) {
                data = combined.getLineData();
            } else if (renderer instanceof ScatterChartRenderer) {
                data = combined.getScatterData();
            }
            int dataIndex = combined.getAllData().indexOf(data);
            List<Highlight> own = new ArrayList<>();
            for (Highlight h : indices) {
                // Only highlights with this exact data index are passed on; the library also
                // passes highlights whose data index is -1 to every renderer.
                if (h.getDataIndex() == dataIndex) {
                    own.add(h);
                }
            }
            renderer.drawHighlighted(c, own.toArray(new Highlight[0]));
        }
    }
}
