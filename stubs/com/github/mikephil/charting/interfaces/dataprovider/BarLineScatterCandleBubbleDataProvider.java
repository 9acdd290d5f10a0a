// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider: what data renderers ask of
// a chart with axes.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;

public interface BarLineScatterCandleBubbleDataProvider {
    Transformer getTransformer(YAxis.AxisDependency axis);

    int getMaxVisibleCount();
}
