package com.norrarix.oxygentest.suota.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt

/**
 * Holds the GATT connection that the SUOTA update runs over (opened with suota Callback).
 */
object BluetoothGattSingleton {
    private var gatt: BluetoothGatt? = null

    fun getGatt(): BluetoothGatt? = gatt

    fun setGatt(gatt: BluetoothGatt?) {
        this.gatt = gatt
    }

    /**
     * Disconnects the held GATT and forgets it. Callers close it first.
     */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        gatt?.disconnect()
        gatt = null
    }
}
