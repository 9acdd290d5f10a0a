/*
 * Drives the watch flows over BLE with a WatchHarness around StandInWatch and the app's API
 * server. These cover scanning and connecting, a Bluetooth reset from troubleshooting,
 * disconnecting, the watch details, setting the time, syncing records into Realm and up to the
 * server, reporting the device, restoring history on first login, and the low-battery warning. A
 * fresh WatchHarness is made before each test and released after it. Most tests open Main, add
 * records to watch, trigger a sync and wait on events gathered in phone.posted. Each idleUntil is
 * wrapped in assertTrue, so a condition that never holds fails the test.
 */
package com.norrarix.oxygentest.jobs

import android.Manifest
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.event.EventCode
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.NotificationData
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.SleepDataByMin
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.ui.setting.disconnect.DisconnectActivity
import com.norrarix.oxygentest.ui.setting.downloadData.DownloadRawDataFromServerActivity
import com.norrarix.oxygentest.ui.setting.timeSetting.TimeSettingStep1Activity
import com.norrarix.oxygentest.ui.setting.timeSetting.TimeSettingStep2Activity
import com.norrarix.oxygentest.ui.teaching.sync.TroubleShootingActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiStore
import standin.watch.StandInWatch
import java.time.Duration
import java.util.Calendar

/** Jobs 14-17, 19 and 24-28 of JOBS.md (the watch), signed in, against the stand-in watch and API server. */
@RunWith(RobolectricTestRunner::class)
class WatchJobsTest {
    @get:Rule
    val app = AppHarness()
    private lateinit var phone: WatchHarness
    private val watch get() = phone.watch

    @Before
    fun plugIn() {
        // Built in @Before, after the rule, so each test gets its own harness; unplug releases it.
        phone = WatchHarness(app)
    }

    @After
    fun unplug() = phone.release()

    /**
     * Set when JUnit makes the test instance, once per test; records are placed relative to this
     * midnight.
     */
    private val today = WatchHarness.startOfToday()
    private val minute = 60_000L

