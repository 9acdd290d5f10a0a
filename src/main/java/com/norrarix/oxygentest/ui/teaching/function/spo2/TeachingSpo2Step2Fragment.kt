/*
 * Shows a static tutorial step using the FragmentTeachingHeartRateStep1Binding layout. All four
 * BaseFragment hooks are empty, so nothing here loads data, animates or registers listeners.
 */
package com.norrarix.oxygentest.ui.teaching.function.spo2

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep1Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingSpo2Step2Fragment : BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep1Binding>() {
    override fun initVM() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
