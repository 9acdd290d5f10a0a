/*
 * Shows total sleep time against an age-based recommended range on a disabled range bar, with a
 * rating and an animated pointer. `instance` stores the record as JSON in the arguments, and
 * `initData` passes it to the view model. The observers registered in `initVM` then set the bar's
 * highlighted range from the age group, the time text, and the rating. Once the bar has been laid
 * out, they slide `pointerIv` by the fraction from `moveAvg` times the bar's width. `isMove` keeps
 * the slide to a single run per fragment.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.google.gson.Gson
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSleepDurationBinding
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.base.BaseFragment

/**
 *    SleepDuration 页面
 */
class SleepDurationFragment: BaseFragment<SleepDurationViewModel,FragmentSleepDurationBinding>() {

    override fun initVM() {

        vm.userAge.observe(this){
            // Each age group's pair is two apart and shifts down by one per group. The view
            // model's best..good windows follow the same pattern: each is 7200 s wide and moves
            // down 3600 s per group.
            when(it){
                0-> v.sleepBar.setProgress(3f,5f)
                1-> v.sleepBar.setProgress(2f,4f)
                2-> v.sleepBar.setProgress(1f,3f)
            }
        }

        vm.sleepTimeString.observe(this){
            v.durationTime.text = it
        }

        vm.sleepScore.observe(this){

            // 3 means no sleep was recorded. Only the text becomes "--", and the icon is left as
            // it was.
            when(it){
                0-> {
                    v.scoreTV.text = getString(R.string.good)
                    v.scoreIV.setImageResource(R.drawable.good_icon)
                }
                1-> {
                    v.scoreTV.text = getString(R.string.normal)
                    v.scoreIV.setImageResource(R.drawable.normal_icon)
                }
                2-> {
                    v.scoreTV.text = getString(R.string.not_good)
                    v.scoreIV.setImageResource(R.drawable.not_good_icon)
                }
                3->{
                    v.scoreTV.text = "--"
                }
            }
        }

        vm.moveAvg.observe(this){

            // A value of 0 adds no listener, so this code never makes the pointer visible or moves
            // it.
            if (it>0){
                // The listener removes itself after the first layout pass. isMove in
                // setPointerAnim keeps the animation to one run. Waiting for layout means the
                // bar's width is no longer 0.
                v.sleepBar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        v.sleepBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        v.pointerIv.visibility = View.VISIBLE

                        // Example: a bar 600 px wide and a `moveAvg` of 0.5 give a 300 px move.
                        val movePx = v.sleepBar.width * it
                        setPointerAnim(v.pointerIv,movePx)
                    }
                })
            }
        }
    }

    override fun initView() {

        // Disabled so the user cannot drag the handles. The bar is only a display.
        v.sleepBar.isEnabled = false
        v.sleepBar.setIndicatorText("")
        v.sleepBar.leftSeekBar.setIndicatorShowMode(1)
        v.sleepBar.rightSeekBar.setIndicatorShowMode(1)
    }

    override fun initData() {
        arguments?.also {
            vm.start(it.getString("data",""))
        }
    }

    override fun initClick() {

    }

    /**
     * Animates `translationX` from 0 to `movePx` over 2000 ms. Only the first call does anything,
     * because `isMove` is set before the animator starts.
     */
    private fun setPointerAnim(v:ImageView,movePx:Float){

        if (!isMove){
            isMove = true
            val animator = ObjectAnimator.ofFloat(v,
                "translationX",0f, movePx)
            animator?.setDuration(2000)
            animator.start()
        }
    }

    /**
     * Per-instance flag. A new fragment from `instance` starts at false and animates again.
     */
    private var isMove = false
    companion object{
        fun instance(sleepData: DashSleepHeadData):SleepDurationFragment{
            val bundle = Bundle().also {
                val sleepJson = Gson().toJson(sleepData)
                it.putString("data",sleepJson)
            }

            val fragment = SleepDurationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
