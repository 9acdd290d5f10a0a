/*
 * Second heart-rate teaching page: initData points its Lottie view at the step2 image folder, then
 * the step2 JSON, and starts it, playing once plus 99 repeats.
 */
package com.norrarix.oxygentest.ui.teaching.function.heartRate

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep2Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingHeartRateStep2Fragment :
    BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep2Binding>() {
    override fun initVM() {}
    override fun initView() {}
    override fun initData() {
        getV().lottieView.setImageAssetsFolder("hr_teaching/step2/")
        getV().lottieView.setAnimation("hr_teaching/step2.json")
        getV().lottieView.repeatCount = 99
        getV().lottieView.playAnimation()
    }

    override fun initClick() {}
}
