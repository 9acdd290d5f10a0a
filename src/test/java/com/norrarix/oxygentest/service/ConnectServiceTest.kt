/*
 * Drives ConnectService under Robolectric, starting it the way the app's screens do and advancing
 * the main looper's clock so its timers fire. The first test checks three things. A watch that is
 * only selected is never connected to, but the stored last watch is. A timed-out attempt posts
 * CONNECT_ERROR and is tried again. Success posts GPS_SERVICE then CONNECT. The second test checks
 * that phone fixes reach Realm only while a watch workout runs and the GPS goal is on.
 */
package com.norrarix.oxygentest.service

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.GoalSettings
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.realm.data.LocationData
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.utils.SharePUtil
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.watch.StandInWatch
import java.time.Duration

/** What ConnectService's callers rest on: which watch it connects to, its retries, and the workout GPS record. */
@RunWith(RobolectricTestRunner::class)
class ConnectServiceTest {
    @get:Rule
    val app = AppHarness()
    private lateinit var phone: WatchHarness

    @Before
    fun plugIn() {
        phone = WatchHarness(app)
    }

    @After
    fun unplug() = phone.release()

    /** As Splash, Main and Connect start it. */
    private fun startService() {
        app.application.startForegroundService(Intent(app.application, ConnectService::class.java))
        phone.runServices()
    }

    /**
     * Moves the main looper's clock one second per step, so a call for N seconds makes N idleFor
     * calls; the Long count is cut to Int.
     */
    private fun fastForward(seconds: Long) = repeat(seconds.toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun itConnectsToTheLastWatchOnlyAndTriesAgainUntilItAnswers() {
        // Disconnect cleared the last watch; the one picked in Connect stays stored (Splash starts the service for it)
        SharePUtil.saveSelectDevice(StandInWatch.DEFAULT_MAC)
        startService()
        // With only a selected device stored, twenty seconds pass without a connection or any
        // posted event.
        fastForward(20)
        assertFalse(phone.watch.isConnected || App.isConnect)
        assertTrue(phone.posted.isEmpty())

        // the last watch, out of range: the attempt times out, is reported, and is made again
        BleManager.getInstance().setPeripheral(null)
        SharePUtil.saveLastDeviceData(StandInWatch.DEFAULT_MAC)
        startService()
        fastForward(16)
        // Sixteen seconds is enough for exactly one failed attempt and its CONNECT_ERROR report.
        assertEquals(listOf(EventCode.CONNECT_ERROR), phone.posted)
        BleManager.getInstance().setPeripheral(phone.watch)
        fastForward(16) // an attempt begun before it came back runs out too
        assertTrue(phone.idleUntil { App.isConnect })
        assertEquals(listOf(EventCode.GPS_SERVICE, EventCode.CONNECT), phone.posted.takeLast(2))
        // The firmware string and the battery level are stored by the service only after it
        // connects, so these checks show the link really carried data.
        assertEquals("0118", App.watchStatus.dialog_FW)
        assertEquals(80, SharePUtil.getBattery().realBattery)
    }

    @Test
    fun aWorkoutRecordsThePhonesLocationWithGpsOnUntilItEnds() {
        shadowOf(app.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val gps = shadowOf(app.application.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val realm = Realm.getDefaultInstance()
        // Reads every stored point from Realm again on each call, as [lat, lng, time,
        // intervalTime].
        val points = { realm.where(LocationData::class.java).findAll().map { listOf(it.lat, it.lng, it.time, it.intervalTime) } }
        SharePUtil.saveLastDeviceData(StandInWatch.DEFAULT_MAC)
        phone.watch.sportMode = 0x01 // a workout runs on the watch
        startService()
        assertTrue(phone.idleUntil { App.isConnect })
        assertTrue(App.inSportMode)
        gps.simulateLocation(fix(25.0330, 121.5654, 1_000_000L))
        app.idle(100)
        // The GPS goal is not on yet, so the fix is dropped even though a workout runs.
        assertTrue("gps is off", points().isEmpty())

        App.goalSetting = GoalSettings(gps = 1)
        // Dropping the link makes the service reconnect with gps = 1 already set; the test relies
        // on that reconnect for the new goal to count.
        phone.watch.dropLink()
        assertTrue(phone.idleUntil { App.isConnect })
        gps.simulateLocation(fix(25.0330, 121.5654, 2_000_000L))
        gps.simulateLocation(fix(25.0335, 121.5660, 2_005_000L))
        app.idle(100)
        // intervalTime is the gap to the previous fix: 0 for the first, and 2_005_000 - 2_000_000
        // = 5_000 for the second. Each value goes through Number so the fields' own numeric types
        // do not matter.
        assertEquals(listOf(listOf(25.0330, 121.5654, 2_000_000.0, 0.0), listOf(25.0335, 121.5660, 2_005_000.0, 5_000.0)),
            points().map { p -> p.map { (it as Number).toDouble() } })

        phone.watch.sportMode = 0x19 // the workout ends; the service sees it at its next look
        // Thirty-one seconds covers the service's next check of the watch's sport mode.
        fastForward(31)
        assertFalse(App.inSportMode)
        gps.simulateLocation(fix(25.0340, 121.5670, 2_040_000L))
        app.idle(100)
        // The fix sent after the workout ended adds nothing.
        assertEquals(2, points().size)
        realm.close()
    }

    private fun fix(lat: Double, lng: Double, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        this.time = time
        // Turns milliseconds into nanoseconds so both clocks of the fix agree: 2_000_000 ms
        // becomes 2_000_000_000_000 ns.
        elapsedRealtimeNanos = time * 1_000_000
    }
}
