/*
 * Shows a community group's detail screen: a header filled from group info loaded through the view
 * model, and a content area that swaps between three fragments as tabs are picked. initData starts
 * the group load and shows the dashboard fragment first, and initVM fills the header from each
 * loaded group info. Each tab creates its fragment on first use and keeps it in a field, so later
 * switches show and hide the same instances rather than rebuilding them.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityNewCommunityBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.view.TabView
import com.squareup.picasso.Picasso

class NewCommunityActivity : BaseActivity<NewCommunityViewModel, ActivityNewCommunityBinding>() {

    override fun initView() {

    }

    override fun initClick() {
        // Position 0 maps to the dashboard, 1 to performance, and any other position to
        // improvement, each with its own caption above the content.
        v.tabs.setOnTabSelectedListener(object :
            TabView.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                var fragment: BaseFragment<*, *>
                when (position) {
                    0 -> {
                        v.selectTypeTV.text = getString(R.string.total_group_steps_this_year)
                        // The isInitialized guard gives one instance per tab; for example, picking
                        // tab 1, then 0, then 1 again reuses the first performance fragment.
                        if (!::dashboardFragment.isInitialized){
                            // If the intent carries no GroupID extra, the id falls back to 1 here
                            // and at every other read.
                            dashboardFragment = CommunityDashboardFragment.instance(intent.getLongExtra("GroupID", 1))
                        }
                        fragment = dashboardFragment
                    }
                    1 -> {
                        v.selectTypeTV.text = getString(R.string.last_7_days_average_daily_steps)
                        if (!::performanceFragment.isInitialized){
                            performanceFragment = CommunityPerformanceFragment.instance(intent.getLongExtra("GroupID", 1))
                        }
                        fragment = performanceFragment
                    }
                    else -> {
                        v.selectTypeTV.text = getString(R.string.daily_average_steps_achievement_this_week)
                        if (!::improvementFragment.isInitialized){
                            improvementFragment = CommunityImprovementFragment.instance(intent.getLongExtra("GroupID", 1))
                        }
                        fragment = improvementFragment
                    }
                }
                replaceFragment(fragment)
            }

        })
    }

    override fun initData() {
        v.selectTypeTV.text = getString(R.string.total_group_steps_this_year)
        // Tab 0's handler creates the dashboard fragment through the same guard, so whichever runs
        // first creates it and the other reuses it.
        if (!::dashboardFragment.isInitialized){
            dashboardFragment = CommunityDashboardFragment.instance(intent.getLongExtra("GroupID", 1))
        }
        vm.startByNet(intent.getLongExtra("GroupID", 1))
        replaceFragment(dashboardFragment)
    }

    override fun initVM() {
        // Each new group info refreshes the whole header; an empty background or icon path skips
        // that image load and leaves the view as it was.
        vm.groupInfo.observe(this) {
            // 背景图
            if (!TextUtils.isEmpty(it.backgroundPath))
                Picasso.get().load(it.backgroundPath)
                    .placeholder(R.drawable.ic_community_cover_photo_user_default)
                    .noFade()
                    .into(v.titleImage)
            // 群图标
            if (!TextUtils.isEmpty(it.iconPath))
                Picasso.get().load(it.iconPath)
                    .placeholder(R.drawable.ic_community_headshot_user_default)
                    .noFade()
                    .into(v.iconImage)
            v.groupName.text = it.communityName
            v.groupArea.text = it.placeName
        }
    }

    /**
     * These fields are read only after an isInitialized check or a direct assignment, so they are
     * never read before they are set.
     */
    lateinit var dashboardFragment: CommunityDashboardFragment
    lateinit var performanceFragment: CommunityPerformanceFragment
    lateinit var improvementFragment: CommunityImprovementFragment

    override fun handleEvent(msg: EventMessage) {
        // Events other than SCROLL are ignored.
        if (msg.code == EventCode.SCROLL){
            v.ll.setExpanded(false, true)
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val ft = supportFragmentManager.beginTransaction() // 实例化一个transaction
        // A fragment that is already added is shown again and allowed back up to RESUMED; a new
        // one is added to the container.
        if (fragment.isAdded) {
            ft.show(fragment)
            ft.setMaxLifecycle(fragment,Lifecycle.State.RESUMED)
        } else {
            ft.add(R.id.container, fragment)
        }
        // 当fragment已被实例化，就显示该实例，隐藏其他碎片
        val fragments = supportFragmentManager.fragments
        // Every other added fragment is hidden in the same transaction, so only the chosen one
        // stays visible.
        for (frag in fragments) {
            if (frag != fragment && frag.isAdded) {
                ft.hide(frag)
            }
        }
        // commit() schedules the transaction instead of running it at once.
        ft.commit() // 提交更改
    }
}
