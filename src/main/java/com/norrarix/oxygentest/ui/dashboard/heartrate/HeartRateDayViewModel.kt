/*
 * Builds one day's heart-rate summary from Realm and publishes it through the data LiveData.
 * getRealmData walks the 24 hours of the day chosen by page, totalPage and selectType and groups
 * per-minute readings into hourly buckets. It then marks buckets as sleep or workout from other
 * records and adds favorite, description, daily, sleep and resting figures. saveTime is set during
 * that walk, so saveFavorite and deleteFavorite rely on getRealmData having run first.
 */
package com.norrarix.oxygentest.ui.dashboard.heartrate

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.HeartRateData
import com.norrarix.oxygentest.model.HeartRateSendData
import com.norrarix.oxygentest.model.HeartRateType
import com.norrarix.oxygentest.model.SaveType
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
import kotlin.math.round

class HeartRateDayViewModel : BaseViewModel() {

    /**
     * The day as a yyyyMMdd string parsed to an Int, set when hour 0 is processed.
     */
    var saveTime: Int = 0

    var data = MutableLiveData<HeartRateSendData>()

    fun getRealmData(page: Int, totalPage: Int, selectType: Int) {

        val hrSendData = HeartRateSendData()
        realm = Realm.getDefaultInstance()

        val heartRateDataList = ArrayList<HeartRateData>()
        val totalHeartRate: MutableList<Int> = mutableListOf()
        val dayDateStart = Calendar.getInstance()
        val scrollDate = MathUtil.getCalendar(page, totalPage, selectType)
        var start = 0L
        var dayStart = 0L
        var dayEnd = 0L

        // Each hour adds exactly one entry, so heartRateDataList has 24 entries indexed by hour.
        // The later sleep and workout loops index it directly by hour.
        for (h in 0 until 24) {
            scrollDate.set(
                /* year = */ scrollDate.get(Calendar.YEAR),
                /* month = */ scrollDate.get(Calendar.MONTH),
                /* date = */ scrollDate.get(Calendar.DAY_OF_MONTH),
                /* hourOfDay = */ h,
                /* minute = */ 0,
                /* second = */ 0
            )
            when (h) {
                0 -> {
                    // Dividing by 1000 and multiplying back drops the leftover milliseconds of the
                    // current time. start and dayStart both hold midnight of the chosen day.
                    start = scrollDate.timeInMillis / 1000 * 1000
                    dayStart = scrollDate.timeInMillis / 1000 * 1000
                    saveTime = StringFormat.getDate(
                        scrollDate.timeInMillis,
                        "yyyyMMdd"
                    ).toInt()
                }
                23 -> {
                    // This is the 23:00:00 bucket plus 59 minutes, so dayEnd is 23:59:00 rather
                    // than 23:59:59.
                    dayEnd = scrollDate.timeInMillis / 1000 * 1000 + 59 * 60 * 1000
                }
            }

            // This is the hour's inclusive upper bound at h:59:59. Its milliseconds are not
            // truncated, unlike the lower bound.
            dayDateStart.set(
                /* year = */ scrollDate.get(Calendar.YEAR),
                /* month = */ scrollDate.get(Calendar.MONTH),
                /* date = */ scrollDate.get(Calendar.DAY_OF_MONTH),
                /* hourOfDay = */ h,
                /* minute = */ 59,
                /* second = */ 59
            )
            val hourData = realm!!
                .where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId)
                .between(
                    "time",
                    scrollDate.timeInMillis / 1000 * 1000,
                    dayDateStart.timeInMillis
                )
                .findAll()
            if (hourData.size > 0) {
                val hrData = HeartRateData()
                hrData.hrList = ArrayList()
                hrData.hrListLow = ArrayList()
                hourData.forEach {
                    // Readings of 0 or below are skipped in both the hour list and the daily
                    // totals. An hour holding only such rows stays NORMAL with an empty list.
                    if (it.hd > 0) {
                        hrData.hrList!!.add(it.hd)
                        totalHeartRate.add(it.hd)
                    }
                }
                hrData.time = scrollDate.timeInMillis
                hrData.type = HeartRateType.NORMAL
                heartRateDataList.add(hrData)
            } else {
                val hrData = HeartRateData()
                hrData.hrList = ArrayList()
                hrData.hrListLow = ArrayList()
                hrData.time = scrollDate.timeInMillis
                hrData.type = HeartRateType.NANO
                heartRateDataList.add(hrData)
            }
        }

