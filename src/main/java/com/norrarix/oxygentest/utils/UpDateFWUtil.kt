/*
 * Runs a two-part watch firmware update: it downloads a package from Firebase Storage into the
 * cache directory, splits it into a Dialog image and an Apollo image, and updates the parts that
 * the server's needToUpdate value selects. The Apollo path is a chain of BLE callbacks: start OTA,
 * send a first packet, stream the image, then wait and restore the RTC, local time, step goal and
 * heart-rate settings before checkDialogUpgrade runs. The Dialog path hands its image to
 * SuotaManager over a new GATT connection. Results reach the UI only as EventBus messages, and
 * reTry, cal and the handler tokens are shared across these steps.
 */
package com.norrarix.oxygentest.utils

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.os.postDelayed
import com.clj.fastble.BleManager
import com.clj.fastble.utils.HexUtil
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.Constant
import com.norrarix.oxygentest.api.model.FirmwareInfo
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.SportModeModel
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.suota.bluetooth.Callback
import com.norrarix.oxygentest.suota.bluetooth.SuotaManager
import java.io.File
import java.io.FileInputStream
import java.util.Calendar
import java.util.TimeZone
import kotlin.io.writeBytes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object UpDateFWUtil {
    /**
     * apolloResetRTC switches this shared Calendar to UTC, and resetTime switches it back to the
     * default zone.
     */
    private val cal = Calendar.getInstance()
    /**
     * Shared retry counter for the OTA start, RTC, time and step-goal steps; each step sets it
     * back to 0 on success or when it gives up.
     */
    var reTry = 0
    /**
     * Main-looper handler whose delayed tasks are tagged with the tokens "apollo", 2 and 99, so
     * each task can be cancelled by its token.
     */
    val taskHandler = Handler(Looper.getMainLooper())

    /**
     * Set by decodeFile and read by startUpdate, which writes it to the SUOTA file; startUpdate
     * must therefore run after decodeFile.
     */
    private lateinit var fwUpdateDialog: ByteArray
    private var firmwareInfo: FirmwareInfo? = null

    /**
     * Copied from FWUpdateData.dialogUp so checkDialogUpgrade knows, after the Apollo chain,
     * whether a Dialog update must follow.
     */
    private var upgradeDialog = false

    private var fwUpdateData: FWUpdateData? = null

    /**
     * Registers for EventBus first so the END or ERROR events of this run reach onEventMainThread,
     * which unregisters again.
     */
    fun getFWData(firmwareInfo: FirmwareInfo) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        this.firmwareInfo = firmwareInfo
        // The cache file name is the URL text after the last slash, so "fw/v2/pkg.bin" gives
        // "pkg.bin".
        val fileName = firmwareInfo.downloadUrl!!.substring(
            firmwareInfo.downloadUrl!!.lastIndexOf("/") + 1, firmwareInfo.downloadUrl!!.length
        )
        val storage = Firebase.storage(Constant.FIREBASE_URL)
            .getReference().child(firmwareInfo.downloadUrl!!)
            .getFile(File(App.instance.cacheDir, fileName))
            .addOnSuccessListener {
                updateCheck(fileName)
            }.addOnFailureListener {
                App.post(EventMessage(EventCode.UPGRADE_DOWNLOAD_ERROR, it.toString()))
            }
        // Progress events carry the percentage and the remaining size in KB; for 512000 of 1024000
        // bytes that gives 50 and 500.
        storage.addOnProgressListener {
            val precent: Float = (it.bytesTransferred.toFloat() / it.totalByteCount) * 100
            val bps: Long = (it.totalByteCount - it.bytesTransferred) / 1024
            App.post(
                EventMessage(
                    EventCode.UPGRADE_DOWNLOAD_FILE, null, precent.toInt(), bps.toInt()
                )
            )
        }
    }

    /**
     * A null apollo_FW in the watch status ends the run with UPGRADE_END, and no image is decoded.
     */
    internal fun updateCheck(filesName: String) {
        HelperUtil.log("updateCheck $filesName")
        App.watchStatus.apollo_FW?.let {
            updateCheck2(filesName)
        } ?: App.post(EventMessage(EventCode.UPGRADE_END))
    }

    private fun updateCheck2(filesName: String) {
        firmwareInfo?.let {
            HelperUtil.log("firmwareInfo " + it.needToUpdate + "  FWFileName :" + filesName)
            DataFormatUtil.saveBleLog("0000", "FWUpdateMode:" + it.needToUpdate, null, SharePUtil.getLastDeviceMAC())

            // needToUpdate chooses the parts: 1 selects Apollo only, 2 Dialog only, 3 both, and 0
            // ends without decoding.
            when (it.needToUpdate) {
                0 -> {
                    App.post(EventMessage(EventCode.UPGRADE_END))
                }
                1 -> {
                    decodeFile(
                        filesName,
                        it.needToUpdate == 1 || it.needToUpdate == 3,
                        it.needToUpdate == 2 || it.needToUpdate == 3
                    )
                }
                2 -> {
                    decodeFile(filesName, false, true)
                }
                3 -> {
                    decodeFile(
                        filesName,
                        it.needToUpdate == 1 || it.needToUpdate == 3,
                        it.needToUpdate == 2 || it.needToUpdate == 3
                    )
                }
                else -> {
                    // Any other value decodes with both flags false, so the size event is posted
                    // but startUpdateFW starts neither update.
                    decodeFile(filesName, false, false)
                }
            }

        } ?: App.post(EventMessage(EventCode.UPGRADE_END))
    }

    /**
     * Reads the whole cache file into one array sized to the file length, slices out both images,
     * posts the total size and starts the update.
     */
    private fun decodeFile(fileName: String, apolloUp: Boolean, dialogUp: Boolean) {
        try {
            DataFormatUtil.saveBleLog("0000", "FWFileName :" + fileName, null, SharePUtil.getLastDeviceMAC())
            File(App.instance.cacheDir, fileName).length()
            val `is` = FileInputStream(File(App.instance.cacheDir, fileName))
            val b: ByteArray = ByteArray(File(App.instance.cacheDir, fileName).length().toInt())

            val strTotal = StringBuffer()
            while (`is`.read(b) != -1) {
                strTotal.append(String(b))
            }
            `is`.close()

            // Dialog image: length at offset 0, data from offset 16
            val cutStart = 16

            // The Dialog image length is taken from the first 4 bytes, and its data starts at
            // offset 16.
            val dialogSize: ByteArray = b.copyOfRange(0, 4)
            val dialogEnd = HelperUtil.fileByteArrayToInt(dialogSize)
            val dialogByte: ByteArray = b.copyOfRange(cutStart, cutStart + dialogEnd)

            // Apollo image: length at offset 65552, data from offset 65568
            val apolloStart = 65536 + 32

            // The Apollo length sits at 65552 to 65555, with data from 65568; a file shorter than
            // these ranges makes copyOfRange throw, which ends in error 1.
            val apolloSize: ByteArray = b.copyOfRange(65536 + 16, 65536 + 20)
            val apolloEnd = HelperUtil.fileByteArrayToInt(apolloSize)
            val apolloByte: ByteArray = b.copyOfRange(apolloStart, apolloStart + apolloEnd)

            // Total size for the progress bar: with a 100000-byte Dialog image and a 200000-byte
            // Apollo image, both selected gives 301400, Apollo alone 201400 and Dialog alone
            // 100000.
            val countSize = if (apolloUp && dialogUp) {
                dialogByte.size + apolloByte.size + 1400
            } else if (!apolloUp) {
                dialogByte.size
            } else {
                apolloByte.size + 1400
            }

            fwUpdateDialog = dialogByte
            App.post(EventMessage(EventCode.UPGRADE_ALL_SIZE, null, countSize))
            fwUpdateData = FWUpdateData(apolloByte, dialogByte, apolloUp, dialogUp)

            startUpdateFW(fwUpdateData!!)

        } catch (e: Exception) {
            // Any failure while reading or slicing the file is reported as UPGRADE_ERROR with code
            // 1.
            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 1))
            DataFormatUtil.saveBleLog("0000", "FW E1:" + e.message, null, SharePUtil.getLastDeviceMAC())
            e.printStackTrace()
        }
    }

    /**
     * When both parts are selected, Apollo goes first and the Dialog update is started later
     * through checkDialogUpgrade.
     */
    private fun startUpdateFW(fwUpdateData: FWUpdateData) {
        upgradeDialog = fwUpdateData.dialogUp
        if (fwUpdateData.apolloUp) {
            App.post(EventMessage(EventCode.START_APOLL))
            startUpdateApollo(fwUpdateData)
        } else if (!fwUpdateData.apolloUp && fwUpdateData.dialogUp) {
            startUpdateDialog()
        }
    }

    private fun startUpdateApollo(fwUpdateData: FWUpdateData) {
        HelperUtil.log("startUpdateApollo")
        // More than two retries ends the run with error 3 and no OTA start is sent.
        if (reTry > 2) {
            reTry = 0
            DataFormatUtil.saveBleLog("0000", "FW E3", null, SharePUtil.getLastDeviceMAC())
            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
        } else {
            // Only the single-byte answer aa moves on to the first packet; every other answer
            // becomes error 3, and only the log text differs.
            BleApi.startApolloOTA(BleDataCallBack {
                reTry = 0
                if (it is ByteArray) {
                    val s = HexUtil.formatHexString(it)
                    when {
                        s == "aa" -> {
                            startApolloFirst(fwUpdateData)
                        }
                        s == "e4" -> {
                            reTry = 0
                            DataFormatUtil.saveBleLog("0000", "FW E3: " + s, null, SharePUtil.getLastDeviceMAC())
                            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
                        }
                        // This is a string comparison of the hex text, so it matches e7, e8, e9,
                        // ea and eb.
                        s >= "e7" && s <= "eb" -> {
                            DataFormatUtil.saveBleLog("0000", "FW E3: read " + s, null, SharePUtil.getLastDeviceMAC())
                            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
                        }
                        else -> {
                            DataFormatUtil.saveBleLog("0000", "FW E3: " + s, null, SharePUtil.getLastDeviceMAC())
                            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
                        }
                    }
                } else {
                    DataFormatUtil.saveBleLog("0000", "FW E3", null, SharePUtil.getLastDeviceMAC())
                    App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
                }
            })
        }
    }

    internal fun startApolloFirst(fwUpdateData: FWUpdateData) {
        HelperUtil.log("startApolloFirst")

        if (reTry > 2) {
            reTry = 0
            DataFormatUtil.saveBleLog("0000", "FW E6: CRC error", null, SharePUtil.getLastDeviceMAC())
            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 6))
        }

        // The 4-byte header depends on App.fastOTAType.
        val st1 = if (App.fastOTAType == 1) HexUtil.hexStringToBytes("44df0078") else HexUtil.hexStringToBytes("44df0000")
        HelperUtil.log("check " + HexUtil.encodeHexStr(st1))

        // Packet: 4-byte header, bytes 8 to 15 of the Apollo image, a zero byte, then the
        // HelperUtil.getXorData result over those 13 bytes, giving 14 bytes.
        var apolloAck = st1 + fwUpdateData.apolloByte.copyOfRange(8, 16)
        apolloAck += 0x00
        apolloAck += HelperUtil.getXorData(apolloAck)
        BleApi.startApolloFirstPacket(apolloAck, BleDataCallBack {
            if (it is ByteArray) {
                val s = HexUtil.formatHexString(it)
                when {
                    // Either aa or df from the watch starts streaming the image.
                    s == "aa" || s == "df" -> {
                        startApolloAll(fwUpdateData)
                    }
                    else -> {
                        DataFormatUtil.saveBleLog("0000", "FW E3: read " + s, null, SharePUtil.getLastDeviceMAC())
                        App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
                    }
                }
            } else {
                DataFormatUtil.saveBleLog("0000", "FW E3: " + it, null, SharePUtil.getLastDeviceMAC())
                App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 3))
            }
        })
    }

    internal fun startApolloAll(fwUpdateData: FWUpdateData) {
        HelperUtil.log("startApolloAll")

        // Notifications on this characteristic are enabled before streaming; the callback is
        // empty.
        BleApi.setNotify(
            "9b898526-b17d-4048-96d8-a84da9733dd1",
            "9b898526-b17d-4048-96d8-a1fd40bcecde",
            BleDataCallBack {
            })

        // Streams the Apollo image from offset 16, after the 16-byte header whose bytes 8 to 15
        // went in the first packet.
        BleApi.dataBridge(fwUpdateData.apolloByte.copyOfRange(16, fwUpdateData.apolloByte.size), BleDataCallBack {
            if (it as Int == 0xaa) {
                // A 0xaa result waits 6 seconds before startListener; the first task to run
                // removes the other "apollo" tasks, so repeated 0xaa results start the listener
                // only once.
                taskHandler.postDelayed(6000, "apollo") {
                    taskHandler.removeCallbacksAndMessages("apollo")
                    startListener()
                }
            } else {
                DataFormatUtil.saveBleLog("0000", "FW E5: " + it, null, SharePUtil.getLastDeviceMAC())
                App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 5))
            }
        })
    }

    /**
     * Sends the current UTC time with a two-digit year and a 1-based month, so March 2024 is sent
     * as year 24 and month 3.
     */
    internal fun apolloResetRTC() {
        cal.timeInMillis = System.currentTimeMillis()
        cal.timeZone = TimeZone.getTimeZone("GMT+00")
        BleApi.setRTCTime(
            cal.get(Calendar.YEAR) - 2000,
            cal.get(Calendar.MONTH) + 1,
            cal.get(Calendar.DATE),
            cal.get(Calendar.HOUR_OF_DAY),
            cal.get(Calendar.MINUTE),
            cal.get(Calendar.SECOND), BleDataCallBack {
                if (it is ByteArray && HexUtil.formatHexString(it) == "aa") {
                    reTry = 0
                    resetTime()
                } else {
                    // A failed answer retries after 400 ms; starting from reTry 0, four retries
                    // follow before it gives up, so up to five attempts are made before resetTime
                    // runs anyway.
                    taskHandler.postDelayed(400, 2) {
                        if (reTry > 3) {
                            reTry = 0
                            resetTime()
                        } else {
                            reTry++
                            apolloResetRTC()
                        }
                    }
                }
            })
    }

    internal fun resetTime() {
        // The zone must be reset to local time because apolloResetRTC left the shared Calendar in
        // UTC.
        cal.timeZone = TimeZone.getDefault()
        cal.timeInMillis = System.currentTimeMillis()
        // Sends local hour and minute, and retries right away with no delay on a failed answer;
        // after the same five attempts it moves on to resetTargetStep anyway.
        BleApi.setTime(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), BleDataCallBack {
            if (it is ByteArray) {
                if (HexUtil.formatHexString(it) == "aa") {
                    reTry = 0
                    resetTargetStep()
                } else {
                    if (reTry > 3) {
                        reTry = 0
                        resetTargetStep()
                    } else {
                        reTry++
                        resetTime()
                    }
                }
            } else {
                if (reTry > 3) {
                    reTry = 0
                    resetTargetStep()
                } else {
                    reTry++
                    resetTime()
                }
            }
        })
    }


    internal fun resetTargetStep() {
        HelperUtil.log("resetTargetStep")
        // The daily step goal is passed through HelperUtil.intToUInt8 before it is sent.
        BleApi.setTargetStep(HelperUtil.intToUInt8(App.goalSetting.dailyStepsGoal), BleDataCallBack {
            // An aa answer, or running out of retries, continues with the heart-rate settings on
            // watches that pass checkWatchHr and with the Dialog check on others.
            if (it is ByteArray && HexUtil.formatHexString(it) == "aa") {
                reTry = 0
                if (CheckUtil.checkWatchHr()) {
                    resetHRWatch()
                } else {
                    checkDialogUpgrade()
                }
            } else if (it !is ByteArray || it.size == 1) {
                // The bytes written, passed back on write success, are not the watch's answer.
                if (reTry > 3) {
                    reTry = 0
                    if (CheckUtil.checkWatchHr()) {
                        resetHRWatch()
                    } else {
                        checkDialogUpgrade()
                    }
                } else {
                    reTry++
                    resetTargetStep()
                }
            }
        })
    }

    /**
     * Any answer to the 24/7 heart-rate precision command moves on to the sport-mode precision
     * command.
     */
    internal fun resetHRWatch() {
        BleApi.set247HRRecordPrecisionCommands(App.goalSetting.dailyHeartRate.toByte(), BleDataCallBack {
            resetHRWatch2()
        })
    }

    internal fun resetHRWatch2() {
        // The flag makes sure checkDialogUpgrade runs once, whether the answer or the 2-second
        // timeout comes first.
        var dialogChecked = false
        BleApi.setSportModeHRRecordPrecisionCommands(App.goalSetting.workoutHeartRate.toByte(), BleDataCallBack {
            // An answer cancels the pending timeout, which shares token 1 on BleApi's handler.
            BleApi.taskHandler.removeCallbacksAndMessages(1)
            if (!dialogChecked) {
                dialogChecked = true
                checkDialogUpgrade()
            }
        })
        // Fall back to the dialog check if the watch does not answer in time
        BleApi.taskHandler.postDelayed(2000, 1) {
            if (!dialogChecked) {
                dialogChecked = true
                checkDialogUpgrade()
            }
        }
    }


    /**
     * Starts the settings chain after 400 ms on token 2 and, at the same time, listens for
     * sport-mode notifications.
     */
    fun startListener() {
        taskHandler.postDelayed(400, 2) {
            apolloResetRTC()
            // Token 2 is also used by the RTC retry, so this call also cancels any RTC retry
            // pending at that moment.
            taskHandler.removeCallbacksAndMessages(2)
        }

        HelperUtil.log("startListener")
        BleApi.readSportModeHRRecord(BleDataCallBack {
            if (it is ByteArray?) {
                val bytes = it!!
                if (bytes.size == 1) {
                    val aa = HexUtil.formatHexString(bytes)
                    HelperUtil.log("aaa1 $aa")
                    // Only the single-byte notification f0 triggers the read of the sport-mode
                    // record.
                    if (aa == "f0") {
                        HelperUtil.log("aaa1 Do")
                        readSportModeHRRecord2()
                    }
                }
            }
        })
    }

    fun readSportModeHRRecord2() {
        // The 100 ms wait is on token 99, and running it clears other pending reads with the same
        // token.
        taskHandler.postDelayed(100, 99) {
            taskHandler.removeCallbacksAndMessages(99)
            BleApi.readSportModeHRRecordByRead(BleDataCallBack {
                // A 3-byte answer sets App.inSportMode from its mode; any mode other than "19"
                // counts as sport mode.
                if (it is ByteArray && it.size == 3) {
                    val data = SportModeModel.getSportModeData(it)
                    HelperUtil.log("aaa2 $data")
                    App.inSportMode = data.mode != "19"
                    // GPS_SERVICE is posted with true only when in sport mode and the server
                    // setting gps is 1; otherwise it is posted with false.
                    if (data.mode != "19" && SharePUtil.serverGoalSetting.gps == 1) {
                        App.post(EventMessage(EventCode.GPS_SERVICE, null, 0, 0, 0.0, null, true))
                        return@BleDataCallBack
                    }
                    App.post(EventMessage(EventCode.GPS_SERVICE, null, 0, 0, 0.0, null, false))
                } else {
                    HelperUtil.log("aaa2 Error")
                    // Any other answer schedules another read after 100 ms, with no limit on
                    // retries.
                    readSportModeHRRecord2()
                }
            })
        }
    }

    /**
     * End of the Apollo chain: it either starts the Dialog update or, when no Dialog update was
     * selected, ends the run.
     */
    internal fun checkDialogUpgrade() {
        if (upgradeDialog) {
            HelperUtil.log("startUpdate() by checkDialogUpgrade")
            startUpdateDialog()
        } else {
            App.post(EventMessage(EventCode.UPGRADE_END))
        }
    }

    private fun startUpdateDialog() {
        App.suota = SuotaManager()

        // When App.bleDevice has no device, the connected device whose MAC matches the last saved
        // MAC is taken; if several match, the last one wins.
        if (App.bleDevice?.device == null && BleManager.getInstance().allConnectedDevice.size > 0) {
            for (bleDevice in BleManager.getInstance().allConnectedDevice) {
                if (bleDevice.mac == SharePUtil.getLastDeviceMAC()) {
                    App.bleDevice = bleDevice
                }
            }
        }

        // The new GATT connection, with its Callback, is stored in BluetoothGattSingleton for the
        // SUOTA steps that follow.
        App.bleDevice?.let {
            BluetoothGattSingleton.setGatt(
                it.device.connectGatt(
                    App.context, false, Callback(), BluetoothDevice.TRANSPORT_LE
                )
            )
        } ?: run {
            // With no device at all, the run ends with error 4.
            DataFormatUtil.saveBleLog("0000", "FW E4: disconnect", null, SharePUtil.getLastDeviceMAC())
            App.post(EventMessage(EventCode.UPGRADE_ERROR, null, 4))
        }

    }

    /**
     * Writes the Dialog image to the cache file "keep", sets up SuotaManager and starts it at step
     * 1.
     */
    fun startUpdate() {
        try {
            val tmpFile = File(App.instance.cacheDir, "keep")
            tmpFile.writeBytes(fwUpdateDialog)
            App.suota.fileName = "keep"
            App.suota.file = com.norrarix.oxygentest.suota.data.File.getByFileName("keep")
        } catch (e: java.lang.Exception) {

        }

        App.suota.type = 1
        App.suota.memoryType = 3
        // The SPI GPIO pin numbers depend on the watch model that checkWatch23 reports.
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
        // Images are sent in 240-byte blocks from image bank 0.
        App.suota.fileBlockSize = 240

        val intent = Intent()
        intent.putExtra("step", 1)
        App.suota.processStep(intent)
    }

    /**
     * Holds both image slices with the flags that choose which parts to update.
     */
    data class FWUpdateData(
        val apolloByte: ByteArray, val dialog: ByteArray, var apolloUp: Boolean = false, var dialogUp: Boolean = false
    ) {
        /**
         * Arrays compare by identity by default, so equality is defined on the contents of both
         * arrays plus the two flags.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FWUpdateData

            if (!apolloByte.contentEquals(other.apolloByte)) return false
            if (!dialog.contentEquals(other.dialog)) return false
            if (apolloUp != other.apolloUp) return false
            return dialogUp == other.dialogUp
        }

        /**
         * Built from the same fields as equals, using content hashes, so equal instances get equal
         * hash codes.
         */
        override fun hashCode(): Int {
            var result = apolloByte.contentHashCode()
            result = 31 * result + dialog.contentHashCode()
            result = 31 * result + apolloUp.hashCode()
            result = 31 * result + dialogUp.hashCode()
            return result
        }
    }

    /**
     * With no threadMode given, EventBus delivers this event on the posting thread.
     */
    @Subscribe
    fun onEventMainThread(msg: EventMessage) {
        when (msg.code) {
            // On either outcome, SuotaManager's isFirst is set back to true when it exists, and
            // the object unregisters until the next getFWData.
            EventCode.UPGRADE_END, EventCode.UPGRADE_ERROR -> {
                if (App.isSuotaInit()) {
                    App.suota.isFirst = true
                }
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this)
                }
            }

            EventCode.DISCONNECT -> {
                HelperUtil.log("DISCONNECT")
            }
            else -> {
            }
        }
    }

}
