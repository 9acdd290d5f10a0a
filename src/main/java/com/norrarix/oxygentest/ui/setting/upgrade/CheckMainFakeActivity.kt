/*
 * Shows a one-pixel window that only routes and closes. If the TIME extra is set, it deletes the
 * stored notification data for that time. It then opens UpgradeFirstStepActivity when the main
 * activity is open and a device is connected, or SplashActivity when the main activity is not
 * open, and finishes straight away.
 */
package com.norrarix.oxygentest.ui.setting.upgrade

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.ui.SplashActivity
import com.norrarix.oxygentest.utils.DataFormatUtil

class CheckMainFakeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window is placed at the origin and shrunk to 1×1 so that nothing visible appears
        // before finish().
        window.setGravity(51)
        val params = window.attributes
        params.x = 0
        params.y = 0
        params.height = 1
        params.width = 1
        window.attributes = params

        val time = intent.getLongExtra("TIME", 0)
        // 0 is the default when the TIME extra is absent, so in that case no notification data is
        // deleted.
        if (time != 0L){
            DataFormatUtil.deleteNotificationData(time)
        }

        // When the main activity is open but no device is connected, neither branch runs and the
        // activity just closes.
        if (App.openMainActivity && App.isConnect) {
            val intent = Intent(this, UpgradeFirstStepActivity::class.java)
            startActivity(intent)
        } else if (!App.openMainActivity) {
            val intent = Intent(this, SplashActivity::class.java)
            startActivity(intent)
        }
        finish()
    }
}
