/*
 * All scheduled work runs through one main-looper Handler, which queues both the one-second
 * reconnect retry and the thirty-second sport-mode recheck. The flags running, connecting and
 * recording gate what those callbacks may start. onStartCommand sets running and makes the first
 * attempt, and the gatt callback then either retries or chains the three watch reads before
 * marking the app connected. GPS_SERVICE messages start and stop location recording, and the
 * periodic sport-mode read decides again whether recording continues. onDestroy clears running
 * before cancelling work, so late Bluetooth callbacks schedule nothing new.
 */
package com.norrarix.oxygentest.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.InformationModel
import com.norrarix.oxygentest.model.SportModeModel
import com.norrarix.oxygentest.realm.data.LocationData
import com.norrarix.oxygentest.utils.SharePUtil
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The background service that keeps the watch connection. Splash, Main and Connect start it
 * (as a foreground service from API 26) and stop it.
 *
 * It connects to the watch picked in Connect (App.bleDevice) or else the last connected one, reads
 * the watch status, battery and sport mode, then posts CONNECT; a failed attempt posts
 * CONNECT_ERROR and a dropped link DISCONNECT (and RESET_FIRST_CONNECT), and both try again while
 * the service runs. During a
 * workout with gps on it records the phone's location into LocationData.
 */
class ConnectService : Service() {

    /**
     * Main-looper handler, so posted retries and sport-mode checks run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by onStartCommand and cleared by onDestroy; each retry path checks it, so nothing
     * reconnects after the service stops.
     */
    private var running = false
    /**
     * True while a connect call is outstanding, so a second connect() is ignored until
     * onConnectFail or onConnectSuccess clears it.
     */
    private var connecting = false
    /**
     * Whether the location listener is registered; keeps startLocation from registering it twice
     * and stopLocation from removing it when absent.
     */
    private var recording = false
    /**
     * Time of the last saved fix; 0 means none yet in this recording.
     */
    private var lastLocationTime = 0L

