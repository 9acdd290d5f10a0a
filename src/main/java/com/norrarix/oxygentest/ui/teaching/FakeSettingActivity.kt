/*
 * Shows a static screen whose downButton is labelled Done in initView and only closes the
 * activity. It reads no intent data and uses no view model.
 */
package com.norrarix.oxygentest.ui.teaching

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityFakeSettingBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel

class FakeSettingActivity : BaseActivity<BaseViewModel, ActivityFakeSettingBinding>() {
    override fun initView() {
        v.downButton.text = getString(R.string.done)
    }

    override fun initClick() {
        v.downButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {

    }

    override fun initVM() {

    }
}
