/*
 * Plays the calibration tutorial animation. Start opens ZeroCalibrationActivity unless the screen
 * was opened with FROM_TEACHING. In that case the button reads Done and only closes the screen.
 * The Later button is hidden during first-time setup and in teaching mode, so calibration can be
 * skipped only in other cases.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import android.content.Intent
import android.view.View
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityTeachingCalibrationBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingCalibrationActivity : BaseActivity<BaseViewModel, ActivityTeachingCalibrationBinding>() {
    private var isFirst = false
    private var isFromTeaching = false

    override fun initClick() {
        v.startButton.setOnClickListener {
            // In teaching mode the user is only being shown how it works, so no calibration is
            // started.
            if (!isFromTeaching) {
                val intent =
                    Intent(this, ZeroCalibrationActivity::class.java)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
            }
            finish()
        }

        v.laterButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        isFromTeaching = intent.getBooleanExtra("FROM_TEACHING", false)
        if (isFirst || isFromTeaching) {
            v.laterButton.visibility = View.GONE
        } else {
            v.laterButton.visibility = View.VISIBLE
        }
        if (isFromTeaching) {
            v.startButton.text = getString(R.string.done)
        } else {
            v.startButton.text = getString(R.string.start)
        }
        v.lottieView.setImageAssetsFolder("calibration/images/")
        v.lottieView.setAnimation("calibration/calibration.json")
        // Lottie plays once and then repeats 20 more times before it stops.
        v.lottieView.repeatCount = 20
        v.lottieView.playAnimation()
    }

    override fun initVM() {

    }

    override fun initView() {

    }
}
