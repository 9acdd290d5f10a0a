/*
 * Runs the sign-in tutorial as a ViewPager2 filled by TeachingPagerAdapter and linked to a page
 * indicator. initView registers vpCallBack and saves teaching type 0. initData attaches the
 * adapter. From then on each page change updates selectItem and shows or hides the previous, next
 * and end buttons. The next and previous buttons move one page from selectItem. The end button
 * opens SingInEndActivity and closes this activity. onDestroy unregisters the callback and
 * detaches the adapter.
 */
package com.norrarix.oxygentest.ui.teaching.signIn

import android.content.Intent
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.norrarix.oxygentest.databinding.ActivitySingInTeachingBinding
import com.norrarix.oxygentest.ui.adapter.TeachingPagerAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.SharePUtil

class SingInTeachingActivity : BaseActivity<BaseViewModel, ActivitySingInTeachingBinding>() {
    override fun initVM() {

    }

    override fun initView() {
        with(v) {
            viewPager.registerOnPageChangeCallback(vpCallBack)
        }
        SharePUtil.saveShowTeachingType(0)
    }

    override fun initData() {
        with(v) {
            val adapter = TeachingPagerAdapter(
                this@SingInTeachingActivity,
                4,
                8
            )
            viewPager.adapter = adapter
            indicator.setViewPager2(viewPager)
        }
    }

    override fun initClick() {
        with(v) {
            nextPage.setOnClickListener {
                // No bounds check is needed here: ViewPager2 clamps the target index to the
                // adapter's range, and vpCallBack hides this button on the last page.
                viewPager.setCurrentItem(selectItem + 1,true)
            }
            previousPage.setOnClickListener {
                // On page 0 this would ask for index -1, which ViewPager2 clamps to 0. The button
                // is also hidden on that page.
                viewPager.setCurrentItem(selectItem - 1,true)
            }

            endPage.setOnClickListener {
                // This activity finishes right after starting the end screen, so Back from the end
                // screen does not return to the tutorial.
                startActivity(Intent(this@SingInTeachingActivity, SingInEndActivity::class.java))
                finish()
            }
        }
    }

    /**
     * Holds the index of the current page. It starts at 0, only vpCallBack writes it, and the
     * arrow buttons use it as their base.
     */
    var selectItem = 0
    private val vpCallBack = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectItem = position
            return with(v) {
                // If no adapter is attached yet, the buttons keep whatever visibility the layout
                // gave them.
                if (viewPager.adapter != null){
                    viewPager.adapter?.itemCount?.let {
                        // The last-page branch is checked first. With 5 pages, position 4 shows
                        // previous and end, position 0 shows only next, and positions 1 to 3 show
                        // both arrows. With a single page, position 0 matches the last-page branch
                        // and shows end and previous.
                        when (position) {
                            it - 1 ->{
                                endPage.visibility = View.VISIBLE
                                nextPage.visibility = View.GONE
                                previousPage.visibility = View.VISIBLE
                            }
                            0 -> {
                                endPage.visibility = View.GONE
                                nextPage.visibility = View.VISIBLE
                                previousPage.visibility = View.GONE
                            }
                            else -> {
                                endPage.visibility = View.GONE
                                nextPage.visibility = View.VISIBLE
                                previousPage.visibility = View.VISIBLE
                            }
                        }
                    }
                }

                super.onPageSelected(position)
            }
        }
    }

    override fun onDestroy() {
        with(v) {
            // The callback is removed before the adapter is cleared and the views are removed, so
            // page changes during teardown do not reach vpCallBack.
            viewPager.unregisterOnPageChangeCallback(vpCallBack)
            viewPager.adapter = null
            root.removeAllViews()
        }
        super.onDestroy()
    }
}
