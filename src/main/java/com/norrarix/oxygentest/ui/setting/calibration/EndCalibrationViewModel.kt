/*
 * Runs a simulated progress counter next to the BLE calibration and time-sync commands. The
 * counter ticks on the main thread under token 12, so stop and an "aa" reply both cancel it by
 * that token.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MediatorLiveData
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.ui.base.BaseViewModel
import java.util.Calendar

class EndCalibrationViewModel : BaseViewModel() {
    /**
     * Running total of the simulated progress, which only grows.
     */
    var i = 0
    val startEnd = MediatorLiveData<Int>()
    private val taskHandler = Handler(Looper.getMainLooper())

    fun setCalibration() {
        addPercent()
        BleApi.setCalibration(object : BleDataCallBack {
            override fun bleCallback(data: Any?) {
            }
        })

    }

    fun setTime() {
        val calendar = Calendar.getInstance()

        BleApi.setTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE],
            object : BleDataCallBack {
                override fun bleCallback(data: Any?) {
                    // An "aa" reply forces completion whatever the simulated percentage is.
                    if (data is ByteArray && HexUtil.formatHexString(data) == "aa") {
                        startEnd.value = 100
                        taskHandler.removeCallbacksAndMessages(12)
                    }

                }
            }
        )
    }

    /**
     * Every second, adds a random 1 to 9 to i. Example: i at 96 plus 7 makes 103, which is above
     * 100, so 100 is posted and ticking stops. If i is exactly 100, that value is posted and one
     * more tick follows.
     */
    private fun addPercent() {
        taskHandler.removeCallbacksAndMessages(12)
        HandlerCompat.postDelayed(taskHandler, {
            i += (1..9).random()
            if (i > 100) {
                startEnd.value = 100
                taskHandler.removeCallbacksAndMessages(12)
            } else {
                startEnd.value = i
                addPercent()
            }
        }, 12, 1000)
    }

    fun stop() {
        taskHandler.removeCallbacksAndMessages(12)
    }
}
