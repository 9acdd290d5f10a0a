/*
 * Gives a ViewPager2 three sleep-detail pages, all built from the same sleepData. Page 0 shows
 * duration, 1 shows awake and 2 shows depth.
 */
package com.norrarix.oxygentest.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail.SleepAwakeFragment
import com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail.SleepDepthFragment
import com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail.SleepDurationFragment

class DailyDetailPagerAdapter(fm: FragmentActivity, val sleepData : DashSleepHeadData) : FragmentStateAdapter(fm) {

    override fun createFragment(position: Int): Fragment = when (position){
        0 -> SleepDurationFragment.instance(sleepData)
        1 -> SleepAwakeFragment.instance(sleepData)
        else -> SleepDepthFragment.instance(sleepData)
    }

    override fun getItemCount(): Int {
        // The fixed count of 3 means the else branch is reached only for position 2.
        return 3
    }
}
