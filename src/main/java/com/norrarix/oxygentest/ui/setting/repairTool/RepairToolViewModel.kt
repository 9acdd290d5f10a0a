/*
 * Scans for BLE devices through ConnectUtil, keeps them sorted by signal strength and publishes
 * them through bleDeviceList. If a scan pass finds nothing, it scans again until the view model is
 * cleared. startRepair cancels scanning and connects with fastble. On success it stores the device
 * in App.bleDevice and, 400 ms later, calls updateDialog. updateDialog looks up a repair file by
 * device name and either hands it to RepairUtil.decodeFile or posts REPAIR_ERROR, as a failed
 * connect also does.
 */
package com.norrarix.oxygentest.ui.setting.repairTool

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.clj.fastble.exception.BleException
import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.ConnectUtil
import com.norrarix.oxygentest.utils.RepairUtil

class RepairToolViewModel : BaseViewModel() {

    /**
     * The same list object is posted on each update, so observers receive this mutable list itself
     * rather than a snapshot.
     */
    var list: MutableList<BleDevice> = arrayListOf()
    var bleDeviceList: MutableLiveData<List<BleDevice>> = MutableLiveData()
    val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Set in onCleared to stop the empty-scan retry loop in scanDevice.
     */
    private var cleared = false

    fun startScan() {
        list.clear()
        // A running scan is cancelled first so the new scan starts from the idle state.
        if (BleManager.getInstance()
                .scanSate != BleScanState.STATE_IDLE
        ) BleManager.getInstance()
            .cancelScan()
        scanDevice()
    }

    private fun scanDevice() {
        ConnectUtil.getScanDevice(object : ConnectUtil.ConnectScanDeviceCallBack {

            // While scanning, bleDevice is assumed non-null; once a pass finishes with no results
            // and the view model is still alive, scanning restarts recursively.
            override fun getDevice(scanFinished: Boolean, bleDevice: BleDevice?) {
                if (!scanFinished) {
                    list.add(bleDevice!!)
                    if (list.size > 1) {
                        // Strongest signal first, e.g. devices at -70 and -45 dBm are listed as
                        // -45, then -70.
                        list.sortByDescending { it.rssi }
                    }
                    bleDeviceList.value = list
                } else if (list.size == 0 && !cleared) {
                    // Nothing found in this pass, scan again
                    scanDevice()
                }
            }
        })
    }

    fun startRepair(bleDeviceA: BleDevice) {
        BleManager.getInstance().cancelScan()
        BleManager.getInstance().connect(bleDeviceA, object : BleGattCallback() {
            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                // The activity shows this text and then closes.
                App.post(EventMessage(EventCode.REPAIR_ERROR, "Connection failed."))
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                // Stored globally so updateDialog and the activity's teardown can reach the
                // connected device.
                App.bleDevice = bleDevice
                // The runnable carries the token "delay" and first removes any other pending
                // runnables with that token, so a repeated success callback cannot queue a second
                // file lookup.
                HandlerCompat.postDelayed(taskHandler, {
                    taskHandler.removeCallbacksAndMessages("delay")
                    PictureThreadUtils.runOnUiThread {
                        updateDialog()
                    }
                }, "delay", 400)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
            }
        })
    }

    override fun onCleared() {
        cleared = true
        // The same scan cancellation as in startScan, so no scan keeps running after the view
        // model is gone.
        if (BleManager.getInstance()
                .scanSate != BleScanState.STATE_IDLE
        ) BleManager.getInstance()
            .cancelScan()
        super.onCleared()
    }

    fun updateDialog() {
        // Relies on App.bleDevice having been set in onConnectSuccess; the device name selects the
        // repair file.
        val name = App.bleDevice!!.name
        val filePath = CheckUtil.checkRepairPath(name)
        // An empty path means no repair file matched this device name.
        if (filePath.isEmpty()) {
            App.post(EventMessage(EventCode.REPAIR_ERROR, "No Files."))
        } else {
            RepairUtil.decodeFile(filePath)
        }
    }
}
