/*
 * Cycles axis labels through the given list by truncated value modulo its size; an empty list
 * throws ArithmeticException and negative values index out of bounds.
 */
package com.norrarix.oxygentest.ui.adapter

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

internal class HeartRateQuarterFormatter(private val quarterStrs: ArrayList<String>) : ValueFormatter() {
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return quarterStrs[value.toInt() % quarterStrs.size]
    }
}
