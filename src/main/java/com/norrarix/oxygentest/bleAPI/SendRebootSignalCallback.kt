/*
 * Write callback for a disconnect command: on success it logs against the last saved device MAC,
 * disconnects every FastBle device, closes and disconnects the GATT held by
 * BluetoothGattSingleton, and clears App's device and connection state. A failed write is only
 * logged, leaving the connection state unchanged.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class SendRebootSignalCallback : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        HelperUtil.log("shot down onWriteSuccess")
        HelperUtil.log("onWrite " + HelperUtil.byteArrayToHexStr(justWrite))
        DataFormatUtil.saveBleLog("0000", "send disconnect", null, SharePUtil.getLastDeviceMAC())
        BleManager.getInstance().disconnectAllDevice()
        BluetoothGattSingleton.getGatt()?.close()
        BluetoothGattSingleton.disconnect()
        // The other BLE callbacks log only while App.bleDevice is non-null, so their logging stops
        // from here on.
        App.bleDevice = null
        App.isConnect = false
    }

    override fun onWriteFailure(exception: BleException?) {
        HelperUtil.log("onWrite Error sendRebootSignal ->$exception")
    }
}
