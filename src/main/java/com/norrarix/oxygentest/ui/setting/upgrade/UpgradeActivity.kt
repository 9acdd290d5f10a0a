/*
 * Runs the firmware upgrade screen as a state machine driven by posted events. initView
 * disconnects the current BLE device and turns Bluetooth off, directly or by asking the user.
 * After BLE_OFF, Bluetooth is turned back on 2.5 s later. The first CONNECT then parses the
 * firmware JSON from the intent and calls vm.startUpgrade. Download and upgrade progress events
 * update the title and the progress bar. UPGRADE_END, or a later CONNECT, moves on to YapActivity,
 * and the error events and unexpected disconnects open UpgradeErrorActivity. The flags resetBle,
 * isSuccess and isGoToYap persist between events, so the upgrade starts once and the success
 * navigation happens once. A teaching pager with previous and next buttons is shown alongside.
 */
package com.norrarix.oxygentest.ui.setting.upgrade

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.HandlerCompat
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.clj.fastble.BleManager
import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.FirmwareInfo
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.broadcast.BluetoothReceiver
import com.norrarix.oxygentest.databinding.ActivityUpgradeBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.TeachingPagerAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.yap.YapActivity
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.ToastUtil

class UpgradeActivity : BaseActivity<UpgradeViewModel, ActivityUpgradeBinding>() {

    /**
     * Read from the IS_FIRST extra in initData; it blocks back presses and is forwarded to
     * whichever activity comes next.
     */
    var isFirst = false

    /**
     * Guards the move to YapActivity so that UPGRADE_END and CONNECT cannot both start it.
     */
    private var isGoToYap = false
    /**
     * Set when UPGRADE_END arrives while no device is connected; the next CONNECT then finishes
     * the navigation.
     */
    private var isSuccess = false
    /**
     * Raw JSON of the firmware, parsed into firmwareInfo only on the first CONNECT.
     */
    private var firmwareInfoS: String? = null
    /**
     * Total size from UPGRADE_ALL_SIZE, used as the divisor for the accumulated percentSize.
     */
    private var percentAllSize = 0
    private var percentSize = 0
    @Suppress("SpellCheckingInspection")
    private var firmwareInfo: FirmwareInfo? = null
    @Suppress("SpellCheckingInspection")
    private var resetBle = false
    /**
     * True until START_APOLL arrives; while true, UPGRADE_DIALOG_PROGRESS_NUMBER drives the
     * progress display.
     */
    private var isOnlyDialog = true
    /**
     * Set once Bluetooth has been switched off or on, after which back presses are ignored.
     */
    private var isCantBack = false
    var selectItem = 0
    private var bluetoothReceiver = BluetoothReceiver()
    /**
     * Ensures the turn-on dialog is shown at most once on Android 13 and later.
     */
    var openShow = false

    private val registerForResult: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {

    }

    override fun initView() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        registerReceiver(bluetoothReceiver, filter)
        v.include.viewPager.registerOnPageChangeCallback(vpCallBack)
        firmwareInfoS = intent.getStringExtra("firmwareInfo")
        vm.getFireBaseToken()
        v.title.text = getString(R.string.bluetooth_resetting)

