/*
 * Runnable for a write followed by a read of the same characteristic: after a successful write it
 * waits delayTime ms on BleApi.taskHandler, then reads and passes the bytes to the callback. The
 * callback receives a ByteArray on success, the string "device off line" when the read returns
 * null, or the exception text after the write gives up. A failed read is handed to
 * BleApi.sendToBleByRead, which runs its own retries. A failed write restarts the whole request
 * through BleApi.sendToBle. Both stages share the BleApi.retry counter.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleRunnable(
    private val suuid: String,
    private val uuid: String,
    private val byteArray: ByteArray,
    private val delayTime: Long,
    private val callback: BleDataCallBack
) : Runnable {
    override fun run() {
        // Drops queued tasks with the "write" token, so a pending write is not sent alongside this
        // one.
        BleApi.taskHandler.removeCallbacksAndMessages("write")
        BleManager.getInstance().write(
            App.bleDevice, suuid,
            uuid,
            byteArray,
            object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    // Reset here so the read stage, including the retries in sendToBleByRead,
                    // starts counting from zero.
                    BleApi.retry = 0
                    if(App.bleDevice!=null) {
                        DataFormatUtil.saveBleLog(uuid, "write", justWrite!!, App.bleDevice?.mac!!)
                    }
                    // Posted with the "read" token, so a later removeCallbacksAndMessages("read")
                    // cancels this read if it has not yet run.
                    HandlerCompat.postDelayed(BleApi.taskHandler, {
                        BleApi.taskHandler.removeCallbacksAndMessages("read")
                        BleManager.getInstance().read(
                            App.bleDevice,
                            suuid,
                            uuid,
                            object : BleReadCallback() {
                                override fun onReadSuccess(data: ByteArray?) {
                                    // A null result is not retried; it is reported as the string
                                    // "device off line".
                                    data?.let {
                                        if(App.bleDevice!=null) {
                                            DataFormatUtil.saveBleLog(uuid, "read", it, App.bleDevice?.mac!!)
                                        }
                                        HelperUtil.log("bleData = ${HelperUtil.byteArrayToHexStr(it)}")
                                        callback.bleCallback(it)
                                    } ?: callback.bleCallback("device off line")
                                }

                                override fun onReadFailure(exception: BleException?) {
                                    if(App.bleDevice!=null) {
                                        DataFormatUtil.saveBleLog(uuid, "readError $exception", null, App.bleDevice?.mac!!)
                                    }
                                    // A failed read repeats only the read, not the write, so the
                                    // command is not sent twice.
                                    BleApi.sendToBleByRead(suuid, uuid, callback)
                                }
                            }
                        )
                    },"read",delayTime)
                }

                override fun onWriteFailure(exception: BleException?) {
                    HelperUtil.log(
                        "onWrite Error ${HelperUtil.byteArrayToHexStr(
                            byteArray
                        )} ->$exception"
                    )
                    if(App.bleDevice!=null) {
                        DataFormatUtil.saveBleLog(uuid, "writeError $exception", null, App.bleDevice?.mac!!)
                    }
                    // Retries rerun the whole write-then-read sequence; with the counter at 0, 1
                    // and 2 three resends happen, and the fourth failure ends the request.
                    if (BleApi.retry < 3) {
                        BleApi.retry++
                        BleApi.sendToBle(byteArray, suuid, uuid, callback)
                    } else {
                        BleApi.retry = 0
                        // The callback gets the exception's text as a String instead of bytes, and
                        // the counter is cleared for the next request.
                        callback.bleCallback(exception.toString())
                    }
                }
            }
        )
    }

}
