/*
 * Turns one night's JSON into the LiveData values that SleepAwakeFragment observes: a rating code,
 * the awake time and percentage strings, and the awake intervals as text.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.StringFormat

/**
 * @Description: 有關清醒狀況
 */
class SleepAwakeViewModel : BaseViewModel() {
    val awakeTimes = MutableLiveData<List<String>>()
    val sleepTimeString = MutableLiveData<String>()
    val sleepPercentString = MutableLiveData<String>()
    val sleepScore = MutableLiveData<Int>()

    fun start(jsonStr: String) {
        // An empty string publishes nothing, so the fragment's observers never fire.
        if (jsonStr.isNotEmpty()) {
            val sleepData = Gson().fromJson(jsonStr, DashSleepHeadData::class.java)

            //-1 = 無數據，否則為清醒次數
            sleepScore.value = if (sleepData.awakeTimes == 0 && sleepData.totalSleepSec == 0) -1 else sleepData.awakeTimes
            sleepTimeString.value = sleepData.awakeTimeString
            sleepPercentString.value = sleepData.awakePercent

            //type 為 0 且非開始、結束的區段記為清醒時段
            val times = ArrayList<String>()
            sleepData.dataList.forEach {
                // Only type 0 segments that are flagged neither isStart nor isEnd count. Their
                // startTime and endTime must be non-null, and each one becomes text such as
                // "02:10-02:25".
                if (it.type != null && it.type!! == 0 && !it.isStart && !it.isEnd) {
                    times.add(
                        StringFormat.getDate(
                            it.startTime!!,
                            "HH:mm"
                        ) + "-" + StringFormat.getDate(
                            it.endTime!!,
                            "HH:mm"
                        )
                    )
                }
            }

            awakeTimes.value = times
        }
    }
}
