/*
 * Second calibration screen, the same as Step1 except that it drives the minute hand. Next opens
 * EndCalibrationActivity, posts CLOSE_HOUR so the waiting Step1 finishes, then finishes itself. A
 * timeout is handled the same way as in Step1.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.databinding.ActivityCalibrationBinding
import com.norrarix.oxygentest.ui.setting.dailysetup.DailySetupActivity

class CalibrationActivityStep2 : BaseActivity<CalibrationViewModel, ActivityCalibrationBinding>() {
    private var isFirst = false
    /**
     * Sent as 2 to BleApi.adjustment, because the ViewModel adds one to it.
     */
    var type = 1 // 0:hour 1：minute

    override fun initView() {

    }

    override fun initClick() {
        v.clockTP.OnItemScrollListener {
            vm.calibrationHour(type, it)
        }

        v.nextBT.setOnClickListener {
            val intent =
                Intent(this, EndCalibrationActivity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            // Step1 is still open behind this screen and only finishes when it gets this event.
            App.post(EventMessage(EventCode.CLOSE_HOUR))
            finish()
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)

        vm.getMinString()
    }

    override fun initVM() {
        // getMinString writes the minute prompt into this same hourString LiveData.
        vm.hourString.observe(this) {
            v.contextTV.text = it
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            // Unlike Step1, this screen does not override exitOnBackPressed.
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
}
