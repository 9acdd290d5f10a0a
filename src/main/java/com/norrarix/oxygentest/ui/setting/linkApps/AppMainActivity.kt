/*
 * Offers Google Fit and Strava as apps that can be linked, and opens the matching screen when its
 * row is tapped. No view model work is done, so only the click handlers carry logic.
 */
package com.norrarix.oxygentest.ui.setting.linkApps

import android.content.Intent
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityAppMainBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit.ConnectGoogleFitActivity
import com.norrarix.oxygentest.ui.setting.linkApps.strava.StravaActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.ToastUtil

class AppMainActivity : BaseActivity<BaseViewModel, ActivityAppMainBinding>() {


    override fun initView() {

    }

    override fun initVM() {
    }

    override fun initClick() {
        // Connectivity is checked at each tap. When online, the target screen starts and this one
        // finishes so it leaves the back stack; otherwise a snackbar is shown on the root view.
        v.googleFitLL.setOnClickListener {
            if (CheckUtil.isInternetAvailable()) {
                startActivity(Intent(this, ConnectGoogleFitActivity::class.java))
                finish()
            } else {
                ToastUtil.showSnackBar(
                    v.root,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                )
            }
        }
        // Same flow as the Google Fit row.
        v.stravaLL.setOnClickListener {
            if (CheckUtil.isInternetAvailable()) {
                startActivity(Intent(this, StravaActivity::class.java))
                finish()
            } else {
                ToastUtil.showSnackBar(
                    v.root,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                )
            }
        }
    }

    override fun initData() {
    }
}
