/*
 * Loads a firmware image from the app's assets, raises the BLE MTU on the current device, opens a
 * new GATT connection and hands the image to a SUOTA manager to start the update. decodeFile
 * slices the image out of the first file in an asset folder and calls startUpdateDialog. That
 * method requests the MTU after 200 ms on the main looper, and on success it creates App.suota,
 * connects GATT and calls startUpdate 1000 ms later. startUpdate configures App.suota and starts
 * step 1. The image is kept in fwUpdateDialog between these calls, and every failure is posted as
 * a REPAIR_ERROR event.
 */
package com.norrarix.oxygentest.utils

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.suota.bluetooth.Callback
import com.norrarix.oxygentest.suota.bluetooth.SuotaManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object RepairUtil {
    /**
     * Runs on the main thread, and its runnables are posted with tokens so they can be removed by
     * token later.
     */
    val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Set by decodeFile, so startUpdate must not run before decodeFile has succeeded.
     */
    private lateinit var fwUpdateDialog: ByteArray
    var retry: Int = 0

    fun decodeFile(pathName: String) {
        try {
            val bytes = readAsset(pathName)
            // The first 4 bytes hold the image length; the image itself starts at offset 16
            val length = bytes.copyOfRange(0, 4)
            val fileLen = HelperUtil.fileByteArrayToInt(length)
            // For example, if the length bytes decode to 1000, bytes 16 to 1015 are copied. A file
            // shorter than fileLen + 16 bytes makes copyOfRange throw, and the catch reports it.
            fwUpdateDialog = bytes.copyOfRange(16, fileLen + 16)
            startUpdateDialog()
        } catch (e: Exception) {
            App.post(EventMessage(EventCode.REPAIR_ERROR, e.message.toString()))
            e.printStackTrace()
        }
    }

    fun startUpdateDialog() {
        HandlerCompat.postDelayed(
            taskHandler,
            {
                BleManager.getInstance().setMtu(App.bleDevice, 247, object : BleMtuChangedCallback() {
                    override fun onSetMTUFailure(exception: BleException?) {
                        // Allows three retries while retry is 0, 1 or 2, so the fourth failure in
                        // a row posts "Mtu Error" and resets the counter.
                        if (retry < 3) {
                            retry++
                            startUpdateDialog()
                        } else {
                            retry = 0
                            App.post(EventMessage(EventCode.REPAIR_ERROR, "Mtu Error"))
                        }
                    }

                    override fun onMtuChanged(mtu: Int) {
                        retry = 0
                        App.suota = SuotaManager()
                        App.bleDevice?.device.let {
                            val gatt = it?.connectGatt(
                                App.context,
                                false,
                                Callback(false),
                                BluetoothDevice.TRANSPORT_LE
                            )
                            // Stores the new connection so that other code can reach it through
                            // BluetoothGattSingleton.
                            BluetoothGattSingleton.setGatt(gatt)
                        }
                        HandlerCompat.postDelayed(
                            taskHandler,
                            {
                                // Removes any other runnable still queued with this token, so a
                                // duplicate does not call startUpdate again.
                                taskHandler.removeCallbacksAndMessages("startUpdateDialog")
                                startUpdate()
                            },
                            "startUpdateDialog",
                            1000L
                        )
                    }
                })
            },
            "send",
            200L
        )
    }

    fun startUpdate() {
        App.suota.isFirst = true
        try {
            // The image goes into the cache directory under the name "keep", and the same name is
            // then given to File.getByFileName.
            val fileTemp = File(App.instance.cacheDir, "keep")
            fileTemp.writeBytes(fwUpdateDialog)
            App.suota.fileName = "keep"
            App.suota.file = com.norrarix.oxygentest.suota.data.File.getByFileName("keep")
            App.suota.type = 1
            App.suota.memoryType = 3

            // Picks one of two SPI GPIO pin sets, based on CheckUtil.checkWatch23().
            if (CheckUtil.checkWatch23()) {
                App.suota.MISO_GPIO = 3
                App.suota.MOSI_GPIO = 0
                App.suota.CS_GPIO = 1
                App.suota.SCK_GPIO = 4
            } else {
                App.suota.MISO_GPIO = 5
                App.suota.MOSI_GPIO = 6
                App.suota.CS_GPIO = 3
                App.suota.SCK_GPIO = 0
            }
            App.suota.imageBank = 0
            App.suota.fileBlockSize = 240

            val intent = Intent()
            // processStep reads the step number from this intent extra.
            intent.putExtra("step", 1)
            App.suota.processStep(intent)
        } catch (e: Exception) {
            App.post(EventMessage(EventCode.REPAIR_ERROR, e.message.toString()))

        }
    }

    @Throws(IOException::class)
    fun readAsset(pathName: String): ByteArray {
        val children = App.context.assets.list(pathName)
        // The first child's name is appended directly, so pathName needs a trailing "/". For
        // example, "fw/" with a child "a.img" opens "fw/a.img". An empty folder throws.
        val stream = App.context.assets.open(pathName + children?.get(0))
        // use closes the stream even though the lambda returns from the function.
        stream.use { input -> return readAllBytes(input) }
    }

    @Throws(IOException::class)
    fun readAllBytes(input: InputStream): ByteArray {
        val stream = ByteArrayOutputStream()
        copyAllBytes(input, stream)
        return stream.toByteArray()
    }

    @Throws(IOException::class)
    fun copyAllBytes(input: InputStream, out: OutputStream): Int {
        var result = 0
        val buffer = ByteArray(4096)
        var n: Int
        while (true) {
            n = input.read(buffer)
            if (n == -1) {
                break
            }
            out.write(buffer, 0, n)
            result += n
        }
        return result
    }
}
