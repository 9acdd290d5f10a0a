/*
 * Lets the user set a daily step goal and heart-rate recording options, then pushes them to a
 * connected watch. The view model loads the current values, and the LiveData observers in initVM
 * copy them into the step field and the two tab rows. Taps on the tabs write back into the view
 * model. Saving needs a connected watch and hands the typed step count to the view model. It then
 * either continues to workout setup when launched with IS_FIRST or posts RESET_GOAL, and the
 * screen finishes either way. Bluetooth is rechecked whenever the window gains focus.
 */
package com.norrarix.oxygentest.ui.setting.dailysetup

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityDailySetupBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.connect.TurnOnBleActivity
import com.norrarix.oxygentest.ui.setting.workoutSetup.WorkoutSetupActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.TabView

class DailySetupActivity : BaseActivity<DailySetupViewModel, ActivityDailySetupBinding>() {

    override fun initClick() {
        v.saveBT.setOnClickListener {
            // Stops before saving when no device is stored or the stored device's MAC is not
            // connected, so no command is sent without a watch; the null check short-circuits
            // before the non-null assertion is reached.
            if (App.bleDevice == null || !BleManager.getInstance()
                    .isConnected(App.bleDevice!!.mac)
            ) {
                val str = this.getString(R.string.no_connected_watch_for_setup)
                ToastUtil.showSnackBar(this, str)
                return@setOnClickListener
            }
            // An empty step field skips the save, yet the flow below still runs and the screen
            // still closes.
            if (!TextUtils.isEmpty(v.spinner.text)) {
                vm.save(v.spinner.text.toString().trim().toInt())
            }
            // In the first-run flow the flag is forwarded to workout setup. Otherwise RESET_GOAL
            // is posted through App so listeners elsewhere can react to the new goals.
            if (isFirst) {
                val intent = Intent(this@DailySetupActivity, WorkoutSetupActivity::class.java)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
            } else
                App.post(EventMessage(EventCode.RESET_GOAL))
            finish()
        }

        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // The caption changes at once and the index is kept in the view model; nothing is
                // sent to the watch until save maps it to a device code.
                setShowString(index)
                vm.keepTabSelect(index)
            }
        })

        v.restingTabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Index 1 means the resting setting is on. It is stored immediately, independent
                // of the save button.
                vm.saveRestingSetting(index == 1)
            }
        })

        v.stepHelp.setOnClickListener {
            DialogUtil.showDialog(
                mContext,
                getString(R.string.step_helps_title),
                getString(R.string.step_helps)
            )
        }
        v.hrHelp.setOnClickListener {
            DialogUtil.showDialog(
                mContext,
                getString(R.string.hr_help_title),
                getString(R.string.hr_help_context)
            )
        }

        // Any touch on the scroll view hides the soft keyboard; returning false leaves the touch
        // for the scroll view to handle normally.
        v.scrollView.setOnTouchListener { v, event ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                window.decorView.windowToken, 0
            )
            false
        }

    }

    /**
     * Uses the same indices as the view model's code mapping: 0 gives six months, 1 gives three
     * months, 2 gives 30 days, and any other index gives the unlimited text.
     */
    private fun setShowString(index: Int) {
        val string = when (index) {
            0 -> getString(R.string.up_to_some_months, 6)
            1 -> getString(R.string.up_to_some_months, 3)
            2 -> getString(R.string.up_to_some_days, 30)
            else -> getString(R.string.up_to_infinity)
        }
        v.tabsText.text = string
    }

    /**
     * Read from the IS_FIRST extra in initData and false when the extra is absent.
     */
    private var isFirst = false
    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        vm.getData()
    }

    /**
     * In the first-run flow back presses are ignored, so the user can only leave through the save
     * button.
     */
    override fun exitOnBackPressed() {
        if (!isFirst)
            super.exitOnBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun initVM() {
        // If Bluetooth is off, the turn-on screen is opened; a later focus change rechecks it.
        vm.isBleEnable.observe(this) {
            if (!it)
                startActivity(Intent(this@DailySetupActivity,TurnOnBleActivity::class.java))
        }
        vm.stepString.observe(this) {
            v.spinner.text = it
        }
        // Restores the saved heart-rate tab and sets the caption directly alongside it.
        vm.selectHeartType.observe(this) {
            setShowString(it)
            v.tabs.select(it, false)
        }
        vm.selectRestHeartType.observe(this) {
            v.restingTabs.select(if (it) 1 else 0, false)
        }
    }

    override fun initView() {
        v.spinner.lifecycleOwner = this
        // The heart-rate and resting controls are shown only when CheckUtil.checkWatchHr() passes;
        // the view model uses the same check before sending the heart-rate command.
        if (CheckUtil.checkWatchHr()) {
            v.hrline2.visibility = View.VISIBLE
            v.hrtv.visibility = View.VISIBLE
            v.hrTitle.visibility = View.VISIBLE
            v.hrline.visibility = View.VISIBLE
            v.tabs.visibility = View.VISIBLE
            v.tabsText.visibility = View.VISIBLE
            v.hrTableLayout.visibility = View.VISIBLE
            v.hrHelp.visibility = View.VISIBLE
            v.restingTabs.visibility = View.VISIBLE
            v.restTV.visibility = View.VISIBLE
            v.restTitle.visibility = View.VISIBLE
        } else {
            v.hrline2.visibility = View.GONE
            v.hrline.visibility = View.GONE
            v.tabs.visibility = View.GONE
            v.tabsText.visibility = View.GONE
            v.hrTableLayout.visibility = View.GONE
            v.hrHelp.visibility = View.GONE
            v.restingTabs.visibility = View.GONE
            v.hrtv.visibility = View.GONE
            v.hrTitle.visibility = View.GONE
            v.restTV.visibility = View.GONE
            v.restTitle.visibility = View.GONE
        }
    }

    /**
     * Runs on every focus gain, including the return from TurnOnBleActivity, so the Bluetooth
     * state stays current.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus)
            vm.checkBle()
        super.onWindowFocusChanged(hasFocus)
    }
}
