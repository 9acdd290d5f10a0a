/*
 * Labels every sixth tick one-based: the multiple-of-six test uses the truncated value and the
 * label adds one, so 0.0 reads "1".
 */
package com.norrarix.oxygentest.ui.adapter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class HeartRateOneBasedLabelFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (value.toInt() % 6 == 0) (value + 1).toInt().toString() else ""
    }
}
