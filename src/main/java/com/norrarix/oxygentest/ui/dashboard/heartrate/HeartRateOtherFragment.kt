/*
 * Shows a heart-rate chart and average figures for one period of 7 slots (labelled by weekday),
 * one slot per day of a month, or 12 slots (labelled by month). The period is chosen by
 * selectType. The companion factory stores selectType, page and totalPage as fragment arguments,
 * and initVM reads them back and subscribes to vm.data. Each onResume asks the view model to
 * reload with those arguments. Every emission fills the sleep and daytime averages and calls
 * drawChat, which builds a CombinedChart of scatter points and dotted lines and computes the high
 * and resting averages.
 */
package com.norrarix.oxygentest.ui.dashboard.heartrate

import android.graphics.Typeface
import android.os.Bundle
import android.text.format.DateFormat
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentHeartRateOtherBinding
import com.norrarix.oxygentest.model.HRChartData
import com.norrarix.oxygentest.model.HeartRateData
import com.norrarix.oxygentest.model.HeartRateSendData
import com.norrarix.oxygentest.realm.data.ChartMarketType
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.ChartDataUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.view.ChartMarkerView
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Must be created through instance(); otherwise the arguments are missing and the non-null
 * assertions in onResume throw.
 */
class HeartRateOtherFragment :
    BaseFragment<HeartRateOtherViewModel, FragmentHeartRateOtherBinding>() {

    /**
     * One shared Calendar that drawChat overwrites whenever it needs a month or year from a
     * timestamp.
     */
    private val cal = Calendar.getInstance()
    /**
     * These three are null only when the fragment has no arguments; a missing key in an existing
     * Bundle makes getInt return 0 instead.
     */
    private var selectType: Int? = null
    private var page: Int? = null
    private var totalPage: Int? = null
    /**
     * Becomes true on the first data emission, so later onResume calls reload without showing the
     * loading indicator again.
     */
    private var isLoading = false
    private var timeFormat: String? = null

    override fun initVM() {
        timeFormat = (DateFormat.getTimeFormat(mContext) as SimpleDateFormat).toPattern()

        selectType = arguments?.getInt("selectType")
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")
        // The observer uses the fragment as lifecycle owner, so it runs while the fragment is
        // active and redraws everything on each new HeartRateSendData.
        vm.data.observe(this) { list: HeartRateSendData ->
            isLoading = true
            dismissLoading()
            // A null or non-positive average shows "--" instead of a number; the daytime average
            // below follows the same rule.
            list.sleepAvg?.let {
                if (it > 0) {
                    v.avgSleepHrTv.text = it.toString()
                } else {
                    v.avgSleepHrTv.text = "--"
                }
            } ?: run {
                v.avgSleepHrTv.text = "--"
            }

            list.dailyAvg?.let {
                if (it > 0) {
                    v.avgDaytimeHrTv.text = it.toString()
                } else {
                    v.avgDaytimeHrTv.text = "--"
                }
            } ?: run {
                v.avgDaytimeHrTv.text = "--"
            }

            drawChat(list.hrList, list.restHrList)
        }
    }

    override fun initView() {
        // Keeps the chart blank while loading, until drawChat sets the real no-data message or
        // data.
        v.hrChart.setNoDataText("")
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isLoading)
            showLoading()
        // Runs on every resume, so returning to the screen always re-queries; the !! assertions
        // fail if initVM found no arguments.
        vm.getRealmData(page!!, totalPage!!, selectType!!)
    }

    override fun initClick() {
    }

    /**
     * Collects each slot's readings into yValuesMap (heart rate) and yValuesRestHr (resting rate),
     * keyed by the same slot index, then draws them. hrData and restHrList must both hold at least
     * as many items as the period has slots, with non-null hrList values. A null hrData returns
     * without touching the view.
     */
    private fun drawChat(hrData: List<HeartRateData>?, restHrList: List<HeartRateData>?) {
        hrData ?: return

        val yValuesMap = LinkedHashMap<Int, List<Int>>()
        val yValuesRestHr = LinkedHashMap<Int, List<Int>>()
        val monthList = ArrayList<String>()
        var hasData = false
        var maxIndex = 0
        // Any selectType other than 1, 2 or 3 leaves both maps empty, so hasData stays false and
        // the no-data branch runs.
        when (selectType) {
            1 -> {
                for (i in 0..6) {
                    val data = hrData[i]
                    if (data.hrList!!.isNotEmpty()) {
                        hasData = true
                    }
                    yValuesMap[i] = data.hrList!!
                    yValuesRestHr[i] = restHrList!![i].hrList!!
                    monthList.add(StringFormat.getWeekDayString(data.time!!))
                }
            }
            2 -> {
                // The month and year of the first item set the slot count; a returned day count of
                // 30 gives maxIndex 29 and slots 0..29.
                cal.timeInMillis = hrData[0].time!!
                maxIndex = HelperUtil.getMaxDayForMonth(
                    cal[Calendar.MONTH] + 1,
                    cal[Calendar.YEAR]
                ) - 1
                if (maxIndex >= 0) {
                    for (i in 0..maxIndex) {
                        val data = hrData[i]
                        yValuesMap[i] = data.hrList!!
                        if (data.hrList!!.isNotEmpty()) {
                            hasData = true
                        }
                        yValuesRestHr[i] = restHrList!![i].hrList!!
                        // Every label in this mode is the same month number, and the month-mode x
                        // formatter below never reads monthList.
                        monthList.add((cal[Calendar.MONTH] + 1).toString())
                    }
                }
            }
            3 -> {
                for (i in 0..11) {
                    val data = hrData[i]
                    cal.timeInMillis = data.time!!
                    yValuesMap[i] = data.hrList!!
                    if (data.hrList!!.isNotEmpty()) {
                        hasData = true
                    }
                    yValuesRestHr[i] = restHrList!![i].hrList!!
                    monthList.add(StringFormat.getMonthString(i + 1))
                }

            }
        }


        // When every slot is empty, the chart gets a placeholder background and message, both
        // averages show "--", and the method returns before any data is set.
        if (!hasData) {
            v.hrChart.background =
                ContextCompat.getDrawable(mContext, R.drawable.bg_chart_nodata)
            v.hrChart.setNoDataText(requireActivity().getString(R.string.no_heart_rate_data))
            v.hrChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.black))
            v.avgRestHrTv.text = "--"
            v.avgHighHrTv.text = "--"
            v.hrChart.invalidate()
            return
        }

        var maxY = 0
        val entries = ArrayList<Entry>()
        val entriesHR = ArrayList<Entry>()
        val high = arrayListOf<Int>()
        // Each non-empty slot contributes its largest reading to high and to maxY. For example,
        // slot maxima 120 and 140 display an average high of 130, and maxY becomes 140.
        for ((xValue, hrMax) in yValuesMap) {
            if (hrMax.toList().isNotEmpty() && hrMax.toList().isNotEmpty()) {
                hrMax.toList().max()?.let {
                    if (it > maxY) {
                        maxY = it.toInt()
                    }
                    high.add(it)
                    entries.add(Entry(xValue.toFloat(), it.toFloat()))
                }
            }
        }

        if (high.isNotEmpty()) {
            v.avgHighHrTv.text = high.average().toInt().toString()
        } else {
            v.avgHighHrTv.text = "--"
        }


        // All resting readings from every slot are pooled, so slots with more readings weigh more:
        // [60, 62] and [70] give 192 / 3 = 64.
        val restHr = arrayListOf<Int>()
        for ((xValue, bpmList) in yValuesRestHr) {
            if (bpmList.toList().isNotEmpty() && bpmList.toList().isNotEmpty()) {
                restHr.addAll(bpmList)

                entriesHR.add(Entry(xValue.toFloat(), bpmList.average().toFloat()))
            }
        }

        if (restHr.isNotEmpty()) {
            v.avgRestHrTv.text = restHr.average().toInt().toString()
        } else {
            v.avgRestHrTv.text = "--"
        }

        v.hrChart.description.isEnabled = false
        v.hrChart.setMaxVisibleValueCount(60)
        v.hrChart.setDrawGridBackground(false)
        // A negative extra top offset pulls the plot area up into the chart's default top margin.
        v.hrChart.setExtraTopOffset(-30f)
        v.hrChart.setExtraBottomOffset(0f)
        v.hrChart.setExtraLeftOffset(0f)
        v.hrChart.setExtraRightOffset(0f)
        v.hrChart.isDragEnabled = true
        v.hrChart.setScaleEnabled(false)

        val mv =
            ChartMarkerView(context, ChartMarketType.HR_OTHER)
        mv.setChartView(v.hrChart)
        v.hrChart.marker = mv

        val l = v.hrChart.legend
        l.verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
        l.horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
        l.setDrawInside(true)
        l.form = Legend.LegendForm.SQUARE
        l.formSize = 9f
        l.textSize = 11f
        l.xEntrySpace = 4f
        l.xEntrySpace = 7f
        l.yEntrySpace = 0f
        l.yOffset = 7f
        // count equals the number of slots built above, so the axis range matches the slot
        // indices.
        var count = 0
        when (selectType) {
            1 -> {
                count = 7
            }
            3 -> {
                count = 12
            }
            else -> {
                count = maxIndex + 1
            }
        }


        val xAxis = v.hrChart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setCenterAxisLabels(false)
        xAxis.setDrawLabels(true)
        xAxis.setDrawGridLines(true)
        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        xAxis.textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        xAxis.typeface = Typeface.DEFAULT_BOLD
        xAxis.labelCount = count
        // A range from -0.5 to count - 0.5 centres every slot index in its own column; with 7
        // slots the axis spans -0.5..6.5.
        xAxis.axisMinimum = -0.5f
        xAxis.axisMaximum = count - 0.5f
        if (selectType == 1 || selectType == 3) {
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // The modulo keeps the index inside monthList for any value the axis asks
                    // about; hasData guarantees monthList is non-empty here.
                    val index = value.toInt() % monthList.size
                    return if (index < monthList.size && index >= 0) monthList[index] else ""
                }
            }
        } else {
            xAxis.valueFormatter = object : ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Month mode labels only every sixth index, shown 1-based as a day number:
                    // indices 0, 6, 12, 18, 24, 30 become 1, 7, 13, 19, 25, 31.
                    return if (value.toInt() % 6 == 0) {
                        (value + 1).toInt().toString()
                    } else {
                        ""
                    }
                }
            }
        }

        val leftAxis = v.hrChart.axisLeft
        leftAxis.setDrawLabels(false)
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(false)
        // The fixed right-axis ceiling is 200 with 4 labels, and rises to 250 with 5 labels only
        // when some slot's maximum exceeds 190.
        var axisMax = 200f
        var labelCount = 4
        if (maxY > 190) {
            axisMax = 250f
            labelCount = 5
        }
        val rightAxis = v.hrChart.axisRight
        rightAxis.setDrawLabels(true)
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(true)
        rightAxis.setDrawZeroLine(false)
        rightAxis.axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        rightAxis.textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
        rightAxis.zeroLineWidth = 0f
        rightAxis.granularity = 50f
        rightAxis.spaceTop = 10f
        // The minimum of 1 places the -10 placeholders added for empty slots below the visible
        // range.
        rightAxis.axisMinimum = 1f
        rightAxis.axisMaximum = axisMax
        rightAxis.labelCount = labelCount
        rightAxis.typeface = Typeface.DEFAULT_BOLD

        val dataSetLineEntries = ArrayList<Entry>()
        val restTriangleEntries = ArrayList<Entry>()


        // Builds the circle entries for every slot; each entry carries an HRChartData with the
        // slot's highest and lowest distinct reading, the truncated resting average and a label
        // from getStepCMString.
        yValuesMap.forEach { (key: Int, value: List<Int>) ->
            val entries1 = value.toList()
            if (entries1.isNotEmpty()) {
                val filteredHeartRates: ArrayList<Int> = arrayListOf()

                entries1.forEach {
                    // Keep distinct positive values only
                    if (!filteredHeartRates.contains(it) && it > 0) {
                        filteredHeartRates.add(it)
                    }
                }

                // With several distinct values, the sorted list is expanded: every integer between
                // neighbours that differ by at most 10 is inserted, so close readings draw as one
                // solid column. For example, 60, 65, 90 yields 60..65 then 90, because the
                // 25-point gap is left open.
                if (filteredHeartRates.size > 1) {

                    filteredHeartRates.sort()

                    val fillZeroifPicIsCutOff: ArrayList<Float> = arrayListOf()

                    fillZeroifPicIsCutOff.add(filteredHeartRates[0].toFloat())

                    for (i in 1 until filteredHeartRates.size) {
                        // Fill small gaps between neighbouring values
                        if ((filteredHeartRates[i] - filteredHeartRates[i - 1]) <= 10) {
                            var fillZero = (filteredHeartRates[i - 1]).toFloat()
                            for (n in filteredHeartRates[i - 1] + 1 until filteredHeartRates[i]) {
                                fillZero += 1
                                fillZeroifPicIsCutOff.add(fillZero)
                            }
                        }
                        fillZeroifPicIsCutOff.add(filteredHeartRates[i].toFloat())
                    }

                    fillZeroifPicIsCutOff.forEach {
                        val entry = Entry(key.toFloat(), it)
                        // average() of an empty resting list is NaN, and NaN.toInt() gives 0, so a
                        // slot without resting data carries 0.
                        val avg = yValuesRestHr[key]?.let {
                            it.toList().average().toInt()
                        } ?: 0
                        entry.data = HRChartData(
                            filteredHeartRates.last(),
                            filteredHeartRates.first(),
                            0,
                            avg,
                            StringFormat.getStepCMString(selectType!!, hrData[key].time!!)
                        )
                        dataSetLineEntries.add(entry)
                    }

                } else if (filteredHeartRates.size == 1) {
                    val entry = Entry(key.toFloat(), filteredHeartRates[0].toFloat())
                    val avg = yValuesRestHr[key]?.let {
                        it.toList().average().toInt()
                    } ?: 0


                    entry.data = HRChartData(
                        filteredHeartRates.last(),
                        filteredHeartRates.first(),
                        0,
                        avg,
                        StringFormat.getStepCMString(selectType!!, hrData[key].time!!)
                    )

                    dataSetLineEntries.add(
                        entry
                    )
                    val entryTriangle1 = Entry(key.toFloat(), filteredHeartRates[0] - 10f)
                    val entryTriangle2 = Entry(key.toFloat(), filteredHeartRates[0] + 10f)

                    entryTriangle1.data = HRChartData(
                        filteredHeartRates.last(),
                        filteredHeartRates.first(),
                        0,
                        avg,
                        StringFormat.getStepCMString(selectType!!, hrData[key].time!!)
                    )
                    entryTriangle2.data = HRChartData(
                        filteredHeartRates.last(),
                        filteredHeartRates.first(),
                        0,
                        avg,
                        StringFormat.getStepCMString(selectType!!, hrData[key].time!!)
                    )

                    restTriangleEntries.add(entry)
                    restTriangleEntries.add(entryTriangle1)
                    restTriangleEntries.add(entryTriangle2)
                }
            } else {
                // Empty slots still get an entry at -10, below the axis minimum, so every slot
                // index is present in the circle set.
                val entry = Entry(key.toFloat(), -10f)
                dataSetLineEntries.add(entry)
            }
        }


        // Dotted line sets come from ChartDataUtil for the heart-rate map and then the resting
        // map, each with its own colour.
        val lines = ChartDataUtil.getDottedLineChartData(
            1,
            yValuesMap,
            R.color.red_heart
        )
        lines.addAll(
            ChartDataUtil.getDottedLineChartData(
                2,
                yValuesRestHr,
                R.color.blue_sleep_q
            )
        )


        // The triangle set and the circle set both plot against the right axis, whose range was
        // fixed above.
        val restTriangleDataSet =
            ScatterDataSet(restTriangleEntries.toList(), "")
        restTriangleDataSet.setScatterShape(ScatterChart.ScatterShape.TRIANGLE)
        restTriangleDataSet.setDrawHorizontalHighlightIndicator(false)
        restTriangleDataSet.setDrawVerticalHighlightIndicator(false)
        restTriangleDataSet.color = requireContext().getColor(R.color.no_color)
        restTriangleDataSet.scatterShapeSize = 10f
        restTriangleDataSet.setDrawValues(false)
        restTriangleDataSet.axisDependency = YAxis.AxisDependency.RIGHT
        restTriangleDataSet.form = Legend.LegendForm.NONE

        val scatterDataSetHR =
            ScatterDataSet(dataSetLineEntries.toList(), "")
        scatterDataSetHR.setScatterShape(ScatterChart.ScatterShape.CIRCLE)
        scatterDataSetHR.setDrawHorizontalHighlightIndicator(false)
        scatterDataSetHR.setDrawVerticalHighlightIndicator(false)
        scatterDataSetHR.color = requireContext().getColor(R.color.gray_e3)
        scatterDataSetHR.scatterShapeSize = 10f
        scatterDataSetHR.setDrawValues(false)
        scatterDataSetHR.axisDependency = YAxis.AxisDependency.RIGHT
        scatterDataSetHR.form = Legend.LegendForm.NONE


        // The triangle set is added before the circle set, so it comes first in the scatter data.
        val scatters = ArrayList<ScatterDataSet>()
        scatters.add(restTriangleDataSet)
        scatters.add(scatterDataSetHR)

        val dataSets = ScatterData(scatters.toList())

        val data = LineData(lines.toList())
        val combinedData = CombinedData()
        combinedData.setData(dataSets)
        combinedData.setData(data)

        // SCATTER comes before LINE, so the dotted lines are drawn on top of the point columns.
        val order: Array<CombinedChart.DrawOrder> =
            arrayOf(
                CombinedChart.DrawOrder.SCATTER,
                CombinedChart.DrawOrder.LINE,
            )

        v.hrChart.drawOrder = order
        v.hrChart.data = combinedData
        // Clears the no-data background that an earlier empty result may have set.
        v.hrChart.background = null
        v.hrChart.invalidate()
    }

    companion object {
        /**
         * The keys must match the ones initVM reads; page and totalPage are passed unchanged to
         * vm.getRealmData on each resume.
         */
        fun instance(selectType: Int, page: Int, totalPage: Int): HeartRateOtherFragment {
            val bundle = Bundle()
            bundle.putInt("selectType", selectType)
            bundle.putInt("page", page)
            bundle.putInt("totalPage", totalPage)
            val fragment = HeartRateOtherFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
