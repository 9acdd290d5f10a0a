/*
 * Turns per-slot integer readings into MPAndroidChart line data sets drawn against the right Y
 * axis. Each map key becomes an x position, and its list becomes one y value. Empty slots are
 * pushed below zero so they act as gap markers. Neighbouring positive points are joined by short
 * solid segments. A gap is bridged by one dashed segment from the last point before it to the
 * first point after it, so the result is a list of two-point data sets rather than one continuous
 * line.
 */
package com.norrarix.oxygentest.utils

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norrarix.oxygentest.App

object ChartDataUtil {
    /**
     * Points follow the map's iteration order, not sorted keys. Each pair of neighbours is judged
     * only by the sign of y, so a slot whose readings average to 0 also counts as a gap. An empty
     * map yields an empty list.
     */
    fun getDottedLineChartData(
        type: Int,
        data: Map<Int, List<Int>>,
        colorID: Int
    ): MutableList<ILineDataSet> {
        val dottedEntries = mutableListOf<ILineDataSet>()
        val dottedEntry = mutableListOf<Entry>()
        data.forEach { (key, dots) ->
            if (dots.size > 0) {
                dottedEntry.add(Entry().apply {
                    x = key.toFloat()
                    when (type) {
                        // Type 1 plots the slot maximum and any other type plots the mean, so [60,
                        // 70, 80] gives 80 or 70.
                        1 -> y = dots.max().toFloat()
                        else -> y = dots.average().toFloat()
                    }
                })
            } else {
                // Slots without data are marked with a negative value
                dottedEntry.add(Entry().apply {
                    x = key.toFloat()
                    y = -10f
                })
            }
        }
        // Holds the last positive point seen before a gap and stays null until one is seen, so a
        // gap at the very start draws no dashed bridge. For y values 5, -10, -10, 7, the first
        // pair stores the first point, the middle pair is skipped, and the last pair adds one
        // dashed set from x0 to x3.
        var preEntry: Entry? = null
        (0 until data.size - 1).forEach {
            when {
                dottedEntry[it].y > 0 && dottedEntry[it + 1].y > 0 -> {
                    val ds = LineDataSet(
                        mutableListOf(dottedEntry[it], dottedEntry[it + 1]),
                        ""
                    ).apply {
                        color = ContextCompat.getColor(App.context, colorID)
                        setDrawValues(false)
                        setDrawFilled(false)
                        setDrawCircles(false)
                        form = Legend.LegendForm.NONE
                        mode = LineDataSet.Mode.HORIZONTAL_BEZIER
                        lineWidth = 2f
                        axisDependency = YAxis.AxisDependency.RIGHT
                        isHighlightEnabled = true
                        setDrawHorizontalHighlightIndicator(false)
                        setDrawVerticalHighlightIndicator(false)
                    }
                    dottedEntries.add(ds)
                }

                dottedEntry[it].y > 0 && dottedEntry[it + 1].y <= 0 -> {
                    preEntry = dottedEntry[it]
                }

                // Bridge a gap with a dashed line from the last valid point
                dottedEntry[it].y <= 0 && dottedEntry[it + 1].y > 0 -> {
                    preEntry?.let { pre ->
                        val ds = LineDataSet(
                            mutableListOf(pre, dottedEntry[it + 1]),
                            ""
                        ).apply {
                            color = ContextCompat.getColor(App.context, colorID)
                            setDrawValues(false)
                            setDrawFilled(false)
                            setDrawCircles(false)
                            enableDashedLine(4f, 8f, 0F)
                            form = Legend.LegendForm.NONE
                            mode = LineDataSet.Mode.CUBIC_BEZIER
                            lineWidth = 1.5f
                            axisDependency = YAxis.AxisDependency.RIGHT
                            isHighlightEnabled = true
                            setDrawHorizontalHighlightIndicator(false)
                            setDrawVerticalHighlightIndicator(false)
                        }
                        dottedEntries.add(ds)
                    }
                }

                else -> {}
            }
        }
        return dottedEntries
    }

}
