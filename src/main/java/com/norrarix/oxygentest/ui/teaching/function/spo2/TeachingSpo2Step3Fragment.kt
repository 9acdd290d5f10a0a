/*
 * Plays step 3 of the SpO2 tutorial: initData loads the Lottie animation and its image folder from
 * assets and starts it. The other hooks are empty.
 */
package com.norrarix.oxygentest.ui.teaching.function.spo2

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep2Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingSpo2Step3Fragment : BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep2Binding>() {
    override fun initVM() {

    }

    override fun initView() {

    }

    override fun initData() {
        // Bitmaps that step3.json refers to are looked up in this assets folder, so the folder and
        // the JSON path must stay paired.
        v.lottieView.imageAssetsFolder = "spo2_teaching/step3/"
        v.lottieView.setAnimation("spo2_teaching/step3.json")
        // A repeat count of 99 gives 100 plays in total (the first run plus 99 repeats), not an
        // endless loop.
        v.lottieView.repeatCount = 99
        v.lottieView.playAnimation()
    }

    override fun initClick() {

    }
}
