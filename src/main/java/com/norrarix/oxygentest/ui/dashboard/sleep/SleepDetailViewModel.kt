/*
 * Builds the detail figures for one night of sleep. getRealmData picks the day for a page and
 * anchors it at 07:00. It loads that day's record through DataFormatUtil and adds a description
 * saved in Realm for the current user. It then formats the durations, score, rating and stage
 * percentages and publishes the result through sleepData. saveTime is set to the same yyyyMMdd
 * number used for the Realm lookup, so getSaveTime returns the key of the shown day once
 * getRealmData has run.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import androidx.lifecycle.MutableLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.model.SaveType
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat

import io.realm.Realm

import java.util.Calendar

class SleepDetailViewModel : BaseViewModel() {

    /**
     * Observers hold this exact object, so an object passed to setSleepData only reaches observers
     * registered on it, and values published later never reach observers of the replaced one.
     */
    private var sleepData = MutableLiveData<DashSleepHeadData>()
    /**
     * Stays 0 until getRealmData has run. After that it holds the date digits year, month and day
     * joined into one Int.
     */
    private var saveTime = 0

    fun getSleepData(): MutableLiveData<DashSleepHeadData> {
        return sleepData
    }

    fun setSleepData(sleepData: MutableLiveData<DashSleepHeadData>) {
        this.sleepData = sleepData
    }

    fun getSaveTime(): Int {
        return saveTime
    }

    fun setSaveTime(saveTime: Int) {
        this.saveTime = saveTime
    }

    /**
     * Runs Realm and formatting work on the calling thread and ends with a LiveData setValue, so
     * it must be called from the main thread.
     */
    fun getRealmData(page: Int, totalPage: Int) {
        val calendar = MathUtil.getCalendar(page, totalPage, 0)
        // A sleep day is anchored at 07:00 of the selected date
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            7,
            0,
            0
        )
        // Dividing and then multiplying by 1000 drops the milliseconds, so 1_000_000_123 becomes
        // 1_000_000_000. The end time gets the same whole-second value.
        val data = DataFormatUtil.getSleepData(calendar.timeInMillis / 1000 * 1000)
        data.endTimeInMillis = calendar.timeInMillis / 1000 * 1000
        realm = Realm.getDefaultInstance()
        // The Int form of this date is the key that, together with user ID and sleep type, finds
        // the saved description.
        val format = StringFormat.getDate(calendar.timeInMillis, "yyyyMMdd").toInt()
        saveTime = format
        // findFirst gives null when nothing is saved, and then the description stays as
        // DataFormatUtil set it.
        val result: FavoriteAndDescriptionData? =
            realm!!.where(FavoriteAndDescriptionData::class.java)
                .equalTo("userID", App.userInfo.userId)
                .equalTo("type", SaveType.SLEEP.rawValue)
                .equalTo("saveTime", format)
                .findFirst()
        if (result != null) {
            data.description = result.description
        }

        // The durations are split as seconds to minutes to hours, so 27000 becomes 450 min, then 7
        // h and 30 min.
        var totalMin = data.totalSleepTime / 60
        var hour = totalMin / 60
        var min = totalMin % 60
        data.totalSleepTimeString = StringFormat.getIntToTimeInSleep(hour, min)

        // With no total sleep the awake time is shown as zero, whatever awakeTime holds.
        if (data.totalSleepTime == 0) {
            data.awakeTimeString = StringFormat.getIntToTimeInSleep(0, 0)
        } else {
            totalMin = data.awakeTime / 60
            hour = totalMin / 60
            min = totalMin % 60
            data.awakeTimeString = StringFormat.getIntToTimeInSleep(hour, min)
        }

        totalMin = data.lightTime / 60
        hour = totalMin / 60
        min = totalMin % 60
        data.lightTimeString = StringFormat.getIntToTimeInSleep(hour, min)

        totalMin = data.deepTime / 60
        hour = totalMin / 60
        min = totalMin % 60
        data.deepTimeString = StringFormat.getIntToTimeInSleep(hour, min)

        data.score = MathUtil.getSleepScore(data, calendar.timeInMillis)
        // 0 shows "--" with no sleep and not_good otherwise. 80–100 is good, 60–79 is normal, and
        // any other value, such as 1–59, is not_good.
        when (data.score) {
            0 -> {
                data.sleepEvaluate = if (data.totalSleepTime > 0) {
                    App.getString(R.string.not_good)
                } else {
                    "--"
                }
            }
            in 80..100 -> {
                data.sleepEvaluate = App.getString(R.string.good)
            }
            in 60..79 -> {
                data.sleepEvaluate = App.getString(R.string.normal)
            }
            else -> {
                data.sleepEvaluate = App.getString(R.string.not_good)
            }
        }

        val light = MathUtil.getPercent(data.lightTime, data.totalSleepTime)
        data.lightPercent = "${String.format("%,d", light)}%"

        val deep = MathUtil.getPercent(data.deepTime, data.totalSleepTime)
        data.deepPercent = "${String.format("%,d", deep)}%"

        // Awake is the remainder, so the three percentages add up to 100; light 55 and deep 25
        // leave 20. Without sleep it is fixed at 0%.
        data.awakePercent = if (data.totalSleepTime > 0) {
            "${String.format("%,d", 100 - light - deep)}%"
        } else {
            "0%"
        }

        sleepData.value = data
        realm?.close()
    }
}
