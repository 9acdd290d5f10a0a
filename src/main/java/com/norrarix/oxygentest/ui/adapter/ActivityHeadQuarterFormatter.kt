/*
 * Picks each axis label from a caller-supplied list, cycling by truncated value modulo the list
 * size, so 5 with four labels gives the second.
 */
package com.norrarix.oxygentest.ui.adapter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class ActivityHeadQuarterFormatter(private val quarterStrs: ArrayList<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        val index = value.toInt() % quarterStrs.size
        // A negative value leaves a negative remainder, for example -1 % 4 = -1, which this check
        // turns into an empty label.
        return if (index < quarterStrs.size && index >= 0) {
            quarterStrs[index]
        } else {
            ""
        }
    }
}
