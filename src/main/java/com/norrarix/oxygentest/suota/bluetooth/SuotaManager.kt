package com.norrarix.oxygentest.suota.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.suota.data.File
import com.norrarix.oxygentest.utils.HelperUtil
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID

/**
 * Sends a firmware image over the SUOTA characteristics of the GATT in BluetoothGattSingleton:
 * memory type, GPIO map, patch length, the blocks in chunks, end signal, reboot. Each write goes
 * out when the previous one is reported written (Callback). Progress and the result are posted as
 * UPGRADE_PROGRESS_NUMBER, UPGRADE_DIALOG_PROGRESS_NUMBER, UPGRADE_END and UPGRADE_ERROR.
 */
class SuotaManager {
    /** True until a run takes step 1; callers set it back after the end or an error. */
    var isFirst = true
    var fileName = ""
    lateinit var file: File
    var type = 0
    var memoryType = 0
    var MISO_GPIO = 0
    var MOSI_GPIO = 0
    var CS_GPIO = 0
    var SCK_GPIO = 0
    var imageBank = 0
    var fileBlockSize = 0

    private var running = false
    private var servicesFound = false
    private var step = 0
    private var blockId = 0
    private var chunkId = 0

    fun processStep(intent: Intent) {
        val status = intent.getIntExtra("status", BluetoothGatt.GATT_SUCCESS)
        when (intent.getIntExtra("step", -1)) {
            STEP_MEMORY -> if (isFirst) {
                isFirst = false
                running = true
                step = 0
                // Without the services yet, the run starts when they are found.
                if (servicesFound) start()
            }

            STEP_SERVICES -> {
                servicesFound = status == BluetoothGatt.GATT_SUCCESS
                if (running && step == 0) {
                    if (servicesFound) start() else fail("services not found")
                }
            }

            STEP_WRITTEN -> if (running) {
                if (status == BluetoothGatt.GATT_SUCCESS) next() else fail("write failed: $status")
            }

            // The watch drops the link when it reboots into the new image.
            STEP_DISCONNECTED -> {
                servicesFound = false
                if (running) {
                    if (step == STEP_REBOOT) finish() else fail("disconnected")
                }
            }
        }
    }

    /** Stops a run without a result and disconnects the SUOTA GATT. */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        running = false
        servicesFound = false
        if (this::file.isInitialized) file.close()
        BluetoothGattSingleton.getGatt()?.disconnect()
    }

    private fun start() {
        try {
            file.setType(type)
            file.setFileBlockSize(fileBlockSize, CHUNK_SIZE)
        } catch (e: Exception) {
            // No image was set (file left unset) or it could not be read.
            fail("image: ${e.message}")
            return
        }
        blockId = 0
        chunkId = 0
        write(STEP_MEMORY, BleApi.SPOTA_MEM_DEV_UUID, int32((memoryType shl 24) or (imageBank and 0xFF)))
    }

    private fun next() {
        when (step) {
            STEP_MEMORY -> write(
                STEP_GPIO, SPOTA_GPIO_MAP_UUID,
                int32((MISO_GPIO shl 24) or (MOSI_GPIO shl 16) or (CS_GPIO shl 8) or SCK_GPIO)
            )

            STEP_GPIO -> writePatchLength()
            STEP_PATCH_LENGTH -> writeChunk()
            STEP_BLOCK -> {
                chunkId++
                if (chunkId < file.getBlock(blockId).size) {
                    writeChunk()
                    return
                }
                val sent = blockBytes(blockId)
                App.post(EventMessage(EventCode.UPGRADE_PROGRESS_NUMBER, null, sent))
                App.post(EventMessage(EventCode.UPGRADE_DIALOG_PROGRESS_NUMBER, null, blockId + 1, file.numberOfBlocks))
                blockId++
                chunkId = 0
                when {
                    blockId == file.numberOfBlocks -> write(STEP_END, BleApi.SPOTA_MEM_DEV_UUID, int32(END_SIGNAL))
                    // The last block is shorter: the watch is told its length first.
                    blockBytes(blockId) != sent -> writePatchLength()
                    else -> writeChunk()
                }
            }

            STEP_END -> write(STEP_REBOOT, BleApi.SPOTA_MEM_DEV_UUID, int32(REBOOT_SIGNAL))
            STEP_REBOOT -> finish()
        }
    }

    private fun writePatchLength() {
        val length = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(blockBytes(blockId).toShort()).array()
        write(STEP_PATCH_LENGTH, SPOTA_PATCH_LEN_UUID, length)
    }

    private fun writeChunk() = write(STEP_BLOCK, SPOTA_PATCH_DATA_UUID, file.getBlock(blockId)[chunkId])

    private fun blockBytes(id: Int) = file.getBlock(id).sumOf { it.size }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    private fun write(next: Int, uuid: String, value: ByteArray) {
        step = next
        val gatt = BluetoothGattSingleton.getGatt()
        val characteristic = try {
            gatt?.getService(UUID.fromString(BleApi.SPOTA_SERVICE_UUID))?.getCharacteristic(UUID.fromString(uuid))
        } catch (e: IllegalArgumentException) {
            // A UUID text that is not a UUID.
            null
        }
        if (gatt == null || characteristic == null) {
            fail("SUOTA characteristic not found")
            return
        }
        characteristic.setValue(value)
        if (!gatt.writeCharacteristic(characteristic)) fail("write not started")
    }

    private fun finish() {
        running = false
        file.close()
        App.post(EventMessage(EventCode.UPGRADE_END))
    }

    private fun fail(reason: String) {
        running = false
        if (this::file.isInitialized) file.close()
        HelperUtil.log("SUOTA error: $reason")
        App.post(EventMessage(EventCode.UPGRADE_ERROR, reason, ERROR_CODE))
    }

    private fun int32(value: Int): ByteArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array()

    companion object {
        const val STEP_MEMORY = 1
        const val STEP_GPIO = 2
        const val STEP_PATCH_LENGTH = 3
        const val STEP_BLOCK = 4
        const val STEP_END = 5
        const val STEP_REBOOT = 6

        // Events that Callback forwards
        const val STEP_SERVICES = 10
        const val STEP_WRITTEN = 11
        const val STEP_DISCONNECTED = 12

        /** Bytes a chunk holds, as suota.data.File splits by default. */
        const val CHUNK_SIZE = 20

        /** UpgradeErrorActivity's code for the SUOTA stage (as "FW E4" in UpDateFWUtil). */
        const val ERROR_CODE = 4

        private const val END_SIGNAL = 0xFE000000.toInt()
        private const val REBOOT_SIGNAL = 0xFD000000.toInt()

        // Hidden in the code like BleApi's SPOTA UUIDs; left blank.
        private const val SPOTA_GPIO_MAP_UUID = ""
        private const val SPOTA_PATCH_LEN_UUID = ""
        private const val SPOTA_PATCH_DATA_UUID = ""
    }
}
