package com.norrarix.oxygentest.utils

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice

/**
 * Scans with the rule App.onCreate sets (the watch names of R.array.scan_list).
 */
object ConnectUtil {

    interface ConnectScanDeviceCallBack {
        /** Called once per device found with finished false, then once with finished true. */
        fun getDevice(finished: Boolean, device: BleDevice?)
    }

    fun getScanDevice(callBack: ConnectScanDeviceCallBack) {
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
            }

            override fun onScanning(bleDevice: BleDevice?) {
                callBack.getDevice(false, bleDevice)
            }

            override fun onScanFinished(scanResultList: MutableList<BleDevice>?) {
                callBack.getDevice(true, null)
            }
        })
    }
}
