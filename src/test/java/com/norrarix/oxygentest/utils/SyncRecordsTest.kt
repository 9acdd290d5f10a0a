/*
 * Drives a SyncUnit against a StandInWatch plugged in before each test and checks both the records
 * decoded from the watch's pages and the commands the watch received. Before each test the class
 * registers on EventBus to collect posted event codes, signs in user 7, enables the adapter and
 * connects to the watch's address, keeping the connected BleDevice in App.bleDevice. After each
 * test it clears BleManager's peripheral and that device. BleManager delivers every callback
 * through the main looper, so every step is followed by running that looper, either with idle or
 * one task at a time.
 */
package com.norrarix.oxygentest.utils

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.os.Looper
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.watch.StandInWatch
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** The parsing rules job 24 rests on: SyncUnit over BleApi and BleManager, fed by the stand-in watch. */
@RunWith(RobolectricTestRunner::class)
class SyncRecordsTest {
    /**
     * Codes of every EventMessage posted while this test is registered; the tests look for
     * SYNC_STOP in it.
     */
    private val posted = ArrayList<EventCode>()
    private lateinit var watch: StandInWatch
    /**
     * Set in onDisConnected; it is true only when the link ended without the app asking, which
     * BleManager reports with active false.
     */
    private var droppedByWatch = false

    /** 2024-03-05 07:30:00 UTC. */
    private val t0 = Calendar.getInstance(TimeZone.getTimeZone("GMT+00")).apply {
        // clear() first, so no milliseconds of the current time remain in t0.
        clear()
        set(2024, Calendar.MARCH, 5, 7, 30, 0)
    }.timeInMillis

    @Subscribe
    fun onEvent(msg: EventMessage) {
        posted.add(msg.code)
    }

    @Before
    fun connect() {
        EventBus.getDefault().register(this)
        App.userInfo = UserInfo(userId = 7)
        // BleManager fails a connect while the adapter is off, so the adapter is enabled before
        // connecting.
        BluetoothAdapter.getDefaultAdapter().enable()
        watch = StandInWatch.plugIn(RuntimeEnvironment.getApplication())
        // connect only posts to the main looper; App.bleDevice is set when idle runs that task,
        // and startSync relies on it with !!.
        BleManager.getInstance().connect(watch.getMac(), object : BleGattCallback() {
            override fun onStartConnect() {}
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {}
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                App.bleDevice = bleDevice
            }
            override fun onDisConnected(active: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                droppedByWatch = !active
            }
        })
        idle()
    }

    @After
    fun unplug() {
        EventBus.getDefault().unregister(this)
        // Clearing the peripheral drops a live link as a drop by the device; the posted
        // onDisConnected runs in the idle below, before the next test.
        BleManager.getInstance().setPeripheral(null)
        App.bleDevice = null
        idle()
    }

    /**
     * 20 s of looper time is more than BleManager's default 10 s connect timeout and 5 s operation
     * timeout, so delayed callbacks run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))

    private fun startSync() = SyncUnit(watch.getMac(), App.bleDevice!!).also { it.setMTU() }

    /**
     * Counts the 3-byte writes whose first byte is op. For example, commands(0x72) is 2 when two
     * pedometer pages were requested.
     */
    private fun commands(op: Int) = watch.written.count { it.size == 3 && it[0] == op.toByte() }

    @Test
    fun recordsDecodeToTheValuesTheWatchWasGiven() {
        // Eight pedometer records take two pages of seven.
        for (i in 0 until 8) watch.addPedometerRecord(t0 + i * 60_000L, 100 + i, 60)
        watch.addHeartRate(t0, 72, 97)
        watch.addSleep(t0, StandInWatch.DEEP, 300)

        val sync = startSync()
        idle()

        assertTrue(EventCode.SYNC_STOP in posted)
        // 8 records at 7 per page take two page requests, the second one for a single record.
        assertEquals(2, commands(0x72))
        assertEquals((100 until 108).toList(), sync.pedometerDataNew.map { it.interval_Steps })
        // Record i is at t0 plus i minutes with 100 + i steps, so record 7 decodes to minute 37
        // (7:30 plus 7).
        with(sync.pedometerDataNew[7]) {
            assertEquals(listOf(24, 3, 5, 7, 37, 0), listOf(years, month, day, hour, minute, second))
            assertEquals(60, interval_Time)
        }
        with(sync.hrDataNew.single()) {
            assertEquals(listOf(72, 97, 3, 1), listOf(hr, spo2, mode, trustSignal))
            assertEquals(listOf(24, 3, 5, 7, 30), listOf(years, month, day, hour, minute))
        }
        with(sync.sleepTrackingDataNew.first()) {
            assertEquals(listOf(2, StandInWatch.DEEP, 300), listOf(mode, activityType, intervalTime))
            assertEquals(listOf(24, 3, 5, 7, 30), listOf(years, month, day, hour, minute))
        }
    }

    @Test
    fun aSleepPageThatEndsTheSyncHoldsEachSegmentOnce() {
        watch.addSleep(t0, StandInWatch.DEEP, 300)

        val sync = startSync()
        idle()

        assertEquals(listOf(300), sync.sleepTrackingDataNew.map { it.intervalTime })
    }

    @Test
    fun zeroRecordsEndTheSyncAfterTheSizeQueries() {
        startSync()
        idle()

        assertTrue(EventCode.SYNC_STOP in posted)
        // One query each for 0x73, 0x53 and 0x63 and no page request, because every size the watch
        // reports is zero.
        assertEquals(listOf(1, 1, 1), listOf(0x73, 0x53, 0x63).map { commands(it) })
        assertEquals(0, commands(0x72) + commands(0x52) + commands(0x62))
    }

    @Test
    fun aLinkDroppedMidSyncKeepsThePagesReadAndNeverEndsTheSync() {
        watch.addPedometerRecord(t0, 1200)
        watch.addHeartRate(t0, 64)
        val sync = startSync()
        // Run until the app asks for the heart-rate page, then the watch goes away.
        val looper = shadowOf(Looper.getMainLooper())
        // Steps the looper one task at a time, so the link is cut right after the first 0x52
        // write. BleManager then delivers a notification only while its link is still the current
        // connection, so any reply posted after the drop is discarded.
        while (commands(0x52) == 0) looper.runOneTask()
        watch.dropLink()
        idle()

        assertTrue(droppedByWatch)
        // The pedometer page read before the drop stays in the SyncUnit.
        assertEquals(listOf(1200), sync.pedometerDataNew.map { it.interval_Steps })
        assertTrue(sync.hrDataNew.isEmpty())
        assertFalse(EventCode.SYNC_STOP in posted)
    }
}
