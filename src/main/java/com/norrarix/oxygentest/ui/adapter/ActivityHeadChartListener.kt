/*
 * Attaches to a chart as its value-selection listener, but both the selection and the
 * cleared-selection callbacks do nothing.
 */
package com.norrarix.oxygentest.ui.adapter

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener

internal class ActivityHeadChartListener : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry?, h: Highlight?) {
    }

    override fun onNothingSelected() {
    }
}
