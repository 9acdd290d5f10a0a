/*
 * Builds a month's blood-oxygen summary from Realm on a background thread and exposes it, together
 * with the month's Calendar, through LiveData for the month fragment. getCalendar sets
 * pageCalendar at once. getRealmData queues a high-priority task that walks every day of the
 * month, averages that day's positive per-minute readings and attaches favorite and description
 * flags. The same task sorts each reading into a sleep or awake list. The finished Spo2MonthData
 * is posted to spo2Data on the main thread, with its per-day map keyed by two-digit day strings in
 * day order.
 */
package com.norrarix.oxygentest.ui.dashboard.spo2

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.SaveType
import com.norrarix.oxygentest.model.Spo2CalendarData
import com.norrarix.oxygentest.model.Spo2MonthData
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import io.realm.Realm
import java.util.ArrayList
import java.util.Calendar
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.LinkedHashMap
import kotlin.math.round

/**
 * 血氧_切换_月
 **/
class SPO2MonthViewModel : BaseViewModel() {

    /**
     * Indexed by day - 1, so day 7 maps to the key "07"; covers months of up to 31 days.
     */
    private val dayArray = arrayOf(
            "01", "02", "03", "04", "05", "06", "07", "08", "09", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31")

    var spo2Data: MutableLiveData<Spo2MonthData> = MutableLiveData()
    var pageCalendar: MutableLiveData<Calendar> = MutableLiveData()

    @SuppressLint("SimpleDateFormat")
    fun getRealmData(page: Int, totalPage: Int) {
        val task = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            // The Realm is opened on the worker thread and kept in the inherited realm field; it
            // is closed after the day loop and before the result is posted.
            realm = Realm.getDefaultInstance()
            val calendar = MathUtil.getCalendar(page, totalPage, MONTH)
            val maxDay = HelperUtil.getMaxDayForMonth(calendar.get(MONTH) + 1, calendar.get(YEAR))
            calendar.apply {
                val map: MutableMap<String, Spo2CalendarData> = LinkedHashMap()
                val sleep = ArrayList<Int>()
                val daily = ArrayList<Int>()
                for (day in (1..maxDay)) {
                    // set does not touch MILLISECOND, so the divide-and-multiply strips the
                    // leftover milliseconds from start, while the end bound set below keeps them.
                    calendar.set(calendar.get(YEAR), calendar.get(MONTH), day, 0, 0, 0)
                    val start = calendar.timeInMillis / 1000 * 1000
                    // An eight-digit integer in yyyyMMdd form, used to match the description
                    // record saved for that day.
                    val saveTime = StringFormat.getDate(calendar.timeInMillis, "yyyyMMdd").toInt()
                    calendar.set(calendar.get(YEAR), calendar.get(MONTH), day, 23, 59, 59)
                    val hrDataByMin = realm!!.where(HRDataByMin::class.java)
                        .equalTo("userID", App.userInfo.userId)
                        .between("time", start, calendar.timeInMillis)
                        .findAll()
                    var total = 0
                    var validCount = 0
                    if (hrDataByMin.size > 0) {
                        hrDataByMin.forEach {
                            // Readings of 0 or below are skipped for both the day average and the
                            // sleep and awake lists.
                            if (it.spo2 > 0) {
                                validCount++
                                total += it.spo2
                                val times = StringFormat.getDate(it.time, "HHmm")
                                // Only readings stamped exactly 02:00 or 04:00 go into the sleep
                                // list; every other valid reading counts as awake.
                                if (times == "0200" || times == "0400") {
                                    sleep.add(it.spo2)
                                } else {
                                    daily.add(it.spo2)
                                }
                            }
                        }
                    }
                    // Three readings of 97, 98 and 96 give 291 / 3 = 97 for the day.
                    val data = Spo2CalendarData()
                    // a day without readings gives NaN, which becomes 0
                    data.spo2 = round(total.toFloat() / validCount).toInt()
                    val description: FavoriteAndDescriptionData? =
                        realm!!.where(FavoriteAndDescriptionData::class.java)
                            .equalTo("userID", App.userInfo.userId)
                            .equalTo("type", SaveType.SPO2.rawValue)
                            .equalTo("saveTime", saveTime)
                            .findFirst()
                    // With no record for that day, the flags keep the defaults of
                    // Spo2CalendarData.
                    if (description != null) {
                        data.hasDescription = description.description!!.isNotEmpty()
                        data.hasFavoriteStar = description.favoriteType
                    }
                    map[dayArray[day - 1]] = data
                }
                realm?.close()
                // These averages cover the whole month, not one day; sleep readings 95, 96 and 96
                // average 95.67 and round to 96, and an empty list also ends as 0, as the day
                // values do.
                val sleepAvg = round(sleep.average()).toInt()
                val dailyAvg = round(daily.average()).toInt()
                val spo2MonthData = Spo2MonthData()
                spo2MonthData.map = map
                spo2MonthData.avgSleepSpo2 = sleepAvg
                spo2MonthData.avgDailySpo2 = dailyAvg
                // LiveData.value must be set on the main thread, so the result hops back from the
                // executor.
                PictureThreadUtils.runOnUiThread { spo2Data.value = spo2MonthData }
            }
        }
        HelperUtil.getPriorityExecutor().execute(task)
    }

    fun getCalendar(page: Int, totalPage: Int) {
        // Sets the value directly, so this must run on the main thread; the fragment calls it from
        // initData.
        pageCalendar.value = MathUtil.getCalendar(page, totalPage, MONTH)
    }
}
