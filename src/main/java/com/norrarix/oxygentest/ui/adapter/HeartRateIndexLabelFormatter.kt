/*
 * Labels axis ticks with the truncated integer value, but only on multiples of six, so 12.7 shows
 * "12" and 7 shows nothing.
 */
package com.norrarix.oxygentest.ui.adapter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class HeartRateIndexLabelFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return if (value.toInt() % 6 == 0) value.toInt().toString() else ""
    }
}
