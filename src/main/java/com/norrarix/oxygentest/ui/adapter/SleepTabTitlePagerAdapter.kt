/*
 * Feeds a ViewPager2 with page TabTitleFragment pages, each created with its position, the total
 * count and a fixed third argument of 0.
 */
package com.norrarix.oxygentest.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrarix.oxygentest.ui.base.baseTab.TabTitleFragment

class SleepTabTitlePagerAdapter(fm: FragmentActivity, private val page: Int) :
    FragmentStateAdapter(fm) {

    override fun getItemCount(): Int {
        return page
    }

    override fun createFragment(position: Int): Fragment {
        // A fresh TabTitleFragment is built only to call newInstance on it.
        return TabTitleFragment().newInstance(position, page, 0)
    }

}
