/*
 * Builds one day's SpO2 summary from per-minute Realm records for the current user and publishes
 * it through spo2Data. getRealmData sets saveTime, the day key that the fragment and saveFavorite
 * and deleteFavorite also use, so it must run before them. It queries hour by hour, reduces the
 * positive readings to max, min, average and a level, then merges in any stored favorite or
 * description for the same day and key.
 */
package com.norrarix.oxygentest.ui.dashboard.spo2

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.SaveType
import com.norrarix.oxygentest.model.Spo2DailyData
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.GetDataBaseUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import io.realm.Realm
import java.util.ArrayList
import java.util.Calendar

class SPO2DailyViewModel : BaseViewModel() {
    var spo2Data = MutableLiveData<Spo2DailyData>()
    var saveTime = 0

    fun getRealmData(page: Int, totalPage: Int) {
        val spo2List: ArrayList<Int> = ArrayList()
        // One Realm instance is opened per call and closed only after every query result has been
        // read.
        realm = Realm.getDefaultInstance()

        val calendar = MathUtil.getCalendar(page, totalPage, 0)

        // The day's yyyyMMdd digits are parsed as an Int, so later days give larger keys.
        saveTime = StringFormat.getDate(calendar.timeInMillis, "yyyyMMdd").toInt()

        // Each pass covers hour i from minute 0 second 0 to minute 59 second 59, so all 24 windows
        // together span the whole day.
        for (i in 0..23) {
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 0] = 0
            // Dividing and multiplying by 1000 drops any milliseconds left in the calendar.
            val startTime = calendar.timeInMillis / 1000 * 1000
            calendar[calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 59] = 59
            val results = realm!!.where(HRDataByMin::class.java).equalTo("userID", App.userInfo.userId).between("time", startTime, calendar.timeInMillis).findAll()

            if (results.isNotEmpty()) {
                results.forEach {
                    if (it.spo2 > 0)
                        spo2List.add(it.spo2)
                }
            }
        }

        val spo2DailyData = Spo2DailyData().apply {
            if (spo2List.isNotEmpty()) {
                // The list is non-empty here, so max and min always return a value.
                max = spo2List.max()!!
                min = spo2List.min()!!
                // The average is truncated, so readings 96 and 97 give 96.5 and then 96, which
                // maps to normal; 90 to 94 is low and anything else is critical.
                avg = spo2List.average().toInt()
                scoreLevel = when (avg) {
                    in 95..100 -> App.getString(R.string.normal)
                    in 90..94 -> App.getString(R.string.low)
                    else -> App.getString(R.string.critical)
                }
            }
        }

        // If no record matches, description and favoriteType keep their defaults.
        val favoriteData = realm!!.where(FavoriteAndDescriptionData::class.java).equalTo("userID", App.userInfo.userId).equalTo("type", SaveType.SPO2.rawValue).equalTo("saveTime", saveTime).findFirst()
        favoriteData?.let {
            spo2DailyData.description = it.description
            // Days with a low average are shown as favorites even when not saved as such
            spo2DailyData.favoriteType = when (it.favoriteType) {
                // For example, an unsaved day averaging 93 shows as a favorite, but a day with no
                // readings, where avg is 0, does not.
                false -> (spo2DailyData.avg in 1..94)
                else -> true
            }
        }
        realm?.close()

        // setValue delivers the result synchronously, so this method must be called on the main
        // thread, as onResume does.
        spo2Data.value = spo2DailyData
    }

    fun saveFavorite(avg: Int) {
        // Queued as a NORMAL-priority task, so saveTime is read when the task runs, not when it is
        // queued.
        HelperUtil.getPriorityExecutor().execute(PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            GetDataBaseUtil.saveFavorite(saveTime, 0, 0, avg, 2)
        })
    }

    fun deleteFavorite() {
        HelperUtil.getPriorityExecutor().execute(PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            GetDataBaseUtil.deleteFavorite(saveTime, 2)
        })
    }
}
