/*
 * Shows a group's improvement ranking in a vertical list, fed by CommunityImprovementViewModel.
 * The group id travels through the fragment arguments set by instance, is read in initData and
 * passed to the view model's start. Each rankData update rebuilds the adapter in initVM, and
 * tapping a row head posts a SCROLL event and scrolls the list to the tapped position.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import android.os.Bundle

import androidx.core.view.ViewCompat

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.databinding.FragmentCommunityImprovementBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.CommunityRankAdapter
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.MyLinearLayoutManager
import com.norrarix.oxygentest.view.SpacesItemDecoration

class CommunityImprovementFragment: BaseFragment<CommunityImprovementViewModel, FragmentCommunityImprovementBinding>() {

    companion object {
        /**
         * Stores groupId under the key initData reads; a fragment created without this has null
         * arguments and initData throws.
         */
        fun instance(groupId: Long): CommunityImprovementFragment {
            val args = Bundle()
            args.putLong("groupId", groupId)
            val fragment = CommunityImprovementFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
        v.rankRV.layoutManager = MyLinearLayoutManager(mContext, true)
        v.rankRV.addItemDecoration(SpacesItemDecoration(HelperUtil.dip2px(mContext, 10f)))
        v.rankRV.setHasFixedSize(true)
    }

    override fun initVM() {
        // Each emission builds a fresh adapter and replaces the previous one; false is the flag
        // that differs from the performance list.
        vm.rankData.observe(this@CommunityImprovementFragment) {
            val adapter = CommunityRankAdapter(mContext, it, false)
            adapter.onHeadClickListener {
                App.post(EventMessage(EventCode.SCROLL))
                // A non-touch nested scroll is started only when none is already engaged, so the
                // programmatic scroll can reach a nested scrolling parent, if any.
                if (!v.rankRV.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    v.rankRV.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                }
                v.rankRV.smoothScrollToPosition(it)
            }
            v.rankRV.adapter = adapter
        }
    }

    override fun initData() {
        vm.start(arguments?.getLong("groupId")!!)
    }

    override fun initClick() {

    }

}
