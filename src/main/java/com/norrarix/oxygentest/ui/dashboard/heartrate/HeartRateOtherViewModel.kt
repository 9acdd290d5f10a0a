/*
 * Builds heart-rate chart data for a week, a month or a year and publishes it through a LiveData.
 * getRealmData queues a high-priority task on HelperUtil.priorityExecutor, and that task does all
 * the work. It opens the default Realm and walks each day (week and month views) or each month
 * (year view). For each of these buckets it queries the current user's per-minute heart-rate rows
 * and adds one chart point and one resting point, while pooling sleep and daytime samples for two
 * averages. It then closes Realm, sorts the points, computes rounded averages and hands the
 * finished HeartRateSendData to the UI thread.
 */
package com.norrarix.oxygentest.ui.dashboard.heartrate

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.HeartRateData
import com.norrarix.oxygentest.model.HeartRateSendData
import com.norrarix.oxygentest.model.HeartRateType
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.GetDataBaseUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import io.realm.Realm
import io.realm.RealmResults
import java.util.Calendar
import java.util.Locale

class HeartRateOtherViewModel : BaseViewModel() {
    /**
     * Gets a new HeartRateSendData once per getRealmData call, and only after the object is fully
     * built on the worker thread.
     */
    var data: MutableLiveData<HeartRateSendData> = MutableLiveData<HeartRateSendData>()

