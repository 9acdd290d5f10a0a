/*
 * Guides the user through resetting Bluetooth. Its buttons open a contact web page, post
 * FAKE_SYNC_DIALOG and close, move on to the sign-in teaching screen, or start a reset. On Android
 * 13 and later the reset only sends the user to the system Bluetooth settings. On older versions
 * it disconnects all devices, turns the adapter off and shows a blocking progress dialog.
 * handleEvent reacts to BLE_ON and BLE_OFF: BLE_OFF schedules a task on BleApi.taskHandler, tagged
 * "BLE_OFF", that finishes the reset 2.5 seconds later, and the flags these events set limit
 * dialogs and the back button.
 */
package com.norrarix.oxygentest.ui.teaching.sync

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.os.HandlerCompat

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.broadcast.BluetoothReceiver
import com.norrarix.oxygentest.databinding.ActivityTroubleShootingBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.teaching.signIn.SingInTeachingActivity
import com.norrarix.oxygentest.ui.webview.WebViewActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.hookview.HookView

class TroubleShootingActivity : BaseActivity<BaseViewModel, ActivityTroubleShootingBinding>() {
    /**
     * Read from the IS_FIRST extra in initData; when true the skip button is shown and back
     * presses are ignored.
     */
    var isFirst = false
    /**
     * Set once the Android 13+ flow has reached settings, so the delayed BLE_OFF task shows the
     * turn-on dialog at most once and otherwise takes its else branch.
     */
    var openShow = false
    /**
     * Holds the progress dialog from showResetDialog; the BLE_OFF task and onDestroy dismiss it.
     */
    private var resetDialog: AlertDialog? = null
    /**
     * Set by any BLE_ON or BLE_OFF event and never cleared in this class, so after the first
     * adapter change the back button stops closing the screen.
     */
    var isCantBack = false

    /**
     * Listens for adapter state changes between initData and onDestroy.
     */
    private val bluetoothReceiver = BluetoothReceiver()

    override fun initVM() {

    }

    override fun initView() {

    }