    @Test
    fun job14_theScanListsTheWatchAndATapConnectsIt() {
        val main = phone.signIn()
        app.click(R.id.user_setting_button)
        app.click(R.id.connect_a_watch)
        val connect = app.follow(ConnectActivity::class.java)
        app.allowPermissions()
        // Window focus is delivered by hand before the wait for the first list row.
        connect.onWindowFocusChanged(true)
        val list = connect.findViewById<RecyclerView>(R.id.device_rl)
        // Waits for the first row of the device list, which must show StandInWatch.DEFAULT_MAC.
        assertTrue(phone.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        val item = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(StandInWatch.DEFAULT_MAC, item.findViewById<TextView>(R.id.device_mac).text.toString())

        // Clicking the row's data view connects; the screen then finishes, CONNECT is posted, and
        // the MAC is stored as the last device.
        item.findViewById<View>(R.id.data).performClick()
        assertTrue(phone.idleUntil { connect.isFinishing })
        assertTrue(EventCode.CONNECT in phone.posted)
        assertTrue(App.isConnect && BleManager.getInstance().isConnected(StandInWatch.DEFAULT_MAC))
        assertEquals(StandInWatch.DEFAULT_MAC, SharePUtil.lastDeviceMAC)
        assertEquals("0205", App.watchStatus.apollo_FW)
        // Back on Main, the watch panel is shown.
        phone.back()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.watchll).visibility)
    }

    @Test
    fun job24_aSyncStoresTheWatchRecordsAndTheDashboardShowsThem() {
        val main = phone.openMain()
        // Steps 110, 120, 130, 140 and 150 at 00:01 to 00:05 today, 650 in all.
        for (i in 1..5) watch.addPedometerRecord(today + i * minute, 100 + 10 * i)
        // Heart rate 72 with SpO2 97 at 00:03.
        watch.addHeartRate(today + 3 * minute, 72, 97)
        // today is midnight, so 60 minutes before it is 23:00 of the previous day.
        watch.addSleep(today - 60 * minute, StandInWatch.FELL_ASLEEP)
        watch.addSleep(today - 59 * minute, StandInWatch.DEEP, 3 * 3600)
        watch.addSleep(today + 121 * minute, StandInWatch.LIGHT, 2 * 3600)
        watch.addSleep(today + 241 * minute, StandInWatch.AWAKE)
        // Cleared so that the wait sees only this sync's event.
        phone.posted.clear()

        main.findViewById<View>(R.id.sync).performClick()
        assertTrue(phone.idleUntil(15_000) { EventCode.SYNC_ANIMATION_STOP in phone.posted })
        // 600 ms more, so the dashboard can update after the animation stop.
        app.idle(600)

        val realm = Realm.getDefaultInstance()
        assertEquals(650, realm.where(PedometerByHour::class.java).findAll().sumOf { it.steps })
        assertEquals(listOf(72), realm.where(HRDataByMin::class.java).findAll().map { it.hd })
        // At least one minute row with status 49 must exist.
        assertTrue(realm.where(SleepDataByMin::class.java).equalTo("status", 49).findAll().isNotEmpty())
        assertEquals(StringFormat.getIntToString(650), main.findViewById<TextView>(R.id.steps).text.toString())
        assertEquals("72", main.findViewById<TextView>(R.id.heart_adv).text.toString())
        // asleep at 23:00, awake in the minute from 04:01
        assertEquals("05h02", main.findViewById<TextView>(R.id.sleep_time_tv).text.toString())
        realm.close()
    }

    @Test
    fun job15_aBluetoothResetFromTroubleshootingBringsTheWatchBack() {
        val main = phone.openMain()
        shadowOf(app.application).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE) // with Splash's set
        BleManager.getInstance().setPeripheral(null) // the watch stops answering
        // Waits until the app sees the link gone before syncing.
        assertTrue(phone.idleUntil { !App.isConnect })
        main.findViewById<View>(R.id.sync).performClick()
        // A sync without a connection shows the press-the-crown prompt as the dialog title.
        assertEquals(main.getString(R.string.press_the_crown_to_sync), app.text(R.id.title))
        repeat(16) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } // fifteen polls of a second

        // Once the polls run out, the troubleshooting screen opens.
        val trouble = app.follow(TroubleShootingActivity::class.java)
        app.click(R.id.bt_set_button)
        app.click(R.id.button) // to the Bluetooth settings (API 33+), where the user turns it off
        // The adapter is disabled and the state change broadcast by hand, so the app's receiver
        // sees Bluetooth turning off and asks for it to be turned on.
        BluetoothAdapter.getDefaultAdapter().disable()
        app.application.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF))
        assertTrue(app.idleUntil { app.dialog != null && app.text(R.id.title) == trouble.getString(R.string.please_turn_on_ble) })
        repeat(16) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) } // the connect attempt under way runs out
        app.click(R.id.button) // ...and on again, back to Main's sync dialog; the watch answers
        phone.back()
        // The adapter comes back and the watch answers again, so the app reconnects and the sync
        // dialog shows the detected text.
        BluetoothAdapter.getDefaultAdapter().enable()
        BleManager.getInstance().setPeripheral(watch)

        assertTrue(phone.idleUntil { App.isConnect })
        assertTrue(app.idleUntil { app.text(R.id.title) == main.getString(R.string.watch_detected_sync_begin) })
    }

    @Test
    fun job16_disconnectForgetsTheWatchAndStopsTheService() {
        phone.openMain()
        app.click(R.id.user_setting_button)
        app.click(R.id.disconnect_this_watch)
        val disconnect = app.follow(DisconnectActivity::class.java)
        assertEquals(StandInWatch.DEFAULT_MAC, app.text(R.id.watch_mac))
        phone.posted.clear()

        app.click(R.id.disconnectBT)
        // The service stops and the screen finishes; the last MAC becomes empty, and both
        // CHANGE_MAC and DISCONNECT are posted.
        assertTrue(phone.idleUntil { phone.service == null })
        assertTrue(disconnect.isFinishing)
        assertEquals("", SharePUtil.lastDeviceMAC)
        assertTrue(EventCode.CHANGE_MAC in phone.posted && EventCode.DISCONNECT in phone.posted)
        // After 2 s, neither App nor BleManager reports a link.
        app.idle(2000)
        assertFalse(App.isConnect || BleManager.getInstance().isConnected(StandInWatch.DEFAULT_MAC))
    }

    @Test
    fun job17_settingsShowTheConnectedWatch() {
        // Set before openMain, so the connection reads 95.
        watch.battery = 95
        phone.openMain()
        app.click(R.id.user_setting_button)
        assertEquals(HelperUtil.getDeviceShowName(watch.getName()), app.text(R.id.watch_name_tv))
        // Exact text, including the space after the percent sign.
        assertEquals("95 % ", app.text(R.id.battery_TV))
        assertEquals(app.application.getString(R.string.watch_id, "d24f0a317c05"), app.text(R.id.watch_id))
        assertEquals(app.application.getString(R.string.watch_version, "0205.0118"), app.text(R.id.version))
    }

    @Test
    fun job19_timeSettingSetsTheWatchClockAndHands() {
        phone.openMain()
        // IS_FIRST goes to step 1 and must reach step 2's intent.
        app.launch(TimeSettingStep1Activity::class.java, Intent().putExtra("IS_FIRST", true))
        // Taken before step 2 opens; the watch's RTC must then be within 5 s of it.
        val before = System.currentTimeMillis()
        val step2 = app.follow(TimeSettingStep2Activity::class.java)

        assertTrue(step2.intent.getBooleanExtra("IS_FIRST", false))
        assertTrue(Math.abs(watch.rtcNow() - before) < 5_000)
        val now = Calendar.getInstance()
        val hands = watch.handHour * 60 + watch.handMinute
        // Hands are compared in minutes of the day and may be one off, in case a minute turns over
        // between setting and checking: hands at 14:59 against a clock at 15:00 give 900 - 899 =
        // 1.
        assertTrue(Math.abs(now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE] - hands) <= 1)
    }

    @Test
    fun job25_aSyncSendsItsRawRecordsToTheServer() {
        val main = phone.openMain()
        // Three step records of 50, 100 and 150 plus one heart rate make four raw records and 300
        // steps.
        for (i in 1..3) watch.addPedometerRecord(today + i * minute, 50 * i)
        watch.addHeartRate(today + 2 * minute, 66)
        main.findViewById<View>(R.id.sync).performClick()

        val user = app.server.store.userByEmail(WatchHarness.EMAIL)!!
        // Waits until the server holds all four records for this user.
        assertTrue(phone.idleUntil(15_000) { app.server.store.records(user.id).size == 4 })
        app.settle() // the upload answered, its time saved
        assertEquals(300, app.server.store.steps(user.id, 0))
        // The only device stored for the user has the watch's id.
        assertEquals("d24f0a317c05", app.server.store.devices[user.id]!!.keys.single())
        // a second past the newest record (its time keeps the sync's milliseconds)
        assertTrue(SharePUtil.getLastUploadRawData(StandInWatch.DEFAULT_MAC) - (today + 3 * minute + 1000) in 0..999)
    }

    @Test
    fun job26_theFirstConnectionReportsTheDeviceOnce() {
        phone.openMain()
        val reports = app.server.store.reports
        // The first connection must send one device report with the device id, model and firmware.
        assertTrue(phone.idleUntil { reports.isNotEmpty() })
        with(reports.single().fields) {
            assertEquals("d24f0a317c05", get("deviceUuid"))
            assertEquals(watch.getName(), get("deviceModel"))
            assertEquals("02050118", get("firmwareVersion"))
        }

        phone.posted.clear()
        watch.dropLink() // a later connection reports nothing
        // The reconnect is awaited, then 1 s more, before checking that no second report arrived.
        assertTrue(phone.idleUntil { EventCode.CONNECT in phone.posted })
        app.idle(1000)
        assertEquals(1, reports.size)
    }

    @Test
    fun job27_theFirstLoginRestoresTheHistoryFromTheServer() {
        val user = app.register(WatchHarness.EMAIL, WatchHarness.PASSWORD)
        val device = app.server.store.device(user.id, "d24f0a317c05")
        // Four pedometer records from two days ago, 100 + 200 + 300 + 400 = 1000 steps, decoded by
        // ApiStore and stored under their hex form.
        for (i in 1..4) ApiStore.decode(HexUtil.encodeHexStr(WatchHarness.pedometerRecord(today - 2 * 86_400_000L + i * minute, 100 * i)))!!.let { device.records[it.hex] = it }
        // Bluetooth permissions are granted before sign-in.
        shadowOf(app.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        app.signIn(WatchHarness.EMAIL, WatchHarness.PASSWORD)
        app.follow(MainActivity::class.java)
        app.click(R.id.yesButton) // "Looking for your data?" › Download

        val download = app.follow(DownloadRawDataFromServerActivity::class.java)
        // The download screen finishes itself when the restore ends, and DOWNLOAD_RAW_END is
        // posted.
        assertTrue(app.idleUntil(15_000) { download.isFinishing })
        assertTrue(EventCode.DOWNLOAD_RAW_END in phone.posted)
        val realm = Realm.getDefaultInstance()
        // The four restored records add up to 1000 steps for this user.
        assertEquals(1000, realm.where(PedometerByHour::class.java).equalTo("userID", user.id).findAll().sumOf { it.steps })
        realm.close()
    }

    @Test
    fun job28_aLowBatteryReadingWarnsOnce() {
        phone.openMain()
        // Battery lowered, then the link dropped, so the reconnect reads 55 and posts LOW_POWER.
        watch.battery = 55
        watch.dropLink()
        assertTrue(phone.idleUntil { EventCode.LOW_POWER in phone.posted && App.isConnect })
        val manager = app.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        // One notification with id 102 on the LOW_POWER channel, and one stored NotificationData
        // row.
        assertTrue(app.idleUntil { notifications.getNotification(102) != null })
        assertEquals("LOW_POWER", notifications.getNotification(102).channelId)
        val realm = Realm.getDefaultInstance()
        assertTrue(app.idleUntil { realm.where(NotificationData::class.java).findAll().size == 1 })

        // Notifications are cleared so that a second warning would show; after another reconnect
        // none is posted and the row count stays at 1.
        manager.cancelAll()
        phone.posted.clear()
        watch.dropLink()
        assertTrue(phone.idleUntil { EventCode.LOW_POWER in phone.posted && App.isConnect })
        app.idle(500)
        assertNull(notifications.getNotification(102))
        assertEquals(1, realm.where(NotificationData::class.java).findAll().size)
        realm.close()
    }
}
