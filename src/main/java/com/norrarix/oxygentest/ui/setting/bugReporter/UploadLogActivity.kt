/*
 * Runs the upload of a bug report passed in through intent extras and shows its progress. initData
 * hands the extras to the view model, and initVM binds percent to the bar and label and showString
 * to the status text.
 */
package com.norrarix.oxygentest.ui.setting.bugReporter

import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.yap.YapActivity
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.databinding.ActivityUploadLogBinding

class UploadLogActivity: BaseActivity<UploadLogViewModel, ActivityUploadLogBinding>() {

    override fun initData() {
        // If an extra is absent, the category falls back to 1 and the message and file list arrive
        // as null.
        vm.uploadReportData(
            intent.getIntExtra("BUG_DATA_reportCategoryId", 1),
            intent.getStringExtra("BUG_DATA_message"),
            intent.getStringArrayListExtra("BUG_DATA_fileNameList")
        )
    }

    override fun initView() {}
    override fun exitOnBackPressed() {}

    override fun initVM() {
        vm.percent.observe(this) {
            v.percentBar.progress = it
            v.percentTV.text = getString(R.string.percent, StringFormat.getFloatToString(it))
        }

        vm.showString.observe(this) {
            v.contextTV.text = it
            // Only a status equal to the localized success string opens YapActivity, flagged as a
            // bug report.
            if (it == App.getString(R.string.success)) startActivity(Intent(this, YapActivity::class.java).apply { putExtra("isBugReport", true) })
            // Any status string closes the screen, whether it reports success or failure.
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun initClick() {
    }
}
