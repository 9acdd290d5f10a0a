/*
 * Wraps FastBle operations on the connected device in one command API. Each public command builds
 * a short byte payload and passes it to a send helper. Every helper except sendDataBridge first
 * checks App.bleDevice. When it is null, the helper reports "device off line" through the
 * BleDataCallBack and returns. Write and read helpers queue a runnable on the shared main-thread
 * taskHandler under the token "write" or "read", so queued work can be dropped by token. Notify
 * helpers register a FastBle notify callback directly. Over-the-air transfer goes through
 * sendDataBridge, which splits data into apolloSize chunks.
 */
package com.norrarix.oxygentest.bleAPI

import android.os.Handler
import android.os.Looper

import androidx.core.os.HandlerCompat

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

import kotlin.jvm.internal.Ref

/**
 * As a Kotlin object it is a single instance, so apolloSize and taskHandler are shared by every
 * caller in the process.
 */
object BleApi {

    /**
     * 读取电量
     * */
    const val batteryUS = ""
    const val batteryNotify = ""
    //------------------------------
    const val suuid = ""
    /**
     * Chunk size used by sendDataBridge. While it is 0, the next sendDataBridge call sets it, and
     * the shown code never sets it back to 0, so the first choice sticks.
     */
    private var apolloSize: Int = 0

    var retry: Int = 0

    /**
     * 运动服务
     * */
    private val Sport_mode = ""

    private val Information = ""

    //------------------------------
    private val G_Sensor = ""
    //------------------------------
    private val IndicatorAdjustment = ""
    
    //通讯
    private val DataSYNC = ""
    const val Data_Bridge = ""
    //OTA 空中使用
    val SPOTA_SERVICE_UUID = ""
    val SPOTA_MEM_DEV_UUID = ""

    private val TimeSet = ""
    private val RTC = ""
    /**
     * Bound to the main Looper, so every queued send runs on the UI thread in the order it was
     * posted. The tokens given with each post let the offline branches remove queued runnables
     * with removeCallbacksAndMessages.
     */
    val taskHandler = Handler(Looper.getMainLooper())



