/*
 * Pages through teaching steps: initData reads the "TYPE" extra, maps it to a page count and hands
 * both to TeachingPagerAdapter, with the indicator bound to the same ViewPager2. vpCallBack,
 * registered in initView and removed in onDestroy, restyles the bottom button as Finish on the
 * last page and Cancel elsewhere; either label just closes the activity.
 */
package com.norrarix.oxygentest.ui.teaching.function

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityTeachingtBinding
import com.norrarix.oxygentest.ui.adapter.TeachingPagerAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity

class TeachingActivity : BaseActivity<TeachingViewModel, ActivityTeachingtBinding>() {
    var select = 0
    override fun initVM() {}

    override fun initView() {
        getV().viewPager.registerOnPageChangeCallback(vpCallBack)
    }

    override fun initData() {
        val type = intent.getIntExtra("TYPE", 0)
        // Number of teaching pages for the requested type
        var size = 1
        // Example: TYPE 2 gives size 4, so pages 0 to 3; a missing extra reads as 0 and, like any
        // unmatched value, keeps size 1.
        when (type) {
            1 -> {
                size = 6
            }
            2 -> {
                size = 4
            }
            3 -> {
                size = 5
            }
            4 -> {
                size = 4
            }
        }

        getV().viewPager.adapter = TeachingPagerAdapter(this, type, size)
        getV().indicator.setViewPager2(getV().viewPager)

    }

    override fun initClick() {
        getV().doneBT.setOnClickListener { finish() }


    }

    /**
     * The callback is unregistered and the adapter cleared before the views are removed and the
     * base teardown runs, so the pager no longer holds this activity's callback or adapter.
     */
    override fun onDestroy() {
        getV().viewPager.unregisterOnPageChangeCallback(vpCallBack)
        getV().viewPager.adapter = null
        getV().root.removeAllViews()
        super.onDestroy()
    }

    private val vpCallBack: ViewPager2.OnPageChangeCallback = object :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            getV().viewPager.adapter?.let {
                // With 4 pages, position 3 equals itemCount - 1 and gets the orange Finish style;
                // positions 0 to 2 get the black-stroked Cancel style.
                if (it.itemCount - 1 == position) {
                    getV().doneBT.text = getText(R.string.finish)
                    getV().doneBT.background =
                        ContextCompat.getDrawable(mContext, R.drawable.button_orange)
                    getV().doneBT.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                } else {
                    getV().doneBT.text = getText(R.string.cancel)
                    getV().doneBT.background =
                        ContextCompat.getDrawable(mContext, R.drawable.button_stroke_black)
                    getV().doneBT.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                }
            }
            super.onPageSelected(position)
        }
    }

}
