/*
 * Third heart-rate teaching page: in initData the Lottie view gets the step3 image folder before
 * the step3 JSON, then plays once and repeats 99 more times.
 */
package com.norrarix.oxygentest.ui.teaching.function.heartRate

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep3Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingHeartRateStep3Fragment :
    BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep3Binding>() {
    override fun initVM() {}
    override fun initView() {}
    override fun initData() {
        getV().lottieView.setImageAssetsFolder("hr_teaching/step3/")
        getV().lottieView.setAnimation("hr_teaching/step3.json")
        getV().lottieView.repeatCount = 99
        getV().lottieView.playAnimation()
    }
    override fun initClick() {}
}
