/*
 * Step 1 fragment that pairs the plain BaseViewModel with the Step1 upgrade layout binding; all
 * four init overrides are empty, so it adds no behaviour beyond what BaseFragment provides.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep1UpgradeBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * 注册
 */
class TeachingSignInStep1ByUpgradeFragment :
    BaseFragment<BaseViewModel, FragmentTeachingSignInStep1UpgradeBinding>() {
    override fun initView() {

    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {


    }
}
