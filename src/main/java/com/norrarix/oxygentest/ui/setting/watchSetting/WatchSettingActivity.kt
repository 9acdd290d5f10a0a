/*
 * Hosts a screen whose setup hooks are all empty, so it shows only its inflated layout and, when
 * destroyed, removes every child view from the layout's root.
 */
package com.norrarix.oxygentest.ui.setting.watchSetting

import com.norrarix.oxygentest.databinding.ActivityWatchSettingBinding
import com.norrarix.oxygentest.ui.base.BaseActivity

class WatchSettingActivity : BaseActivity<WatchSettingViewModel, ActivityWatchSettingBinding>() {

    override fun initView() {
    }

    override fun initVM() {
    }

    override fun initClick() {
    }

    override fun initData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