        realm!!.apply {
            val favoriteData: FavoriteAndDescriptionData? =
                this.where(FavoriteAndDescriptionData::class.java)
                    .equalTo("userID", App.userInfo.userId)
                    .equalTo("type", SaveType.HR.rawValue)
                    .equalTo("saveTime", saveTime)
                    .findFirst()

            favoriteData?.let {
                hrSendData.description = it.description
                hrSendData.favoriteType = it.favoriteType
            }
            val sleepData =
                GetDataBaseUtil.getSleepHRData(start + 7 * 60 * 60 * 1000)
            hrSendData.haveSleepData = !sleepData.noData
            // If there are no positive readings, the daily max, min and avg keep whatever defaults
            // HeartRateSendData has.
            if (totalHeartRate.size > 0) {
                hrSendData.dailyMax = totalHeartRate.max()
                hrSendData.dailyMin = totalHeartRate.min()
                hrSendData.dailyAvg = round(totalHeartRate.average()).toInt()
            }

            if (!sleepData.noData) {
                sleepData.sleepHrList?.let {
                    val totalSleep: MutableList<Int> = mutableListOf()
                    it.forEach { data ->
                        if (data.hd > 0) {
                            totalSleep.add(data.hd)
                        }
                    }
                    if (totalSleep.isNotEmpty()) {
                        hrSendData.sleepMax = totalSleep.max()
                        hrSendData.sleepMin = totalSleep.min()
                        hrSendData.sleepAvg = round(totalSleep.average()).toInt()

                    }
                }


                // totalTime is split by 60 into quotient and remainder, for example 455 gives 7
                // and 35.
                hrSendData.sleepTime = StringFormat.getIntToTimeInSleep(
                    sleepData.totalTime / 60,
                    sleepData.totalTime % 60
                )
                hrSendData.sleepEndTime = sleepData.endTime
                hrSendData.sleepStartTime = sleepData.startTime
                hrSendData.sleepHrList = sleepData.sleepHrList


                // Only the first two characters of startTime are read as the hour, so the string
                // must start with two digits.
                var sleepHourStartIndex =
                    sleepData.startTime.substring(
                        0,
                        2
                    ).toInt() // if sleep past one day, than hourStartIndex = 0

                val sleepHourEndIndex =
                    sleepData.endTime.substring(0, 2).toInt()

                // A start hour from 7 to 23 means marking begins at hour 0. For example, start
                // "22:30" and end "06:10" mark hours 0 to 6.
                if (sleepHourStartIndex in 7..23) {
                    sleepHourStartIndex = 0
                }
                for (s in sleepHourStartIndex..sleepHourEndIndex) {
                    // Only NORMAL or NANO hours become SLEEP.
                    if (heartRateDataList[s].type == HeartRateType.NORMAL || heartRateDataList[s].type == HeartRateType.NANO) {
                        heartRateDataList[s].type = HeartRateType.SLEEP
                    }
                }
            }
            // sleep of the following night that already starts in the evening of this day
            val nightData =
                GetDataBaseUtil.getSleepHRData(
                    dayStart + 31 * 60 * 60 * 1000
                )

            // The following night's record is requested at midnight plus 31 hours, which is 07:00
            // of the next day.
            if (!nightData.noData) {
                val sleepHourStartIndex = nightData.startTime.substring(
                    0,
                    2
                ).toInt()

                // Only a start hour from 19 to 23 counts. A start of 21 marks hours 21, 22 and 23.
                if (sleepHourStartIndex >= 19 && sleepHourStartIndex < 24) {
                    for (i in sleepHourStartIndex..23) {
                        if (heartRateDataList[i].type == HeartRateType.NORMAL || heartRateDataList[i].type == HeartRateType.NANO) {
                            heartRateDataList[i].type = HeartRateType.SLEEP
                        }
                    }
                }

            }

            // Workout marking runs after sleep marking and assigns the type unconditionally, so
            // WORKOUT overrides SLEEP. For example, start "14:10" and end "15:40" mark hours 14
            // and 15.
            val workoutList = GetDataBaseUtil.getWorkOutHrData(dayStart)
            if (workoutList != null) {
                hrSendData.workoutList = workoutList
                workoutList.forEach {
                    val startIndex = it.startTime.substring(
                        0,
                        2
                    ).toInt()
                    val endIndex = it.endTime.substring(0, 2).toInt()
                    for (j in startIndex..endIndex) {
                        heartRateDataList[j].type = HeartRateType.WORKOUT
                    }
                }
            }

            hrSendData.hrList = heartRateDataList

            // The resting average covers midnight to 23:59:00, and a null result is published as
            // 0.
            val restData = GetDataBaseUtil.getRestHrData(start, dayEnd)
            if (restData != null) {
                hrSendData.restAvg = round(restData.average()).toInt()
            } else {
                hrSendData.restAvg = 0
            }

            // The Realm instance opened at the top is closed before publishing. Setting
            // LiveData.value must happen on the main thread.
            this.close()
            data.value = hrSendData
        }

    }

    fun saveFavorite(max: Int,min: Int) {
        val runnable = PriorityRunnable(
            PriorityRunnable.Priority.NORMAL,
            fun() {
                // The average argument is always 0 and the last argument is hard-coded to 1.
                // saveTime is the day last loaded by getRealmData.
                GetDataBaseUtil.saveFavorite(saveTime,max,min, 0, 1)
            })
        HelperUtil.priorityExecutor.execute(runnable)
    }

    fun deleteFavorite() {
        val runnable = PriorityRunnable(
            PriorityRunnable.Priority.NORMAL,
            fun() {
                // This deletes using the same hard-coded 1 and the saveTime of the last loaded
                // day.
                GetDataBaseUtil.deleteFavorite(saveTime, 1)
            })
        HelperUtil.priorityExecutor.execute(runnable)
    }

}