    private val reconnect = Runnable { connect() }
    /**
     * Rereads the sport mode only for the GPS_SERVICE message it posts; nothing follows it.
     */
    private val checkSportMode = Runnable { readSportMode {} }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Registered for the whole life of the service; onDestroy unregisters it.
        EventBus.getDefault().register(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // From API 26 a notification needs a channel; it is created on every start command, and
        // creating an existing channel again changes nothing.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "CONNECT_SERVICE",
                "CONNECT_SERVICE",
                NotificationManager.IMPORTANCE_LOW
            )
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            NotificationCompat.Builder(applicationContext, "CONNECT_SERVICE")
        } else {
            NotificationCompat.Builder(applicationContext)
        }
        builder.setContentTitle(getString(R.string.app_name))
            .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) applicationInfo.icon else R.drawable.logo_notify)
            .setOngoing(true)
        // From API 29 the foreground service declares the connected-device type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, builder.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE)
        } else {
            startForeground(NOTIFICATION_ID, builder.build())
        }
        // running is set before connect(), which returns at once while it is false.
        running = true
        connect()
        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // runs onStartCommand again and so reconnects.
        return START_STICKY
    }

    /** One attempt at a time; with Bluetooth off it waits for it to come back on. */
    private fun connect() {
        // Drops any pending retry first, so at most one retry stays queued whichever path called
        // this.
        handler.removeCallbacks(reconnect)
        // Prefers the watch picked in Connect, else the saved MAC; with neither, the empty MAC
        // ends the attempt with no retry.
        val mac = App.bleDevice?.mac ?: SharePUtil.lastDeviceMAC
        if (!running || connecting || mac.isEmpty()) return
        // Already connected to this watch, so there is nothing to do.
        if (App.isConnect && BleManager.getInstance().isConnected(mac)) return
        // With Bluetooth off no attempt is made; the check repeats every RETRY_DELAY until it is
        // on.
        if (!BleManager.getInstance().isBlueEnable) {
            handler.postDelayed(reconnect, RETRY_DELAY)
            return
        }
        connecting = true
        BleManager.getInstance().connect(mac, gattCallback)
    }

    private val gattCallback = object : BleGattCallback() {
        override fun onStartConnect() {}

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            // Cleared before the running check, so a later start can connect again.
            connecting = false
            if (!running) return
            App.isConnect = false
            App.post(EventMessage(EventCode.CONNECT_ERROR))
            handler.postDelayed(reconnect, RETRY_DELAY)
        }

        override fun onConnectSuccess(bleDevice: BleDevice, gatt: BluetoothGatt?, status: Int) {
            connecting = false
            if (!running) return
            // The device and its MAC are stored so that connect() falls back to this watch next
            // time.
            App.bleDevice = bleDevice
            SharePUtil.saveLastDeviceData(bleDevice.mac)
            // App.isConnect stays false until readWatch finishes.
            readWatch(bleDevice)
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            App.isConnect = false
            // Stops recording and cancels the sport-mode recheck, which needs the link.
            stopLocation()
            App.post(EventMessage(EventCode.DISCONNECT))
            // The next connection counts as a first one again (Main syncs on it).
            App.post(EventMessage(EventCode.RESET_FIRST_CONNECT))
            if (running) handler.postDelayed(reconnect, RETRY_DELAY)
        }
    }

    /** Watch status (firmware), then battery, then sport mode, one after another; then CONNECT. */
    private fun readWatch(bleDevice: BleDevice) {
        // Each read starts inside the previous one's callback, so they run strictly in order.
        BleApi.getInformationWatchStatus20 { status ->
            if (status is ByteArray && status.size >= 20) {
                App.saveWatchStatus(InformationModel.Information_WatchStatus_20(status))
            }
            BleApi.sendToBleByRead(BleApi.batteryUS, BleApi.batteryNotify) { battery ->
                if (battery is ByteArray && battery.size == 1 && battery[0] >= 0) {
                    App.setBattery(battery[0].toInt())
                }
                readSportMode {
                    // The reads are asynchronous, so the link is checked again; if the service
                    // stopped or the watch dropped meanwhile, no CONNECT is posted.
                    if (running && BleManager.getInstance().isConnected(bleDevice)) {
                        App.isConnect = true
                        App.post(EventMessage(EventCode.CONNECT))
                    }
                }
            }
        }
    }

    private fun readSportMode(then: () -> Unit) {
        // then() runs whether or not the reply was usable, so readWatch reaches its final check
        // even on a bad reply.
        BleApi.readSportModeHRRecordByRead { value ->
            if (value is ByteArray && value.size == 3) {
                // Any mode other than "19" counts as a workout in progress; a reply that is not 3
                // bytes leaves inSportMode unchanged and posts nothing.
                App.inSportMode = SportModeModel.getSportModeData(value).mode != "19"
                // Asks for recording only while a workout runs and the goal setting has gps equal
                // to 1.
                App.post(EventMessage(EventCode.GPS_SERVICE, boolean = App.inSportMode && App.goalSetting.gps == 1))
            }
            then()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: EventMessage) {
        if (msg.code == EventCode.GPS_SERVICE) {
            // A null boolean counts as false and stops recording.
            if (msg.boolean == true) startLocation() else stopLocation()
        }
    }

    private val locationListener = LocationListener { location -> saveLocation(location) }

    /** Records while the workout runs, and reads the sport mode again now and then to see it end. */
    @SuppressLint("MissingPermission")
    private fun startLocation() {
        // Replaces any pending check, so repeated true messages keep only one recheck queued.
        handler.removeCallbacks(checkSportMode)
        if (!running) return
        // The recheck is scheduled even when already recording or lacking permission; once its
        // GPS_SERVICE message is handled here, it either reschedules itself or stops recording.
        handler.postDelayed(checkSportMode, SPORT_CHECK_DELAY)
        if (recording || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            != PackageManager.PERMISSION_GRANTED) return
        // Resetting lastLocationTime gives each recording's first point intervalTime 0; GPS fixes
        // are then requested every 1000 ms with no minimum distance, delivered on the main looper.
        recording = true
        lastLocationTime = 0L
        (getSystemService(LOCATION_SERVICE) as LocationManager)
            .requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
    }

    private fun stopLocation() {
        // The recheck is cancelled even when nothing is recording.
        handler.removeCallbacks(checkSportMode)
        if (!recording) return
        recording = false
        (getSystemService(LOCATION_SERVICE) as LocationManager).removeUpdates(locationListener)
    }

    private fun saveLocation(location: Location) {
        // A Realm instance is opened and closed for each fix.
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            val point = it.createObject(LocationData::class.java)
            point.lat = location.latitude
            point.lng = location.longitude
            point.altitude = location.altitude
            point.time = location.time
            // Fixes at times 10000 and 11500 give 1500 here; the first fix of a recording gives 0.
            point.intervalTime = if (lastLocationTime == 0L) 0L else location.time - lastLocationTime
            point.bearing = location.bearing
        }
        realm.close()
        // Updated only after the write, for the next fix's interval.
        lastLocationTime = location.time
    }

    override fun onDestroy() {
        // Cleared first so callbacks that still arrive schedule no reconnect.
        running = false
        // A null token removes every pending reconnect and sport-mode check.
        handler.removeCallbacksAndMessages(null)
        stopLocation()
        EventBus.getDefault().unregister(this)
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 101
        /**
         * Milliseconds before each reconnect try, also used while waiting for Bluetooth.
         */
        private const val RETRY_DELAY = 1000L
        /**
         * Milliseconds between sport-mode rereads after each startLocation.
         */
        private const val SPORT_CHECK_DELAY = 30000L
    }
}
