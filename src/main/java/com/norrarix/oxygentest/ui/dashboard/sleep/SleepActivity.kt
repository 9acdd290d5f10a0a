/*
 * Shows per-day sleep pages in a full-width ViewPager under a narrower title pager, and both start
 * at page daySize from the view model. Two page-change callbacks tie the pagers together: each is
 * registered on one pager and given the other as its second argument. onDestroy unregisters both
 * callbacks and drops the adapters and views before the base teardown.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import android.graphics.Rect
import android.view.ViewGroup
import android.widget.LinearLayout
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivitySleepBinding
import com.norrarix.oxygentest.ui.adapter.SleepSectionsPagerAdapter
import com.norrarix.oxygentest.ui.adapter.SleepTabTitlePagerAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.SyncViewPagerPageChangeCallBack
import com.norrarix.oxygentest.view.TabTransformer

class SleepActivity : BaseActivity<SleepActivityViewModel, ActivitySleepBinding>() {
    private var daySize = 7
    private lateinit var vpCallBack: SyncViewPagerPageChangeCallBack
    private lateinit var tpCallBack: SyncViewPagerPageChangeCallBack
    override fun initView() {
        val r = Rect()
        val window = window
        window.decorView.getWindowVisibleDisplayFrame(r)

        val margin = HelperUtil.dip2px(mContext, 30f)
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, margin)
        // The title pager is 30dp high, with a quarter of the visible window width as margin on
        // each side, leaving it the middle half. For example, a 1080px-wide window gives 270px
        // margins and a 540px pager.
        params.setMargins(r.width() / 4, 0, r.width() / 4, 0)
        v!!.tabPager.layoutParams = params
        setSupportActionBar(v!!.title)
        supportActionBar?.title = ""
        v!!.toolbarTitle.text = getString(R.string.sleep)
        // Read from the database before the adapters are built, since both adapters and the
        // starting page depend on it.
        daySize = vm!!.getDaySize()
        val pagerAdapterSleep = SleepSectionsPagerAdapter(this, daySize, System.currentTimeMillis())
        val tabAdapaterSleep = SleepTabTitlePagerAdapter(this, daySize)
        v!!.viewPager.adapter = pagerAdapterSleep
        v!!.tabPager.adapter = tabAdapaterSleep
        // With state saving off, a recreated activity does not restore old page positions and
        // always starts from daySize below.
        v!!.viewPager.isSaveEnabled = false
        v!!.tabPager.isSaveEnabled = false
        v!!.tabPager.setPageTransformer(TabTransformer())
        v!!.viewPager.setCurrentItem(daySize, false)
        v!!.tabPager.setCurrentItem(daySize, false)
        v!!.tabPager.offscreenPageLimit = 5
        v!!.viewPager.offscreenPageLimit = 5
        vpCallBack = SyncViewPagerPageChangeCallBack(v!!.viewPager, v!!.tabPager)
        tpCallBack = SyncViewPagerPageChangeCallBack(v!!.tabPager, v!!.viewPager)
        v!!.viewPager.registerOnPageChangeCallback(vpCallBack)
        v!!.tabPager.registerOnPageChangeCallback(tpCallBack)
    }

    override fun initData() {
    }

    override fun initVM() {
    }

    override fun initClick() {
    }

    override fun onDestroy() {
        v!!.viewPager.unregisterOnPageChangeCallback(vpCallBack)
        v!!.tabPager.unregisterOnPageChangeCallback(tpCallBack)
        v!!.viewPager.adapter = null
        v!!.tabPager.adapter = null
        v!!.root.removeAllViews()
        super.onDestroy()
    }
}
