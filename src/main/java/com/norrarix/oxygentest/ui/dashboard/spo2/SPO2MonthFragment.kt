/*
 * Shows one month of blood-oxygen readings as a calendar grid, with monthly sleep and awake
 * averages and a bubble for each tapped day. The page index and page count arrive through the
 * arguments set by instance. initData reads them and asks the view model for the month's Calendar,
 * which the pageCalendar observer uses to size and fill the grid. onResume then starts the
 * database load each time the screen comes back, and the spo2Data observer writes the averages and
 * hands the per-day map to the calendar view. Tapping a day opens a popup placed over that cell,
 * and tapping the popup posts an event to jump to the day view.
 */
package com.norrarix.oxygentest.ui.dashboard.spo2

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSPO2MonthBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.Spo2CalendarData
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat
import java.text.SimpleDateFormat
import java.util.Calendar.WEEK_OF_MONTH

/**
 * 血氧_切换_月
 **/
class SPO2MonthFragment : BaseFragment<SPO2MonthViewModel, FragmentSPO2MonthBinding>() {

    private var page: Int? = null
    private var totalPage: Int? = null
    private var timeFormat: String? = null
    /**
     * Row count of the grid, used both to size the calendar view and to turn a tapped cell back
     * into pixel offsets for the popup.
     */
    private var ySize: Int? = null

    companion object {
        fun instance(page: Int, totalPage: Int): SPO2MonthFragment {
            val curr = Bundle()
            curr.putInt("page", page)
            curr.putInt("totalPage", totalPage)
            val f = SPO2MonthFragment()
            f.arguments = curr
            return f
        }
    }

    override fun initView() {
        vm.pageCalendar.observe(this, {
            val layoutParams = v.calendarView.layoutParams
            // A month spanning five weeks gives ySize 6, so the view becomes 6 × 42dp tall.
            ySize = it.getActualMaximum(WEEK_OF_MONTH) + 1
            layoutParams.height = ySize!! * HelperUtil.dip2px(mContext, 42f)
            v.calendarView.layoutParams = layoutParams
            v.calendarView.setCalendar(it,false)
            // The listener is replaced on every new Calendar, so only the latest one is active.
            v.calendarView.setOnDayClickListener { _, timeInMillis, dayData, x, y ->
                initPopWindow(x, y, timeInMillis, dayData)
            }
        })

        vm.spo2Data.observe(this, {
            // An average of 0 comes from a month with no matching readings, because the view model
            // rounds an empty average to 0, and it is shown as "--" just like null.
            if (it.avgDailySpo2 != null) {
                val avg = it.avgDailySpo2!!
                v.avgAwakeTV.text = if (avg > 0) {
                    avg.toString()
                } else {
                    "--"
                }
            } else {
                v.avgAwakeTV.text = "--"
            }
            if (it.avgSleepSpo2 != null) {
                val avg = it.avgSleepSpo2!!
                v.avgSleepTV.text = if (avg > 0) {
                    avg.toString()
                } else {
                    "--"
                }
            } else {
                v.avgSleepTV.text = "--"
            }

            // The grid is redrawn after the per-day map is handed over; a null map leaves the
            // earlier data on screen.
            if (it.map != null) {
                v.calendarView.setSpo2Data(it.map!!)
                v.calendarView.invalidate()
            }
        })
    }

    override fun initData() {
        val sdf = android.text.format.DateFormat.getTimeFormat(mContext) as SimpleDateFormat
        timeFormat = sdf.toPattern()
        // getInt falls back to 0 when a key is missing, but a null arguments Bundle leaves page
        // null and the !! below throws; onResume also depends on these values being set here
        // first.
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")
        vm.getCalendar(page!!, totalPage!!)
    }

    override fun onResume() {
        super.onResume()
        vm.getRealmData(page!!, totalPage!!)
    }

    override fun initClick() {

    }

    override fun initVM() {

    }

    /**
     * 月日气泡
     */
    @SuppressLint("SimpleDateFormat")
    fun initPopWindow(x: Int, y: Int, timeInMillis: Long, dayData: Spo2CalendarData) {
        val view = LayoutInflater.from(mContext).inflate(R.layout.popup_spo2, null)
        // Only values from 1 to 100 count as a reading, so a day whose average rounded to 0 shows
        // the date with a bare percent sign.
        val text = if (dayData.spo2 != null && dayData.spo2 in (1..100)) {
            //20 May - 98%
            "${StringFormat.getDate(timeInMillis, "dd MMM")} - ${dayData.spo2}%"
        } else {
            //20 May - %
            "${StringFormat.getDate(timeInMillis, "dd MMM")} - %"
        }
        view.findViewById<TextView>(R.id.context).text = text
        val window = PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        // Measuring with UNSPECIFIED specs gives the popup's natural width before it is shown,
        // which offX needs in order to center it.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(w, h)
        window.animationStyle = android.R.style.Animation_Toast
        view.findViewById<View>(R.id.ll).setOnClickListener {
            window.dismiss()
            App.post(EventMessage(EventCode.SPO2_TO_DAY, null, HelperUtil.checkGoToDays(timeInMillis) - 1))
        }
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With a 700px-wide view each column is 100px; for x = 2 and a popup 80px wide, offX = 200
        // + 50 - 40 = 210, which centers the bubble over the third column.
        val itemW = v.calendarView.width / 7 //每天x的坐标距离
        val itemH = v.calendarView.height / ySize!!  //每天y的坐标距离
        val offX = x * itemW + (itemW / 2) - view.measuredWidth / 2
        // showAsDropDown places the popup below the anchor's bottom edge, so the negative offY
        // lifts it by (ySize - y + 1) rows; with ySize 6 and y 3 that is 4 rows up.
        val offY = itemH * (ySize!! - y + 1)
        window.showAsDropDown(v.calendarView, offX, -offY)
    }
}
