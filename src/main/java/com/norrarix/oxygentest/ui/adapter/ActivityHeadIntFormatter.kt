/*
 * Turns each axis value into an Int and lets StringFormat.getIntToString produce the label text.
 */
package com.norrarix.oxygentest.ui.adapter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter
import com.norrarix.oxygentest.utils.StringFormat

internal class ActivityHeadIntFormatter : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        // Truncates toward zero, so 3.9 and -3.9 become 3 and -3 before formatting.
        val value1: Int = value.toInt()
        return if (value1 % 1 == 0) {
            StringFormat.getIntToString(value1)
        } else {
            ""
        }
    }
}