    override fun initClick() {
        getV().contactUsButton.setOnClickListener {
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra("URL", getString(R.string.contact_us_url))
            startActivity(intent)
        }

        getV().syncButton.setOnClickListener {
            App.post(EventMessage(EventCode.FAKE_SYNC_DIALOG))
            finish()
        }

        getV().skipButton.setOnClickListener {
            val intent = Intent(this, SingInTeachingActivity::class.java)
            intent.putExtra("IS_FIRST", true)
            startActivity(intent)
            finish()
        }

        getV().btSetButton.setOnClickListener {
            if (CheckUtil.hasBLEPermission(this)) {

                // Android 13 and later no longer let an app switch the adapter off itself, so the
                // user is asked to do it in settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    DialogUtil
                        .showDialogOneButton(
                            context = mContext,
                            contextString = getString(R.string.please_turn_off_ble_by_trouble_shooting),
                            buttonString = getString(R.string.go_to_settings),
                        ) {
                            DialogUtil.dismiss()
                            val intent = Intent()
                            intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS)
                            startActivity(intent)
                        }
                } else {
                    // Stays disabled until the BLE_OFF task re-enables it, so a second reset
                    // cannot start while one is running.
                    getV().btSetButton.isEnabled = false


                    showResetDialog()
                    DataFormatUtil.saveBleLog(
                        "0000",
                        "trouble shooting send disconnect", null, SharePUtil.lastDeviceMAC
                    )
                    // Devices are disconnected before the adapter is disabled, and the shared App
                    // state is cleared so other screens do not treat the old device as connected.
                    BleManager.getInstance().disconnectAllDevice()

                    BleManager.getInstance().disableBluetooth()
                    App.bleDevice = null
                    App.isConnect = false

                }
            } else {

                ToastUtil.showSnackBar(this, getString(R.string.in_order_to_use_bluetooth_in))
            }
        }
    }

    override fun initData() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Unregistered in onDestroy; the two calls must stay paired or the receiver leaks.
        registerReceiver(bluetoothReceiver, filter)
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
        if (isFirst) {
            getV().skipButton.visibility = View.VISIBLE
        } else {
            getV().skipButton.visibility = View.GONE
        }
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {

            EventCode.BLE_ON -> {
                // On Android 13+ the adapter came back on from settings, so the settings prompt is
                // dismissed and openShow blocks a later turn-on prompt.
                isCantBack = true
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    DialogUtil.dismiss()
                    openShow = true;

                }


            }

            EventCode.BLE_OFF -> {
                isCantBack = true
                DialogUtil.dismiss()
                // The "BLE_OFF" token lets onDestroy cancel this task by tag.
                HandlerCompat.postDelayed(

                    BleApi.taskHandler, {
                        resetDialog?.dismiss()
                        getV().btSetButton.isEnabled = true

                        // Before Android 13 the else branch runs, turns the adapter back on, posts
                        // FAKE_SYNC_DIALOG and closes. On 13+ the first BLE_OFF with openShow
                        // still false shows the turn-on prompt. If BLE_ON has already set
                        // openShow, the else branch runs instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !openShow) {
                            openShow = true
                            DialogUtil.showDialogOneButton(
                                context = mContext,
                                contextString = getString(R.string.please_turn_on_ble),
                                buttonString = getString(R.string.go_to_settings),
                            ) {
                                val intent = Intent()
                                intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS)
                                startActivity(intent)

                                // The settings screen is started before the screen finishes, so
                                // the user lands in settings with the sync dialog event already
                                // posted.
                                App.post(EventMessage(EventCode.FAKE_SYNC_DIALOG))
                                finish()
                                DialogUtil.dismiss()
                            }
                        } else {
                            BleManager.getInstance().enableBluetooth()
                            App.post(EventMessage(EventCode.FAKE_SYNC_DIALOG))
                            finish()

                        }

                    }, "BLE_OFF", 2500
                )
            }

            // A device connection ends troubleshooting, whatever step it was on.
            EventCode.CONNECT -> {
                finish()

            }

            else -> {
            }
        }
        // The base class still gets every event after the cases above.
        super.handleEvent(msg)
    }

    /**
     * Reuses the fake-sync layout as a plain spinner: the subheading, hook view, close control and
     * end image are hidden, and only the title and progress bar stay. It cannot be cancelled, so
     * only the BLE_OFF task or onDestroy closes it.
     */
    private fun showResetDialog() {
        val builder = AlertDialog.Builder(this, R.style.dialog)
        val inflater = LayoutInflater.from(this)
        val dialogView = inflater.inflate(R.layout.dialog_fake_sync, null)
        val titleTV = dialogView.findViewById<TextView>(R.id.title)
        val subHeading = dialogView.findViewById<TextView>(R.id.subHeading)
        subHeading.visibility = View.GONE
        val mHookView = dialogView.findViewById<HookView>(R.id.dialog_hookView)
        mHookView.visibility = View.GONE
        val closeIV = dialogView.findViewById<TextView>(R.id.closeIV)
        closeIV.visibility = View.GONE
        titleTV.text = getString(R.string.bluetooth_resetting)
        val progressCircular = dialogView.findViewById<ProgressBar>(R.id.progress)
        val progressEnd = dialogView.findViewById<ImageView>(R.id.progressEnd)
        progressEnd.visibility = View.GONE
        progressCircular.visibility = View.VISIBLE
        builder.setView(dialogView).setCancelable(false)
        resetDialog = builder.create()
        resetDialog?.show()
    }

    override fun exitOnBackPressed() {
        // On a first run back is always ignored. Otherwise it works only until a Bluetooth state
        // event sets isCantBack.
        if (isFirst) {
            return
        } else {
            if (!isCantBack)
                super.exitOnBackPressed()
        }
    }

    override fun onDestroy() {
        unregisterReceiver(bluetoothReceiver)
        // On Android 13+ the pending BLE_OFF task would show a dialog on this closed screen; older
        // versions keep it, as it switches the adapter back on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            BleApi.taskHandler.removeCallbacksAndMessages("BLE_OFF")
        // Dismissed here so no dialog window outlives the activity.
        resetDialog?.dismiss()
        super.onDestroy()
        // Clears the bound layout after the base teardown has run.
        getV().root.removeAllViews()

    }
}
