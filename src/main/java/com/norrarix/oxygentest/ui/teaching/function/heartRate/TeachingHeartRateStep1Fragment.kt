/*
 * First heart-rate teaching page: its content comes only from the layout binding, and every setup
 * hook is left empty.
 */
package com.norrarix.oxygentest.ui.teaching.function.heartRate

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep1Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingHeartRateStep1Fragment :
    BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep1Binding>() {
    override fun initVM() {}
    override fun initView() {}
    override fun initData() {}
    override fun initClick() {}
}
