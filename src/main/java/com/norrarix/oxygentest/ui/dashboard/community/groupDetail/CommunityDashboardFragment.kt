/*
 * Shows a community group's step and point totals, arrows for how each changed, and a yearly step
 * line chart. instance() stores the group id in the arguments. initData() passes that id to the
 * view model's start(). The observer set in initVM() then fills the text views and calls
 * makeChart() each time a CommunityDashboard is posted. The two info buttons open a text popup
 * above the matching total through initPopWindow().
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.YearInfo
import com.norrarix.oxygentest.databinding.FragmentCommunityDashboardBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat

class CommunityDashboardFragment : BaseFragment<CommunityDashboardViewModel, FragmentCommunityDashboardBinding>() {
    var groupId = 0L

    companion object {
        /**
         * Stores the id under the "groupId" key, which initData() reads back, so the fragment must
         * be created through this factory.
         */
        fun instance(groupId: Long): CommunityDashboardFragment {
            return CommunityDashboardFragment().apply {
                arguments = Bundle().apply {
                    putLong("groupId", groupId)
                }
            }
        }
    }

    override fun initVM() {
        // Runs for every posted dashboard, so the texts, arrows and chart are rewritten from the
        // latest value each time.
        vm.communityDashboardData.observe(this) {
            v.stepTV.text = it.steps + getString(R.string.step)
            v.pointTV.text = it.points + getString(R.string.point)

            v.pointPercentTV.text = it.pointsChange + getString(R.string.pt)
            v.stepsPercentTV.text = getString(R.string.percent, it.stepsChange)

            // A change string holding a minus sign, such as "-12", picks the down arrow, and
            // anything else picks the up arrow. stepsChange and pointsChange must be non-null
            // here.
            if (it.stepsChange!!.contains("-")) {
                v.stepIv.setImageResource(R.drawable.ic_down_icon_l)
            } else {
                v.stepIv.setImageResource(R.drawable.ic_up_icon_l)
            }

            if (it.pointsChange!!.contains("-")) {
                v.pointIv.setImageResource(R.drawable.ic_down_icon_l)
            } else {
                v.pointIv.setImageResource(R.drawable.ic_up_icon_l)
            }


            makeChart(it.yearInfo)
        }
    }

    override fun initView() {
        // An empty no-data text keeps the chart blank until data arrives, because makeChart()
        // returns early on null or empty input.
        v.chart.setNoDataText("")
    }
    private fun makeChart(yearInfo: List<YearInfo>?) {
        if (yearInfo.isNullOrEmpty()) return
        val months = ArrayList<String>()
        // Reads exactly twelve labels, so yearInfo needs at least twelve entries; the view model
        // always builds twelve, one per month in order.
        for (index in 0..11) {
            months.add(yearInfo[index].month!!)
        }

        v.chart.apply {
            description.isEnabled = false
            setDrawGridBackground(false)

            setExtraOffsets(0f, -30f, 0f, 0f)

            setDragEnabled(true)
            setScaleEnabled(false)
        }

        v.chart.legend.apply {
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.LEFT
            // The legend sits inside the chart at its bottom-left, and the data set's NONE form
            // hides its colour square.
            setDrawInside(true)
            form = Legend.LegendForm.SQUARE
            formSize = 9f
            textSize = 11f
            xEntrySpace = 0f
            xEntrySpace = 0f
            yEntrySpace = 0f
            yOffset = 7f
        }

        v.chart.xAxis.apply {
            position = XAxis.XAxisPosition.BOTTOM
            isCenterAxisLabels = false
            setDrawAxisLine(false)
            setDrawGridLines(true)
            enableGridDashedLine(10f, 10f, 0f)
            axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
            textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
            typeface = Typeface.DEFAULT_BOLD
            // Fixes the x range to the month slots 0 to 11, which match the entry x values built
            // below.
            axisMinimum = 0f
            axisMaximum = 11f
            labelCount = 11
            valueFormatter = object: ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    val index = value.toInt()
                    // Maps an axis value to a label by its index modulo the label count. With
                    // twelve labels, 3.0 gives months[3]. A negative value leaves a negative
                    // remainder and so gets an empty label.
                    return if (index % months.size < months.size && index % months.size >= 0) {
                        months[index % months.size]
                    } else {
                        ""
                    }
                }
            }
        }

        v.chart.axisLeft.apply {
            setDrawLabels(false)
            setDrawAxisLine(false)
            setDrawGridLines(false)
            setDrawZeroLine(false)
        }

        v.chart.axisRight.apply {
            setDrawLabels(true)
            setDrawAxisLine(false)
            setDrawGridLines(true)
            setDrawZeroLine(false)
            axisLineColor = ContextCompat.getColor(mContext, R.color.gray_c6)
            textColor = ContextCompat.getColor(mContext, R.color.gray_c6)
            granularity = 50f
            axisLineWidth = 4f
            spaceTop = 10f
            axisMinimum = 0f
            labelCount = 4
            typeface = Typeface.DEFAULT_BOLD
            valueFormatter = object: ValueFormatter() {
                override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                    // Labels only positive values, so the zero baseline stays unlabelled.
                    return if (value > 0)
                        StringFormat.getIntToString(value.toInt())
                    else
                        ""
                }
            }
        }

        // Months with zero steps get no entry. A year whose only nonzero month is index 4 yields a
        // single point at x = 4.
        val dataYearSet = ArrayList<Entry>()
        for (i in yearInfo.indices) {
            if (yearInfo[i].steps!! > 0) {
                dataYearSet.add(Entry().apply {
                    x = i.toFloat()
                    y = yearInfo[i].steps!!.toFloat()
                })
            }
        }
        val dataSets = ArrayList<ILineDataSet>()
        LineDataSet(dataYearSet, "").apply {
            color = ContextCompat.getColor(mContext, R.color.community_yellow)
            setDrawValues(false)
            setDrawFilled(true)
            setDrawCircles(false)
            fillDrawable = ContextCompat.getDrawable(mContext, R.drawable.community_chart_color)
            form = Legend.LegendForm.NONE
            mode = LineDataSet.Mode.LINEAR
            lineWidth = 2f
            // Plots against the right axis, the only one with visible labels and grid lines.
            axisDependency = YAxis.AxisDependency.RIGHT
            isHighlightEnabled = true
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            dataSets.add(this)
        }
        val data = LineData(dataSets)
        val combinedData = CombinedData()
        combinedData.setData(data)
        v.chart.setData(combinedData)
        v.chart.invalidate()
    }
    override fun initClick() {
        // Type 0 selects the steps explanation and any other type selects the health score text in
        // initPopWindow().
        v.stepInfo.setOnClickListener {
            initPopWindow(v.stepTV, 0)
        }

        v.pointInfo.setOnClickListener {
            initPopWindow(v.pointTV, 1)
        }
    }
    override fun initData() {
        // Reads the id stored by instance(); if that argument is absent, the !! throws before any
        // request is made.
        vm.start(arguments?.getLong("groupId")!!)
    }

    private fun initPopWindow(anchorView: View, type: Int) {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.popup_spo2, null)
        val context = if (type == 0) getString(R.string.total_group_steps_last_month) else getString(R.string.group_health_scores)
        contentView.findViewById<ImageView>(R.id.arrowIV).visibility = View.GONE
        contentView.findViewById<TextView>(R.id.context).text = context
        // The true flag makes the popup focusable. Together with the transparent background set
        // below, this lets a touch outside dismiss it, and a tap on its content also dismisses it.
        val popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT, true)
        // Measures the content without size limits so that measuredWidth and measuredHeight are
        // known before showing, for use in the offsets below.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        popupWindow.animationStyle = android.R.style.Animation_Toast

        contentView.setOnClickListener {
            popupWindow.dismiss()
        }

        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        // Centres the popup on the anchor: an anchor 200 px wide and content 120 px wide give
        // offsetX 40. offsetY moves the popup from below the anchor to above it by the content
        // height plus the anchor height. It then brings it back down by the dip2px value of 10f,
        // so the popup overlaps the anchor's top by that amount.
        val offsetX = anchorView.width / 2 - contentView.measuredWidth / 2
        val offsetY = -(contentView.measuredHeight + anchorView.height - HelperUtil.dip2px(mContext, 10f))
        popupWindow.showAsDropDown(anchorView, offsetX ,offsetY)
    }
}
