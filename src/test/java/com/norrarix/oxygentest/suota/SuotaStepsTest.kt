package com.norrarix.oxygentest.suota

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattService
import android.content.Intent
import android.os.Looper
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.suota.bluetooth.Callback
import com.norrarix.oxygentest.suota.bluetooth.SuotaManager
import com.norrarix.oxygentest.suota.data.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.UUID

/** Jobs 18 and 22, the SUOTA stage: the image as SuotaManager splits it, and how a run ends without a write. */
@RunWith(RobolectricTestRunner::class)
class SuotaStepsTest {
    private val posted = ArrayList<EventMessage>()

    @Subscribe
    fun onEvent(msg: EventMessage) {
        posted.add(msg)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() = EventBus.getDefault().unregister(this)

    /** Sets up a run as RepairUtil.startUpdate does, over a GATT whose services Callback reports found (none of them SUOTA's). */
    private fun run(image: ByteArray?): SuotaManager {
        val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
        val gatt = ShadowBluetoothGatt.newInstance(device)
        shadowOf(gatt).setGattCallback(Callback(false))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY))
        BluetoothGattSingleton.setGatt(gatt)
        App.suota = SuotaManager()
        if (image != null) {
            // File fixes its directory when it first loads, maybe under an earlier test's App.
            val dir = File::class.java.getDeclaredField("filesDir").apply { isAccessible = true }.get(null) as String
            java.io.File(dir, "keep").writeBytes(image)
            App.suota.fileName = "keep"
            App.suota.file = File.getByFileName("keep")
        }
        App.suota.type = 1
        App.suota.memoryType = 3
        App.suota.fileBlockSize = 240
        // Step 1 before the services are found waits for them.
        App.suota.processStep(Intent().putExtra("step", 1))
        gatt.discoverServices()
        shadowOf(Looper.getMainLooper()).idle()
        return App.suota
    }

    @Test
    fun imageSplitsIntoBlocksWithAShortLastBlock() {
        val suota = run(ByteArray(500) { it.toByte() })
        // 500 bytes and the CRC byte: two blocks of 240 in 12 chunks of 20, then 21 bytes in 20 + 1.
        assertEquals(501, suota.file.numberOfBytes)
        assertEquals(3, suota.file.numberOfBlocks)
        assertEquals(List(12) { 20 }, suota.file.getBlock(1).map { it.size })
        assertEquals(listOf(20, 1), suota.file.getBlock(2).map { it.size })
        assertEquals(suota.file.crc, suota.file.getBlock(2)[1][0])
    }

    @Test
    fun runsThatCannotWriteEndWithTheSuotaErrorCode() {
        // The watch offers no SUOTA service (its UUIDs are blank in the code).
        run(ByteArray(500))
        // No image was handed over.
        run(null)
        assertEquals(listOf(EventCode.UPGRADE_ERROR to 4, EventCode.UPGRADE_ERROR to 4), posted.map { it.code to it.arg1 })
        // A second step 1 in the same run is ignored; so is the link dropping after the error.
        App.suota.processStep(Intent().putExtra("step", 1))
        App.suota.processStep(Intent().putExtra("step", SuotaManager.STEP_DISCONNECTED))
        assertEquals(2, posted.size)
    }
}
