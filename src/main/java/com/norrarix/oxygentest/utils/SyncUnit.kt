/*
 * Runs a Bluetooth data sync with a watch through BleApi. It asks for record counts, then pulls
 * pedometer, heart-rate/sport and sleep records in that order, passing each batch to
 * DataFormatUtil and posting progress and stop or fail events through App.post.
 * CheckUtil.checkWatchVer() picks the request family: values 1 and 2 use getSyncDataSize, any
 * other value uses the "63" methods. Callbacks share size, reSendTime, sleepDataSize, the record
 * lists and bleSendType, which holds the last request so the notify callback can repeat it.
 * Retries and delays go on one main-looper Handler under the tokens "reSend" and "delay", which
 * the e8 branch and endSync both clear.
 */
package com.norrarix.oxygentest.utils

import android.bluetooth.BluetoothGatt
import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.DataSYNCModel
import com.norrarix.oxygentest.model.DataSYNCPedometerData
import com.norrarix.oxygentest.model.DataSYNCPedometerDataNew
import com.norrarix.oxygentest.model.SleepTrackingData
import com.norrarix.oxygentest.model.SleepTrackingDataNew
import com.norrarix.oxygentest.model.SportModeOrHRData
import com.norrarix.oxygentest.model.SportModeOrHRDataNew
import com.norrarix.oxygentest.model.SyncBleSendType

/**
 * One instance drives one sync; isUpgrade only decides which stop event endSync posts, and start
 * is private, so a sync begins with setMTU.
 */
class SyncUnit(val mac: String, val bleDevice: BleDevice, var isUpgrade: Boolean = false) {

    /**
     * Retry counter shared by the notify callback and getSyncDataSize: size requests are repeated
     * only while it is below 3, and every valid reply resets it to 0.
     */
    var reSendTime = 0
    /**
     * Total record count summed from the three size replies; it is the divisor of the progress
     * value in sendProcessNumber, and a total of 0 ends the sync before any data request.
     */
    var size = 0
    /**
     * Counts every sleep record received, including those with status or mode of 0xb0 or above
     * that are left out of the sleep lists, so progress counts all transferred records.
     */
    var sleepDataSize = 0
    /**
     * Records gathered during the current sync; start clears all six lists, but endSync leaves
     * them filled.
     */
    var pedometerData: MutableList<DataSYNCPedometerData> = mutableListOf()
    var sleepTrackingData: MutableList<SleepTrackingData> = mutableListOf()
    var hrData: MutableList<SportModeOrHRData> = mutableListOf()
    var pedometerDataNew: MutableList<DataSYNCPedometerDataNew> = mutableListOf()
    var sleepTrackingDataNew: MutableList<SleepTrackingDataNew> = mutableListOf()
    var hrDataNew: MutableList<SportModeOrHRDataNew> = mutableListOf()
    /**
     * Holds the phase flag isGetSize and the last data request (type code, i, i1); each data
     * request method overwrites it before sending, so the notify callback can resend exactly that
     * request.
     */
    val bleSendType: SyncBleSendType = SyncBleSendType()

    /**
     * Wait in ms before re-requesting a page after an ff reply, also passed to BleApi; the 63 size
     * replies set it to 400 when a category holds 256 or more records, otherwise 160. The non-63
     * packet methods read these values too.
     */
    var pedometer63Delay = 160L
    var sleep63Delay = 160L
    var hr63Delay = 160L

    /**
     * Every delayed task is posted with a token ("reSend" or "delay"), so
     * removeCallbacksAndMessages(token) cancels just that group.
     */
    private val taskHandler = Handler(Looper.getMainLooper())

