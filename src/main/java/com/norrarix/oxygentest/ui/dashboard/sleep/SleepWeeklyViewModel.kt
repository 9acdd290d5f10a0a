/*
 * Builds one week's sleep summary on a background executor and publishes it through sendData.
 * getRealmData reads the seven days of the week plus the three days before them. Each day with
 * recorded sleep becomes a list row with a score and a duration. The week's average score, average
 * and longest sleep, and weekday and weekend averages are gathered into one SleepOtherData, which
 * is posted on the UI thread, so observers get one value per call.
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

import java.util.Calendar

/**
 * @Description: 每周睡眠週期
 */
class SleepWeeklyViewModel : BaseViewModel() {

    /**
     * getRealmData sets this from the UI thread, because LiveData.setValue must run on the main
     * thread.
     */
    var sendData = MutableLiveData<SleepOtherData>()

    fun getRealmData(currentPageIndex: Int, arrayIndex: Int) {
        val priorityObj = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            val arr = ArrayList<DashSleepHeadData>()
            // Every lookup below counts from 07:00:00 on the day that MathUtil returns for this
            // page and index.
            val cal = MathUtil.getCalendar(currentPageIndex, arrayIndex, 1)
            cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                7, 0, 0
            )

            // 86,400,000 ms. The three lookback timestamps subtract whole multiples of this from
            // the 07:00 anchor.
            val dayMillis: Long = 24 * 60 * 60 * 1000

            //多抓前三天的數據-來計算分數
            var before3days = cal.timeInMillis - 3 * dayMillis
            var before2days = cal.timeInMillis - 2 * dayMillis
            var beforeDay = cal.timeInMillis - 1 * dayMillis

            // arr ends up with ten entries in date order: indexes 0-2 are the three days before
            // the week, and 3-9 are the week itself.
            arr.add(DataFormatUtil.getSleepData(before3days))
            arr.add(DataFormatUtil.getSleepData(before2days))
            arr.add(DataFormatUtil.getSleepData(beforeDay))

            for (i in 0..6) {
                arr.add(DataFormatUtil.getSleepData(cal.timeInMillis))
                cal.add(Calendar.DATE, 1) //加一天
            }

            val total = SleepOtherData()
            var scoreData = ArrayList<Int>()
            var totalData = ArrayList<Int>()
            var timesData = ArrayList<Int>()
            var weekdayData = ArrayList<Int>()
            val weekData = ArrayList<SleepOtherListData>()

            //只取當下這周的數據：-> +3跳過前面三天用來計算
            for (i in 3 until arr.size) {
                val sleepData = arr[i]

                // A day with no data or zero sleep gets an empty row, so weekData always has seven
                // entries aligned with the days. Such days add nothing to the averages or the
                // maximum.
                if (!sleepData.noData && sleepData.totalSleepTime > 0) {
                    //週末平均睡眠時間, 平日平均睡眠時間, 周平均睡眠時間
                    if (sleepData.isWeekend) //週末
                        // totalData collects weekend durations in seconds, and weekdayData
                        // collects the others.
                        totalData.add(sleepData.totalSleepTime)
                    else
                        weekdayData.add(sleepData.totalSleepTime)

                    val otherData = SleepOtherListData()
                    otherData.dayTime = sleepData.labelTime
                    val score = MathUtil.getSleepScoreByTotalTime(
                        sleepData,
                        arr[i - 3].totalSleepTime,
                        arr[i - 2].totalSleepTime,
                        arr[i - 1].totalSleepTime
                    )
                    // totalSleepTime is in seconds. For example, 27,000 s gives 450 min, passed on
                    // as 7 hours and 30 minutes.
                    otherData.timeMin = sleepData.totalSleepTime / 60 //秒轉分鐘
                    otherData.timeString =
                        StringFormat.getIntToTimeInSleep(otherData.timeMin!! / 60, otherData.timeMin!! % 60)
                    otherData.score = score
                    scoreData.add(score)
                    weekData.add(otherData)
                } else
                    weekData.add(SleepOtherListData())
            }

            // timesData joins both groups, so the week average and the maximum cover every night
            // that has data.
            timesData.addAll(weekdayData)
            timesData.addAll(totalData)

            //平均分數
            total.avgScore = scoreData.average().toInt()

            //平均睡眠時間
            total.avgTimeMin = timesData.average().toInt() / 60 //秒轉分鐘

            //最長睡眠時間
            total.maxTimeMin = timesData.maxOrNull()?.let { it.div(60) } ?: 0

            //平日及周末
            val weekend = totalData.average().toInt() / 60
            // average() of an empty list is NaN, and NaN.toInt() is 0. So this group, the weekend
            // group, the score average and the week average all come out as 0 when there is no
            // data, and the checks below turn them into "--".
            val weekday = weekdayData.average().toInt() / 60

            // Seconds are averaged before the conversion. For example, 27,000 s and 28,800 s
            // average 27,900 s, which is 465 min, shown as 7 h 45 min.
            total.avgTime = if (total.avgTimeMin!! > 0)
                StringFormat.getIntToTimeInSleep(total.avgTimeMin!! / 60, total.avgTimeMin!! % 60)
            else "--"

            total.avgWeekend = if (weekend > 0)
                StringFormat.getIntToTimeInSleep(weekend / 60, weekend % 60)
            else "--"

            total.avgWeekday = if (weekday > 0)
                StringFormat.getIntToTimeInSleep(weekday / 60, weekday % 60)
            else "--"

            total.weekData = weekData

            // The result is built on an executor thread, so it is handed back to the main thread
            // before setValue.
            PictureThreadUtils.runOnUiThread { sendData.value = total }
        }

        // The work is queued at HIGH priority, so getRealmData returns before sendData changes.
        HelperUtil.priorityExecutor.execute(priorityObj)
    }
}
