/*
 * Fourth heart-rate teaching page: initData loads the step4 images folder and JSON from assets
 * into the Lottie view, in that order, and plays it once plus 99 repeats.
 */
package com.norrarix.oxygentest.ui.teaching.function.heartRate

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep4Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingHeartRateStep4Fragment :
    BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep4Binding>() {
    override fun initVM() {}
    override fun initView() {}
    override fun initData() {
        getV().lottieView.setImageAssetsFolder("hr_teaching/step4/")
        getV().lottieView.setAnimation("hr_teaching/step4.json")
        getV().lottieView.repeatCount = 99
        getV().lottieView.playAnimation()
    }

    override fun initClick() {}
}
