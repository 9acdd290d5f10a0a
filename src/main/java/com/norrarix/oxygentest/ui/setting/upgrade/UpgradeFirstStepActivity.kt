/*
 * Shows the firmware update notes for the watch and lets the user start the upgrade from this
 * first screen. Each time the screen resumes, the view model fetches firmware info, and the
 * firmwareInfo observer picks one of three outcomes: notes with a Done button, notes with an
 * upgrade button, or a redirect to YapActivity. Tapping the button starts a battery check. A good
 * result leads to UpgradeActivity, either directly (NO_SYNC) or after a data sync whose end
 * arrives as an event in handleEvent. The IS_FIRST flag is passed on to each following screen.
 */
package com.norrarix.oxygentest.ui.setting.upgrade

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.FirmwareInfo
import com.norrarix.oxygentest.databinding.ActivityUpgradeFirstStepBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.UpgradeAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.timeSetting.TimeSettingStep1Activity
import com.norrarix.oxygentest.ui.setting.yap.YapActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.SpacesItemDecoration
import com.norrarix.oxygentest.view.hookview.HookView

class UpgradeFirstStepActivity : BaseActivity<UpgradeFirstStepViewModel, ActivityUpgradeFirstStepBinding>() {
    /**
     * Non-null only when the fetched info has a device model and needToUpdate in 1..3. While null,
     * the button closes the screen instead of checking the battery.
     */
    private var firmwareInfo: FirmwareInfo? = null
    /**
     * Read from the NO_SYNC extra. When true, the pre-upgrade sync is skipped and the back press
     * is ignored.
     */
    private var isNoSync = false
    /**
     * Read from the IS_FIRST extra. When true, closing without an upgrade opens
     * TimeSettingStep1Activity first.
     */
    private var isFirst = false
    /**
     * The sync progress dialog, kept in a field so handleEvent can dismiss it when the sync stops
     * or fails.
     */
    private var dialog: Dialog? = null
    /**
     * Created only in showBLEPermissionDialog, so onStop must check isInitialized before touching
     * it.
     */
    lateinit var noPermissionDialog: Dialog


    override fun initView() {
        v.list.layoutManager = LinearLayoutManager(mContext)
        // Puts 10dp of spacing, converted to pixels, between the note rows.
        v.list.addItemDecoration(SpacesItemDecoration(HelperUtil.dip2px(mContext, 10f)))
    }


    override fun initClick() {
        v.saveBT.setOnClickListener {
            // There are three outcomes: sport mode only shows a snackbar; no upgradeable firmware
            // closes the screen; otherwise the battery check starts and its answer arrives through
            // vm.lowPower.
            if (firmwareInfo == null || App.inSportMode) {
                if (App.inSportMode) {
                    ToastUtil.showSnackBar(this, getString(R.string.workouts_mode_on))
                }else{
                    if (isFirst) {
                        val intent = Intent(this, TimeSettingStep1Activity::class.java)
                        intent.putExtra("IS_FIRST", isFirst)
                        startActivity(intent)
                    }
                    finish()
                }
            } else {
                vm.checkBattery()
            }
        }
    }

    override fun initData() {
        // The button stays disabled until the firmwareInfo observer has handled the first result
        // and enables it again.
        v.saveBT.isEnabled = false
        isNoSync = intent.getBooleanExtra("NO_SYNC", false)
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
    }

    override fun onResume() {
        super.onResume()
        // The download and permission check run on every resume, so returning from system settings
        // refreshes both. onStop dismisses any earlier permission dialog, so dialogs don't pile
        // up.
        vm.downloadData()
        HelperUtil.log("hasBLEPermission ${hasBLEPermission()}")
        if (!hasBLEPermission()) {
            showBLEPermissionDialog()
        }
    }


