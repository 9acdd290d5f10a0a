/*
 * Shows a loading animation and percentage while raw data is fetched from the server, then closes.
 * initData starts vm.getRawSize(). Percent updates drive the bar and the label. An isEnd update
 * schedules, two seconds later on the main looper, the DOWNLOAD_RAW_END event and finish().
 */
package com.norrarix.oxygentest.ui.setting.downloadData

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityDownloadRawDataFromServerBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.StringFormat

class DownloadRawDataFromServerActivity: BaseActivity<DownloadRawDataFromServerViewModel, ActivityDownloadRawDataFromServerBinding>(){

    private val taskHandler: Handler = Handler(Looper.getMainLooper())

    override fun initView() {
        v.loadingView.startAmin()
    }
    override fun initClick() {}

    override fun initData() {
        vm.getRawSize()
    }

    override fun initVM() {
        vm.isEnd.observe(this){
            val token = "token"
            // The post carries a token, so it can be removed by that token. Each isEnd emission
            // schedules one more post.
            HandlerCompat.postDelayed(taskHandler, Runnable {
                App.post(EventMessage(EventCode.DOWNLOAD_RAW_END))
                finish()
            }, token, 2000)
        }

        vm.percent.observe(this){
            // Values above 100 are ignored, so the display never passes 100 percent.
            if (it <= 100){
                v.percentBar.setProgress(it.toFloat())
                v.percentTV.text = getString(R.string.download_percent, StringFormat.getFloatToStringBy2InUpgradeFW(it.toFloat()))
            }
        }
    }

    /**
     * The empty body makes back presses routed here do nothing.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("OVERRIDE_DEPRECATION")
    override fun exitOnBackPressed() {
    }
}
