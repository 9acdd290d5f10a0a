/*
 * Step 3 fragment that pairs the plain BaseViewModel with the Step3 layout binding; its four init
 * overrides have empty bodies, so BaseFragment supplies all behaviour shown.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep3Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * 签到教学第3页
 */
class TeachingSignInStep3Fragment :
    BaseFragment<BaseViewModel, FragmentTeachingSignInStep3Binding>() {
    override fun initView() {

    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
