/*
 * Step 2 fragment that pairs the plain BaseViewModel with the Step2 layout binding; all four init
 * overrides are empty, so it adds no behaviour beyond what BaseFragment provides.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep2Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * 注册
 */
class TeachingSignInStep2Fragment : BaseFragment<BaseViewModel, FragmentTeachingSignInStep2Binding>() {
    override fun initView() {

    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {


    }
}
