/*
 * Computes monthly sleep statistics on the priority executor. It loads a sleep record for each day
 * of the month plus the three days before it. Each day with sleep is scored against its three
 * preceding days. Scores and durations are averaged overall, for weekdays and for weekends. The
 * resulting SleepOtherData is posted to sendData on the UI thread. getCalendar publishes the
 * page's Calendar to pageCalendar on the calling thread, and both methods pass 2 as the third
 * argument of MathUtil.getCalendar for the same page.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import androidx.lifecycle.MutableLiveData

import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.model.SleepOtherData
import com.norrarix.oxygentest.model.SleepOtherListData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable

import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap

class SleepMonthViewModel : BaseViewModel() {
    var sendData = MutableLiveData<SleepOtherData>()
    var pageCalendar = MutableLiveData<Calendar>()
    /**
     * Two-digit day labels keyed by day minus one. They become the keys of monthData, so day 1 is
     * "01".
     */
    private val dayArray = arrayOf(
        "01", "02", "03", "04", "05", "06", "07",
        "08", "09", "10", "11", "12", "13",
        "14", "15", "16", "17", "18", "19",
        "20", "21", "22", "23", "24", "25",
        "26", "27", "28", "29", "30", "31",
    )

    fun getRealmData(page: Int, totalPage: Int) {
        // Runs off the main thread; the only LiveData write inside it is posted back through
        // runOnUiThread.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            val showData: ArrayList<DashSleepHeadData> = ArrayList()
            val calendar = MathUtil.getCalendar(page, totalPage, 2)
            // Day 1 of the month at 07:00, the same anchor the detail view uses for a sleep day.
            calendar.set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                1,
                7,
                0,
                0
            )
            val mTime = calendar.timeInMillis

            // The three days before the month are needed to score its first days
            val p3 = DataFormatUtil.getSleepData(mTime - 259200000)
            val p2 = DataFormatUtil.getSleepData(mTime - 172800000)
            val p1 = DataFormatUtil.getSleepData(mTime - 86400000)
            showData.add(p3)
            showData.add(p2)
            showData.add(p1)

            // Calendar.MONTH is 0-based, so 1 is added before asking for the day count.
            val monthCount =
                HelperUtil.getMaxDayForMonth(calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))

            for (i in 0 until monthCount) {
                HelperUtil.log(StringFormat.getDate(calendar.timeInMillis, "yyyy-MM-dd"))
                // Calendar.add moves one calendar day each pass and keeps 07:00 on the wall clock.
                showData.add(DataFormatUtil.getSleepData(calendar.timeInMillis))
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }

            val otherData = SleepOtherData()
            val weekendData: ArrayList<Int> = arrayListOf()
            val weekdayData: ArrayList<Int> = arrayListOf()
            val avgData: ArrayList<Int> = arrayListOf()
            val monthData = arrayListOf<Int>()
            val monthListData = LinkedHashMap<String, SleepOtherListData>()

            // Starting at 3 keeps i − 3 to i − 1 valid. Days with noData or zero sleep are left
            // out of the averages and the map, though they still act as predecessors for later
            // days.
            for (i in 3 until showData.size) {
                val d = showData[i]
                if (!d.noData && d.totalSleepTime > 0) {
                    if (d.isWeekend) {
                        weekendData.add(d.totalSleepTime)
                    } else {
                        weekdayData.add(d.totalSleepTime)
                    }

                    val data = SleepOtherListData()
                    val score = MathUtil.getSleepScoreByTotalTime(
                        d,
                        showData[i - 3].totalSleepTime,
                        showData[i - 2].totalSleepTime,
                        showData[i - 1].totalSleepTime,
                    )
                    data.timeMin = d.totalSleepTime / 60
                    data.timeString = StringFormat.getIntToTimeInSleep(
                        data.timeMin!! / 60,
                        data.timeMin!! % 60
                    )
                    data.score = score

                    avgData.add(score)
                    // i 3 maps to "01", so each key is the day of the month.
                    monthListData[dayArray[i-3]] = data
                }
            }
            // Holds weekday and weekend durations together, so its average covers every recorded
            // day.
            monthData.addAll(weekdayData)
            monthData.addAll(weekendData)

            // average() of an empty list is NaN and NaN.toInt() is 0, so a month with no recorded
            // days gives score 0 and "--" times. Durations go from seconds to minutes here: 27000
            // gives 450, shown as 7 h and 30 min.
            otherData.avgScore = avgData.average().toInt()
            var totalAvgMin = monthData.average().toInt() / 60
            var weekendAvgMin = weekendData.average().toInt() / 60
            var weekdayAvgMin = weekdayData.average().toInt() / 60

            otherData.avgTime = if (totalAvgMin > 0) {
                StringFormat.getIntToTimeInSleep(totalAvgMin / 60, totalAvgMin % 60)
            } else {
                "--"
            }
            otherData.avgWeekend = if (weekendAvgMin > 0) {
                StringFormat.getIntToTimeInSleep(weekendAvgMin / 60, weekendAvgMin % 60)
            } else {
                "--"
            }
            otherData.avgWeekday = if (weekdayAvgMin > 0) {
                StringFormat.getIntToTimeInSleep(weekdayAvgMin / 60, weekdayAvgMin % 60)
            } else {
                "--"
            }
            otherData.monthData = monthListData

            // LiveData setValue must run on the main thread, so the result is posted there.
            PictureThreadUtils.runOnUiThread {
                sendData.value = otherData
            }
        }
        // Returns at once; sendData is updated later, when the task finishes.
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    fun getCalendar(page: Int, totalPage: Int) {
        // Uses setValue, so it must be called from the main thread.
        pageCalendar.value = MathUtil.getCalendar(page, totalPage, 2)
    }
}
