/*
 * Shows one data screen, picked by the TAB_TYPE extra, with a tab bar of time periods that swaps
 * ViewPageFragment instances in a single container. initView reads the type, fetches a size per
 * period from the view model and installs the first fragment. The tab listener in initClick then
 * builds fragments on demand, caches them in the four fields and shows one while hiding the rest
 * through replaceFragment. handleEvent stores a target page in selectPage, switches tab and moves
 * the matching fragment; the next tab selection clears selectPage. The help button, the more menu
 * and the first-use flags all open TeachingActivity with the same type.
 */
package com.norrarix.oxygentest.ui.base.baseTab

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityTabBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.teaching.function.TeachingActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.view.TabView

/**
 * The view model (vm) and view binding (v) come from BaseActivity; initView is the first place
 * here that uses them.
 */
class TabActivity : BaseActivity<TabViewModel, ActivityTabBinding>() {
    private var tabType = 0 //0:activity 1:workout 2:hr 3:sp 4:sleep
    /**
     * Page taken from the last handled event. While it is non-zero, some tab branches build a
     * fresh fragment and pass it this page.
     */
    private var selectPage = 0

    /**
     * One cached fragment per period. A tab reuses its fragment unless its branch rebuilds it, so
     * scroll position survives switching between tabs.
     */
    private var dayFragment: ViewPageFragment? = null
    private var weekFragment: ViewPageFragment? = null
    private var monthFragment: ViewPageFragment? = null
    private var yearFragment: ViewPageFragment? = null

    /**
     * Defaults used only when the branch for the current type does not fetch a value. Type 1 never
     * reads daySize, and types 3 and 4 never read yearSize.
     */
    private var daySize = 7
    private var weekSize = 1
    private var monthSize = 1
    private var yearSize = 1

    override fun initVM() {
    }

