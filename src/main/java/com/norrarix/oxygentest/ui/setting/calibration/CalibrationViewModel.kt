/*
 * Sends hand-adjust commands to the watch over BLE and supplies the HTML prompt text for the
 * calibration screens. Adjustments are throttled so that at most one command goes out per 200 ms
 * window.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.os.Handler
import android.os.Looper
import android.text.Spanned
import androidx.core.os.HandlerCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.ui.base.BaseViewModel
import kotlin.math.abs

class CalibrationViewModel : BaseViewModel() {
    private val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Becomes false once a command is sent and true again 200 ms later. Scroll offsets that arrive
     * in between are dropped.
     */
    var isCanMove = true
    var hourString = MutableLiveData<Spanned>()

    /**
     * Example: selectType 0 with offset -3.7 sends adjustment(1, 0, 3). The sign picks direction 0
     * or 1, and the size is cut down to a whole number.
     */
    fun calibrationHour(selectType: Int, offset: Float) {
        if (offset != 0f && isCanMove) {
            val type = if (offset < 0) 0 else 1
            isCanMove = false

            taskHandler.post {
                BleApi.adjustment(
                    selectType + 1,
                    type,
                    abs(offset).toInt(),
                    object : BleDataCallBack {
                        override fun bleCallback(data: Any?) {

                        }
                    }
                )
            }
            // Queued under token 2. When it runs, it clears anything still queued under that
            // token.
            HandlerCompat.postDelayed(taskHandler, {
                isCanMove = true
                taskHandler.removeCallbacksAndMessages(2)
            }, 2, 200)
        }
    }

    fun getHourString_2() {
        hourString.value = HtmlCompat.fromHtml(
            App.getString(R.string.move_the_hour_hand_to),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    fun getMinString() {
        hourString.value = HtmlCompat.fromHtml(
            App.getString(R.string.move_the_minute_hand_to),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }


}
