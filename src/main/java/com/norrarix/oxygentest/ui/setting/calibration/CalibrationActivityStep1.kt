/*
 * Drives the first calibration screen, where scrolling the clock picker nudges the watch's hour
 * hand through CalibrationViewModel.calibrationHour. Next opens CalibrationActivityStep2 and
 * passes IS_FIRST along, but this screen stays open until Step2 posts CLOSE_HOUR. On
 * CALIBRATION_TIME_OUT it posts CALIBRATION_CLOSE, opens DailySetupActivity only during first-time
 * setup, and finishes.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.databinding.ActivityCalibrationBinding
import com.norrarix.oxygentest.ui.setting.dailysetup.DailySetupActivity

class CalibrationActivityStep1 : BaseActivity<CalibrationViewModel, ActivityCalibrationBinding>() {
    private var isFirst = false
    /**
     * The ViewModel adds one before sending, so 0 reaches BleApi.adjustment as 1.
     */
    var type = 0 // 0:hour 1：minute

    override fun initView() {

    }

    override fun initClick() {
        v.clockTP.OnItemScrollListener {
            vm.calibrationHour(type, it)
        }

        // This activity is not finished here, so it stays on the back stack until Step2 posts
        // CLOSE_HOUR.
        v.nextBT.setOnClickListener {
            val intent =
                Intent(this, CalibrationActivityStep2::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)

        vm.getHourString_2()
    }

    override fun initVM() {
        vm.hourString.observe(this) {
            v.contextTV.text = it
        }
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.CLOSE_HOUR -> {
                finish()
            }

            // A timeout aborts the whole flow, and only first-time setup continues to the daily
            // setup screen.
            EventCode.CALIBRATION_TIME_OUT -> {
                App.post(
                    EventMessage(
                        EventCode.CALIBRATION_CLOSE
                    )
                )
                if (isFirst) {
                    val intent =
                        Intent(this, DailySetupActivity::class.java)
                    intent.putExtra("IS_FIRST", isFirst)
                    startActivity(intent)
                }
                finish()
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    /**
     * exitOnBackPressed does nothing here, so that behaviour is off on this screen.
     */
    override fun exitOnBackPressed() = Unit
}
