/*
 * Shows a static tutorial step using the FragmentTeachingHeartRateStep1Binding layout. Every
 * BaseFragment hook is empty, so this class loads no data and sets up no animation or listeners.
 */
package com.norrarix.oxygentest.ui.teaching.function.spo2

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep1Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingSpo2Step1Fragment : BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep1Binding>() {
    override fun initVM() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
