/*
 * Shows the deep and light sleep split for one sleep record, with a good or not good rating.
 * `instance` turns a `DashSleepHeadData` into JSON and stores it in the arguments under "data".
 * `initData` passes that string to the view model's `start`. The observers set up in `initView`
 * then copy each LiveData value into the layout. A click on `l1` shows or hides `t1` and turns the
 * arrow to match.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSleepDepthBinding
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.base.BaseFragment

class SleepDepthFragment: BaseFragment<SleepDepthViewModel, FragmentSleepDepthBinding>() {

    override fun initVM() {

    }

    override fun initView() {

        vm.deepPercentString.observe(this){
            v.deepPercent.text = it
        }

        vm.deepTimeString.observe(this){
            v.deepTime.text = it
        }

        vm.lightPercentString.observe(this){
            v.lightPercent.text = it
        }

        vm.lightTimeString.observe(this){
            v.lightTime.text = it
        }

        vm.score.observe(this){

            // 0 and 1 set both the label and the icon. -1 means there is no sleep, so only the
            // label becomes "--" and `scoreIV` keeps whatever image it had.
            when(it){
                0-> {
                    v.scoreTV.text = getString(R.string.good)
                    v.scoreIV.setImageResource(R.drawable.good_icon)
                }

                1-> {
                    v.scoreTV.text = getString(R.string.not_good)
                    v.scoreIV.setImageResource(R.drawable.not_good_icon)
                }

                -1->{
                    v.scoreTV.text = "--"
                }
            }
        }
    }

    override fun initData() {

        arguments?.also {
            // If there are no arguments, nothing is started. If "data" is missing, the empty
            // default makes `start` skip all work, so no observer fires.
            vm.start(it.getString("data",""))
        }
    }

    override fun initClick() {

        v.l1.setOnClickListener {
            // Opening `t1` sets the arrow to 0°, and closing it sets the arrow to 180°. The
            // arrow's angle always follows the last toggle.
            if (v.t1.visibility == View.GONE){
                v.arrowIV.rotation = 0f
                v.t1.visibility = View.VISIBLE
            }else{
                v.arrowIV.rotation = 180f
                v.t1.visibility = View.GONE
            }
        }
    }

    companion object{
        fun instance(sleepData: DashSleepHeadData):SleepDepthFragment{
            val bundle = Bundle().also {
                // The view model reads this with the same Gson and the `DashSleepHeadData` class,
                // so both sides must stay in step on that type.
                val sleepJson = Gson().toJson(sleepData)
                it.putString("data",sleepJson)
            }

            val fragment = SleepDepthFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
