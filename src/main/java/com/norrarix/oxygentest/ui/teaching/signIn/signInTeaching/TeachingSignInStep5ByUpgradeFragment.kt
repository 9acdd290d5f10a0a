/*
 * Step 5 fragment that pairs the plain BaseViewModel with the Step5 upgrade layout binding; all
 * four init overrides are empty, so it adds no behaviour beyond what BaseFragment provides.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep5UpgradeBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * 签到教学第5页
 */
class TeachingSignInStep5ByUpgradeFragment :
    BaseFragment<BaseViewModel, FragmentTeachingSignInStep5UpgradeBinding>() {
    override fun initView() {

    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
