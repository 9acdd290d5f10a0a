/*
 * Hosts three tutorial tabs (subdial, energy, function) in one container and switches between them
 * by showing and hiding cached fragment instances. Selecting a tab swaps the fragment and scrolls
 * to the top. The scroll view's up and down move gestures step to the next or previous tab. Scroll
 * listeners tell the scroll view whether it is at the top, the bottom or both, and set
 * needBackToTop, which lets back scroll up before it closes the screen.
 */
package com.norrarix.oxygentest.ui.teaching

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityTeachingMainBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.teaching.energy.EnergyFragment
import com.norrarix.oxygentest.ui.teaching.function.FunctionFragment
import com.norrarix.oxygentest.ui.teaching.function.TeachingViewModel
import com.norrarix.oxygentest.ui.teaching.subdial.SubdialFragment
import com.norrarix.oxygentest.view.TabView
import com.norrarix.oxygentest.view.ZDampingNestedScrollView

class TeachingMainActivity : BaseActivity<TeachingViewModel, ActivityTeachingMainBinding>() {


    private var functionFragment: FunctionFragment? = null
    private var energyFragment: EnergyFragment? = null
    private var subdialFragment: SubdialFragment? = null
    /**
     * Set after scrolling down past 100 px and cleared near the top, on a tab change, or when
     * exitOnBackPressed uses it.
     */
    private var needBackToTop = false
    /**
     * Index of the current tab: 0 subdial, 1 energy, 2 function. The move gestures read it to pick
     * the neighbouring tab.
     */
    var selectItem = 0

    override fun initView() {
        val intExtra = intent.getIntExtra("TAB_TYPE", 0)
        v.tabs.select(intExtra, true)
    }

    override fun initClick() {
        v.videoBtn.setOnClickListener{
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            intent.data = Uri.parse(getString(R.string.tutorial_url))
            startActivity(intent)
        }
        v.scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > 100 && scrollY > oldScrollY) {
                needBackToTop = true
            } else if (scrollY < 20) {
                needBackToTop = false
            }
        })
        v.scrollView.getViewTreeObserver()
            .addOnScrollChangedListener {
                // scrollBottom is the last child's bottom minus the viewport's bottom edge. For
                // example, a child bottom of 2000, a height of 800 and scrollY 1200 give 0, which
                // counts as at the bottom.
                val scrollBottom = v.scrollView.getChildAt(v.scrollView.getChildCount() - 1)
                    .bottom - (v.scrollView.getHeight() + v.scrollView.getScrollY())
                // Content shorter than the viewport also matches this test at scrollY 0, so it is
                // marked as both top and bottom.
                if (v.scrollView.getChildAt(v.scrollView.getChildCount() - 1)
                        .bottom <= (v.scrollView.getHeight() + v.scrollView.getScrollY())
                )
                //scroll view is at bottom
                {
                    v.scrollView.setBoth()
                } else if (v.scrollView.getScrollY() == 0) { //scroll view is at top
                    v.scrollView.setTop()
                } else if (scrollBottom < 0) {
                    v.scrollView.setBottom()
                } else { //scroll view is in the middle
                    v.scrollView.resetScrollType()
                }
            }

        v.scrollView.setOnUpDownMoveListener(object : ZDampingNestedScrollView.UpDownMoveListener {
            // An up move goes forward a tab (0 to 1, 1 to 2). On the last tab it only scrolls to
            // the top.
            override fun isUpMove() {
                v.scrollView.fullScroll(View.FOCUS_UP)
                v.scrollView.setTop()
                when (selectItem) {
                    0 -> v.tabs.select(1, true)
                    1 -> v.tabs.select(2, true)
                }
            }

            // A down move goes back a tab (2 to 1, 1 to 0). On the first tab it only scrolls to
            // the top.
            override fun isDownMove() {
                v.scrollView.fullScroll(View.FOCUS_UP)
                v.scrollView.setTop()
                when (selectItem) {
                    1 -> v.tabs.select(0, true)
                    2 -> v.tabs.select(1, true)
                }
            }
        })

        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                selectItem = index
                needBackToTop = false
                v.scrollView.fullScroll(View.FOCUS_UP)
                v.scrollView.setTop()
                when (index) {
                    0 -> {
                        // Each fragment is created once and kept in its field, so switching back
                        // reuses the same instance and its state.
                        if (subdialFragment == null) {
                            subdialFragment = SubdialFragment()
                        }
                        replaceFragment(subdialFragment!!)
                    }
                    1 -> {
                        if (energyFragment == null) {
                            energyFragment = EnergyFragment()
                        }
                        replaceFragment(energyFragment!!)
                    }
                    2 -> {
                        if (functionFragment == null) {
                            functionFragment = FunctionFragment()
                        }
                        replaceFragment(functionFragment!!)
                        v.scrollView.setTop()
                    }
                }
            }
        })
    }

    override fun initData() {
        // Puts the first SubdialFragment into the container with replace. The field keeps it so
        // tab 0 can show this same instance later.
        subdialFragment = SubdialFragment()
        supportFragmentManager.beginTransaction().replace(R.id.container, subdialFragment!!)
            .commit()
    }

    /**
     * Adds the fragment on first use, otherwise shows it again and lets it return to RESUMED.
     * Every other added fragment is hidden in the same transaction, so only one is visible while
     * all keep their views.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
            transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
        } else {
            transaction.add(R.id.container, fragment)
        }
        for (frag in fragmentManager.fragments) {
            if (frag != fragment && frag.isAdded) {
                transaction.hide(frag)
            }
        }
        transaction.commit()
    }

    override fun initVM() {

    }

    /**
     * When flagged, the first back press only scrolls to the top, and a later press closes the
     * screen.
     */
    override fun exitOnBackPressed() {
        if (needBackToTop) {
            needBackToTop = false
            v.scrollView.fullScroll(View.FOCUS_UP)
            v.scrollView.setTop()
        } else {
            super.exitOnBackPressed()
        }
    }
}
