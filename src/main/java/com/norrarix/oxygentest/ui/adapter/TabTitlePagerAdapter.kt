/*
 * Works like the activity-hosted title pager, but is hosted by a Fragment and passes the caller's
 * selectType instead of 0 to each TabTitleFragment.
 */
package com.norrarix.oxygentest.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.norrarix.oxygentest.ui.base.baseTab.TabTitleFragment

class TabTitlePagerAdapter(fm: Fragment, private val page: Int, private val selectType: Int) :
    FragmentStateAdapter(fm) {
    override fun getItemCount(): Int {
        return page
    }

    override fun createFragment(position: Int): Fragment {
        return TabTitleFragment().newInstance(position, page, selectType)
    }

}
