// Stand-in for FastBle's BleManager (com.clj.fastble): scans for, connects to and talks with the one
// pluggable BlePeripheral, through the default Bluetooth adapter's on/off state. Callbacks come on the
// main looper, as in FastBle. With no peripheral a scan finds nothing and a connect times out.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();
    private static final int DEFAULT_MTU = 23;
    private static final int SPLIT_WRITE_NUM = 20;
    /** GATT status of a link the remote side ended. */
    private static final int STATUS_REMOTE_TERMINATED = 19;

    private Context context;
    private boolean logEnabled;
    private int maxConnectCount = 1;
    private long connectOverTime = 10000;
    private int reConnectCount;
    private long reConnectInterval;
    private long operateTimeout = 5000;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();

    private BlePeripheral peripheral;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private Connection connection;

    /** One link to the peripheral: what the app holds, and the notify callbacks it turned on. */
    private final class Connection implements BlePeripheral.Link {
        final BlePeripheral device;
        final BleDevice bleDevice;
        final BleGattCallback callback;
        final BluetoothGatt gatt;
        final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();

        Connection(BlePeripheral device, BleDevice bleDevice, BleGattCallback callback, BluetoothGatt gatt) {
            this.device = device;
            this.bleDevice = bleDevice;
            this.callback = callback;
            this.gatt = gatt;
        }

        @Override
        public void notify(String serviceUuid, String characteristicUuid, byte[] data) {
            byte[] value = data == null ? null : data.clone();
            post(() -> {
                BleNotifyCallback callback;
                synchronized (BleManager.this) {
                    if (connection != this) return;
                    callback = notifyCallbacks.get(key(characteristicUuid));
                }
                if (callback != null) callback.onCharacteristicChanged(value);
            });
        }

        @Override
        public void disconnect() {
            drop(this, false);
        }
    }

    public static BleManager getInstance() {
        return INSTANCE;
    }

    /** A new application (a fresh start, as each Robolectric test is) has no scan or connection yet. */
    public void init(Application app) {
        // Unlike FastBle, whose init takes effect only while no context is set and ignores later
        // calls, this replaces the context for each new application and forgets the scan and the
        // connection.
        synchronized (this) {
            if (app != context) {
                connection = null;
                scanState = BleScanState.STATE_IDLE;
                scanCallback = null;
                scanResults.clear();
            }
            context = app;
        }
    }

    /** Plugs in the device behind the manager (null unplugs it, which drops its connection). */
    public void setPeripheral(BlePeripheral device) {
        Connection old;
        boolean report;
        synchronized (this) {
            old = connection != null && connection.device != device ? connection : null;
            peripheral = device;
            report = device != null && scanState == BleScanState.STATE_SCANNING;
        }
        if (old != null) drop(old, false);
        if (report) post(this::advertise);
    }

    public BleManager enableLog(boolean enable) {
        logEnabled = enable;
        return this;
    }

    /** Kept; with one peripheral there is at most one connection. */
    public BleManager setMaxConnectCount(int count) {
        // The count is stored but never read here and not capped; FastBle caps it at 7 and uses it
        // to bound the links it keeps.
        maxConnectCount = count;
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = Math.max(count, 0);
        reConnectInterval = interval;
        return this;
    }

    public BleManager setOperateTimeout(int timeout) {
        operateTimeout = timeout;
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    public void enableBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) adapter.enable();
    }

    /** Turning Bluetooth off ends a scan and drops the connection. */
    public void disableBluetooth() {
        BluetoothAdapter adapter = adapter();
        if (adapter != null) adapter.disable();
        cancelScan();
        Connection old;
        synchronized (this) {
            old = connection;
        }
        if (old != null) drop(old, false);
    }

    public synchronized BleScanState getScanSate() {
        return scanState;
    }

    public void scan(BleScanCallback callback) {
        boolean started;
        synchronized (this) {
            started = isBlueEnable() && scanState == BleScanState.STATE_IDLE;
            if (started) {
                scanState = BleScanState.STATE_SCANNING;
                scanCallback = callback;
                scanResults.clear();
            }
        }
        log("scan started: " + started);
        post(() -> callback.onScanStarted(started));
        if (!started) return;
        post(this::advertise);
        long timeOut = scanRule.getScanTimeOut();
        if (timeOut > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                synchronized (this) {
                    if (scanCallback != callback) return;
                }
                cancelScan();
            }, timeOut);
        }
    }

    public void cancelScan() {
        BleScanCallback callback;
        List<BleDevice> found;
        synchronized (this) {
            if (scanState != BleScanState.STATE_SCANNING) return;
            scanState = BleScanState.STATE_IDLE;
            callback = scanCallback;
            scanCallback = null;
            found = new ArrayList<>(scanResults);
        }
        log("scan finished: " + found);
        post(() -> callback.onScanFinished(found));
    }

    /** The plugged-in device shows up in the running scan if the scan rule keeps its name. */
    private void advertise() {
        BleScanCallback callback;
        BleDevice found;
        synchronized (this) {
            BlePeripheral device = peripheral;
            callback = scanCallback;
            if (callback == null || device == null || !scanRule.matches(device.getName())) return;
            for (BleDevice seen : scanResults) {
                if (seen.getMac().equalsIgnoreCase(device.getMac())) return;
            }
            found = new BleDevice(device.getName(), device.getMac(), device.getRssi());
            scanResults.add(found);
        }
        log("scan found " + found);
        callback.onLeScan(found);
        callback.onScanning(found);
    }

    public BleGattCallback connect(String mac, BleGattCallback callback) {
        BlePeripheral device;
        synchronized (this) {
            device = peripheral;
        }
        String name = device != null && device.getMac().equalsIgnoreCase(mac) ? device.getName() : null;
        return connect(new BleDevice(name, mac, 0), callback);
    }

    public BleGattCallback connect(BleDevice bleDevice, BleGattCallback callback) {
        post(() -> {
            // onStartConnect comes even with Bluetooth off, and the failure follows from the main
            // looper. FastBle reports that failure at once from connect, without onStartConnect.
            callback.onStartConnect();
            attemptConnect(bleDevice, callback, reConnectCount);
        });
        // Returns the callback it was given, where FastBle's connect returns a BluetoothGatt.
        return callback;
    }

    private void attemptConnect(BleDevice bleDevice, BleGattCallback callback, int retriesLeft) {
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth is off"));
            return;
        }
        BlePeripheral device;
        Connection current;
        synchronized (this) {
            device = peripheral;
            current = connection;
        }
        if (current != null && current.bleDevice.getMac().equalsIgnoreCase(bleDevice.getMac())) {
            callback.onConnectSuccess(current.bleDevice, current.gatt, BluetoothGatt.GATT_SUCCESS);
            return;
        }
        if (device == null || !device.getMac().equalsIgnoreCase(bleDevice.getMac())) {
            // Nothing answers at that address: the attempt runs out of time.
            new Handler(Looper.getMainLooper()).postDelayed(() -> retryOrFail(bleDevice, callback, retriesLeft,
                    new BleException(BleException.ERROR_CODE_TIMEOUT, "connect timed out")), connectOverTime);
            return;
        }
        if (current != null) drop(current, true);
        BluetoothGatt gatt = bleDevice.getDevice() == null || context == null ? null
                : bleDevice.getDevice().connectGatt(context, false, new BluetoothGattCallback() {
                });
        Connection link = new Connection(device, bleDevice, callback, gatt);
        synchronized (this) {
            connection = link;
        }
        if (!device.onConnect(link)) {
            synchronized (this) {
                if (connection == link) connection = null;
            }
            if (gatt != null) gatt.close();
            retryOrFail(bleDevice, callback, retriesLeft, new BleException(BleException.ERROR_CODE_GATT, "connect refused, GATT status 133"));
            return;
        }
        log("connected " + bleDevice);
        callback.onConnectSuccess(bleDevice, gatt, BluetoothGatt.GATT_SUCCESS);
    }

    private void retryOrFail(BleDevice bleDevice, BleGattCallback callback, int retriesLeft, BleException exception) {
        if (retriesLeft > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> attemptConnect(bleDevice, callback, retriesLeft - 1), reConnectInterval);
        } else {
            log("connect failed " + bleDevice + " " + exception);
            callback.onConnectFail(bleDevice, exception);
        }
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public synchronized boolean isConnected(String mac) {
        return connection != null && mac != null && connection.bleDevice.getMac().equalsIgnoreCase(mac);
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        if (connection != null) devices.add(connection.bleDevice);
        return devices;
    }

    /** The GATT of the connection to that device, or null when it is not connected. */
    public synchronized BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        return isConnected(bleDevice) ? connection.gatt : null;
    }

    public void disconnect(BleDevice bleDevice) {
        Connection current;
        synchronized (this) {
            current = isConnected(bleDevice) ? connection : null;
        }
        if (current != null) drop(current, true);
    }

    public void disconnectAllDevice() {
        Connection current;
        synchronized (this) {
            current = connection;
        }
        if (current != null) drop(current, true);
    }

    /** Ends the scan without reporting it and drops the connection. */
    public void destroy() {
        synchronized (this) {
            scanState = BleScanState.STATE_IDLE;
            scanCallback = null;
            scanResults.clear();
        }
        disconnectAllDevice();
    }

    /** Ends a connection: active when the app asked, otherwise the device or Bluetooth dropped it. */
    private void drop(Connection link, boolean active) {
        synchronized (this) {
            if (connection != link) return;
            connection = null;
        }
        log("disconnected " + link.bleDevice + (active ? "" : " by the device"));
        post(() -> {
            if (active) link.device.onDisconnect();
            link.callback.onDisConnected(active, link.bleDevice, link.gatt,
                    active ? BluetoothGatt.GATT_SUCCESS : STATUS_REMOTE_TERMINATED);
        });
    }

    public boolean requestConnectionPriority(BleDevice bleDevice, int connectionPriority) {
        // The priority is ignored and the result only says whether the device is connected, while
        // FastBle passes the priority to the link's GATT.
        return isConnected(bleDevice);
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        if (mtu > 512 || mtu < DEFAULT_MTU) {
            post(() -> callback.onSetMTUFailure(other("MTU must be between 23 and 512")));
            return;
        }
        post(() -> {
            Connection link = linkTo(bleDevice);
            int agreed = link == null ? 0 : link.device.onMtu(mtu);
            if (link == null) {
                callback.onSetMTUFailure(notConnected());
            } else if (agreed <= 0) {
                callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "MTU refused"));
            } else {
                callback.onMtuChanged(Math.min(agreed, mtu));
            }
        });
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        post(() -> {
            Connection link = linkTo(bleDevice);
            if (link == null) {
                callback.onNotifyFailure(notConnected());
            } else if (!link.device.onNotify(uuidService, uuidNotify, true)) {
                callback.onNotifyFailure(other("notify refused"));
            } else {
                synchronized (this) {
                    link.notifyCallbacks.put(key(uuidNotify), callback);
                }
                callback.onNotifySuccess();
            }
        });
    }

    public boolean stopNotify(BleDevice bleDevice, String uuidService, String uuidNotify) {
        Connection link = linkTo(bleDevice);
        if (link == null) return false;
        synchronized (this) {
            link.notifyCallbacks.remove(key(uuidNotify));
        }
        post(() -> link.device.onNotify(uuidService, uuidNotify, false));
        return true;
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        post(() -> {
            Connection link = linkTo(bleDevice);
            byte[] data = link == null ? null : link.device.onRead(uuidService, uuidRead);
            if (link == null) {
                callback.onReadFailure(notConnected());
            } else if (data == null) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onReadFailure(
                        new BleException(BleException.ERROR_CODE_TIMEOUT, "read timed out")), operateTimeout);
            } else {
                callback.onReadSuccess(data.clone());
            }
        });
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, callback);
    }

    /** With split, data goes in packets of 20 bytes, each one reported; without, in one packet. */
    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        if (data == null) {
            post(() -> callback.onWriteFailure(other("no data to write")));
            return;
        }
        byte[] copy = data.clone();
        post(() -> {
            Connection link = linkTo(bleDevice);
            if (link == null) {
                callback.onWriteFailure(notConnected());
                return;
            }
            int size = split ? SPLIT_WRITE_NUM : Math.max(copy.length, 1);
            int total = Math.max(1, (copy.length + size - 1) / size);
            for (int i = 0; i < total; i++) {
                byte[] packet = Arrays.copyOfRange(copy, i * size, Math.min(copy.length, (i + 1) * size));
                log("write " + (i + 1) + "/" + total + " to " + uuidWrite);
                if (linkTo(bleDevice) != link || !link.device.onWrite(uuidService, uuidWrite, packet)) {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "write failed"));
                    return;
                }
                callback.onWriteSuccess(i + 1, total, packet);
            }
        });
    }

    private synchronized Connection linkTo(BleDevice bleDevice) {
        return isConnected(bleDevice) ? connection : null;
    }

    private BluetoothAdapter adapter() {
        if (context != null) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager != null) return manager.getAdapter();
        }
        return BluetoothAdapter.getDefaultAdapter();
    }

    private static String key(String uuid) {
        return uuid == null ? "" : uuid.toLowerCase(Locale.US);
    }

    private static BleException notConnected() {
        return other("device not connected");
    }

    private static BleException other(String description) {
        return new BleException(BleException.ERROR_CODE_OTHER, description);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private void log(String message) {
        if (logEnabled) Log.d("FastBle", message);
    }
}
