// Stand-in for MPAndroidChart's CombinedData: bar, line and scatter data shown in one chart. Its
// data sets are those of all the parts; a highlight's data index names the part.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private BarData mBarData;
    private LineData mLineData;
    private ScatterData mScatterData;

    public CombinedData() {
        super();
    }

    public void setData(BarData data) {
        mBarData = data;
        collectDataSets();
    }

    public void setData(LineData data) {
        mLineData = data;
        collectDataSets();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        collectDataSets();
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    /** The parts that are set, in the order bar, line, scatter. */
    public List<ChartData<? extends IDataSet<? extends Entry>>> getAllData() {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = new ArrayList<>();
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mLineData != null) {
            all.add(mLineData);
        }
        if (mScatterData != null) {
            all.add(mScatterData);
        }
        return all;
    }

    public ChartData<? extends IDataSet<? extends Entry>> getDataByIndex(int index) {
        List<ChartData<? extends IDataSet<? extends Entry>>> all = getAllData();
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    private void collectDataSets() {
        mDataSets = new ArrayList<>();
        for (ChartData<? extends IDataSet<? extends Entry>> data : getAllData()) {
            mDataSets.addAll(data.getDataSets());
        }
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<? extends IDataSet<? extends Entry>> data = getDataByIndex(highlight.getDataIndex());
        // Through the inherited lookup, an entry with the right x but another y is still returned;
        // MPAndroidChart's CombinedData returns null then.
        return data == null ? null : data.getEntryForHighlight(highlight);
    }
}
