/*
 * Asks the user whether the watch hands are correct after calibration. No sends them back to
 * CalibrationActivityStep1 to calibrate again. Yes goes on to EndCalibrationActivity. Both buttons
 * pass IS_FIRST on and finish this screen.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.databinding.ActivityCheckCalibrationBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity

class CheckCalibrationActivity : BaseActivity<CheckCalibrationViewModel, ActivityCheckCalibrationBinding>() {
    private var isFirst = false

    override fun initView() {

    }

    override fun initClick() {
        v.noButton.setOnClickListener {
            val intent =
                Intent(this, CalibrationActivityStep1::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            finish()
        }

        v.yesButton.setOnClickListener {
            val intent =
                Intent(this, EndCalibrationActivity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            finish()
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
    }

    override fun initVM() {

    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            // Unlike the step screens, a timeout here posts CALIBRATION_RESTART rather than
            // CALIBRATION_CLOSE and opens no daily setup screen.
            EventCode.CALIBRATION_TIME_OUT -> {
                App.post(
                    EventMessage(
                        EventCode.CALIBRATION_RESTART
                    )
                )
                finish()
            }
            else -> {}
        }
    }

    override fun exitOnBackPressed() = Unit
}
