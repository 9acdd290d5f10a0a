/*
 * Shows a group's daily performance ranking, built like the improvement screen: instance stores
 * the group id in the arguments, and initData hands it to CommunityPerformanceViewModel.start.
 * Each rankData update installs a new CommunityRankAdapter created with the flag set to true. A
 * row head tap scrolls the list to the tapped position.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import android.os.Bundle

import androidx.core.view.ViewCompat

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.databinding.FragmentCommunityPerformanceBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.CommunityRankAdapter
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.MyLinearLayoutManager
import com.norrarix.oxygentest.view.SpacesItemDecoration

class CommunityPerformanceFragment : BaseFragment<CommunityPerformanceViewModel, FragmentCommunityPerformanceBinding>() {

    companion object {
        fun instance(groupId: Long): CommunityPerformanceFragment {
            val args = Bundle()
            args.putLong("groupId", groupId)
            val fragment = CommunityPerformanceFragment()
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
        vm.rankData.observe(this@CommunityPerformanceFragment) {
            val adapter = CommunityRankAdapter(mContext, it, true)
            adapter.onHeadClickListener {
                // Here the nested scroll is started before the event is posted, whereas the
                // improvement screen posts first; it starts only when no non-touch nested
                // scrolling parent is engaged.
                if (!v.rankRV.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
                    v.rankRV.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)
                }
                HelperUtil.log("click! $it")
                App.post(EventMessage(EventCode.SCROLL))
                // Jumps straight to the position instead of animating, unlike the improvement
                // list's smoothScrollToPosition.
                v.rankRV.scrollToPosition(it)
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
