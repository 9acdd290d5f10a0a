package com.norrarix.oxygentest.ui.setting.timeSetting

import android.content.Intent
import com.norrarix.oxygentest.databinding.ActivityTimeSettingStep1Binding
import com.norrarix.oxygentest.ui.base.BaseActivity

class TimeSettingStep1Activity :
    BaseActivity<TimeSettingStep1ViewModel, ActivityTimeSettingStep1Binding>() {

    // Check if the page is called from the sign-in page (used to guide users to subsequent operations)
    private var isFirst = false

    override fun initView() {
        v.watchLoading.start()// Play the loading animation while the time is being set.
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        vm.resetRTC()
    }

    override fun initVM() {
        // isEnd is set when the device answers or a fallback timer fires, so the page always moves
        // on, forwarding IS_FIRST and closing itself.
        vm.isEnd.observe(this) {
            // Takes the user to the next page.
            v.watchLoading.stop()
            val intent = Intent(this@TimeSettingStep1Activity, TimeSettingStep2Activity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            finish()
        }
    }

    /**
     * Leaving mid-setup would skip the device time sequence.
     */
    override fun exitOnBackPressed() {
        // Can not exit by pressing back key.
    }

    override fun initClick() {

    }
}
