/*
 * Drives a simulated calibration percentage and reacts to the device's calibration notifications.
 * start sets progress to 0, begins a one-second tick chain and registers the notify callback. That
 * callback sends the start command on a true Boolean, posts events for particular byte replies, or
 * pins progress to 100 or 101 and cancels the tick. The counter i and startEnd are shared by the
 * ticks, restart and the callback.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.os.Handler
import android.os.Looper

import androidx.core.os.HandlerCompat
import androidx.lifecycle.MediatorLiveData

import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseViewModel

class ZeroCalibrationViewModel : BaseViewModel() {

    /**
     * Holds 0 to 100 from the ticks, or 101 after a String reply; the activity observes it.
     */
    val startEnd = MediatorLiveData<Int>()
    /**
     * Running sum of random steps, which can exceed 100 while startEnd is clamped.
     */
    var i = 0
    private val taskHandler = Handler(Looper.getMainLooper())

    fun start(){
        startEnd.value = 0
        addPercent()
        setNotify()
    }

    fun restart(){
        // Only restart clears the sum; start leaves it unchanged.
        i = 0
        startEnd.value = 0
        addPercent()
    }

    private fun setNotify(){
        BleApi.setCalibrationNotify(object : BleDataCallBack{
            override fun bleCallback(data: Any?) {
                if (data is Boolean && data){
                    startZeroCalibration()
                }else if (data is ByteArray && HexUtil.formatHexString(data) == "f0"){
                    App.post(EventMessage(EventCode.CALIBRATION_TIME_OUT))
                }else if (data is ByteArray && HexUtil.formatHexString(data) == "aa"){
                    App.post(EventMessage(EventCode.CALIBRATION_RETURN_AA))
                    startEnd.value = 100
                    // Cancelling the queued tick stops it from overwriting the 100 with a lower
                    // sum.
                    taskHandler.removeCallbacksAndMessages(12)
                }else if (data is String){
                    startEnd.value = 101
                    taskHandler.removeCallbacksAndMessages(12)
                }
            }

        })
    }

    fun startZeroCalibration(){
        BleApi.startZeroCalibration(object : BleDataCallBack{
            // The reply is ignored, and results arrive through the notify callback instead.
            override fun bleCallback(data: Any?) {}
        })
    }

    // Token 12 marks the pending progress tick so it can be cancelled
    fun addPercent(){
        // Clearing any queued tick first keeps at most one tick chain alive across repeated calls.
        taskHandler.removeCallbacksAndMessages(12)
        HandlerCompat.postDelayed(taskHandler, {
            val seek = (1..9).random()
            i += seek
            // For example, i=95 and seek=7 give i=102, so startEnd is set to 100.
            if (i > 100) startEnd.value = 100 else startEnd.value = i
            // Reschedules itself every second until stop or a reply cancels the token.
            addPercent()
        },12,1000)
    }

    fun stop(){
        taskHandler.removeCallbacksAndMessages(12)
    }
}
