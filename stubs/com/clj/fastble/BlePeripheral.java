// Part of the FastBle stand-in, not a FastBle class: the one device behind BleManager. A stand-in device
// implements it and is plugged in with BleManager.getInstance().setPeripheral(...). BleManager calls
// these methods on the main looper.
package com.clj.fastble;

public interface BlePeripheral {
    /** The name it advertises. */
    String getName();

    /** Its address, as "AA:BB:CC:DD:EE:FF". */
    String getMac();

    int getRssi();

    /** The app connects; false refuses. The link carries the device's notifications until it drops. */
    boolean onConnect(Link link);

    /** The app disconnected, or Bluetooth went off. */
    void onDisconnect();

    /** Notify on a characteristic is turned on or off; false fails the request. */
    boolean onNotify(String serviceUuid, String characteristicUuid, boolean enable);

    /** One packet written; false fails the write. Replies go out through the link. */
    boolean onWrite(String serviceUuid, String characteristicUuid, byte[] data);

    /** The value read, or null when the device does not answer (the read times out). */
    byte[] onRead(String serviceUuid, String characteristicUuid);

    /** The MTU it agrees to for the one asked; 0 or less refuses. */
    int onMtu(int requestedMtu);

    interface Link {
        /** A value notified; it reaches the app if notify is on for that characteristic. Any thread. */
        void notify(String serviceUuid, String characteristicUuid, byte[] data);

        /** The device drops the connection. Any thread. */
        void disconnect();
    }
}
