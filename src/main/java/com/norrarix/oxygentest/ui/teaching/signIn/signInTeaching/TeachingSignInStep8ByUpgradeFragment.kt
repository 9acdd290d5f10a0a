/*
 * Step 8 fragment that pairs the plain BaseViewModel with the Step8 upgrade layout binding; its
 * four init overrides have empty bodies, so BaseFragment supplies all behaviour.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep8UpgradeBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingSignInStep8ByUpgradeFragment :
    BaseFragment<BaseViewModel, FragmentTeachingSignInStep8UpgradeBinding>() {
    override fun initView() {

    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