        // The GATT connection is closed before disconnecting, and the step is logged under the
        // last device MAC.
        App.bleDevice?.let {
            DataFormatUtil.saveBleLog(
                "0000",
                "upgrade send disconnect",
                null,
                SharePUtil.lastDeviceMAC
            )
            BleManager.getInstance().getBluetoothGatt(it)?.close()
            BleManager.getInstance().disconnect(it)
        }
        // On Android 13 and later the user is sent to the Bluetooth settings to switch it off; on
        // older versions the code switches it off directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            DialogUtil.showDialogOneButton(
                mContext,
                getString(R.string.please_turn_off_ble),
                getString(R.string.go_to_settings)
            ) {
                val intent = Intent()
                intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                startActivity(intent)
                DialogUtil.dismiss()
            }
        } else {
            BleManager.getInstance().disableBluetooth()
        }
    }

    override fun initClick() {
        v.include.nextPage.setOnClickListener {
            // selectItem is kept current by vpCallBack, so these buttons move one page relative to
            // the page actually shown.
            v.include.viewPager.setCurrentItem(selectItem + 1, true)
        }
        v.include.previousPage.setOnClickListener {
            v.include.viewPager.setCurrentItem(selectItem - 1, true)
        }
    }

    override fun exitOnBackPressed() {
        // Back only works outside the first-run flow and before the Bluetooth reset has begun.
        if (!isFirst && !isCantBack) {
            super.exitOnBackPressed()
        }
    }

    override fun initData() {
        v.include.viewPager.adapter = TeachingPagerAdapter(this, 5, 8)
        v.include.indicator.setViewPager2(v.include.viewPager)

        SharePUtil.saveErrorSetting(false)

        // Per-launch state is reset here because initData reads the intent extras fresh.
        isGoToYap = false
        isOnlyDialog = true
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
    }

    override fun initVM() {
        vm.checkNet.observe(this) {
            // On a lost connection a snackbar tells the user to check the network.
            if (!it) {
                //反向赋值
                vm.setCheckNetType(false)
                ToastUtil.showSnackBar(
                    this,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                ) {}
            }
        }
    }

    override fun onDestroy() {
        // Undoes the callback and receiver registrations made in initView.
        v.include.viewPager.unregisterOnPageChangeCallback(vpCallBack)
        v.include.viewPager.adapter = null
        unregisterReceiver(bluetoothReceiver)
        super.onDestroy()
        v.root.removeAllViews()
    }

    private val vpCallBack: OnPageChangeCallback = object : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectItem = position
            v.include.viewPager.adapter?.let {
                // Example with 3 pages: position 2 hides Next, and position 0 hides Previous. With
                // a single page, position 0 matches the last-page branch first, so Next is hidden
                // and Previous is shown.
                if (position == it.itemCount - 1) {
                    v.include.nextPage.visibility = View.GONE
                    v.include.previousPage.visibility = View.VISIBLE
                } else if (position == 0) {
                    v.include.nextPage.visibility = View.VISIBLE
                    v.include.previousPage.visibility = View.GONE
                } else {
                    v.include.nextPage.visibility = View.VISIBLE
                    v.include.previousPage.visibility = View.VISIBLE
                }
            }
            super.onPageSelected(position)
        }
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.BLE_OFF -> {
                isCantBack = true
                DialogUtil.dismiss()
                // Waits 2500 ms on BleApi.taskHandler, tagged with the token "BLE_OFF", before
                // turning Bluetooth back on. On Android 13 and later, once the dialog has been
                // shown (openShow true), the else branch calls enableBluetooth instead.
                HandlerCompat.postDelayed(
                    BleApi.taskHandler,
                    {
                        App.post(EventMessage(EventCode.DO_NOT_CHECK_UPGRADE))
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !openShow) {
                            openShow = true
                            DialogUtil.showDialogOneButton(
                                mContext,
                                getString(R.string.please_turn_on_ble),
                                getString(R.string.go_to_settings)
                            ) {
                                val intent = Intent()
                                intent.action = Settings.ACTION_BLUETOOTH_SETTINGS
                                startActivity(intent)
                                DialogUtil.dismiss()
                            }
                        } else {
                            BleManager.getInstance().enableBluetooth()
                        }
                    }, "BLE_OFF", 2500
                )
            }

            EventCode.BLE_ON -> {
                isCantBack = true
                // On Android 13 and later this closes the turn-on dialog and sets openShow, so a
                // later BLE_OFF does not show it again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    openShow = true
                    DialogUtil.dismiss()
                }
            }

            EventCode.DISCONNECT -> {
                // A disconnect is treated as error 2 only once the upgrade has been started and
                // the view model is not in its upgrade phase.
                if (!vm.isOnUpgrade && resetBle) {
                    DataFormatUtil.saveBleLog(
                        "0000",
                        "disconnect",
                        null,
                        SharePUtil.lastDeviceMAC
                    )
                    val intent = Intent(this, UpgradeErrorActivity::class.java)
                    intent.putExtra("ERROR_CODE", 2)
                    intent.putExtra("IS_FIRST", isFirst)
                    startActivity(intent)
                    finish()
                }
            }

            EventCode.UPGRADE_DOWNLOAD_ERROR -> {
                val intent = Intent(this, UpgradeErrorActivity::class.java)
                intent.putExtra("ERROR_CODE", 1)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
                finish()
            }

            EventCode.UPGRADE_ERROR -> {
                val intent = Intent(this, UpgradeErrorActivity::class.java)
                intent.putExtra("ERROR_CODE", msg.arg1)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
                finish()
            }

            EventCode.UPGRADE_DOWNLOAD_FILE -> {
                // msg.arg1 is the download percentage, shown directly.
                v.title.text = getString(R.string.download_percent, msg.arg1.toString())
                v.percentBar.progress = msg.arg1.toFloat()
            }

            EventCode.START_APOLL -> {
                isOnlyDialog = false
            }

            // Starts the upgrade phase: percentAllSize is stored and the bar is reset to 0.
            EventCode.UPGRADE_ALL_SIZE -> {
                v.upgradeWarnTV.visibility = View.VISIBLE
                percentAllSize = msg.arg1
                v.percentBar.progress = 0f
                v.title.text = getString(R.string.upgrade_percent, "0")
            }

            EventCode.UPGRADE_PROGRESS_NUMBER -> {
                // Chunk sizes are accumulated. Example: total 1000 with chunks of 300 and 400
                // gives 30 then 70. The value is capped at 99, so 100 appears only on UPGRADE_END
                // or CONNECT.
                percentSize += msg.arg1
                var percentI = (percentSize.toFloat() / percentAllSize) * 100
                if (percentI >= 99f) {
                    percentI = 99f
                }
                v.title.text = getString(
                    R.string.upgrade_percent,
                    StringFormat.getFloatToStringBy2InUpgradeFW(percentI)
                )
                v.percentBar.progress = percentI
            }

            EventCode.UPGRADE_END -> {
                // If the device is still connected, the code navigates now. Otherwise isSuccess
                // defers the navigation to the next CONNECT.
                if (App.isConnect && !isGoToYap) {
                    isGoToYap = true
                    v.title.text = getString(R.string.upgrade_percent, "100")
                    runOnUiThread {
                        v.percentBar.progress = 100f
                    }
                    val intent = Intent(this, YapActivity::class.java)
                    intent.putExtra("IS_FIRST", isFirst)
                    if (!isFirst) {
                        // No_Calibration is passed only outside the first-run flow.
                        intent.putExtra("No_Calibration", true)
                    }
                    startActivity(intent)
                    finish()
                } else {
                    isSuccess = true
                }
            }

            EventCode.UPGRADE_DIALOG_PROGRESS_NUMBER -> {
                if (isOnlyDialog) {
                    runOnUiThread {
                        // Percentage from arg1 out of arg2, for example 50 of 200 gives 25. The
                        // bar value is parsed back from the formatted string.
                        val per =
                            StringFormat.getFloatToStringBy2InUpgradeFW((msg.arg1.toFloat() / msg.arg2) * 100)
                        v.title.text = getString(
                            R.string.upgrade_percent,
                            per
                        )
                        v.percentBar.progress = per.toFloat()
                    }
                }
            }

            EventCode.CONNECT -> {
                if (isSuccess && !isGoToYap) {
                    isGoToYap = true
                    v.title.text = getString(R.string.upgrade_percent, "100")
                    v.percentBar.progress = 100f
                    val intent = Intent(this, YapActivity::class.java)
                    intent.putExtra("IS_FIRST", isFirst)
                    if (!isFirst) {
                        intent.putExtra("No_Calibration", true)
                    }
                    startActivity(intent)
                    finish()
                } else {
                    // Only the first CONNECT starts the upgrade. If the JSON extra is missing,
                    // fromJson returns null and nothing starts.
                    if (!resetBle) {
                        resetBle = true
                        firmwareInfo = Gson().fromJson(firmwareInfoS, FirmwareInfo::class.java)
                        firmwareInfo?.let {
                            vm.startUpgrade(it)
                        }
                    }
                }
            }

            else -> {

            }
        }
    }
}
