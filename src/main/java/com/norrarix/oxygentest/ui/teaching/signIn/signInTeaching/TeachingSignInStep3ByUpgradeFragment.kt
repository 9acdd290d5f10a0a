/*
 * Step 3 fragment that pairs the plain BaseViewModel with the Step3 upgrade layout binding; its
 * four init overrides have empty bodies, so BaseFragment supplies all behaviour.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep3UpgradeBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * 签到教学第3页
 */
class TeachingSignInStep3ByUpgradeFragment :
    BaseFragment<BaseViewModel, FragmentTeachingSignInStep3UpgradeBinding>() {
    override fun initView() {}

    override fun initVM() {}

    override fun initData() {}

    override fun initClick() {

    }
}
