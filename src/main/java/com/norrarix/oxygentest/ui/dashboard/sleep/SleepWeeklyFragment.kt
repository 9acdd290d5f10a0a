/*
 * Shows one week of sleep as bars with a dashed average line, plus a row of daily scores and
 * several averages. instance() stores page and totalPage in the arguments. initVM reads them and
 * observes vm.sendData, and onResume asks the view model to load that page. Each emission fills
 * the summary texts and calls drawChart. drawChart either shows a no-data state or configures the
 * combined chart, then widens the score row to match the chart's plotted area. onResume needs page
 * and totalPage to have been read already, or its !! fails.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSleepWeeklyBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.SleepOtherListData
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.CombinedChartCustomRenderer
import com.norrarix.oxygentest.view.SleepChartMarkerView
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.time.Duration.Companion.hours

class SleepWeeklyFragment :
    BaseFragment<SleepWeeklyViewModel, FragmentSleepWeeklyBinding>() {
    /**
     * Both stay null until initVM reads the arguments. If the fragment was made without
     * instance(), arguments is null, so these stay null.
     */
    private var page: Int? = null
    private var totalPage: Int? = null
    override fun initView() {

    }

    override fun initData() {
        // An empty no-data text keeps the chart blank until the first emission arrives.
        v.weeklyChart.setNoDataText("")
    }

    override fun initVM() {
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")
        // Each emission redraws everything. weekData, avgTimeMin and maxTimeMin must be non-null
        // or the !! throws. An avgScore that is null or not above zero shows as "--".
        vm.sendData.observe(this) {
            v.avgScoreTV.text =
                it.avgScore?.takeIf { it > 0 }?.toString()
                    ?: "--"
            v.avgTimeTV.text = it.avgTime
            v.weekEndAvgTimeTV.text = it.avgWeekend
            v.weekDayAvgTimeTV.text = it.avgWeekday
            drawChart(it.weekData!!, it.avgTimeMin!!, it.maxTimeMin!!)
        }
    }

    private fun drawChart(
        weekData: List<SleepOtherListData>,
        avgTimeMin: Int,
        maxTimeMin: Int
    ) {
        // An average of zero counts as a week with no sleep. The chart gets the no-data background
        // and text, the score row is hidden, and the method returns before any data or axes are
        // set.
        if (avgTimeMin == 0) {
            v.weeklyChart.background = ContextCompat.getDrawable(
                mContext,
                R.drawable.bg_chart_nodata
            )
            v.weeklyChart.setNoDataText(getString(R.string.no_sleep_data))
            v.weeklyChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.black))
            v.weeklyChart.invalidate()
            v.scoreLL.visibility = View.GONE
            return
        } else {
            v.scoreLL.visibility = View.VISIBLE
        }
        v.weeklyChart.description.isEnabled = false
        v.weeklyChart.setMaxVisibleValueCount(7)
        v.weeklyChart.setDrawGridBackground(false)
        v.weeklyChart.setExtraTopOffset(-30F)
        v.weeklyChart.setExtraBottomOffset(0f)
        v.weeklyChart.setExtraLeftOffset(0f)
        v.weeklyChart.setExtraRightOffset(0f)
        v.weeklyChart.isDragEnabled = true
        v.weeklyChart.isScaleEnabled = false
        //Marker view
        val mv = SleepChartMarkerView(context)
        mv.setChartView(v.weeklyChart)
        // Tapping the marker posts SLEEP_TO_DAY. Its argument is checkGoToDays of the entry's
        // dayTime plus 5 * 1000 * 3600 = 18,000,000 ms (five hours). dayTime must be non-null.
        mv.onMarkerViewClickListener { data ->
            App.post(
                EventMessage(
                    EventCode.SLEEP_TO_DAY,
                    arg1 = HelperUtil.checkGoToDays(data.dayTime!! + (5 * 1000 * 3600))
                )
            )
        }
        v.weeklyChart.marker = mv
        mv.setOnClickListener {

        }
        val l = v.weeklyChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.setDrawInside(true)
        l.form = Legend.LegendForm.DEFAULT
        l.formSize = 9F
        l.textSize = 11F
        l.xEntrySpace = 4F
        l.xEntrySpace = 7F
        l.yEntrySpace = 0F
        l.yOffset = 7F
        //X-Axis
        val xAxis = v.weeklyChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawGridLines(true)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setDrawGridLinesBehindData(true)
        xAxis.setDrawLabels(true)
        // The seven bars sit at x 0..6. The range -0.2..6.2 leaves a small margin on both sides.
        xAxis.axisMinimum = -0.2F
        xAxis.axisMaximum = 6.2F
        xAxis.axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        xAxis.textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        xAxis.typeface = Typeface.DEFAULT_BOLD
        xAxis.labelCount = 6
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Labels map value mod 7 to DayOfWeek.of(v + 1), so 0 gives Monday and 6 gives
                // Sunday in the default locale. Negative values such as -1 give -1, which falls
                // through to "".
                val v = value.toInt() % 7
                if (v in 0..6) {
                    val dayOfWeek: DayOfWeek = DayOfWeek.of(v + 1)
                    return dayOfWeek.getDisplayName(
                        TextStyle.SHORT,
                        Locale.getDefault()
                    )
                }
                return ""
            }
        }
        //Y-Axis
        val leftAxis = v.weeklyChart.axisLeft
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(false)
        val rightAxis = v.weeklyChart.axisRight
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawZeroLine(false)
        rightAxis.axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        rightAxis.textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        rightAxis.zeroLineWidth = 0f
        // The right axis is in minutes, so the granularity is 120 minutes (two hours) per step.
        rightAxis.granularity = 2.hours.inWholeMinutes.toFloat()
        rightAxis.spaceTop = 10f
        rightAxis.axisMinimum = 1f
        // Divisor of the right offset used to size the score row
        var offsetDivisor = 2f
        // tmp is integer division by 120. At 480 minutes or more (tmp ≥ 4), the top becomes the
        // next two-hour mark above: 550 gives tmp 4 and a top of 600, and 480 also gives 600.
        // Otherwise the top is fixed at 480 (eight hours).
        val maxAxis = run {
            val tmp = maxTimeMin / 2.hours.inWholeMinutes
            if (maxTimeMin > 0 && tmp >= 4) {
                offsetDivisor = 2.7f
                ((tmp + 1) * 2.hours.inWholeMinutes).toFloat()
            } else (8.hours.inWholeMinutes).toFloat()
        }
        rightAxis.axisMaximum = maxAxis
        // One label per two hours, so a top of 600 gives 5 labels.
        rightAxis.labelCount = (maxAxis / 2.hours.inWholeMinutes).toInt()
        rightAxis.typeface = Typeface.DEFAULT_BOLD
        rightAxis.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Only exact multiples of 120 get a label, written as whole hours. For example,
                // 240 gives "4:00" and 300 gives "".
                return if (value % 120 == 0f) {
                    val hour = value.toInt() / 60
                    "${hour}:00"
                } else ""
            }
        }
        //Bar Data
        val bar = weekData.mapIndexed { day, data ->
            BarEntry(day.toFloat(), data.timeMin!!.toFloat(), data)
        }.toList()
        val set = BarDataSet(
            bar, ""
        )
        set.setDrawValues(true)
        set.form = Legend.LegendForm.NONE
        set.axisDependency = YAxis.AxisDependency.RIGHT
        set.highLightAlpha = 0
        set.color = requireContext().getColor(R.color.blue_sleep_q)
        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(set)
        val data = BarData(dataSets)
        // The width is in x-axis units, so each bar fills 0.14 of the one-unit day slot.
        data.barWidth = 0.14f
        val combinedData = CombinedData()
        combinedData.setData(data)
        // Check Average Line to draw
        if (avgTimeMin > 0) {
            //Line Data
            //Average Time line
            val averageDataSet = ArrayList<ILineDataSet>()
            val averageSets = arrayListOf<Entry>()
            // The endpoints at x -1 and 7 lie outside the visible -0.2..6.2 range, so the line
            // crosses the full width.
            averageSets.add(Entry(-1f, avgTimeMin.toFloat()))
            averageSets.add(Entry(7F, avgTimeMin.toFloat()))
            val setSleepTime = LineDataSet(averageSets, "")
            setSleepTime.color = requireContext().getColor(R.color.black)
            setSleepTime.enableDashedLine(5f, 5f, 0f)
            setSleepTime.setDrawValues(false)
            setSleepTime.setDrawFilled(false)
            setSleepTime.setDrawCircles(false)
            setSleepTime.form = Legend.LegendForm.NONE
            setSleepTime.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
            setSleepTime.lineWidth = 2f
            setSleepTime.axisDependency = YAxis.AxisDependency.RIGHT
            setSleepTime.setHighlightEnabled(false)
            setSleepTime.setDrawHorizontalHighlightIndicator(false)
            setSleepTime.setDrawVerticalHighlightIndicator(false)
            averageDataSet.add(setSleepTime)
            val lineData = LineData(setSleepTime)
            combinedData.setData(lineData)
        }
        // Bars are drawn first and the average line on top of them.
        v.weeklyChart.drawOrder = arrayOf(
            CombinedChart.DrawOrder.BAR,
            CombinedChart.DrawOrder.LINE
        )
        // The custom renderer replaces the chart's default one, and must be set before the data is
        // assigned.
        v.weeklyChart.renderer = CombinedChartCustomRenderer(
            v.weeklyChart as CombinedChart,
            v.weeklyChart.animator,
            v.weeklyChart.viewPortHandler
        )
        v.weeklyChart.data = combinedData
        // Clears the no-data background that an earlier empty week may have set.
        v.weeklyChart.background = null
        v.weeklyChart.invalidate()
        // The row width is the right edge of the content plus part of the right offset. For
        // example, contentRight 900 and offsetRight 60 with divisor 2 give 930. With divisor 2.7
        // they give about 922.
        var w: Float =
            v.weeklyChart.viewPortHandler.contentRight() +
                    (v.weeklyChart.viewPortHandler.offsetRight() / offsetDivisor)
        val p = v.scoreLL.layoutParams
        p.width = w.toInt()
        v.scoreLL.layoutParams = p
        // Indices 0..6 are read directly, so weekData needs at least seven entries. A score shows
        // when score and time are both present and either one is positive. For example, score 0
        // with time 30 shows "0", and score 0 with time 0 shows "--".
        for (i in 0..6) {
            val score = weekData[i].score
            val time = weekData[i].timeMin
            val showScore =
                if (score != null && time != null && (score > 0 || time > 0)) score.toString()
                else "--"
            when (i) {
                0 -> v.s0.text = showScore
                1 -> v.s1.text = showScore
                2 -> v.s2.text = showScore
                3 -> v.s3.text = showScore
                4 -> v.s4.text = showScore
                5 -> v.s5.text = showScore
                6 -> v.s6.text = showScore
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so returning to the screen refreshes the week.
        vm.getRealmData(page!!, totalPage!!)
    }

    override fun initClick() {

    }


    companion object {
        /**
         * This is the only place the arguments are set. A missing argument bundle makes page null,
         * and then onResume throws.
         */
        fun instance(page: Int, totalPage: Int) = SleepWeeklyFragment().apply {
            arguments = Bundle().apply {
                putInt("page", page)
                putInt("totalPage", totalPage)
            }
        }
    }
}
