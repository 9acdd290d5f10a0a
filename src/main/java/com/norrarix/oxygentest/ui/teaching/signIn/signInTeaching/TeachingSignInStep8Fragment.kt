/*
 * Step 8 fragment that pairs the plain BaseViewModel with the Step8 layout binding; its four init
 * overrides have empty bodies, so BaseFragment supplies all behaviour.
 */
package com.norrarix.oxygentest.ui.teaching.signIn.signInTeaching

import com.norrarix.oxygentest.databinding.FragmentTeachingSignInStep8Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingSignInStep8Fragment :
    BaseFragment<BaseViewModel, FragmentTeachingSignInStep8Binding>() {
    override fun initView() {

    }

    override fun initVM() {

    }

    override fun initData() {

    }

    override fun initClick() {

    }
}
