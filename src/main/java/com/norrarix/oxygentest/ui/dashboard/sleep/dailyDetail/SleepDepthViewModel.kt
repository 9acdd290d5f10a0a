/*
 * Turns the JSON sleep record from the fragment into display strings and a deep sleep rating.
 * Nothing is set when the string is empty.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.MathUtil

class SleepDepthViewModel: BaseViewModel() {

    val lightTimeString = MutableLiveData<String>()
    val lightPercentString = MutableLiveData<String>()
    val deepTimeString = MutableLiveData<String>()
    val deepPercentString = MutableLiveData<String>()

    val score = MutableLiveData<Int>()
    // -1 no data
    // 0 good
    // 1 not good

    fun start(string:String) {
        if (string.isNotEmpty()){
            val sleepData = Gson().fromJson(string,DashSleepHeadData::class.java)

            // Only used for the rating. The percentages shown on screen come from the record's own
            // `deepPercent` and `lightPercent` fields.
            val deepPercent = MathUtil.getPercent(sleepData.deepTime,sleepData.totalSleepTime)

            // -1 when `totalSleepSec` is 0. 0 when deep sleep is above 13 percent. Otherwise 1, so
            // exactly 13 still rates as not good.
            score.value = if (sleepData.totalSleepSec==0) -1
            else if (deepPercent>13) 0
            else 1

            lightTimeString.value = sleepData.lightTimeString
            lightPercentString.value = sleepData.lightPercent
            deepTimeString.value = sleepData.deepTimeString
            deepPercentString.value = sleepData.deepPercent
        }

    }

}
