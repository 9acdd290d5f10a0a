/*
 * Plays step 3 of the workout tutorial: initData loads the Lottie animation and its image folder
 * from assets and starts it. The other hooks are empty.
 */
package com.norrarix.oxygentest.ui.teaching.function.workout

import com.norrarix.oxygentest.databinding.FragmentTeachingHeartRateStep2Binding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingWorkoutStep3Fragment : BaseFragment<BaseViewModel, FragmentTeachingHeartRateStep2Binding>() {
    override fun initVM() {

    }

    override fun initView() {

    }

    override fun initData() {
        // Bitmaps that step3.json refers to are looked up in this assets folder, so the folder and
        // the JSON path must stay paired.
        v.lottieView.imageAssetsFolder = "workout_teaching/step3/"
        v.lottieView.setAnimation("workout_teaching/step3.json")
        // A repeat count of 20 gives 21 plays in total (the first run plus 20 repeats), after
        // which the animation stops.
        v.lottieView.repeatCount = 20
        v.lottieView.playAnimation()
    }

    override fun initClick() {

    }
}
