/*
 * Hosts a content pager and a narrower title pager, each fed by an adapter built from the bundle
 * arguments, and ties their scroll positions together with two page-change callbacks, one per
 * direction. initView reads the arguments, centres the title pager at half the visible window
 * width, jumps both pagers to page i and then registers the callbacks. onDestroyView unregisters
 * them and clears the adapters. Events can toggle swiping on the content pager, and select() moves
 * it after the next layout pass.
 */
package com.norrarix.oxygentest.ui.base.baseTab

import android.graphics.Rect
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.norrarix.oxygentest.databinding.FragmentViewPageBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.SectionsPagerAdapter
import com.norrarix.oxygentest.ui.adapter.TabTitlePagerAdapter
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.SyncViewPagerPageChangeCallBack
import com.norrarix.oxygentest.view.TabTransformer

/**
 * Content pager kept in sync with a tab title pager.
 */
class ViewPageFragment() : BaseFragment<BaseViewModel, FragmentViewPageBinding>() {

    private var tabWeight: Int = 0
    private lateinit var vpCallBack: SyncViewPagerPageChangeCallBack
    private lateinit var tpCallBack: SyncViewPagerPageChangeCallBack

    var i: Int? = 0
    private var typeType: Int? = 0
    private var selectType: Int? = 0
    private var selectPage:Int? = 0

    /**
     * Member function that builds a separate fragment; the four keys are read back in initView,
     * and selectPage 0 means no extra jump.
     */
    fun newInstance(i: Int, typeType: Int, selectType: Int,selectPage:Int = 0): ViewPageFragment {
        val fragment = ViewPageFragment()
        val bundle = Bundle()
        bundle.putInt("i", i)
        bundle.putInt("typeType", typeType)
        bundle.putInt("selectType", selectType)
        bundle.putInt("selectPage", selectPage)

        fragment.arguments = bundle
        return fragment
    }

    override fun initView() {
        // getInt gives 0 for an absent key, but the !! throws when the fragment has no arguments
        // bundle at all, so it must be created through newInstance.
        i = arguments?.getInt("i")!!
        typeType = arguments?.getInt("typeType")!!
        selectType = arguments?.getInt("selectType")!!
        selectPage = arguments?.getInt("selectPage")!!

        val r = Rect()
        // The frame is the visible window area, used only for its width below.
        activity!!.window.decorView.getWindowVisibleDisplayFrame(r)

        val height = HelperUtil.dip2px(mContext, 30f)
        val linearParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, height
        )
        // With a 1080 px visible width, each margin is 270 px and the title pager is 540 px wide
        // and centred.
        linearParams.setMargins(r.width() / 4, 0, r.width() / 4, 0)
        tabWeight = r.width() / 2
        v.tabPager.layoutParams = linearParams

        val sectionsPagerAdapter = SectionsPagerAdapter(
            this@ViewPageFragment,
            i!!,
            typeType!!,
            selectType!!
        )
        val tabTitlePagerAdapter = TabTitlePagerAdapter(
            this@ViewPageFragment,
            i!!,
            selectType!!
        )


        v.viewPager.adapter = sectionsPagerAdapter
        v.tabPager.adapter = tabTitlePagerAdapter
        // Neither pager keeps its own saved position, so the starting page always comes from the
        // arguments.
        v.viewPager.isSaveEnabled = false
        v.tabPager.isSaveEnabled = false

        v.tabPager.setPageTransformer(TabTransformer())
        // Both jumps happen before the callbacks are registered, so these moves are not passed
        // between the pagers.
        v.viewPager.setCurrentItem(i!!, false)
        v.tabPager.setCurrentItem(i!!, false)
        v.tabPager.offscreenPageLimit = 2
        v.viewPager.offscreenPageLimit = 2

        // The same callback type is built with the pagers in opposite orders, one registered on
        // each pager.
        this@ViewPageFragment.vpCallBack = SyncViewPagerPageChangeCallBack(v.viewPager, v.tabPager)
        this@ViewPageFragment.tpCallBack = SyncViewPagerPageChangeCallBack(v.tabPager, v.viewPager)
        v.viewPager.registerOnPageChangeCallback(vpCallBack)
        v.tabPager.registerOnPageChangeCallback(tpCallBack)

        if (selectPage != 0) {
            v.viewPager.let {
                // Target is i - selectPage + 1; for example i = 5 and selectPage = 2 give item 4,
                // while selectPage = 1 stays on i.
                it.setCurrentItem(i!!-selectPage!! +1 , true)
            }
        }
    }


    override fun initData() {

    }

    override fun initVM() {
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView, so the bound views are still reachable while the
        // callbacks and adapters are released.
        v.viewPager.unregisterOnPageChangeCallback(vpCallBack)
        v.tabPager.unregisterOnPageChangeCallback(tpCallBack)
        v.viewPager.adapter = null
        v.tabPager.adapter = null
        super.onDestroyView()
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.VIEWPAGE_SCROLL_TYPE -> {
                // The !! throws if this event code arrives without a boolean value.
                v.viewPager.setUserInputEnabled(msg.boolean!!)
            }
            else -> {}
        }
    }

    override fun initClick() {

    }

    fun select(selectPage: Int) {
        this.selectPage = selectPage
        if (selectPage != 0){
            // Waits for the next layout pass. The listener removes itself on the first call, so
            // the non-animated jump, with the same i - selectPage + 1 formula, runs once. A value
            // of 0 is stored but moves nothing.
            v.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    v.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this) // 确保只执行一次
                    v.viewPager.setCurrentItem(i!!-selectPage +1 , false)

                }
            })
        }
    }
}
