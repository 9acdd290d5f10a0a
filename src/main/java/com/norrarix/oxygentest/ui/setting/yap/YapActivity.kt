/*
 * Shows a completion screen for account sign-up, firmware upgrade or a bug report, chosen by
 * boolean extras that initData reads from the launch intent. Those same flags set the screen's
 * text and decide where the Done button leads. In the firmware cases, initData calls vm.getFW(),
 * and the observer set in initVM writes the returned version into contentTV2. onStop calls
 * vm.stop(), which clears queued handler work in the view model.
 */
package com.norrarix.oxygentest.ui.setting.yap

import android.content.Intent
import android.view.View
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.ui.setting.timeSetting.TimeSettingStep1Activity
import com.norrarix.oxygentest.ui.webview.WebViewActivity
import com.norrarix.oxygentest.databinding.ActivityYapBinding

class YapActivity : BaseActivity<YapViewModel, ActivityYapBinding>() {

    private var isSignIn: Boolean = false
    private var isFirst: Boolean = false
    private var upgradeFirstStepActivity: Boolean = false
    private var download: Boolean = false
    private var noStartCalibration: Boolean = false
    private var isBugReport = false

    override fun initClick() {
        v.doneBT.setOnClickListener{
            // The branches are checked in this order, so noStartCalibration and isBugReport win
            // over isSignIn. A launch with both SIGN_IN and No_Calibration just closes instead of
            // opening ConnectActivity.
            when {
                noStartCalibration -> {
                    finish()
                }
                isBugReport -> {
                    finish()
                }
                isSignIn -> {
                    val intent = Intent(this, ConnectActivity::class.java).apply {
                        putExtra("SIGN_IN", true)
                    }
                    startActivity(intent)
                    finish()
                }
                // Only isFirst opens TimeSettingStep1Activity, passing IS_FIRST on. When
                // upgradeFirstStepActivity is set alone, this branch only closes the screen.
                isFirst || upgradeFirstStepActivity -> {
                    run {
                        if (isFirst) {
                            val intent = Intent(this, TimeSettingStep1Activity::class.java)
                            intent.putExtra("IS_FIRST", isFirst)
                            startActivity(intent)
                        }
                        finish()
                    }
                }
                download -> {
                    finish()
                }
                else -> {
                    finish()
                }
            }
        }
        // contactBT is shown only in the bug-report case in initData.
        v.contactBT.setOnClickListener{
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra("URL", getString(R.string.contact_us_url))
            startActivity(intent)
        }
    }

    /**
     * In the sign-in flow, back does nothing, so the Done button is the only way on to
     * ConnectActivity.
     */
    @Deprecated("Deprecated in Java")
    override fun exitOnBackPressed() {
        if (!isSignIn)
            super.exitOnBackPressed()
    }

    override fun initView() {

    }

    override fun initData() {
        isSignIn = intent.getBooleanExtra("SIGN_IN", false)
        upgradeFirstStepActivity = intent.getBooleanExtra("UpgradeFirstStepActivity", false)
        download = intent.getBooleanExtra("download", false)
        noStartCalibration = intent.getBooleanExtra("No_Calibration", false)
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        isBugReport = intent.getBooleanExtra("isBugReport",false)
        // isSignIn decides the text over all other flags. noStartCalibration or isFirst also shows
        // the upgrade warning. upgradeFirstStepActivity alone shows the same text without the
        // warning. download alone keeps the layout's default text.
        if (isSignIn) {
            v.contextTV.text = getString(R.string.your_account_has_been_created_now_it_time_to_set_up_your_watch)
            v.doneBT.text = getString(R.string.get_started_bt)
        } else {
            if (noStartCalibration || isFirst) {
                vm.getFW()
                v.contextTV.text = getString(R.string.upgrade_completed)
                v.doneBT.text = getString(R.string.done)
                v.upgradeWarnTV.visibility = View.VISIBLE
            } else {
                if (upgradeFirstStepActivity) {
                    vm.getFW()

                    v.contextTV.text = getString(R.string.upgrade_completed)
                    v.doneBT.text = getString(R.string.done)

                } else if (isBugReport) {
                    v.contactBT.visibility = View.VISIBLE
                    v.contextTV.text = getString(R.string.your_report_has_been_sent_successfully_please_contact_customer_service_with_your_issue_for_further_assistance)
                    v.doneBT.text = getString(R.string.done)
                }
            }
        }
    }

    override fun initVM() {
        vm.let {
            // The version string, for example "12.3", is put into the you_now_run_on format
            // string.
            it.version.observe(this){
                v.contentTV2.text = getString(R.string.you_now_run_on, it)
            }
        }
    }

    override fun onStop() {
        vm.stop()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
