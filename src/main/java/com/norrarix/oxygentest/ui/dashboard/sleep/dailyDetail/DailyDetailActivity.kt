/*
 * Shows one night's sleep details in a ViewPager2 whose pages come from DailyDetailPagerAdapter,
 * with a TabView kept in step with the pager. The night arrives as a DashSleepHeadData in JSON
 * form in the SLEEP_DATA intent extra. Selecting a tab moves the pager, and a page change selects
 * the matching tab. The page callback is registered in initClick and removed in onDestroy.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import androidx.viewpager2.widget.ViewPager2

import com.google.gson.Gson
import com.norrarix.oxygentest.databinding.ActivityDailyDetailBinding
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.adapter.DailyDetailPagerAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.view.TabView

/**
 * @Description: 有關每日細節Activity
 */
class DailyDetailActivity : BaseActivity<BaseViewModel, ActivityDailyDetailBinding>() {
    private var sendSleepData: DashSleepHeadData? = null

    override fun initData() {

    }

    override fun initVM() {
    }

    override fun initView() {
        val strJson: String? = intent.getStringExtra("SLEEP_DATA")

        // If the extra is missing or empty, the pager gets no adapter and the title is not set.
        if (strJson != null && strJson.isNotEmpty()) {
            sendSleepData = Gson().fromJson(strJson, DashSleepHeadData::class.java)
            val vpAdapter = DailyDetailPagerAdapter(this, sendSleepData!!)
            v.viewPager.adapter = vpAdapter
            // The title is the night's end date, written as the weekday name, then month and day.
            v.toolbarTitle.text = StringFormat.getDate(sendSleepData!!.endTimeInMillis, "EEEE, MMM dd")
        }
    }

    override fun initClick() {
        //添加vp變化監聽事件
        v.viewPager.registerOnPageChangeCallback(vpCallBack)

        //設置tabView 被點選的監聽事件
        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                v.viewPager.setCurrentItem(index, true)
            }
        })
    }

    override fun onDestroy() {
        //移除vp變化監聽
        v.viewPager.unregisterOnPageChangeCallback(vpCallBack)
        super.onDestroy()
    }

    /**
     * Kept in one field so that the same instance can be unregistered in onDestroy.
     */
    private val vpCallBack: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                //當viewPager的某個page被選中后，選中tab。
                v.tabs.select(position, false)

                super.onPageSelected(position);
            }
        }

}
