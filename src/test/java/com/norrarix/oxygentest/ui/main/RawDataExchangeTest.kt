package com.norrarix.oxygentest.ui.main

import android.os.Looper
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.model.InformationWatchStatus_20Data
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.PedometerByLow
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.ui.setting.downloadData.DownloadRawDataFromServerViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import io.realm.Realm
import org.junit.Assert.assertEquals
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
import java.util.concurrent.atomic.AtomicInteger

/** The rules jobs 25 and 27 rest on: which raw records a sync uploads and how, and the restore's 10-day chunks. */
@RunWith(RobolectricTestRunner::class)
class RawDataExchangeTest {
    @get:Rule
    val app = AppHarness()
    private lateinit var user: ApiStore.User
    private val uuid = "d24f0a317c05"
    private val uploads = AtomicInteger()
    private val downloads = AtomicInteger()
    private val minute = 60_000L
    private val day = 86_400_000L
    private val t = System.currentTimeMillis() / minute * minute - 30 * day

    @Before
    fun signedInWithAWatch() {
        user = app.register(WatchHarness.EMAIL, WatchHarness.PASSWORD)
        SharePUtil.saveToken(app.server.store.issueToken(user.id, System.currentTimeMillis()))
        App.userInfo = UserInfo(userId = user.id)
        SharePUtil.saveLastDeviceData(StandInWatch.DEFAULT_MAC)
        App.saveWatchStatus(InformationWatchStatus_20Data(apollo_FW = "0205", dialog_FW = "0118"))
        HelperUtil.requestQueue!!.addRequestFinishedListener<Any> {
            if (it.url.endsWith("dataExchange/upload")) uploads.incrementAndGet()
            if (it.url.contains("dataExchange/download")) downloads.incrementAndGet()
        }
    }

    /** A pedometer record as a sync stores it. */
    private fun synced(time: Long, steps: Int, userId: Long = user.id, mac: String = uuid, fromServer: Boolean = false, type: String = "73") {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            it.createObject(PedometerByLow::class.java).apply {
                userID = userId
                this.mac = mac
                this.time = time
                data = WatchHarness.pedometerRecord(time, steps)
                dataType = type
                isFromServer = fromServer
            }
        }
        realm.close()
    }

    private fun sent() = app.server.store.records(user.id).map { it.time * 1000 }.sorted()

    @Test
    fun onlyThisWatchsNewRecordsOfTheUserAreSentAndTheirEndKept() {
        SharePUtil.saveLastUploadRawData(StandInWatch.DEFAULT_MAC, t - 1000) // sent up to t
        synced(t - minute, 1) // sent before
        synced(t + minute, 2)
        synced(t + 2 * minute, 3)
        synced(t + 3 * minute, 4, fromServer = true) // restored from the server
        synced(t + 4 * minute, 5, mac = "aabbccddeeff") // another watch
        synced(t + 5 * minute, 6, userId = user.id + 1) // another user
        synced(t + 6 * minute, 7, type = "AA") // the restore's marker

        MainViewModel().uploadData()
        assertTrue(app.idleUntil { uploads.get() == 1 })
        app.idle(200)
        assertEquals(listOf(t + minute, t + 2 * minute), sent())
        assertEquals(t + 2 * minute + 1000, SharePUtil.getLastUploadRawData(StandInWatch.DEFAULT_MAC))
    }

    @Test
    fun aBatchHoldsAtMostTenThousandRecordsAndARefusedOneIsSentFourTimes() {
        for (i in 1..10_001) synced(t + i * minute, i)
        MainViewModel().uploadData()
        assertTrue(app.idleUntil(30_000) { uploads.get() == 2 })
        app.idle(200)
        assertEquals(10_001, sent().size)
        assertEquals(t + 10_001 * minute + 1000, SharePUtil.getLastUploadRawData(StandInWatch.DEFAULT_MAC))

        synced(t + 10_002 * minute, 1)
        SharePUtil.saveToken("expired")
        MainViewModel().uploadData()
        assertTrue(app.idleUntil { uploads.get() == 2 + 4 })
        app.idle(1000)
        assertEquals(6, uploads.get())
        assertEquals(t + 10_001 * minute + 1000, SharePUtil.getLastUploadRawData(StandInWatch.DEFAULT_MAC))
    }

    @Test
    fun theRestoreFetchesTheServersSpanInTenDayChunksNewestFirst() {
        val device = app.server.store.device(user.id, uuid)
        // 24 days of history, a record every 2 days
        for (i in 0..12) ApiStore.decode(HexUtil.encodeHexStr(WatchHarness.pedometerRecord(t + i * 2 * day, 10 + i)))!!
            .let { device.records[it.hex] = it }

        val vm = DownloadRawDataFromServerViewModel()
        vm.getRawSize()
        val end = System.currentTimeMillis() + 30_000
        while (vm.isEnd.value != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)) // the 4 s pauses between chunks
            Thread.sleep(20)
        }
        assertEquals(true, vm.isEnd.value)
        assertEquals(3, downloads.get())
        assertEquals(100, vm.percent.value)
        val realm = Realm.getDefaultInstance()
        assertEquals((10..22).sum(), realm.where(PedometerByHour::class.java).equalTo("userID", user.id).findAll().sumOf { it.steps })
        assertEquals(13, realm.where(PedometerByLow::class.java).equalTo("isFromServer", true).findAll().size)
        realm.close()
    }
}
