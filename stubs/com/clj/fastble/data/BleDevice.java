// Stand-in for FastBle's BleDevice (com.clj.fastble): a device seen in a scan or named by its MAC.
package com.clj.fastble.data;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BleDevice {
    private final BluetoothDevice device;
    private final String name;
    private final String mac;
    private final int rssi;

    /** The BluetoothDevice comes from the default adapter (null when there is none). */
    public BleDevice(String name, String mac, int rssi) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        this.device = adapter == null ? null : adapter.getRemoteDevice(mac);
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{name=" + name + ", mac=" + mac + ", rssi=" + rssi + "}";
    }
}
