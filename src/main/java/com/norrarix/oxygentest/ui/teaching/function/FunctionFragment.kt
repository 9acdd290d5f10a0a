/*
 * Menu of teaching topics: tapping calibration opens its own activity, while the workout,
 * heart-rate and SpO2 rows all open TeachingActivity and tell it which page set to show through
 * the "TYPE" extra.
 */
package com.norrarix.oxygentest.ui.teaching.function

import android.content.Intent

import com.norrarix.oxygentest.databinding.FragmentFunctionBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.teaching.FakeCalibrationActivity

class FunctionFragment : BaseFragment<BaseViewModel, FragmentFunctionBinding>() {
    override fun initVM() {}
    override fun initView() {
        getV().calibrateLl.setOnClickListener {
            startActivity(Intent(context, FakeCalibrationActivity::class.java))
        }

        // TYPE 1, 2 and 3 select 6, 4 and 5 pages in TeachingActivity.initData; any value it
        // doesn't match falls back to a single page.
        getV().workoutLl.setOnClickListener {
            val intent = Intent(context, TeachingActivity::class.java)
            intent.putExtra("TYPE", 1)
            startActivity(intent)
        }

        getV().heartrateLl.setOnClickListener {
            val intent = Intent(context, TeachingActivity::class.java)
            intent.putExtra("TYPE", 2)
            startActivity(intent)
        }
        getV().spo2Ll.setOnClickListener {
            val intent = Intent(context, TeachingActivity::class.java)
            intent.putExtra("TYPE", 3)
            startActivity(intent)
        }
        getV().sleepLl.setOnClickListener {
        }

    }

    override fun initData() {}
    override fun initClick() {}

}