    /**
     * Returns at once and does its work on the executor. `selectType` picks the view (1 week, 2
     * month, 3 year), and `page` and `totalPage` go to MathUtil.getCalendar to choose the period.
     * Any other selectType matches no branch, so the posted result has empty point lists and no
     * averages set here.
     */
    fun getRealmData(page: Int, totalPage: Int, selectType: Int) {
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH, Runnable {
            var calendar: Calendar
            var endCalendar: Calendar
            var startTime: Long
            var hrDataByMinsRx: RealmResults<HRDataByMin>
            val pointList: MutableList<HeartRateData> = ArrayList()
            val restPointList: MutableList<HeartRateData> = ArrayList()
            val sleepHrList: MutableList<Int> = ArrayList()
            val dailyAvList: MutableList<Int> = ArrayList()
            val sendData = HeartRateSendData()
            // Realm instances are confined to the thread that opened them, so this one is opened
            // on the worker thread and closed there after every query.
            realm = Realm.getDefaultInstance()
            /*****Week Data*****/
            when (selectType) {
                // Week view: seven daily buckets, starting from the calendar that
                // MathUtil.getCalendar returns.
                1 -> {
                    // 当周
                    calendar = MathUtil.getCalendar(page, totalPage, selectType)
                    endCalendar = Calendar.getInstance(Locale.US)

                    // The first pass uses the returned day as it is, and each later pass moves
                    // forward one day. So i = 0..6 covers seven consecutive days, and Calendar.add
                    // rolls across month and year ends.
                    for (i in 0..6) {
                        if (i > 0) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                        // Kotlin turns this indexed assignment into Calendar.set(year, month, day,
                        // 0, 0, 0), which resets the time to midnight. That call leaves
                        // MILLISECOND alone, which is why the query start is truncated to whole
                        // seconds.
                        calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0] =
                            0
                        // endCalendar copies calendar's current date and becomes 23:59:59 of that
                        // day, so the two calendars bound a single day.
                        endCalendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59] =
                            59
                        /********HR Point*******/
                        hrDataByMinsRx = realm!!.where(HRDataByMin::class.java)
                            .equalTo("userID", App.Companion.userInfo.userId)
                            .between(
                                "time",
                                calendar.timeInMillis / 1000 * 1000,
                                endCalendar.timeInMillis
                            )
                            .findAll()
                        // A day with at least one row counts as NORMAL even when every hd is zero;
                        // its hrList then stays empty.
                        if (hrDataByMinsRx.size > 0) {
                            var heartRateData: HeartRateData
                            // 有数据
                            heartRateData = HeartRateData()
                            heartRateData.hrList = ArrayList<Int>()

                            // Only positive readings are kept. The loop variable shadows the
                            // `data` LiveData property inside this loop.
                            for (data in hrDataByMinsRx) {
                                if (data.hd > 0) {
                                    heartRateData.hrList!!.add(data.hd)
                                }
                            }

                            // sleep data is looked up 7 hours after the start of the day
                            val sleepHrData =
                                GetDataBaseUtil.getSleepHRData(calendar.timeInMillis + 7 * 3600 * 1000L)


                            // In the week view, sleep samples are gathered only on days that have
                            // minute rows; the month and year views fetch them for every day.
                            if (!sleepHrData.noData) {
                                if (sleepHrData.sleepHrList != null) {
                                    sleepHrData.sleepHrList?.forEach {
                                        if (it.hd > 0) {
                                            sleepHrList.add(it.hd)
                                        }
                                    }
                                }
                            }
                            // Raw samples are pooled instead of per-day means, so every reading
                            // weighs the same: 60 and 60 on one day plus 90 on another average to
                            // 70, not 75.
                            if (!heartRateData.hrList!!.isEmpty()) {
                                dailyAvList.addAll(heartRateData.hrList!!)
                            }

                            // 时间戳
                            heartRateData.time = calendar.timeInMillis
                            // 类型
                            heartRateData.type = HeartRateType.NORMAL
                            // 有无数据
                            pointList.add(heartRateData)

                            // A null resting result is replaced by an empty list. As a result,
                            // restPointList gets exactly one entry per bucket and stays aligned
                            // index by index with pointList.
                            val restPointData = GetDataBaseUtil.getRestHrData(
                                calendar.timeInMillis,
                                endCalendar.timeInMillis
                            )
                            if (restPointData != null) {
                                restPointList.add(HeartRateData().apply {
                                    hrList = restPointData
                                    // 时间戳
                                    time = calendar.timeInMillis
                                })
                            } else {
                                restPointList.add(HeartRateData().apply {
                                    hrList = ArrayList<Int>()
                                    // 时间戳
                                    time = calendar.timeInMillis
                                })
                            }
                        } else {
                            // 无数据
                            pointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                time = calendar.timeInMillis
                                // NANO marks a bucket with no rows; adding it keeps the number of
                                // points equal to the number of buckets.
                                type = HeartRateType.NANO
                            })
                            restPointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                // 时间戳
                                time = calendar.timeInMillis
                            })
                        }
                    }
                }

                /*****Month Data*****/
                2 -> {
                    // Month view: one bucket per day of the month chosen by MathUtil.getCalendar.
                    // dayCalendar uses the default locale, while the week branch uses Locale.US.
                    calendar = MathUtil.getCalendar(page, totalPage, selectType)
                    val dayCalendar = Calendar.getInstance()

                    // getMaxDayForMonth takes a 1-based month, hence the +1. Subtracting 1 gives
                    // the inclusive loop bound, so a month for which it returns 30 runs i = 0..29,
                    // which is days 1..30.
                    val maxMonthDay: Int = HelperUtil.getMaxDayForMonth(
                        calendar[Calendar.MONTH] + 1,
                        calendar[Calendar.YEAR]
                    ) - 1

                    for (i in 0..maxMonthDay) {
                        // Sets midnight of day i + 1. startTime then drops the leftover
                        // milliseconds, e.g. 12,345 ms becomes 12,000.
                        dayCalendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], i + 1, 0, 0] =
                            0
                        startTime = dayCalendar.timeInMillis / 1000 * 1000
                        // dayCalendar is reused for the end bound, so startTime must be read
                        // before this line; otherwise both bounds would be 23:59:59.
                        dayCalendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], i + 1, 23, 59] =
                            59
                        /*****Month Data Point*****/
                        val sleepHrData =
                            GetDataBaseUtil.getSleepHRData(startTime + 7 * 3600 * 1000L)

                        // Sleep samples are collected here for every day of the month, including
                        // days with no minute rows.
                        if (!sleepHrData.noData) {
                            if (sleepHrData.sleepHrList != null) {
                                sleepHrData.sleepHrList?.forEach {
                                    if (it.hd > 0) {
                                        sleepHrList.add(it.hd)
                                    }
                                }
                            }
                        }

                        hrDataByMinsRx = realm!!.where(HRDataByMin::class.java)
                            .equalTo("userID", App.Companion.userInfo.userId)
                            .between("time", startTime, dayCalendar.timeInMillis)
                            .findAll()
                        // Same bucket rules as the week view. Rows present give a NORMAL point of
                        // positive readings plus a resting point; no rows give a NANO point and an
                        // empty resting point.
                        if (hrDataByMinsRx.size > 0) {
                            // 有数据
                            pointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                for (data in hrDataByMinsRx) {
                                    if (data.hd > 0) {
                                        hrList!!.add(data.hd)
                                    }
                                }
                                if (!this.hrList!!.isEmpty()) {
                                    dailyAvList.addAll(this.hrList!!)
                                }
                                // 时间戳
                                time =
                                    startTime
                                type = HeartRateType.NORMAL
                                // 有无数据
                            })

                            val restPointData = GetDataBaseUtil.getRestHrData(
                                startTime,
                                dayCalendar.timeInMillis
                            )
                            if (restPointData != null) {
                                restPointList.add(HeartRateData().apply {
                                    hrList = restPointData
                                    // 时间戳
                                    time = startTime
                                })
                            } else {
                                restPointList.add(HeartRateData().apply {
                                    hrList = ArrayList<Int>()
                                    // 时间戳
                                    time =
                                        startTime
                                })
                            }
                        } else {
                            pointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                time =
                                    startTime
                                type = HeartRateType.NANO
                            })
                            restPointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                // 时间戳
                                time =
                                    startTime
                            })
                        }
                    }
                }

                /*****Year Data*****/
                3 -> {
                    // Year view: one bucket per month of the year taken from MathUtil.getCalendar.
                    calendar = MathUtil.getCalendar(page, totalPage, selectType)
                    val startCalendar: Calendar = Calendar.getInstance()
                    endCalendar = Calendar.getInstance()
                    // Calendar.set takes 0-based months, so i is passed as is, while
                    // getMaxDayForMonth gets i + 1.
                    for (i in 0..11) {
                        val maxMonthDay: Int =
                            HelperUtil.getMaxDayForMonth(i + 1, calendar[Calendar.YEAR])
                        // startTime is read from the 1st at 00:00:00 before the inner loop moves
                        // startCalendar, so the month query still starts on the 1st.
                        startCalendar[calendar[Calendar.YEAR], i, 1, 0, 0] = 0
                        startTime = startCalendar.timeInMillis / 1000 * 1000
                        endCalendar[calendar[Calendar.YEAR], i, maxMonthDay, 23, 59] = 59

                        /*****Year Data Point*****/
                        for (day in 1..maxMonthDay) {
                            // Walks every day of the month only to gather sleep samples. Each
                            // lookup is 7 hours past that day's midnight, as in the other views.
                            startCalendar[calendar[Calendar.YEAR], i, day, 0, 0] = 0
                            val sleepHrData = GetDataBaseUtil.getSleepHRData(
                                startCalendar.timeInMillis + 7 * 3600 * 1000L
                            )
                            if (!sleepHrData.noData) {
                                if (sleepHrData.sleepHrList != null) {
                                    sleepHrData.sleepHrList?.forEach {
                                        if (it.hd > 0) {
                                            sleepHrList.add(it.hd)
                                        }
                                    }
                                }
                            }
                        }
                        // One query spans the whole month, so a month's point holds every positive
                        // minute reading of that month. Its resting point comes from the same
                        // month-wide window.
                        hrDataByMinsRx = realm!!.where(HRDataByMin::class.java)
                            .equalTo("userID", App.Companion.userInfo.userId)
                            .between("time", startTime, endCalendar.timeInMillis)
                            .findAll()
                        if (hrDataByMinsRx.size > 0) {
                            // 有数据
                            pointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                for (data in hrDataByMinsRx) {
                                    if (data.hd > 0) {
                                        hrList!!.add(data.hd)
                                    }
                                }
                                if (!this.hrList!!.isEmpty()) {
                                    dailyAvList.addAll(this.hrList!!)
                                }
                                // 时间戳
                                time =
                                    startTime
                                type = HeartRateType.NORMAL
                                // 有无数据
                            })
                            val restPointData = GetDataBaseUtil.getRestHrData(
                                startTime,
                                endCalendar.timeInMillis
                            )
                            if (restPointData != null) {
                                restPointList.add(HeartRateData().apply {
                                    hrList = restPointData
                                    // 时间戳
                                    time = startTime
                                })
                            } else {
                                restPointList.add(HeartRateData().apply {
                                    hrList = ArrayList<Int>()
                                    // 时间戳
                                    time =
                                        startTime
                                })
                            }

                        } else {
                            pointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                time =
                                    startTime
                                type = HeartRateType.NANO
                            })
                            restPointList.add(HeartRateData().apply {
                                hrList = ArrayList<Int>()
                                // 时间戳
                                time =
                                    startTime
                            })
                        }
                    }
                }
            }

            // All queries are done at this point. The lists used below hold Int values copied out
            // of the results.
            realm?.close()

            // 排序
            if (pointList.size > 1) {
                pointList.sortBy { it.time }
            }

            sendData.hrList = pointList
            sendData.restHrList = restPointList

            // Math.rint rounds to the nearest integer with ties going to the even one, so an
            // average of 72.5 gives 72 and 73.5 gives 74. With no sleep samples, sleepAvg keeps
            // whatever default HeartRateSendData has.
            if (sleepHrList.isNotEmpty()) {
                sendData.sleepAvg = Math.rint(sleepHrList.average()).toInt()
            }
            // Uses the same rounding over all positive minute readings from every bucket; with
            // none, dailyAvg is not set here.
            if (dailyAvList.isNotEmpty()) {
                sendData.dailyAvg = Math.rint(dailyAvList.average()).toInt()
            }
            // LiveData.setValue must be called on the main thread, so the assignment is handed
            // over through PictureThreadUtils.runOnUiThread.
            PictureThreadUtils.runOnUiThread(Runnable {
                // 发送LiveData
                data.value = sendData
            })
        })
        // This only queues the task; the result arrives later through `data`.
        HelperUtil.priorityExecutor.execute(runnable)
    }
}
