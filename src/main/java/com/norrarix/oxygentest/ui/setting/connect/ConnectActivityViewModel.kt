/*
 * Drops any current BLE link and saved device, then one second later starts a scan that repeats
 * while it finds nothing. Found devices are collected in a list sorted by signal strength and
 * published through LiveData for the screen. Picking a device stops the scan, stores it as
 * App.bleDevice and in saved preferences, and posts a selection event. The list, the handler and
 * the cleared flag are shared between scan callbacks and onCleared, which cancels any pending
 * start and stops scanning so no rescan follows.
 */
package com.norrarix.oxygentest.ui.setting.connect

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MutableLiveData
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.clj.fastble.data.BleScanState
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.ConnectUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class ConnectActivityViewModel : BaseViewModel() {
    var isBleEnable = MutableLiveData<Boolean>()
    var isOpenLocation = MutableLiveData<Boolean>()
    var isSelected = MutableLiveData<Boolean>()
    var bleDeviceList = MutableLiveData<MutableList<BleDevice>>()
    var list = mutableListOf<BleDevice>()
    /**
     * Runs the delayed scan start on the main thread; onCleared drops it through the "startScan"
     * token.
     */
    val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Set only in onCleared; it stops scanDevice from restarting itself after an empty scan.
     */
    private var cleared = false
    /**
     * Closes the GATT before disconnecting the current device, and disconnects SUOTA only if it
     * was initialised. It then wipes the saved last and selected device, posts
     * START_CONNECT_ACTIVITY and schedules startScan.
     */
    fun start() {
        if (App.bleDevice != null) {
            DataFormatUtil.saveBleLog(
                "0000",
                "connect activity view model send disconnect",
                null,
                SharePUtil.lastDeviceMAC
            )
            BleManager.getInstance().getBluetoothGatt(App.bleDevice)?.close()
            BleManager.getInstance().disconnect(App.bleDevice)
        }
        if (App.isSuotaInit()) {
            App.suota.disconnect()
        }
        SharePUtil.cleanLastDevice()
        SharePUtil.cleanSelectDeviceData()
        App.post(EventMessage(EventCode.START_CONNECT_ACTIVITY))
        // Restart scanning after a short delay; the token lets pending starts be dropped
        HandlerCompat.postDelayed(
            taskHandler,
            { taskHandler.removeCallbacksAndMessages("startScan"); startScan() },
            "startScan", 1000L
        )
    }

    /**
     * Cancels any scan that is not idle, so the new scan starts with an empty list.
     */
    fun startScan() {
        list.clear()
        if (BleManager.getInstance().scanSate != BleScanState.STATE_IDLE)
            BleManager.getInstance().cancelScan()
        scanDevice()
    }

    private fun scanDevice() {
        HelperUtil.log("start Scan Device")
        ConnectUtil.getScanDevice(object : ConnectUtil.ConnectScanDeviceCallBack {
            // Each result is appended, and once there are two or more the list is re-sorted by
            // descending rssi. For example, -70 then -50 gives [-50, -70]. The same list instance
            // is assigned to bleDeviceList each time.
            override fun getDevice(finished: Boolean, device: BleDevice?) {
                if (!finished) {
                    if (device != null) {
                        list.add(device)
                        if (list.size > 1)
                            list.sortByDescending { it.rssi }
                        bleDeviceList.value = list
                    }
                } else if (list.size == 0 && !cleared)
                    scanDevice()
            }
        })
    }

    /**
     * Cancels the scan first so no more results arrive. A device with no name is saved under
     * SharePUtil.deviceName instead.
     */
    fun connectDevice(device: BleDevice) {
        BleManager.getInstance().cancelScan()
        App.bleDevice = device
        SharePUtil.saveSelectDevice(device.mac)
        device.name?.let {
            SharePUtil.saveDeviceName(device.mac, it)
        } ?: SharePUtil.saveDeviceName(device.mac, SharePUtil.deviceName)
        App.post(EventMessage(EventCode.SELECT_DEVICE_CONNECT_ACTIVITY))
        isSelected.value = true
    }

    fun checkBle() {
        isBleEnable.value = BleManager.getInstance().isBlueEnable
    }

    fun checkLocation() {
        isOpenLocation.value = CheckUtil.isOpenLocation()
    }

    /**
     * Sets cleared before stopping, so a scan that ends now will not restart itself.
     */
    override fun onCleared() {
        cleared = true
        taskHandler.removeCallbacksAndMessages("startScan")
        stopScan()
        super.onCleared()
    }

    /**
     * Empties the list without publishing, so observers keep the last value they received.
     */
    fun stopScan() {
        list.clear()
        if (BleManager.getInstance().scanSate != BleScanState.STATE_IDLE) {
            BleManager.getInstance().cancelScan()
        }
    }
}
