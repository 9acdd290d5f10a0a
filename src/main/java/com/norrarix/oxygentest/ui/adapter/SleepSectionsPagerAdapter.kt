/*
 * Supplies a ViewPager2 with page SleepDetailFragment pages, each built from the total count and
 * its own position.
 */
package com.norrarix.oxygentest.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrarix.oxygentest.ui.dashboard.sleep.SleepDetailFragment

class SleepSectionsPagerAdapter(
    fm: FragmentActivity,
    private val page: Int,
    private val time: Long
) :
    FragmentStateAdapter(fm) {

    /**
     * page is both the count and the value passed to each fragment; 0 gives an empty pager.
     */
    override fun getItemCount(): Int {
        return page
    }

    override fun createFragment(position: Int): Fragment {
        return SleepDetailFragment.instance(page, position)
    }
}