    override fun initView() {
        tabType = intent.getIntExtra("TAB_TYPE", 0)
        // Runs before the size getters below, which read from the view model.
        vm.start()
        setSupportActionBar(v.title)
        supportActionBar?.title = ""
        when (tabType) {
            0 -> {
                v.helpBT.visibility = View.GONE
                v.toolbarTitle.text = getString(R.string.activity)
                daySize = vm.getDaySize()
                weekSize = vm.getWeekSize()
                monthSize = vm.getMonthSize()
                yearSize = vm.getYearSize()
                v.tabs.setTitle(getString(R.string.tab_data_activity))
                // The arguments are the size, the data type and a period number. Type 0's tabs
                // pass their own index, so 0 is day, 1 week, 2 month and 3 year.
                dayFragment = ViewPageFragment().newInstance(daySize, tabType, 0)
                // Uses replace instead of add so the container holds only this fragment when the
                // screen opens. Later switches go through replaceFragment.
                supportFragmentManager.beginTransaction().replace(R.id.container,
                        dayFragment as Fragment).commit()
            }
            1 -> {
                v.toolbarTitle.text = getString(R.string.workouts)
                v.helpBT.visibility = View.VISIBLE
                weekSize = vm.getWeekSize()
                monthSize = vm.getMonthSize()
                yearSize = vm.getYearSize()
                v.tabs.setTitle(getString(R.string.tab_data_other))
                // Workouts have no day tab, so the first fragment is the week one, with period
                // number 1.
                weekFragment = ViewPageFragment().newInstance(weekSize, tabType, 1)
                supportFragmentManager.beginTransaction().replace(R.id.container,
                        weekFragment as Fragment).commit()
                // Opens the tutorial on first use. Clearing the flag is left to the code that
                // reads or sets SharePUtil.
                if (SharePUtil.firstUseWorkout)
                    startTeaching()
            }
            2 -> {
                v.toolbarTitle.text = getString(R.string.heart_rate)
                v.helpBT.visibility = View.GONE
                v.moreBT.visibility = View.VISIBLE
                daySize = vm.getHRDaySize()
                weekSize = vm.getHRWeekSize()
                monthSize = vm.getHRMonthSize()
                yearSize = vm.getHRYearSize()
                v.tabs.setTitle(getString(R.string.tab_data_activity))
                dayFragment = ViewPageFragment().newInstance(daySize, tabType, 0)
                supportFragmentManager.beginTransaction().replace(R.id.container,
                        dayFragment as Fragment).commit()
                if (SharePUtil.firstUseHeartRate) startTeaching()
            }
            3 -> {
                v.toolbarTitle.text = getString(R.string.spo2)
                v.helpBT.visibility = View.GONE
                v.moreBT.visibility = View.VISIBLE
                daySize = vm.getSpo2DaySize()
                // Uses the general week size and not an SpO2-specific getter. No year size is
                // fetched for this type.
                weekSize = vm.getWeekSize()
                monthSize = vm.getSpo2MonthSize()
                v.tabs.setTitle(getString(R.string.tab_data_spo2))
                dayFragment = ViewPageFragment().newInstance(daySize, tabType, 0)
                supportFragmentManager.beginTransaction().replace(R.id.container,
                        dayFragment as Fragment).commit()
                if (SharePUtil.firstUseSPO2) startTeaching()
            }
            4 -> {
                v.toolbarTitle.text = getString(R.string.sleep)
                v.helpBT.visibility = View.GONE
                v.moreBT.visibility = View.GONE
                daySize = vm.getSleepDaySize()
                weekSize = vm.getSleepWeekSize()
                monthSize = vm.getSleepMonthSize()
                v.tabs.setTitle(getString(R.string.tab_data_sleep))
                dayFragment = ViewPageFragment().newInstance(daySize, tabType, 0)
                supportFragmentManager.beginTransaction().replace(R.id.container,
                        dayFragment as Fragment).commit()
            }
        }

        // Marks the first tab as selected without animation, to match the fragment installed
        // above.
        v.tabs.select(0, false)
        val fromNotify: String? = intent.getStringExtra("FROM_NOTIFY")
        // When opened from a notification, FROM_NOTIFY holds the page to jump to as a decimal
        // string. toInt throws if it is anything else.
        if (fromNotify != null) {
            v.tabs.select(0, false)
            HelperUtil.log("AAAA")
            // Waits for the first layout pass so the fragment's views exist before it is scrolled.
            // The listener removes itself, so the jump happens once.
            v.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    v.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Depends on dayFragment being set above, which happens for types 0, 2, 3 and
                    // 4.
                    dayFragment!!.select(fromNotify.toInt())
                }
            })
        }
    }

    override fun initClick() {
        // Maps a tab index to a period fragment. The mapping differs per type because each type
        // shows a different set of tabs.
        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                when (tabType) {
                    0 -> {//activity
                        when (index) {
                            0 -> {
                                // Rebuilds the day fragment when an event left a page, so the new
                                // fragment starts there. Otherwise the cached one is reused.
                                if (dayFragment == null || selectPage != 0)
                                    dayFragment = ViewPageFragment().newInstance(daySize, tabType, index, selectPage)
                                replaceFragment(dayFragment!!)
                            }
                            1 -> {
                                // Week and year fragments are never rebuilt for an event page, so
                                // they keep their own position.
                                if (weekFragment == null)
                                    weekFragment = ViewPageFragment().newInstance(weekSize, tabType, index)
                                replaceFragment(weekFragment!!)
                            }
                            2 -> {
                                if (monthFragment == null || selectPage != 0)
                                    monthFragment = ViewPageFragment().newInstance(monthSize, tabType, index, selectPage)
                                replaceFragment(monthFragment!!)
                            }
                            3 -> {
                                if (yearFragment == null)
                                    yearFragment = ViewPageFragment().newInstance(yearSize, tabType, index)
                                replaceFragment(yearFragment!!)
                            }
                        }
                    }

                    4 -> {//sleep
                        when (index) {
                            0 -> {
                                // Sleep never passes selectPage here. handleEvent moves the
                                // existing day fragment directly instead.
                                if (dayFragment == null)
                                    dayFragment = ViewPageFragment().newInstance(daySize, tabType, index)
                                replaceFragment(dayFragment!!)
                            }
                            1 -> {
                                if (weekFragment == null)
                                    weekFragment = ViewPageFragment().newInstance(weekSize, tabType, index)
                                replaceFragment(weekFragment!!)
                            }
                            2 -> {
                                if (monthFragment == null)
                                    monthFragment = ViewPageFragment().newInstance(monthSize, tabType, index)
                                replaceFragment(monthFragment!!)
                            }
                        }
                    }
                    1 -> {//workout
                        when (index) {
                            0 -> {
                                // Workout tabs start at week, so index + 1 turns tab 0, 1 and 2
                                // into period numbers 1, 2 and 3.
                                if (weekFragment == null)
                                    weekFragment = ViewPageFragment().newInstance(weekSize, tabType, index + 1)
                                replaceFragment(weekFragment!!)
                            }
                            1 -> {
                                if (monthFragment == null)
                                    monthFragment = ViewPageFragment().newInstance(monthSize, tabType, index + 1)
                                replaceFragment(monthFragment!!)
                            }
                            2 -> {
                                // Unlike the other branches, a new year fragment is built on every
                                // selection. The previous instance stays added but hidden.
                                yearFragment = ViewPageFragment().newInstance(yearSize, tabType, index + 1)
                                replaceFragment(yearFragment!!)
                            }
                        }
                    }
                    3 -> {//sp
                        when (index) {
                            0 -> {
                                if (dayFragment == null)
                                    // initView always sets dayFragment for this type, so this
                                    // builds a fragment only if that instance is gone.
                                    dayFragment = ViewPageFragment().newInstance(daySize, tabType, index + 1, selectPage)
                                replaceFragment(dayFragment!!)
                            }
                            1 -> {
                                if (monthFragment == null)
                                    monthFragment = ViewPageFragment().newInstance(monthSize, tabType, index + 1)
                                replaceFragment(monthFragment!!)
                            }
                        }
                    }
                    2 -> {//hr
                        when (index) {
                            0 -> {
                                // Same rule as the activity tabs: day and month are rebuilt when
                                // selectPage is set, while week and year are cached.
                                if (dayFragment == null || selectPage != 0)
                                    dayFragment = ViewPageFragment().newInstance(daySize, tabType, index, selectPage)
                                replaceFragment(dayFragment!!)
                            }
                            1 -> {
                                if (weekFragment == null)
                                    weekFragment = ViewPageFragment().newInstance(weekSize, tabType, index)
                                replaceFragment(weekFragment!!)
                            }
                            2 -> {
                                if (monthFragment == null || selectPage != 0)
                                    monthFragment = ViewPageFragment().newInstance(monthSize, tabType, index, selectPage)
                                replaceFragment(monthFragment!!)
                            }
                            3 -> {
                                if (yearFragment == null)
                                    yearFragment = ViewPageFragment().newInstance(yearSize, tabType, index)
                                replaceFragment(yearFragment!!)
                            }
                        }
                    }
                }
                // An event's page is used by the first selection after it only.
                selectPage = 0
            }
        })

        v.helpBT.setOnClickListener {
            startTeaching()
        }

        v.moreBT.setOnClickListener {
            startMoreDialog()
        }
    }

    /**
     * The data type is passed on so the tutorial can match the current screen.
     */
    private fun startTeaching() {
        val intent = Intent(this, TeachingActivity::class.java)
        intent.putExtra("TYPE", tabType)
        startActivity(intent)
    }

    override fun initData() {

    }

    /**
     * The view model is cleaned up, and onDetach is called directly on each cached fragment before
     * the activity is torn down.
     */
    override fun onDestroy() {
        vm.clean()
        dayFragment?.onDetach()
        weekFragment?.onDetach()
        monthFragment?.onDetach()
        yearFragment?.onDetach()
        super.onDestroy()
    }

    /**
     * Keeps every fragment ever shown attached and toggles which one is visible, so going back to
     * a tab does not recreate its views. Every add, show and hide goes into one transaction.
     */
    private fun replaceFragment(replaceFragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A fragment that was added earlier is shown again and allowed back to RESUMED. A new one
        // is added into the container.
        if (replaceFragment.isAdded) {
            transaction.show(replaceFragment)
            transaction.setMaxLifecycle(replaceFragment, Lifecycle.State.RESUMED)
        } else {
            transaction.add(R.id.container, replaceFragment)
        }
        // Hides every other added fragment, including the one installed by initView.
        fragmentManager.fragments.forEach {
            if (it != replaceFragment && it.isAdded) {
                transaction.hide(it)
            }
        }
        // A normal commit, so the switch runs asynchronously after this call returns.
        transaction.commit()
    }

    /**
     * Each event code picks a tab, then moves the fragment already cached for it. Offsets differ
     * by type: with arg1 = 5, HR day selects 4, HR month selects 4, sleep selects 5 and SpO2
     * selects 6.
     */
    override fun handleEvent(msg: EventMessage) {
        // Stored before the tab switch, so any day or month fragment the tab listener builds for
        // this event starts at that page. The listener runs when the tab's slide ends and clears it.
        if (msg.code in arrayOf(EventCode.HR_TO_DAY, EventCode.HR_TO_MOUTH, EventCode.SLEEP_TO_DAY, EventCode.SPO2_TO_DAY))
            selectPage = msg.arg1
        when (msg.code) {
            EventCode.HR_TO_DAY -> {
                v.tabs.select(0, true)
                // Moves the cached day fragment right away. A rebuilt one gets selectPage later
                // through the tab listener.
                dayFragment!!.select(selectPage - 1)
            }
            EventCode.HR_TO_MOUTH -> {
                v.tabs.select(2, true)
                // Uses a safe call because the month fragment may never have been built. In that
                // case the tab listener creates it with selectPage.
                monthFragment?.select(selectPage - 1)
            }

            EventCode.SLEEP_TO_DAY -> {
                v.tabs.select(0, true)
                dayFragment!!.select(selectPage)
            }
            EventCode.SPO2_TO_DAY -> {
                v.tabs.select(0, true)
                dayFragment!!.select(selectPage + 1)
            }
            else -> {
            }
        }
    }

    /**
     * Builds a bottom sheet with two actions, the tutorial and remarks, each passing the current
     * type on. The sheet is not expanded, and it can be cancelled by touching outside it.
     */
    private fun startMoreDialog() {
        val dialog = DialogPlus.newDialog(this)
                .setContentHolder(ViewHolder(R.layout.dialog_heart_rate_menu))
                .setExpanded(false)
                .setCancelable(true)
                .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
                .setGravity(Gravity.BOTTOM)
                .setOnDismissListener {
                    it.dismiss()
                }
                .create()
        // Closes the sheet before opening the tutorial, so it is not left open behind the new
        // screen.
        dialog.holderView.findViewById<View>(R.id.tutorialTV).setOnClickListener {
            dialog.dismiss()
            startTeaching()
        }
        // Opens RemarkActivity with the same TYPE extra, then closes the sheet.
        dialog.holderView.findViewById<View>(R.id.remarkTV).setOnClickListener {
            val intent = Intent(this, RemarkActivity::class.java)
            intent.putExtra("TYPE", tabType)
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

}
