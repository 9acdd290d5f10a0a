/*
 * Creates the ViewPager2 pages for a dashboard tab: page sets the page count, and every page gets
 * its position and that count. tabType picks the data area and selectType the period view within
 * it.
 */
package com.norrarix.oxygentest.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norrarix.oxygentest.ui.dashboard.heartrate.HeartRateDayFragment
import com.norrarix.oxygentest.ui.dashboard.heartrate.HeartRateOtherFragment
import com.norrarix.oxygentest.ui.dashboard.sleep.SleepDetailFragment
import com.norrarix.oxygentest.ui.dashboard.sleep.SleepMonthFragment
import com.norrarix.oxygentest.ui.dashboard.sleep.SleepWeeklyFragment
import com.norrarix.oxygentest.ui.dashboard.spo2.SPO2DailyFragment
import com.norrarix.oxygentest.ui.dashboard.spo2.SPO2MonthFragment
import com.norrarix.oxygentest.ui.dashboard.workoutAndActivity.WorkOutAndActivityFragment

class SectionsPagerAdapter(
    fm: Fragment,
    private val page: Int,
    private val tabType: Int,
    private val selectType: Int
) :
    FragmentStateAdapter(fm) {


    override fun getItemCount(): Int {
        return page
    }

    override fun createFragment(position: Int): Fragment {

        when (tabType) {
            // Tabs 0 and 1 share one fragment, which is told by the boolean whether it is tab 0.
            0, 1 -> return WorkOutAndActivityFragment.instance(
                tabType==0,
                selectType,
                position,
                page
            )
            // For heart rate and SpO2, selectType 0 picks the daily fragment and any other value
            // the other one.
            2 -> if (selectType == 0) {
                return HeartRateDayFragment.instance(selectType,position, page)
            } else {
                return HeartRateOtherFragment.instance(selectType,position, page)
            }
            3 -> if (selectType == 0) {
                return SPO2DailyFragment.instance(position, page)
            } else {
                return SPO2MonthFragment.instance(position, page)
            }
            else -> if (selectType == 0) {
                return SleepDetailFragment.instance(position, page, true)
            } else if (selectType == 1) {
                return SleepWeeklyFragment.instance(position, page)
            } else {
                return SleepMonthFragment.instance(position, page)
            }
        }

    }
}
