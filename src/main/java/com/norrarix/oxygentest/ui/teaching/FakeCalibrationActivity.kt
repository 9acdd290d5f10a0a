/*
 * Shows a static screen where a tap on fatherView opens TeachingCalibrationActivity with
 * FROM_TEACHING set to true. It then finishes itself, so pressing back from the calibration screen
 * does not return here.
 */
package com.norrarix.oxygentest.ui.teaching

import android.content.Intent
import com.norrarix.oxygentest.databinding.ActivityFakeCalibrationBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.setting.calibration.TeachingCalibrationActivity

class FakeCalibrationActivity : BaseActivity<BaseViewModel, ActivityFakeCalibrationBinding>() {
    override fun initView() {

    }

    override fun initClick() {
        v.fatherView.setOnClickListener {
            val intent = Intent(this,TeachingCalibrationActivity::class.java)
            intent.putExtra("FROM_TEACHING",true)
            startActivity(intent)
            finish()
        }
    }

    override fun initData() {

    }

    override fun initVM() {

    }
}
