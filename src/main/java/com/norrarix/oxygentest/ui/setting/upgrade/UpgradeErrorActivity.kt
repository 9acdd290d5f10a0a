/*
 * Shows an upgrade failure code taken from the ERROR_CODE extra, which is 0 when absent. The
 * cancel button closes the screen, and in the first-run flow (IS_FIRST) it first opens
 * SingInTeachingActivity with the flag passed on.
 */
package com.norrarix.oxygentest.ui.setting.upgrade

import android.content.Intent
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityUpgradeErrorBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.teaching.signIn.SingInTeachingActivity

class UpgradeErrorActivity : BaseActivity<BaseViewModel, ActivityUpgradeErrorBinding>() {
    var isFirst = false
    override fun initView() {

    }

    override fun initClick() {
        v.cancelBT.setOnClickListener {
            // Outside the first-run flow, cancelling simply returns to the previous screen.
            if (isFirst) {
                val intent = Intent(this, SingInTeachingActivity::class.java)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
            }
            finish()
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        val errorCode = intent.getIntExtra("ERROR_CODE", 0)
        v.upgradeWarnTV.text = getString(R.string.error_code, errorCode.toString())
    }

    override fun initVM() {

    }
}
