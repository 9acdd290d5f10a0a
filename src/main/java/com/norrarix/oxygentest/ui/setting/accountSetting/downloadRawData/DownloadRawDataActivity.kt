/*
 * Lets the user choose whether raw data download is on, and stores that choice through
 * DownloadRawDataViewModel. When launched with IS_FIRST true, the screen acts as a setup step: the
 * switch is hidden, the button shows the next label, and saving goes on to LinkGoogleFitActivity
 * with the same flag. Otherwise it is a backup setting with the switch visible.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting.downloadRawData

import android.content.Intent
import android.view.View
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityDownloadRawDataBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit.LinkGoogleFitActivity
import com.norrarix.oxygentest.ui.webview.WebViewActivity

class DownloadRawDataActivity :
    BaseActivity<DownloadRawDataViewModel, ActivityDownloadRawDataBinding>() {
    private var isFirst = false
    override fun initClick() {
        v.saveBT.setOnClickListener {
            // Toggling the switch only changes the view model's pending value. Nothing is stored
            // until this call, which runs before the next screen opens or the activity finishes.
            vm.saveData()
            if(isFirst){
                val intent = Intent(this,LinkGoogleFitActivity::class.java)
                intent.putExtra("IS_FIRST",isFirst)
                startActivity(intent)
            }
            finish()
        }

        v.downloadSb.setOnCheckedChangeListener { buttonView, isChecked ->
            vm.setChecked(isChecked)
        }

        v.learnMoreTV.setOnClickListener {
            val intent = Intent(mContext,WebViewActivity::class.java)
            intent.putExtra("URL",getString(R.string.privacy_url))
            startActivity(intent)
        }
    }

    override fun initData() {
        // This local value shadows the field, and the field is set only in the true branch, so it
        // stays false otherwise.
        val isFirst = intent.getBooleanExtra("IS_FIRST",false)
        if (isFirst){
            this.isFirst = true
            v.switchLL.visibility = View.GONE
            v.saveBT.text = getString(R.string.next_bt)
            v.titleTV.text = getString(R.string.data_information)
        }
        else{
            v.switchLL.visibility = View.VISIBLE
            v.saveBT.text = getString(R.string.save)
            v.titleTV.text = getString(R.string.backup)
        }
        vm.start()
    }

    override fun initVM() {
        vm.isDownloadType.observe(this){
            // Shows the value that vm.start loaded on the switch.
            v.downloadSb.isChecked = it
        }
    }

    override fun initView() {
    }

}
