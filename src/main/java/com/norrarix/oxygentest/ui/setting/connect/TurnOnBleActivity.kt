/*
 * Screen that asks the user to turn on Bluetooth. Its button opens the system Bluetooth settings.
 * Each time the window regains focus, for example on return from settings, it finishes once the
 * view model reports Bluetooth enabled. Back is blocked with a snackbar while Bluetooth is off.
 */
package com.norrarix.oxygentest.ui.setting.connect

import android.content.Intent
import android.provider.Settings
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityTurnOnBleBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.ToastUtil

class TurnOnBleActivity :
    BaseActivity<TurnOnBleViewModel, ActivityTurnOnBleBinding>() {
    /**
     * Taken from the "UNLOCK" extra, false by default; when true, back exits even with Bluetooth
     * off.
     */
    var unlock = false
    override fun initVM() {

    }

    override fun initClick() {
        v.continueBT.setOnClickListener {
            startActivity(Intent().apply {
                action = Settings.ACTION_BLUETOOTH_SETTINGS
            })
        }
    }

    override fun initData() {
        unlock = intent.getBooleanExtra("UNLOCK", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            if (vm.check()) {
                finish()
            }
        }
        super.onWindowFocusChanged(hasFocus)
    }

    override fun exitOnBackPressed() {
        if (BleManager.getInstance().isBlueEnable || unlock) {
            super.exitOnBackPressed()
        } else {
            ToastUtil.showSnackBar(
                this,
                getString(R.string.please_turn_on_bluetooth_for_the_next_step)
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