    /**
     * 向蓝牙发送指令    write(有返回 -> indicate)
     * */
    internal fun sendToBle(byteArray: ByteArray, suuid: String, sendUuid: String, callback: BleDataCallBack) {
        // When the device is gone, this replies at once and clears every runnable still queued
        // under "write", so later queued writes do not run against a missing device.
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("write")
            return
        }
        // The delay passed into SendToBleRunnable starts at 50 ms and becomes 200 ms when the
        // payload's hex form matches the tested string. The post itself always waits 50 ms.
        var delayTime = 50L
        if (HexUtil.formatHexString(byteArray) == "" || HexUtil.formatHexString(byteArray) == "") {
            delayTime = 200
        }
        HandlerCompat.postDelayed(
            taskHandler,
            SendToBleRunnable(suuid, sendUuid, byteArray, delayTime, callback),
            "write",
            50
        )
    }


    /**
     * 向蓝牙发送指令    write(有返回 -> read)
     * */
    internal fun sendToBleByRead(suuid: String, readUuid: String, callback: BleDataCallBack) {
        // Same offline handling as the write path, but it clears only runnables queued under the
        // "read" token.
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("read")
            return
        }
        // The read runs after 100 ms, twice the 50 ms used by the plain write helpers.
        HandlerCompat.postDelayed(
            taskHandler,
            SendToBleByReadRunnable(suuid, readUuid, callback),
            "read",
            100
        )
    }


    /**
     * 开启通知
     * */
    fun setNotify(suuid: String, uuid: String, callback: BleDataCallBack) {
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("onNotifyFailure")
            return
        }

        // The notify is registered right away rather than queued, so nothing here waits on
        // taskHandler.
        BleManager.getInstance().notify(
            App.bleDevice,
            suuid,
            uuid,
            SetNotifyCallback(callback, suuid, uuid)

        )
    }


    /**
     * The caller's delay goes only into SendToBleBySyncWriteRunnable. The runnable itself is
     * posted after a fixed 60 ms.
     */
    private fun sendToBleBySync(byteArray: ByteArray, callback: BleDataCallBack, delay: Long) {

        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("write")
            return
        }
        HandlerCompat.postDelayed(
            taskHandler,
            SendToBleBySyncWriteRunnable(byteArray, delay, callback),
            "write",
            60
        )

    }



    /**
     * 只写指令（无周边返回）
     * */
    internal fun sendToBleOnlyWrite(byteArray: ByteArray, suuid: String, sendUuid: String, callback: BleDataCallBack) {
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("write")
            return
        }
        HandlerCompat.postDelayed(
            taskHandler,
            SendToBleOnlyWriteTask(suuid, sendUuid, byteArray, callback),
            "write",
            50
        )
    }
    /**
     * Queues SendToBleOnlyWriteNoBackTask under the same "write" token with the same 50 ms delay
     * as sendToBleOnlyWrite. Only the task class differs.
     */
    internal fun sendToBleOnlyWriteNoBack(byteArray: ByteArray, suuid: String, sendUuid: String, callback: BleDataCallBack) {
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("write")
            return
        }
        HandlerCompat.postDelayed(
            taskHandler,
            SendToBleOnlyWriteNoBackTask(suuid, sendUuid, byteArray, callback),
            "write",
            50
        )
    }





    //apollo OTA method
    internal fun apolloSendToBleNotify(byteArray: ByteArray, suuid: String, NotifyUuid: String, callback: BleDataCallBack) {
        // Registers notify through ApolloSendToBleNotifyCallback and hands it the payload, so that
        // callback decides what happens with byteArray once notify is set up.
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("onNotifyFailure")
            return
        }
        BleManager.getInstance().notify(
            App.bleDevice,
            suuid,
            NotifyUuid,
            ApolloSendToBleNotifyCallback(byteArray, suuid, NotifyUuid, callback)
        )

    }


    /**
     * isNeedCallBack defaults to false and is passed through unchanged to SendToBleNotifyCallback.
     * setTargetStep is the only caller in this object that passes true.
     */
    internal fun sendToBleNotify(byteA: ByteArray, suuid: String, NotifyUuid: String, callback: BleDataCallBack, isNeedCallBack: Boolean = false) {
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("onNotifyFailure")
            return
        }
        BleManager.getInstance().notify(
            App.bleDevice,
            suuid,
            NotifyUuid,
            SendToBleNotifyCallback(isNeedCallBack, byteA, suuid, NotifyUuid, callback)
        )
    }


    /**
     * Not queued and not tied to any taskHandler token. It logs the payload, then writes
     * immediately and leaves the rest to SendToBleNotifyByWriteFirstWriteCallback.
     */
    private fun sendToBleNotifyByWriteFirst(
        byteArray: ByteArray,
        callback: BleDataCallBack
    ) {

        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            return
        }

        if (App.bleDevice != null) {
            // The payload is logged with the device MAC before the write is issued, so the log
            // entry exists even if the write fails.
            DataFormatUtil.saveBleLog("", "write", byteArray, App.bleDevice?.mac!!)
        }

        BleManager.getInstance().write(
            App.bleDevice,
            "",
            "",
            byteArray,
            SendToBleNotifyByWriteFirstWriteCallback(callback, byteArray)
        )
    }


    /**
     * 与手环通讯（不停止通知）
     * */
    internal fun sendToBleNoStopNotify(byteArray: ByteArray, suuid: String, sendUuid: String, callback: BleDataCallBack) {
        if (App.bleDevice == null) {
            callback.bleCallback("device off line")
            taskHandler.removeCallbacksAndMessages("onNotifyFailure")
            return
        }

        // The notify callback receives the payload and write UUID, so the write happens only after
        // notify is set up. Per this method's own comment, the notification is not stopped
        // afterwards.
        BleManager.getInstance().notify(
            App.bleDevice,
            suuid,
            sendUuid,
            SendToBleNoStopNotifyCallback(callback, sendUuid, byteArray, suuid)

        )
    }

    /**
     * 空中升级
     * */
    internal fun sendDataBridge(byteArray2: ByteArray, callback: BleDataCallBack) {

        var subData: ByteArray = byteArray2

        // Holds the unsent tail. Its element stays null when the whole array fits in one chunk,
        // and that null is what SendDataBridgeCallback receives.
        val leftData = Ref.ObjectRef<ByteArray>()

        if (apolloSize == 0) {
            // Example: with App.fastOTAType == 1 the chunk is 120 bytes; with any other value it
            // is 20 bytes.
            apolloSize = if (App.fastOTAType == 1) 120 else 20
        }

        HelperUtil.log("apolloSize $apolloSize")


        // Example with apolloSize 120: a 100-byte array is written whole and progress reports 100.
        // A 300-byte array writes bytes 0 to 119, reports 120, and leaves 180 bytes in leftData.
        if (byteArray2.size <= apolloSize) { //一次性写完
            App.post(EventMessage(EventCode.UPGRADE_PROGRESS_NUMBER, arg1 = byteArray2.size))
        } else {  //分次写
            App.post(EventMessage(EventCode.UPGRADE_PROGRESS_NUMBER, arg1 = apolloSize))
            subData = byteArray2.copyOfRange(0, apolloSize)
            leftData.element = byteArray2.copyOfRange(apolloSize, byteArray2.size)
        }
        // The false argument asks FastBle not to split the packet itself. The callback gets the
        // remainder and the full original array so it can send the next chunk.
        BleManager.getInstance().write(
            App.bleDevice,
            "",
            "",
            subData,
            false, //不分包
            SendDataBridgeCallback(leftData.element, callback, byteArray2)
        )
    }



    /**
     * 开启运动
     * */
    fun startSportMode(callback: BleDataCallBack) {
        val byteArray = byteArrayOf(0x00, 0x00, 0x00)
        sendToBle(byteArray, "", "", callback)
    }



    /**
     * 关闭运动
     * */
    fun stopSportMode(callback: BleDataCallBack) {
        sendToBleOnlyWrite(byteArrayOf(), "", "", callback)
    }



    /**
     * 开启运动通知
     * */

    fun startSportNotify(callback: BleDataCallBack) {
        setNotify("", "", callback)
    }



    /**
     * 关闭运动通知
     * */

    fun stopSportNotify() {
        BleManager.getInstance().stopNotify(App.bleDevice, "", "")
    }




    /**
     * 获取固件版本
     * */
    fun getInformationFWVersion(callback: BleDataCallBack) {
        sendToBleOnlyWrite(byteArrayOf(), "", "", callback)

    }



    /**
     * 获取手环状态
     * */
    fun getInformationWatchStatus(callback: BleDataCallBack) {
        val byteArray = byteArrayOf(0x01)
        sendToBle(byteArray, "", "", callback)
    }

    fun getInformationWatchStatus20(callback: BleDataCallBack) {
        val byteArray = byteArrayOf(0x20)
        sendToBle(byteArray, "", "", callback)
    }


    /**
     * 获取手环设置
     * */
    fun getInformationWatchUserSettings(callback: BleDataCallBack) {
        val byteArray = byteArrayOf(0x21)
        sendToBle(byteArray, "", "", callback)
    }


    /**
     * 设置时间
     * */
    fun setRTCTime(year: Int, month: Int, day: Int, hour: Int, min: Int, sec: Int, callback: BleDataCallBack) {
        // toByte keeps only the low 8 bits of each value, so a year of 2024 (0x7E8) is sent as
        // 0xE8.
        val byteArray = byteArrayOf(year.toByte(), month.toByte(), day.toByte(), hour.toByte(), min.toByte(), sec.toByte())
        sendToBleNotify(byteArray, "", "", callback)
    }


    /**
     * 清零指令
     * */
    fun startZeroCalibration(callback: BleDataCallBack) {
        sendToBleOnlyWriteNoBack(byteArrayOf(), "", "", callback)

    }


    /**
     * 加速度计校准指令
     * */
    fun setCalibrationNotify(callback: BleDataCallBack) {
        // Uses the no-stop-notify path, so the notification stays active after the reply arrives.
        sendToBleNoStopNotify(byteArrayOf(0x00, 0x00, 0x00, 0x00), "", "", callback)
    }


    /**
     * 加速度计校准指令
     * */
    fun adjustment(byte1: Int = 0x00, byte2: Int = 0x00, byte3: Int = 0x00, callback: BleDataCallBack) {
        // Each Int argument is cut to its low 8 bits and placed after the leading 0x01 byte,
        // giving a 4-byte payload.
        sendToBleOnlyWriteNoBack(byteArrayOf(0x01, byte1.toByte(), byte2.toByte(), byte3.toByte()), "", "", callback)
    }

    fun setCalibration(callback: BleDataCallBack) {
        sendToBleOnlyWriteNoBack(byteArrayOf(), "", "", callback)
    }

    /**
     * 设置时间
     * */
    fun setTime(hour: Int, min: Int, callback: BleDataCallBack) {
        sendToBleNotify(byteArrayOf(hour.toByte(), min.toByte()), "", "", callback)
    }



    /**
     * 将旧数据添加时间标签
     * */
    fun resetTimeTag(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(), "", "", callback)
    }


    /**
     * 获取步数个数
     * */
    fun getPedometerSize(callback: BleDataCallBack) {
        // The trailing two zero bytes fill the slots that getPedometerData fills with lByte and
        // hByte.
        sendToBle(byteArrayOf(0x70.toByte(), 0x00, 0x00), "", "", callback)

    }

    /**
     * 获取步数个数  6.3
     * */
    fun getPedometerSize63(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(115.toByte(), 0x00, 0x00), "", "", callback)
    }

    /**
     * 获取步数数据
     * */
    fun getPedometerData(lByte: Int, hByte: Int, callback: BleDataCallBack) {
        // Only the low 8 bits of lByte and hByte are sent, so passing 0x12C as lByte sends 0x2C.
        sendToBleBySync(byteArrayOf(0x70.toByte(), lByte.toByte(), hByte.toByte()), callback, 60)
    }

    /**
     * 获取运动或心率数据个数
     * */
    fun getSportModeOrHRSize(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(0x50.toByte(), 0x00, 0x00), "", "", callback)
    }

    /**
     * 获取运动或心率数据个数  <6.3>
     * */
    fun getSportModeOrHRSize63(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(0x53.toByte(), 0x00, 0x00), "", "", callback)
    }

    /**
     * 获取运动或心率数据
     * */
    fun getSportModeOrHRData(lByte: Int, hByte: Int, callback: BleDataCallBack) {
        sendToBleBySync(byteArrayOf(0x50.toByte(), lByte.toByte(), hByte.toByte()), callback, 60)
    }

    /**
     * 获取睡眠数据个数
     * */
    fun getSleepTrackingSize(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(0x60.toByte(), 0x00, 0x00), "", "", callback)
    }

    /**
     * 获取睡眠数据个数 <6.3>
     * */
    fun getSleepTrackingSize63(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(0x63.toByte(), 0x00, 0x00), "", "", callback)
    }

    /**
     * 获取睡眠数据
     * */
    fun getSleepTrackingData(lByte: Int, hByte: Int, callback: BleDataCallBack) {
        sendToBleBySync(byteArrayOf(0x60.toByte(), lByte.toByte(), hByte.toByte()), callback, 60)
    }

    /**
     * 获取步数数据
     * */
    fun getPedometerData7Packet(lByte: Int, hByte: Int, delay: Long, callback: BleDataCallBack) {
        // Unlike getPedometerData, the caller chooses the delay passed to the sync runnable
        // instead of the fixed 60.
        sendToBleBySync(byteArrayOf(0x72.toByte(), lByte.toByte(), hByte.toByte()), callback, delay)
    }

    /**
     * 获取运动或心率数据
     * */
    fun getSportModeOrHRData7Packet(lByte: Int, hByte: Int, delay: Long, callback: BleDataCallBack) {
        sendToBleBySync(byteArrayOf(0x52.toByte(), lByte.toByte(), hByte.toByte()), callback, delay)
    }

    /**
     * 获取睡眠数据
     * */
    fun getSleepTrackingData7Packet(lByte: Int, hByte: Int, delay: Long, callback: BleDataCallBack) {
        sendToBleBySync(byteArrayOf(0x62.toByte(), lByte.toByte(), hByte.toByte()), callback, delay)

    }

    /**
     * 设置个人目标步数
     * */
    fun setTargetStep(targetStep4byte: ByteArray, callback: BleDataCallBack) {
        // The + operator builds a new array: 0x01 followed by the given bytes, so a 4-byte target
        // becomes a 5-byte payload.
        sendToBleNotify(byteArrayOf(0x1) + targetStep4byte, "", "", callback, true)
    }

    /**
     * 调用空中升级协议
     * */
    fun dataBridge(array: ByteArray, back: BleDataCallBack) {
        sendDataBridge(array, back)

    }

    /**
     * 设置实时心率记录精度
     * */
    fun set247HRRecordPrecisionCommands(mode: Byte, callback: BleDataCallBack) {
        // The payload is three bytes: 0xA2, the mode, and a zero pad.
        // setSportModeHRRecordPrecisionCommands uses the same layout with 0xA1.
        sendToBleOnlyWrite(byteArrayOf(0xA2.toByte(), mode, 0x00), "", "", callback)
    }

    /**
     * 设置运动心率记录精度
     * */
    fun setSportModeHRRecordPrecisionCommands(mode: Byte, callback: BleDataCallBack) {
        HelperUtil.log("send -> ${HelperUtil.byteToHexStr(mode)}")
        sendToBleOnlyWrite(byteArrayOf(0xA1.toByte(), mode, 0x00), "", "", callback)

    }

    /**
     * 读取运动心率记录精度
     * */
    fun readSportModeHRRecord(callback: BleDataCallBack) {
        // Sends the same 0xA0 byte as readSportModeHRRecordByRead. This one goes through the
        // notify path, while that one goes through the queued sendToBle path.
        sendToBleNoStopNotify(byteArrayOf(0xa0.toByte()), "", "", callback)
    }

    fun readSportModeHRRecordByRead(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(0xa0.toByte()), "", "", callback)
    }


    /**
     * 开始空中升级
     * */
    fun startApolloOTA(callback: BleDataCallBack) {
        val byteArray = HexUtil.hexStringToBytes("")
        apolloSendToBleNotify(byteArray, "", "", callback)
    }

    /**
     * The first packet is written immediately through sendToBleNotifyByWriteFirst, without the 50
     * ms queue the other writes use.
     */
    fun startApolloFirstPacket(byteArray: ByteArray, callback: BleDataCallBack) {
        sendToBleNotifyByWriteFirst(byteArray, callback)
    }

    /**
     * 获取FOTA升级类型
     * */
    fun getFastOTAType(callback: BleDataCallBack) {
        sendToBle(byteArrayOf(0x22), "", "", callback)
    }

    /**
     * 结束空中升级
     * */
    fun sendRebootSignal() {
        HelperUtil.log("shot down")
        // The masks work out to the bytes 00 00 00 FD: 0xFD0000 and 0xFF gives 0, 0xFD00 and 0xFF
        // gives 0, and 0xFD and 0xFF gives 0xFD.
        val byteArray = byteArrayOf(0x00.toByte(), (0xFD0000 and 0xFF).toByte(), (0xFD00 and 0xFF).toByte(), (0xFD and 0xFF).toByte())
        val bleWrite: BleWriteCallback = SendRebootSignalCallback()
        // This skips the App.bleDevice check and the taskHandler queue and writes straight through
        // FastBle. Only SendRebootSignalCallback hears the result.
        BleManager.getInstance().write(
            App.bleDevice,
            "",
            "",
            byteArray,
            bleWrite
        )
    }

    fun startSyncNotify(callback: BleDataCallBack) {
        setNotify("", "", callback)
    }

    fun closeSyncNotify() {
        // Undoes startSyncNotify by stopping notify on App.bleDevice. Nothing is queued and no
        // callback is told.
        BleManager.getInstance().stopNotify(App.bleDevice, "", "")
    }


}
