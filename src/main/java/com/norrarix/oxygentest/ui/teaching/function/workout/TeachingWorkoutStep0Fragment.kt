/*
 * Shows a static workout tutorial step using the FragmentTeachingHeartRateStep1Binding layout.
 * Every BaseFragment hook is empty, so nothing is loaded, animated or wired here.
 */
package com.norrarix.oxygentest.ui.teaching.function.workout

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep1Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingWorkoutStep0Fragment : BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep1Binding>() {
    override fun initVM() {

    }

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
