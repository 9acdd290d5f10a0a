/*
 * Shows one month of sleep as a calendar page. instance stores page and totalPage as arguments,
 * initData asks the view model for the month's Calendar, and onResume reloads the month's sleep
 * statistics each time the page resumes. The pageCalendar observer sizes the calendar view, draws
 * the month and wires day taps to a popup. The sendData observer fills the average labels and
 * passes per-day data to the calendar. Tapping the popup closes it and posts a SLEEP_TO_DAY event
 * carrying the result of checkGoToDays.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSleepMonthBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.SleepOtherListData
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil

import java.util.Calendar

class SleepMonthFragment : BaseFragment<SleepMonthViewModel, FragmentSleepMonthBinding>() {

    private var page: Int? = null
    private var totalPage: Int? = null
    /**
     * Row count of the calendar, set by the pageCalendar observer. The tap listener is registered
     * in that same observer, so ySize is set before any popup uses it.
     */
    private var ySize: Int? = null

    override fun initVM() {
        vm.pageCalendar.observe(this, {
            val param = v.calendarView.layoutParams
            // One row per week of the month plus the header row
            ySize = it.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1
            // The height is rows times 42dp. A month spanning 5 weeks gives 6 rows, so 6 × 42dp.
            param.height = ySize!! * HelperUtil.dip2px(mContext, 42f)
            v.calendarView.layoutParams = param
            v.calendarView.setCalendar(it, false)
            // The listener is registered again on each new Calendar value and replaces the
            // previous one.
            v.calendarView.setOnSleepDayClickListener { _, timeInMillis, data, x, y ->
                initPopWindow(x, y, timeInMillis, data)
            }
        })

        vm.sendData.observe(this, {
            // The average is truncated to Int, and 0 or null shows "--".
            if (it.avgScore != null) {
                val i = it.avgScore!!.toInt()
                v.avgScoreTV.text = if (i > 0) {
                    i.toString()
                } else {
                    "--"
                }
            } else {
                v.avgScoreTV.text = "--"
            }
            v.avgTimeTV.text = it.avgTime
            v.weekEndAvgTimeTV.text = it.avgWeekend
            v.weekDayAvgTimeTV.text = it.avgWeekday
            v.calendarView.setSleepData(it.monthData)
            // Forces a redraw so the new per-day data appears.
            v.calendarView.invalidate()
        })
    }

    override fun initData() {
        // Bundle.getInt returns 0 for a missing key. The values are null only when there are no
        // arguments, and then the !! below throws.
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")
        vm.getCalendar(page!!, totalPage!!)
    }

    override fun initView() {

    }

    override fun initClick() {

    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back to the page recomputes the month from current
        // stored data.
        vm.getRealmData(page!!, totalPage!!)
    }

    private fun initPopWindow(
        x: Int,
        y: Int,
        timeInMillis: Long,
        dataData: SleepOtherListData
    ) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.popup_sleep, null)
        view.findViewById<TextView>(R.id.timeTV).text = dataData.timeString
        view.findViewById<TextView>(R.id.scoreTV).text =
            "${getString(R.string.score)}: ${dataData.score}"

        // -2 is WRAP_CONTENT for width and height.
        val popWindow = PopupWindow(view, -2, -2, true)
        // Measuring with UNSPECIFIED gives measuredWidth before showing, which offsetX needs to
        // centre the popup.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        popWindow.animationStyle = android.R.style.Animation_Toast
        view.findViewById<View>(R.id.ll).setOnClickListener {
            popWindow.dismiss()
            App.post(
                EventMessage(
                    EventCode.SLEEP_TO_DAY, null,
                    HelperUtil.checkGoToDays(timeInMillis)
                )
            )
        }
        popWindow.setBackgroundDrawable(ColorDrawable(0))
        // Cell width is the view width over 7 columns, and cell height is the view height over
        // ySize rows.
        val xDis: Int = v.calendarView.width / 7
        val yDis: Int = v.calendarView.height / ySize!!
        // Centres the popup over column x. For a width of 700, x 2 and a popup 80 wide: 200 + 50 −
        // 40 = 210.
        val offsetX: Int = xDis * x + xDis / 2 - view.measuredWidth / 2
        // showAsDropDown places the popup below the anchor's bottom edge, so the negative offset
        // lifts it. With yDis 100, ySize 6 and y 3 it moves 400 px up.
        val offsetY: Int = yDis * (ySize!! - y + 1)
        popWindow.showAsDropDown(v.calendarView, offsetX, -offsetY)
    }

    companion object {
        /**
         * Creates the page with page and totalPage in its arguments, which initData and onResume
         * read.
         */
        fun instance(page: Int, totalPage: Int): SleepMonthFragment {
            val bundle = Bundle()
            bundle.putInt("page", page)
            bundle.putInt("totalPage", totalPage)
            return SleepMonthFragment().apply {
                arguments = bundle
            }
        }
    }
}
