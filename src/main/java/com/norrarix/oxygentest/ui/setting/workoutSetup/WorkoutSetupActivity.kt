/*
 * Lets the user set a workout goal in minutes and, on watches where CheckUtil.checkWatchHr()
 * holds, a heart-rate record precision tab. initData reads the IS_FIRST extra and asks the view
 * model to load stored values. Those values come back through the minString and sportType
 * observers, which fill the field and the tabs. Saving needs a connected watch; it hands the
 * values to the view model, then either opens WorkoutGPSActivity during first setup or posts
 * RESET_GOAL, and finishes. Each time the window gains focus, Bluetooth is checked, and
 * TurnOnBleActivity opens when it is off.
 */
package com.norrarix.oxygentest.ui.setting.workoutSetup

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityWorkoutSetupBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.connect.TurnOnBleActivity
import com.norrarix.oxygentest.ui.setting.workoutGPS.WorkoutGPSActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.TabView

class WorkoutSetupActivity : BaseActivity<WorkoutSetupViewModel, ActivityWorkoutSetupBinding>() {

    /**
     * Selected tab index, set either by a user tap or by the stored setting, and turned into a
     * precision code by the view model's save.
     */
    private var sportSelect = 0

    /**
     * Comes from the IS_FIRST extra; while true, back presses are ignored and saving continues to
     * the GPS screen.
     */
    private var isFirst = false
    private var isGps = false

    override fun initView() {
        v.spinner.lifecycleOwner = this
    }

    override fun initClick() {
        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                sportSelect = index
            }
        })

        v.saveBT.setOnClickListener {
            // With no known device, or one that is not connected, only a snackbar is shown and
            // nothing is saved.
            if (App.bleDevice == null || !BleManager.getInstance()
                    .isConnected(App.bleDevice!!.mac)
            ) {
                ToastUtil.showSnackBar(
                    this,
                    getString(R.string.no_connected_watch_for_setup)
                )
                return@setOnClickListener
            }

            // An empty field falls back to 150 minutes; text such as "45" gives 45.
            val gr = if (TextUtils.isEmpty(v.spinner.text)) 150 else
            v.spinner.text.toString()
                .toInt()

            vm.save(gr, isGps, sportSelect)

            if (isFirst) {
                val intent = Intent(this, WorkoutGPSActivity::class.java)
                // The first-setup flag is passed on so the next screen receives it too.
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
            } else {
                App.post(EventMessage(EventCode.RESET_GOAL))
            }

            finish()
        }

        v.workoutHelp.setOnClickListener {
            DialogUtil.showDialog(
                mContext,
                getString(R.string.workout_help_title),
                getString(R.string.workout_help)
            )
        }

        // Touching the scroll area hides the keyboard; returning false leaves the touch unconsumed
        // so scrolling still works.
        v.scrollView.setOnTouchListener { v, event ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)

            return@setOnTouchListener false
        }
    }

    override fun initVM() {
        // Runs after each checkBle call, so returning to this screen with Bluetooth still off
        // opens TurnOnBleActivity again.
        vm.isBleEnable.observe(this) {
            if (!it) {
                startActivity(Intent(this, TurnOnBleActivity::class.java))
            }
        }

        vm.minString.observe(this) { t -> v.spinner.setText(t) }
        vm.sportType.observe(this) {
            v.tabs.select(it, false)
            // Also stored here so that saving without tapping a tab sends the stored precision and
            // does not reset it to tab 0.
            sportSelect = it
        }
    }

    override fun exitOnBackPressed() {
        // During first setup, back is ignored, so the user must save to leave.
        if (!isFirst) {
            super.exitOnBackPressed()
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)

        // The heart-rate title, text and tabs are shown only for watches that pass this check; the
        // tab value is still sent on save either way.
        if (CheckUtil.checkWatchHr()) {
            v.hrContext.visibility = View.VISIBLE
            v.hrTitle.visibility = View.VISIBLE
            v.tabs.visibility = View.VISIBLE
            v.tabsText.visibility = View.VISIBLE
        } else {
            v.hrContext.visibility = View.GONE
            v.hrTitle.visibility = View.GONE
            v.tabs.visibility = View.GONE
            v.tabsText.visibility = View.GONE
        }

        vm.getWatchData()
        // A save sends gps too: it keeps the stored choice (Workout e-GPS sets it)
        isGps = App.goalSetting.gps == 1
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Only focus gains trigger the check, for example on return from the Bluetooth prompt.
        if (hasFocus) {
            vm.checkBle()
        }

        super.onWindowFocusChanged(hasFocus)
    }

    override fun onDestroy() {
        super.onDestroy()

        v.root.removeAllViews()
    }
}
