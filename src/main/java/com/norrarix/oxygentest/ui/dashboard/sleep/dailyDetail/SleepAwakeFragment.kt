/*
 * Shows the awake part of one night's sleep: a rating icon and text, the awake duration and
 * percentage, and a list of awake intervals that can be shown or hidden. instance packs the night
 * into the fragment arguments as JSON. initData hands that string to SleepAwakeViewModel.start,
 * and the observers set up in initVM render the LiveData values that start publishes. Tapping the
 * l1 row shows or hides the interval list.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.google.gson.Gson
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSleepAwakeBinding
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.base.BaseFragment

/**
 * @Description: 清醒狀況
 */
class SleepAwakeFragment : BaseFragment<SleepAwakeViewModel, FragmentSleepAwakeBinding>() {

    companion object {
        /**
         * The JSON string is stored under "data", the key that initData reads back.
         */
        fun instance(sleepData: DashSleepHeadData): SleepAwakeFragment {
            val sendData = Bundle()
            val strJson = Gson().toJson(sleepData)
            sendData.putString("data", strJson)
            val fragment = SleepAwakeFragment()
            fragment.arguments = sendData
            return fragment
        }
    }

    override fun initData() {
        // A missing key yields an empty string, which start ignores, so none of the observers
        // below fire.
        val strJson = arguments?.getString("data", "")
        strJson?.let { vm.start(it) }
    }

    override fun initVM() {
        // score is the number of awakenings, or -1 for no data. 0 rates good, 1 rates normal, and
        // 2 or more rate not good. For -1, only the text is set to "--" and the icon is left
        // unchanged.
        vm.sleepScore.observe(this) { score ->
            when (score) {
                -1 -> v.scoreTV.text = "--"
                0 -> {
                    v.scoreTV.text = getString(R.string.good)
                    v.scoreIV.setImageResource(R.drawable.good_icon)
                }
                1 -> {
                    v.scoreTV.text = getString(R.string.normal)
                    v.scoreIV.setImageResource(R.drawable.normal_icon)
                }
                else -> {
                    v.scoreTV.text = getString(R.string.not_good)
                    v.scoreIV.setImageResource(R.drawable.not_good_icon)
                }
            }
        }
        vm.sleepPercentString.observe(this) { v.awakePercent.text = it }
        vm.sleepTimeString.observe(this) { v.awakeTime.text = it }

        vm.awakeTimes.observe(this) { array ->
            if (array == null || array.isEmpty()) {
                v.awakeTimes.text = getString(R.string.none)
                v.awakeLine.visibility = View.GONE
            } else {
                v.awakeTimes.text = "${array.size} ${getString(R.string.times)}"
                v.awakeLine.visibility = View.VISIBLE
                // One row per interval is inflated into addLV and numbered from 1. For example,
                // the second interval is labelled with awake_number followed by 2.
                array.forEachIndexed { index, time ->
                    val itemView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_awake_time, null)

                    v.addLV.addView(itemView)
                    val number: TextView = itemView.findViewById(R.id.timesNumberTV)
                    val timeTV: TextView = itemView.findViewById(R.id.timeTV)

                    number.text = getString(R.string.awake_number) + "${index + 1}"
                    timeTV.text = time

                }
            }
        }
    }

    override fun initView() {
    }

    override fun initClick() {
        v.l1.setOnClickListener {
            // The arrow follows the list: 0 degrees while addLV is shown and 180 degrees while it
            // is hidden.
            if (v.addLV.visibility == View.GONE) {
                v.arrowIV.rotation = 0f
                v.addLV.visibility = View.VISIBLE
            } else {
                v.arrowIV.rotation = 180f
                v.addLV.visibility = View.GONE
            }

        }
    }

}
