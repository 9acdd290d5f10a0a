/*
 * Shows calibration progress while the watch is told to save its calibration. Progress comes from
 * EndCalibrationViewModel.startEnd. At 100 or more the screen ends the flow: it posts
 * CALIBRATION_CLOSE, opens DailySetupActivity during first-time setup, and finishes. The
 * CALIBRATION_RETURN_AA event triggers setTime, and an "aa" reply to that jumps progress straight
 * to 100.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.databinding.ActivityEndCalibrationBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.dailysetup.DailySetupActivity

class EndCalibrationActivity : BaseActivity<EndCalibrationViewModel, ActivityEndCalibrationBinding>() {
    private var isFirst = false

    override fun initView() {
        v.watchLoading.start()
    }

    override fun initClick() {

    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)

        vm.setCalibration()
    }

    override fun initVM() {
        vm.startEnd.observe(this) {
            v.percentBar.setProgress(it)
            v.percentTV.text = "$it %"
            // Values above 100 also close the screen, since startEnd may be set to 100 more than
            // once.
            if (it >= 100) {
                v.watchLoading.stop()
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
        }
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.CALIBRATION_RETURN_AA -> {
                vm.setTime()
            }
            else -> {}
        }
        // Unlike the other calibration screens, this one passes every event on to the base
        // handler.
        super.handleEvent(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun exitOnBackPressed() = Unit
}
