/*
 * Shows zero-calibration progress. It starts a loading animation and asks the view model to begin,
 * then mirrors the view model's startEnd percentage into a progress bar and a label. When the
 * value reaches 100 it opens CheckCalibrationActivity and passes IS_FIRST along. Progress ticks
 * pause in onStop and resume in onRestart, while bus events can restart the run or close the
 * screen.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.content.Intent

import com.norrarix.oxygentest.databinding.ActivityZeroCalibrationBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity

class ZeroCalibrationActivity : BaseActivity<ZeroCalibrationViewModel, ActivityZeroCalibrationBinding>() {
    private var isFirst = false
    override fun initView() {
        v.watchLoading.start()
    }

    override fun initData() {
        // Defaults to false when the extra is absent, and is kept so it can be forwarded to the
        // check screen.
        isFirst = intent.getBooleanExtra("IS_FIRST",false)
        vm.start()
    }

    override fun initClick() {
    }

    override fun exitOnBackPressed() {}


    override fun initVM() {
        vm.startEnd.observe(this){
            v.percentBar.setProgress(it)
            v.percentTV.text = "$it %"
            // Both 100 from the ticks and 101 from a String reply pass this check.
            if (it >= 100){
                v.watchLoading.stop()
                val intent = Intent(this, CheckCalibrationActivity::class.java)
                intent.putExtra("IS_FIRST",isFirst)
                startActivity(intent)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the pending progress tick; onRestart starts it again while progress is short of
        // 100.
        vm.stop()
    }

    override fun onRestart() {
        super.onRestart()
        // An unset value counts as 0, so ticking resumes; at 100 or above it stays stopped.
        if ((vm.startEnd.value ?: 0) < 100) vm.addPercent()
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun handleEvent(msg: EventMessage) {
        when(msg.code){
            EventCode.CALIBRATION_RESTART -> {
                // Resets the counter and progress to zero before sending the start command again.
                vm.restart()
                vm.startZeroCalibration()
            }
            EventCode.CALIBRATION_CLOSE -> {
                finish()
            }else -> {}
        }
        // The base handler still runs for every code, including the two handled above.
        super.handleEvent(msg)
    }
}
