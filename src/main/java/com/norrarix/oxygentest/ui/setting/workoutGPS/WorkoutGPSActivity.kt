/*
 * Lets the user turn GPS recording for workouts on or off and saves the choice through
 * WorkoutGPSViewModel. On start the view model loads the stored value into gpsType, and the
 * observer copies it into the tab view and into isGps. The tab listener also writes isGps, so the
 * last of the two wins. Save uploads isGps and waits for isUpdate. On success the screen routes
 * onward: in the first-run flow it opens DownloadRawDataActivity, and also the app's system
 * settings page if GPS was chosen. Outside that flow it opens only the settings page, and only for
 * GPS. It then finishes.
 */
package com.norrarix.oxygentest.ui.setting.workoutGPS

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityWorkoutGpsBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.downloadRawData.DownloadRawDataActivity
import com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit.LinkGoogleFitActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.TabView

class WorkoutGPSActivity : BaseActivity<WorkoutGPSViewModel, ActivityWorkoutGpsBinding>() {
    /**
     * The current choice (tab 0 means on). The gpsType observer seeds it, taps on the tabs
     * overwrite it, and it is the value passed to vm.save.
     */
    private var isGps = false
    /**
     * True only when the launching intent carries IS_FIRST = true. It shows Not Now, freezes the
     * save button label and blocks the back button.
     */
    private var isFirst = false

    override fun initView() {
        // Sets gpsType at once from stored settings. The observer registered in initVM then
        // applies it to the tabs and the button.
        vm.getGPSData()
    }

    override fun initVM() {
        // A false value, meaning the profile reload failed, only hides the loading indicator and
        // leaves the user on this screen to retry.
        vm.isUpdate.observe(this) {
            dismissLoading()
            if (it) {
                if (isFirst) {
                    // With GPS on in the first run, two activities start back to back:
                    // DownloadRawDataActivity, then the app details page in a new task.
                    if ( isGps) {
                        val intent = Intent(this, DownloadRawDataActivity::class.java)
                        intent.putExtra("IS_FIRST", isFirst)
                        startActivity(intent)
                        // Open the app's details page so the location permission can be granted
                        try {
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", mContext.packageName, null)
                            startActivity(intent)
                        } catch (e: Exception) {
                            // If the app details page cannot be started, this falls back to the
                            // device's main Settings screen.
                            val myIntent = Intent(Settings.ACTION_SETTINGS)
                            startActivity(myIntent)
                        }

                    } else {
                        val intent = Intent(this, DownloadRawDataActivity::class.java)
                        intent.putExtra("IS_FIRST", isFirst)
                        startActivity(intent)
                    }
                } else {
                    // Outside the first run, choosing GPS off just saves and finishes, with no
                    // further screen.
                    if ( isGps) {
                        try {
                            val intent = Intent()
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            intent.data = Uri.fromParts("package", mContext.packageName, null)
                            startActivity(intent)
                        } catch (e: Exception) {
                            val myIntent = Intent(Settings.ACTION_SETTINGS)
                            startActivity(myIntent)
                        }

                    }
                }
                // Every successful update ends this screen, whichever branch ran above.
                finish()
            }
        }
        vm.gpsType.observe(this) {
            isGps = it
            // The tab order is fixed here and in the tab listener: tab 0 means GPS on and tab 1
            // means off.
            if (it) {
                v.gpsRecordingSb.select(0, false)
            } else {
                v.gpsRecordingSb.select(1, false)

            }
            // The label switches to "go to settings" only outside the first run, matching the
            // branches in the isUpdate observer.
            if (!isFirst) {
                if (it) {
                    v.saveBT.text = getString(R.string.go_to_settings)
                } else {
                    v.saveBT.text = getString(R.string.save)
                }
            }
        }

    }

    override fun initClick() {
        v.gpsRecordingSb.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Index 0 gives true and any other index gives false.
                isGps = if (index == 0) true else false
                if (!isFirst) {
                    if (index == 0) {
                        v.saveBT.text = getString(R.string.go_to_settings)
                    } else {
                        v.saveBT.text = getString(R.string.save)
                    }
                }
            }

        })

        // Skips saving entirely, moves on to LinkGoogleFitActivity and passes the same first-run
        // flag along.
        v.notNowBT.setOnClickListener {
            val intent = Intent(this, LinkGoogleFitActivity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
            finish()
        }

        v.saveBT.setOnClickListener {
            // When offline, this shows a snackbar and starts no loading indicator, so vm.save is
            // never called.
            if (CheckUtil.isInternetAvailable()) {
                showLoading(getString(R.string.upload))
                vm.save(isGps)
            } else {
                ToastUtil.showSnackBar(
                    this,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                )
            }
        }

        v.gpsHelp.setOnClickListener {
            DialogUtil.showDialog(
                mContext,
                getString(R.string.gps_help_title),
                getString(R.string.gps_help)
            )
        }
    }

    override fun initData() {
        // A missing extra counts as false, so a plain launch is treated as the normal settings
        // flow.
        if (intent.getBooleanExtra("IS_FIRST", false)) {
            isFirst = true
            v.notNowBT.visibility = View.VISIBLE
        } else {
            v.notNowBT.visibility = View.GONE
        }
    }

    /**
     * In the first run the back press is swallowed, so the user must leave through Save or Not
     * Now.
     */
    override fun exitOnBackPressed() {
        if (!isFirst) {
            super.exitOnBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
