/*
 * Screen that asks the user to turn on location. Its button opens the system location settings.
 * Each time the window regains focus it finishes once the view model reports location on. Back
 * exits only when location is on; otherwise a snackbar asks the user to enable it.
 */
package com.norrarix.oxygentest.ui.setting.connect

import android.content.Intent
import android.provider.Settings
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityTurnOnLocationBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.ToastUtil

class TurnOnLocationActivity : BaseActivity<TurnOnLocationViewModel, ActivityTurnOnLocationBinding>() {
    override fun initVM() {

    }

    override fun initClick() {
        v.continueBT.setOnClickListener {
            startActivity(Intent().apply {
                action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            })
        }
    }

    override fun initData() {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (vm.check()) {
                finish()
            }
        }
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Unlike the Bluetooth screen, no extra can unlock back here.
     */
    override fun exitOnBackPressed() {
        if (vm.check()) {
            super.exitOnBackPressed()
        } else {
            ToastUtil.showSnackBar(
                this,
                getString(R.string.please_turn_on_location_for_the_next_step)
            )
        }
    }

    override fun initView() {

    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
