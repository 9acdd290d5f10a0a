package com.norrarix.oxygentest.ui.setting.timeSetting

import android.content.Intent
import com.norrarix.oxygentest.databinding.ActivityTimeSettingStep2Binding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.setting.calibration.TeachingCalibrationActivity
import com.norrarix.oxygentest.ui.setting.dailysetup.DailySetupActivity

class TimeSettingStep2Activity : BaseActivity<BaseViewModel, ActivityTimeSettingStep2Binding>() {
    // Check if the page is called from the sign-in page
    private var isFirst = false
    override fun initView() {

    }

    override fun initClick() {
        // Both answers forward IS_FIRST and close this page, so neither next page can return here:
        // "No" leads to calibration teaching, "Yes" to daily setup.
        v.noButton.setOnClickListener {
            // Take user to the next page according to the from-page state.
            val intent = Intent(this, TeachingCalibrationActivity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            finish()
        }
        v.yesButton.setOnClickListener {
            val intent = Intent(this, DailySetupActivity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            finish()
        }
    }

    override fun initData() {
        // Defaults to false when the extra is absent.
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
    }

    override fun initVM() {
    }

    /**
     * The page can not be exited through the return key.
     */
    override fun exitOnBackPressed() {
        // Can not exit by pressing back key.
    }
}