    /**
     * Requests a 512-byte MTU on App.bleDevice and calls start from both callbacks, so the sync
     * goes on even when the MTU change fails.
     */
    fun setMTU() {
        BleManager.getInstance().setMtu(App.bleDevice,512, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                    start()
            }
            override fun onMtuChanged(mtu: Int) {
                start()
            }
        })
    }

    /**
     * Raises connection priority, enters the size phase, clears the record lists and sleep
     * counter, and subscribes to the sync notify channel, whose callback sorts replies into retry,
     * repeat, failure, start and end cases.
     */
    private fun start() {
        BleManager.getInstance().requestConnectionPriority(bleDevice,
        BluetoothGatt.CONNECTION_PRIORITY_HIGH)
        bleSendType.isGetSize = true
        pedometerData.clear()
        sleepTrackingData.clear()
        hrData.clear()
        pedometerDataNew.clear()
        sleepTrackingDataNew.clear()
        hrDataNew.clear()
        sleepDataSize = 0
        BleApi.startSyncNotify(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                HelperUtil.log("Notify " + value)
                // In the size phase an e7 or aa reply schedules one more size request after 200
                // ms, up to three times; after that, further e7 or aa replies in this phase match
                // no branch and are ignored.
                if ((value is ByteArray && HexUtil.formatHexString(value) == "e7" ||
                            value is ByteArray && HexUtil.formatHexString(value) == "aa") &&
                    reSendTime < 3 &&
                    bleSendType.isGetSize) {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        HelperUtil.log("Notify " + HexUtil.encodeHexStr(value as ByteArray))
                        reSendTime++
                        when (CheckUtil.checkWatchVer()) {
                            1, 2 -> getSyncDataSize()
                            else -> getSyncDataSize63()
                        }
                        // Drops any other pending "reSend" tasks, so several error replies
                        // arriving within the 200 ms window lead to only one retry.
                        taskHandler.removeCallbacksAndMessages("reSend")
                    }, "reSend", 200)
                    return
                }

                // Repeat the last data request after an error reply
                if ((value is ByteArray && HexUtil.formatHexString(value) == "e7" ||
                            value is ByteArray && HexUtil.formatHexString(value) == "ff") &&
                    !bleSendType.isGetSize) {
                    // Each type code maps to the method that stored it, and that method stores the
                    // same code again, so the same page is requested. Every method in this class
                    // that clears isGetSize stores i and i1 in the same step.
                    when (bleSendType.type) {
                        53 -> getHrDataPacket63(bleSendType.i!!, bleSendType.i1!!)
                        52 -> getHrDataPacket(bleSendType.i!!, bleSendType.i1!!)
                        73 -> getPedometerDataPacket63(bleSendType.i!!, bleSendType.i1!!)
                        72 -> getPedometerDataPacket(bleSendType.i!!, bleSendType.i1!!)
                        63 -> getSleepTrackingDataPacket63(bleSendType.i!!, bleSendType.i1!!)
                        62 -> getSleepTrackingDataPacket(bleSendType.i!!, bleSendType.i1!!)
                        61 -> getSleepTrackingData(bleSendType.i!!, bleSendType.i1!!)
                        51 -> getHrData(bleSendType.i!!, bleSendType.i1!!)
                        71 -> getPedometerData(bleSendType.i!!, bleSendType.i1!!)
                    }
                    return
                }

                // An e8 reply cancels all pending retries and delays, closes the notify channel
                // and posts SYNC_FAIL with the byte as an int; the later checks test for Boolean
                // or String, so nothing else runs for it.
                if (value is ByteArray && HexUtil.formatHexString(value) == "e8") {
                    taskHandler.removeCallbacksAndMessages("reSend")
                    taskHandler.removeCallbacksAndMessages("delay")
                    HelperUtil.log("E8!!! --> " + HexUtil.formatHexString(value))
                    BleApi.closeSyncNotify()
                    App.post(EventMessage(EventCode.SYNC_FAIL, null, HelperUtil.byteArrayToInt(value)))
                }

                // A Boolean from the notify channel during the size phase starts the sync proper:
                // the animation event is posted and the size query matching the watch version is
                // sent. A String value ends the sync.
                if (value is Boolean && bleSendType.isGetSize) {
                    App.post(EventMessage(EventCode.SYNC_ANIMATION_START))
                    when (CheckUtil.checkWatchVer()) {
                        1, 2 -> getSyncDataSize()
                        else -> getSyncDataSize63()
                    }
                } else if (value is String) {
                    HelperUtil.log("SYNC Test startSyncNotify")
                    endSync()
                }

            }
        })
    }

    /**
     * Chains three size requests: pedometer, then heart rate/sport, then sleep, each adding its
     * count to size. Any reply that is not a ByteArray of at least 3 bytes ends the sync, with no
     * retry in this family.
     */
    fun getSyncDataSize63() {
        size = 0
        BleApi.getPedometerSize63(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && value.size >= 3) {
                    val pS = DataSYNCModel.getSYNCDataSize(value)
                    size += pS
                    HelperUtil.log("PE " + pS)
                    getSportModeOrHRSize63()
                    // A count of 300 gives 400 ms and a count of 255 gives 160 ms; the value is
                    // only read later by the pedometer packet requests.
                    pedometer63Delay = if (pS >= 256) 400L else 160L
                    reSendTime = 0
                    return
                }
                HelperUtil.log("SYNC Test p63s")
                taskHandler.removeCallbacksAndMessages("reSend")
                reSendTime = 0
                endSync()
            }
        })
    }

    private fun getSportModeOrHRSize63() {
        BleApi.getSportModeOrHRSize63(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && value.size >=  3) {
                    val hRS = DataSYNCModel.getSYNCDataSize(value)
                    size += hRS
                    HelperUtil.log("HR " + hRS)
                    hr63Delay = if (hRS >= 256) 400L else 160L
                    getSleepTrackingSize63()
                    reSendTime = 0
                    return
                }
                HelperUtil.log("SYNC Test hr63s ")
                taskHandler.removeCallbacksAndMessages("reSend")
                reSendTime = 0
                endSync()
            }
        })
    }

    /**
     * Last size step; if all three counts add up to 0 there is nothing to fetch, otherwise data
     * transfer starts with the first pedometer page at (1, 0).
     */
    private fun getSleepTrackingSize63() {
        BleApi.getSleepTrackingSize63(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && value.size >= 3) {
                    reSendTime = 0
                    val sTS = DataSYNCModel.getSYNCDataSize(value)
                    size += sTS
                    HelperUtil.log("SL " + sTS)
                    if (size == 0) {
                        HelperUtil.log("SYNC Test st63s")
                        endSync()
                        return
                    }
                    sleep63Delay = if (sTS >= 256) 400L else 160L
                    getPedometerDataPacket63(1, 0)
                    return
                }
                HelperUtil.log("SYNC Test st63s error")
                taskHandler.removeCallbacksAndMessages("reSend")
                reSendTime = 0
                endSync()
            }
        })
    }

    /**
     * Same chain as getSyncDataSize63 without delay tuning; a bad pedometer-size reply is
     * re-requested straight away up to three times, using the same reSendTime counter as the
     * notify retries.
     */
    fun getSyncDataSize() {
        size = 0
        BleApi.getPedometerSize(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && value.size >= 3) {
                    size += DataSYNCModel.getSYNCDataSize(value)
                    HelperUtil.log("PE " + DataSYNCModel.getSYNCDataSize(value))
                    getSportModeOrHRSize()
                    reSendTime = 0
                    return
                }
                if (reSendTime < 3) {
                    reSendTime++
                    getSyncDataSize()
                    return
                }
                HelperUtil.log("SYNC Test ps")
                taskHandler.removeCallbacksAndMessages("reSend")
                reSendTime = 0
                endSync()
            }
        })
    }

    /**
     * A bad reply here ends the sync without retry; a good one adds to size and moves on to the
     * sleep count.
     */
    private fun getSportModeOrHRSize() {
        BleApi.getSportModeOrHRSize(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && value.size >= 3) {
                    size += DataSYNCModel.getSYNCDataSize(value)
                    HelperUtil.log("HR " + DataSYNCModel.getSYNCDataSize(value))
                    getSleepTrackingSize()
                    return
                }
                HelperUtil.log("SYNC Test hrs")
                taskHandler.removeCallbacksAndMessages("reSend")
                reSendTime = 0
                endSync()
            }
        })
    }

    /**
     * After the sleep count, version 1 starts the record-by-record pedometer transfer and version
     * 2 starts the multi-record packet transfer; any other version starts nothing here.
     */
    private fun getSleepTrackingSize() {
        BleApi.getSleepTrackingSize(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && value.size >= 3) {
                    reSendTime = 0
                    size += DataSYNCModel.getSYNCDataSize(value)
                    HelperUtil.log("SL " + DataSYNCModel.getSYNCDataSize(value))
                    if (size == 0) {
                        HelperUtil.log("SYNC Test sts")
                        endSync()
                        return
                    }
                    when (CheckUtil.checkWatchVer()) {
                        1 -> getPedometerData(1, 0)
                        2 -> getPedometerDataPacket(1, 0)
                    }
                    return
                }
                HelperUtil.log("SYNC Test sts error")
                taskHandler.removeCallbacksAndMessages("reSend")
                reSendTime = 0
                endSync()
            }
        })
    }

    /**
     * Requests a block of heart-rate/sport records starting at (i, i1). An ff reply repeats the
     * same request after hr63Delay, posted under "delay" so endSync can cancel it; any other bytes
     * are split by get7PacketList and passed to formatRawData as type 53.
     */
    fun getHrDataPacket63(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 53
        BleApi.getSportModeOrHRData7Packet(i, i1, hr63Delay, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        getHrDataPacket63(i, i1)
                    }, "delay", hr63Delay)
                } else if (value is ByteArray) {
                    reSendTime = 0
                    formatRawData(DataSYNCModel.get7PacketList(value), 53)
                }
            }
        })
    }


    /**
     * Stores type 52 for repeats but passes results as type 51, so an empty batch moves on to
     * getSleepTrackingDataPacket rather than the 63 sleep request.
     */
    fun getHrDataPacket(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 52
        BleApi.getSportModeOrHRData7Packet(i, i1, hr63Delay, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        getHrDataPacket(i, i1)
                    }, "delay", hr63Delay)
                } else if (value is ByteArray) {
                    reSendTime = 0
                    formatRawData(DataSYNCModel.get7PacketList(value), 51)
                }
            }
        })
    }

    /**
     * Record-by-record heart-rate transfer; an ff reply repeats the request at once with no delay.
     * The next request is lByte+1 with the same hByte, wrapping at 0xFF: lByte 0x12, hByte 0x03
     * gives (0x13, 0x03); lByte 0xFF, hByte 0x03 gives (0, 4). A record with no data ends the
     * category and sleep starts at (1, 0).
     */
    private fun getHrData(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 51
        BleApi.getSportModeOrHRData(i, i1, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    getHrData(i, i1)
                } else if (value is ByteArray) {
                    val dataSync = DataSYNCModel.getSportModeOrHRData(value)
                    reSendTime = 0
                    if (dataSync.isHasData) {
                        hrData.add(dataSync)
                        formatHRData(mutableListOf(dataSync))
                        sendProcessNumber(pedometerData.size + hrData.size)
                        val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.lByte))
                        if (lByteInt == 0xFF) {
                            getHrData(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.hByte)) + 1)
                            return
                        }
                        getHrData(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.hByte))
                        )
                    } else {
                        getSleepTrackingData(1, 0)
                    }
                }
            }
        })
    }

    /**
     * Stores type 62 for repeats but passes results as type 61, so an empty batch ends the sync,
     * sleep being the last category.
     */
    fun getSleepTrackingDataPacket(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 62
        BleApi.getSleepTrackingData7Packet(i, i1,  sleep63Delay, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        getSleepTrackingDataPacket(i, i1)
                    }, "delay", sleep63Delay)
                } else if (value is ByteArray) {
                    reSendTime = 0
                    formatRawData(DataSYNCModel.get7PacketList(value), 61)
                }
            }
        })
    }

    /**
     * Sleep block request for the 63 family; results go to formatRawData as type 63, and an empty
     * batch ends the sync.
     */
    fun getSleepTrackingDataPacket63(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 63
        BleApi.getSleepTrackingData7Packet(i, i1,  sleep63Delay, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        getSleepTrackingDataPacket63(i, i1)
                    }, "delay", sleep63Delay)
                } else if (value is ByteArray) {
                    reSendTime = 0
                    formatRawData(DataSYNCModel.get7PacketList(value), 63)
                }
            }
        })
    }

    /**
     * Record-by-record sleep transfer with the same lByte/hByte paging as getHrData. Every record
     * with data adds to sleepDataSize, but only status below 0xb0 is stored and formatted. A
     * record with no data ends the whole sync.
     */
    private fun getSleepTrackingData(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 61
        BleApi.getSleepTrackingData(i, i1, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    getSleepTrackingData(i, i1)
                } else if (value is ByteArray) {
                    val dataSync = DataSYNCModel.getSleepTrackingData(value)
                    reSendTime = 0
                    if (dataSync.isHasData) {
                        sleepDataSize++
                        if(dataSync.status < 0xb0){
                            sleepTrackingData.add(dataSync)
                            formatSleepTrackingData(mutableListOf(dataSync))
                        }
                        sendProcessNumber(pedometerData.size + hrData.size + sleepDataSize)
                        val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.lByte))
                        if (lByteInt == 0xFF) {
                            getSleepTrackingData(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.hByte)) + 1)
                            return
                        }
                        getSleepTrackingData(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.hByte))
                        )
                    } else {
                        endSync()
                    }
                }
            }
        })
    }


    /**
     * Stores type 72 for repeats but passes results as type 71, so an empty batch continues with
     * getHrDataPacket(1, 0).
     */
    fun getPedometerDataPacket(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 72
        BleApi.getPedometerData7Packet(i, i1, pedometer63Delay, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        getPedometerDataPacket(i, i1)
                    }, "delay", pedometer63Delay)
                } else if (value is ByteArray) {
                    reSendTime = 0
                    formatRawData(DataSYNCModel.get7PacketList(value), 71)
                }
            }
        })
    }

    /**
     * First data request of the 63 family, called at (1, 0) by getSleepTrackingSize63; results go
     * to formatRawData as type 73.
     */
    fun getPedometerDataPacket63(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 73
        BleApi.getPedometerData7Packet(i, i1, pedometer63Delay, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    HandlerCompat.postDelayed(taskHandler, Runnable {
                        getPedometerDataPacket63(i, i1)
                    }, "delay", pedometer63Delay)
                } else if (value is ByteArray) {
                    reSendTime = 0
                    formatRawData(DataSYNCModel.get7PacketList(value), 73)
                }
            }
        })
    }

    /**
     * Record-by-record pedometer transfer for watch version 1, paging like getHrData; a record
     * with no data moves on to getHrData(1, 0).
     */
    private fun getPedometerData(i: Int, i1: Int) {
        bleSendType.isGetSize = false
        bleSendType.i = i
        bleSendType.i1 = i1
        bleSendType.type = 71
        BleApi.getPedometerData(i, i1, object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                if (value is ByteArray && HexUtil.formatHexString(value, true) == "ff") {
                    getPedometerData(i, i1)
                } else if (value is ByteArray) {
                    val dataSync = DataSYNCModel.getPedometerData(value)
                    reSendTime = 0
                    if (dataSync.isHasData) {
                        pedometerData.add(dataSync)
                        formatPedometerData(mutableListOf(dataSync))
                        sendProcessNumber(pedometerData.size)
                        val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.lByte))
                        if (lByteInt == 0xFF) {
                            getPedometerData(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.hByte)) + 1)
                            return
                        }
                        getPedometerData(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(dataSync.hByte))
                        )
                    } else {
                        getHrData(1, 0)
                    }
                }
            }
        })
    }

    /**
     * The device key comes from SharePUtil.getLastDeviceMAC() with ':' removed and lowercased, not
     * from the mac property; the other format helpers build it the same way.
     */
    private fun formatPedometerData(list: MutableList<DataSYNCPedometerData>) {
        DataFormatUtil.formatPedometerData(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
    }

    /**
     * New-format pedometer records feed both the pedometer and the workout formatters.
     */
    private fun formatPedometerDataNew(list: MutableList<DataSYNCPedometerDataNew>) {
        DataFormatUtil.formatPedometerDataNew(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
        DataFormatUtil.formatWorkoutDataNew(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
    }

    /**
     * Heart-rate/sport records feed both the heart-rate and the workout formatters.
     */
    private fun formatHRData(list: MutableList<SportModeOrHRData>) {
        HelperUtil.log("hr " + hrData.size)
        DataFormatUtil.formatHRData(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
        DataFormatUtil.formatWorkoutData(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
    }

    private fun formatHRDataNew(list: MutableList<SportModeOrHRDataNew>) {
        HelperUtil.log("hr " + hrDataNew.size)
        DataFormatUtil.formatHRDataNew(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
    }

    private fun formatSleepTrackingDataNew(list: MutableList<SleepTrackingDataNew>) {
        DataFormatUtil.formatSleepTrackingDataNew(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
    }

    private fun formatSleepTrackingData(list: MutableList<SleepTrackingData>) {
        DataFormatUtil.formatSleepTrackingData(list, SharePUtil.getLastDeviceMAC().replace(":", "").lowercase())
    }

    /**
     * Single exit for a finished sync: cancels both token groups, closes the notify channel and
     * posts UPGRADE_SYNC_STOP or SYNC_STOP depending on isUpgrade.
     */
    private fun endSync() {
        HelperUtil.log("END SYNC")
        taskHandler.removeCallbacksAndMessages("reSend")
        taskHandler.removeCallbacksAndMessages("delay")
        BleApi.closeSyncNotify()
        if (isUpgrade) {
            App.post(EventMessage(EventCode.UPGRADE_SYNC_STOP))
        } else {
            App.post(EventMessage(EventCode.SYNC_STOP))
        }
    }

    /**
     * Progress is the share of size received so far, scaled to 90; for example 45 records of size
     * 300 gives 45 / 300 * 90 = 13.5.
     */
    private fun sendProcessNumber(syncSize: Int) {
        App.post(EventMessage(EventCode.SYNC_PROCESS_NUMBER, null, 0, 0, syncSize.toDouble() / size * 90))
    }

    // type: 51/53 heart rate, 61/63 sleep, 71/73 pedometer
    private fun formatRawData(list: List<Any>, type: Int) {
        // An empty batch means the current category is done: pedometer moves to heart rate, heart
        // rate moves to sleep, and sleep (61 or 63) ends the sync. Codes 52, 62 and 72 are never
        // passed in, since their callers send 51, 61 and 71.
        if (list.isEmpty() || list.size <= 0) {
            when (type) {
                71 -> getHrDataPacket(1, 0)
                73 -> getHrDataPacket63(1, 0)
                53 -> getSleepTrackingDataPacket63(1, 0)
                51 -> getSleepTrackingDataPacket(1, 0)
                61, 63 -> {
                    reSendTime = 0
                    endSync()
                }
            }
            return
        } else if (list[0] is SportModeOrHRData) {
            list as MutableList<SportModeOrHRData>
            if (list.isNotEmpty()) {
                reSendTime = 0
                if (list.last().isHasData) {
                    hrData.addAll(list)
                    formatHRData(list)
                    sendProcessNumber(pedometerData.size + hrData.size)
                    val data = list.last()
                    val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte))
                    if (lByteInt == 0xFF) {
                        getHrDataPacket(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte)) + 1)
                    } else {
                        getHrDataPacket(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte))
                        )
                    }
                } else {
                    // The closing no-data record is dropped before the rest is stored, and the
                    // transfer moves to the sleep packets.
                    list.removeLast()
                    hrData.addAll(list)
                    sendProcessNumber(pedometerData.size + hrData.size)
                    formatHRData(list)
                    getSleepTrackingDataPacket(1, 0)
                }
            } else {
                getSleepTrackingDataPacket(1, 0)
            }
        } else if (list[0] is SportModeOrHRDataNew) {
            list as MutableList<SportModeOrHRDataNew>
            if (list.isNotEmpty()) {
                reSendTime = 0
                if (list.last().isHasData) {
                    hrDataNew.addAll(list)
                    formatHRDataNew(list)
                    sendProcessNumber(pedometerDataNew.size + hrDataNew.size)
                    val data = list.last()
                    val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte))
                    if (lByteInt == 0xFF) {
                        getHrDataPacket63(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte)) + 1)
                    } else {
                        getHrDataPacket63(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte))
                        )
                    }
                } else {
                    list.removeLast()
                    hrDataNew.addAll(list)
                    sendProcessNumber(pedometerDataNew.size + hrDataNew.size)
                    formatHRDataNew(list)
                    getSleepTrackingDataPacket63(1, 0)
                }
            } else {
                getSleepTrackingDataPacket63(1, 0)
            }
        } else if (list[0] is SleepTrackingData) {
            list as MutableList<SleepTrackingData>
            if (list.isNotEmpty()) {
                if (list.last().isHasData) {
                    // Every record in the batch counts toward progress, but only status below 0xb0
                    // goes into sleepTrackingData; formatSleepTrackingData still receives the
                    // whole batch.
                    sleepDataSize += list.size
                    for (std: SleepTrackingData in list) {
                        if(std.status < 0xb0) {
                            sleepTrackingData.add(std)
                        }
                    }
                    sendProcessNumber(pedometerData.size + hrData.size + sleepDataSize)
                    val data = list.last()
                    formatSleepTrackingData(list)
                    val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte))
                    if (lByteInt == 0xFF) {
                        getSleepTrackingDataPacket(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte)) + 1)
                    } else {
                        getSleepTrackingDataPacket(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte))
                        )
                    }
                } else {
                    // End of the sleep category, which is also the end of the sync, so the sync
                    // closes after the remaining records are stored.
                    list.removeLast()
                    sleepDataSize += list.size
                    for (std: SleepTrackingData in list) {
                        if(std.status < 0xb0) {
                            sleepTrackingData.add(std)
                        }
                    }
                    formatSleepTrackingData(list)
                    sendProcessNumber(pedometerData.size + hrData.size + sleepDataSize)
                    HelperUtil.log("END")
                    reSendTime = 0
                    endSync()
                }
                HelperUtil.log("62 size = " + sleepDataSize)
            } else {
                reSendTime = 0
                endSync()
            }
        } else if (list[0] is SleepTrackingDataNew) {
            list as MutableList<SleepTrackingDataNew>
            if (list.isNotEmpty()) {
                if (list.last().isHasData) {
                    // Same handling as the old sleep branch, but filters on mode below 0xb0 and
                    // continues with getSleepTrackingDataPacket63.
                    sleepDataSize += list.size
                    for (std: SleepTrackingDataNew in list) {
                        if(std.mode < 0xb0) {
                            sleepTrackingDataNew.add(std)
                        }
                    }
                    sendProcessNumber(pedometerDataNew.size + hrDataNew.size + sleepDataSize)
                    val data = list.last()
                    formatSleepTrackingDataNew(list)
                    val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte))
                    if (lByteInt == 0xFF) {
                        getSleepTrackingDataPacket63(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte)) + 1)
                    } else {
                        getSleepTrackingDataPacket63(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte))
                        )
                    }
                } else {
                    list.removeLast()
                    sleepDataSize += list.size
                    for (std: SleepTrackingDataNew in list) {
                        if(std.mode < 0xb0) {
                            sleepTrackingDataNew.add(std)
                        }
                    }
                    formatSleepTrackingDataNew(list)
                    sendProcessNumber(pedometerDataNew.size + hrDataNew.size + sleepDataSize)
                    reSendTime = 0
                    endSync()
                }
                HelperUtil.log("63 " + sleepDataSize)
            } else {
                reSendTime = 0
                endSync()
            }
        } else if (list[0] is DataSYNCPedometerData) {
            list as MutableList<DataSYNCPedometerData>
            if (list.isNotEmpty()) {
                // Progress here counts pedometer records only, since pedometer is the first
                // category fetched.
                if (list.last().isHasData) {
                    val data = list.last()
                    pedometerData.addAll(list)
                    formatPedometerData(list)
                    sendProcessNumber(pedometerData.size)
                    val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte))
                    if (lByteInt == 0xFF) {
                        getPedometerDataPacket(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte)) + 1)
                    } else {
                        getPedometerDataPacket(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte))
                        )
                    }
                } else {
                    // The closing no-data record is dropped, and the transfer moves on to the
                    // heart-rate packets at (1, 0).
                    list.removeLast()
                    pedometerData.addAll(list)
                    formatPedometerData(list)
                    sendProcessNumber(pedometerData.size)
                    getHrDataPacket(1, 0)
                }
            } else {
                getHrDataPacket(1, 0)
            }
        } else if (list[0] is DataSYNCPedometerDataNew) {
            list as MutableList<DataSYNCPedometerDataNew>
            if (list.isNotEmpty()) {
                // New-format pedometer pages continue through getPedometerDataPacket63 and then
                // hand over to getHrDataPacket63.
                if (list.last().isHasData) {
                    val data = list.last()
                    pedometerDataNew.addAll(list)
                    formatPedometerDataNew(list)
                    sendProcessNumber(pedometerDataNew.size)
                    val lByteInt = HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte))
                    if (lByteInt == 0xFF) {
                        getPedometerDataPacket63(0, HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte)) + 1)
                    } else {
                        getPedometerDataPacket63(
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.lByte)) + 1,
                            HelperUtil.byteArrayToInt(HexUtil.hexStringToBytes(data.hByte))
                        )
                    }
                } else {
                    list.removeLast()
                    pedometerDataNew.addAll(list)
                    formatPedometerDataNew(list)
                    sendProcessNumber(pedometerDataNew.size)
                    getHrDataPacket63(1, 0)
                }
            } else {
                getHrDataPacket63(1, 0)
            }
        }
    }
}
