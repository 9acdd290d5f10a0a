package com.norrarix.oxygentest.suota.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.UpDateFWUtil

/**
 * Forwards the SUOTA GATT events to App.suota.processStep. With startUpdate (the firmware upgrade)
 * the update starts once the services are found; the repair tool starts it itself. GATT events
 * arrive on a binder thread: the steps run on the main thread, one at a time.
 */
class Callback(private val startUpdate: Boolean = true) : BluetoothGattCallback() {
    private val handler = Handler(Looper.getMainLooper())

    @SuppressLint("MissingPermission")
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            gatt.discoverServices()
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            forward(SuotaManager.STEP_DISCONNECTED, status)
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        forward(SuotaManager.STEP_SERVICES, status)
        if (startUpdate && status == BluetoothGatt.GATT_SUCCESS) {
            handler.post { UpDateFWUtil.startUpdate() }
        }
    }

    override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
        forward(SuotaManager.STEP_WRITTEN, status)
    }

    private fun forward(step: Int, status: Int) {
        val intent = Intent()
        intent.putExtra("step", step)
        intent.putExtra("status", status)
        handler.post {
            if (App.isSuotaInit()) App.suota.processStep(intent)
        }
    }
}