    override fun onStop() {
        // Reading an uninitialized lateinit property throws, so the dialog is touched only once it
        // has been created.
        if (::noPermissionDialog.isInitialized) {
            if (noPermissionDialog.isShowing) {
                noPermissionDialog.dismiss()
            }
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun exitOnBackPressed() {
        // In the no-sync flow the back press is swallowed, so the user can't leave this step with
        // back.
        if (isNoSync.not()) {
            super.exitOnBackPressed()
        }

    }

    override fun initVM() {
        // True shows the low-power dialog, which ends the flow. False moves on to the upgrade,
        // either directly or via the sync dialog, depending on isNoSync.
        vm.lowPower.observe(this) {
            if (it) {
                if (::noPermissionDialog.isLateinit) {
                    showLowPowerDialog()
                }

            } else {
                if (isNoSync) {
                    startUpgrade()
                } else {
                    showSyncDialog()
                }
            }
        }
        // True means the download is going ahead, so a loading view is shown. False shows a
        // snackbar whose action resets the flag and repeats the download.
        vm.checkNet.observe(this) {
            if (it) {
                showLoading()
            } else {
                vm.setCheckNetType(false)
                ToastUtil.showSnackBar(
                    this,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                ) {
                    vm.setCheckNetType(true)
                    vm.downloadData()
                }
            }
        }

        // For example, an empty deviceModel shows the title and notes, labels the button Done and
        // clears firmwareInfo. needToUpdate 2 shows the notes and keeps the info for the upgrade.
        // needToUpdate 0 or 4 opens YapActivity and closes this screen.
        vm.firmwareInfo.observe(this) { r ->

            dismissLoading()

            if (r.deviceModel.isNullOrEmpty()) {
                v.title.visibility = View.VISIBLE
                v.title.text = r.updateTitle
                v.list.adapter = UpgradeAdapter(mContext, r.updateDetail as ArrayList<String>)
                v.saveBT.text = getString(R.string.done)
                firmwareInfo = null
            } else if (r.needToUpdate in 1..3) {
                v.title.visibility = View.GONE
                v.list.adapter = UpgradeAdapter(mContext, r.updateDetail as ArrayList<String>)
                firmwareInfo = r
            } else {
                val intent = Intent(this@UpgradeFirstStepActivity, YapActivity::class.java)
                intent.putExtra("UpgradeFirstStepActivity", true)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
                finish()
            }
            // The button is enabled here in all three branches. In the redirect branch the
            // activity is already finishing.
            v.saveBT.isEnabled = true
        }
    }


    /**
     * firmwareInfo travels as a Gson JSON string under the key firmwareInfo. This screen then
     * finishes, so back from the upgrade doesn't return here.
     */
    private fun startUpgrade() {
        val intent = Intent(this, UpgradeActivity::class.java)
        intent.putExtra("firmwareInfo", Gson().toJson(firmwareInfo))
        intent.putExtra("IS_FIRST", isFirst)
        startActivity(intent)
        finish()
    }


    /**
     * The dialog can't be cancelled and has no close icon. It stays up until handleEvent receives
     * UPGRADE_SYNC_STOP or SYNC_FAIL after vm.syncData. The local v shadows the binding inside
     * this method.
     */
    private fun showSyncDialog() {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_black, null)
        val title = v.findViewById<TextView>(R.id.title)
        val subHeading = v.findViewById<TextView>(R.id.subHeading)
        val hookView = v.findViewById<HookView>(R.id.dialog_hookView)
        hookView.visibility = View.GONE
        title.text = getString(R.string.update_sync_dialog)
        subHeading.visibility = View.VISIBLE
        subHeading.text = getString(R.string.sync_data)
        val closeIV = v.findViewById<ImageView>(R.id.closeIV)
        closeIV.visibility = View.GONE
        val progress = v.findViewById<ProgressBar>(R.id.progress)
        val progressEnd = v.findViewById<ImageView>(R.id.progressEnd)
        progressEnd.visibility = View.GONE
        progress.visibility = View.VISIBLE

        dialog =
            AlertDialog.Builder(this, R.style.dialog).setView(v).setCancelable(false).create()
        dialog?.show()
        vm.syncData()
    }

    /**
     * The dialog is local and not stored. Its OK button ends the flow the same way as the
     * no-firmware path.
     */
    private fun showLowPowerDialog() {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_one_button_black, null)
        val title = v.findViewById<TextView>(R.id.title)
        val button = v.findViewById<TextView>(R.id.button)
        title.text = getString(R.string.update_low_power)
        button.text = getString(android.R.string.ok)
        val dialog =
            AlertDialog.Builder(this, R.style.dialog).setView(v).setCancelable(false).create()
        button.setOnClickListener {
            dialog.dismiss()
            if (isFirst) {
                val intent = Intent(this@UpgradeFirstStepActivity, TimeSettingStep1Activity::class.java)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
            }
            finish()
        }
        dialog.show()
    }

    /**
     * A new dialog is built on each call and stored in noPermissionDialog, replacing any earlier
     * reference.
     */
    private fun showBLEPermissionDialog() {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_one_button_black, null)
        val title = v.findViewById<TextView>(R.id.title)
        val button = v.findViewById<TextView>(R.id.button)
        title.text = getString(R.string.please_turn_off_ble)
        button.text = getString(R.string.go_to_settings)
        noPermissionDialog =
            AlertDialog.Builder(this, R.style.dialog).setView(v).setCancelable(false).create()
        button.setOnClickListener {
            noPermissionDialog.dismiss()
            // The app details settings page is tried first. If starting it throws, the general
            // settings screen opens instead.
            try {
                val intent = Intent()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", mContext.packageName, null)
                startActivity(intent)
            } catch (e: Exception) {
                startActivity(Intent(android.provider.Settings.ACTION_SETTINGS))
            }
            noPermissionDialog.dismiss()
        }
        noPermissionDialog.show()
    }

    private fun hasBLEPermission(): Boolean {
        // On Android 12 (API 31) and above, all three permissions must be granted. On older
        // versions this check always passes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(
                mContext,
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        } else
            true
    }


    /**
     * These events report the result of the sync started in showSyncDialog. Other event codes are
     * ignored.
     */
    override fun handleEvent(msg: EventMessage) {
        HelperUtil.log("$msg")
        when (msg.code) {
            EventCode.UPGRADE_SYNC_STOP -> {
                dialog?.dismiss()
                startUpgrade()
            }

            EventCode.SYNC_FAIL -> {
                dialog?.dismiss()
                // One specific failure code gets its own message. Every other code shows the
                // generic connection-failure text.
                if (msg.arg1 == 232) {
                    ToastUtil.showSnackBar(this, getString(R.string.watch_is_detecting_power))
                } else {
                    ToastUtil.showSnackBar(this, getString(R.string.connect_fail))
                }
            }

            else -> {}
        }

    }
}
