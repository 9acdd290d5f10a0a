/*
 * Synchronises the device clock in two BLE steps on the main-thread handler: resetRTC sends the
 * UTC date and time, then resetTime sends the local hour and minute, and isEnd is set once the
 * second step is answered or times out. The handler tokens "resetRTC" and "resetTime" let each
 * step cancel its own pending timers. The timeStarted flag makes resetTime run at most once per
 * resetRTC cycle.
 */
package com.norrarix.oxygentest.ui.setting.timeSetting

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import java.util.Calendar
import java.util.TimeZone

class TimeSettingStep1ViewModel : BaseViewModel() {

    /**
     * Captured once when the view model is built, so both steps use this one instant; changing
     * timeZone below only changes how its fields read, giving UTC fields to the RTC step and local
     * ones to resetTime.
     */
    val time: Calendar = Calendar.getInstance()
    val taskHandler = Handler(Looper.getMainLooper())

    val isEnd = MutableLiveData<Boolean>()

    private var timeStarted = false

    fun resetRTC() {
        HandlerCompat.postDelayed(taskHandler, {
            taskHandler.removeCallbacksAndMessages("resetRTC")
            timeStarted = false
            // Fall back to setting the local time if the RTC callback does not arrive.
            HandlerCompat.postDelayed(
                taskHandler,
                {
                    resetTime()
                },
                "resetTime",
                1200
            )

            HelperUtil.log("resetRTC")
            time.timeZone = TimeZone.getTimeZone("GMT+00")
            // The year goes out as an offset from 2000, and MONTH, which Calendar counts from
            // zero, is shifted so that index 0 is sent as 1.
            BleApi.setRTCTime(
                time.get(Calendar.YEAR) - 2000,
                time.get(Calendar.MONTH) + 1,
                time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY),
                time.get(Calendar.MINUTE),
                time.get(Calendar.SECOND),
                object : BleDataCallBack {
                    override fun bleCallback(value: Any?) {
                        // Cancels the 1200 ms fallback so resetTime runs once from this reply. A
                        // reply after the fallback already ran is ignored, keeping its 3000 ms one.
                        if (timeStarted) return
                        taskHandler.removeCallbacksAndMessages("resetTime")
                        resetTime()
                    }
                }
            )

        }, "resetRTC", 200)
    }

    private fun resetTime() {
        if (timeStarted) return
        // Set before anything is sent, so a late RTC reply or the 1200 ms fallback returns early
        // instead of sending the time a second time.
        timeStarted = true
        // Finish anyway if the device does not answer in time.
        HandlerCompat.postDelayed(taskHandler, {
            isEnd.value = true
        }, "resetTime", 3000)
        time.timeZone = TimeZone.getDefault()
        BleApi.setTime(
            time.get(Calendar.HOUR_OF_DAY),
            time.get(Calendar.MINUTE),
            object : BleDataCallBack {
                override fun bleCallback(value: Any?) {
                    taskHandler.removeCallbacksAndMessages("resetTime")
                    isEnd.value = true
                }
            }
        )
    }

}
