/*
 * Runnable for a plain characteristic read: it passes the bytes read to the callback, or after
 * repeated failures a single byte -1. Retries go back through BleApi.sendToBleByRead and count on
 * the shared BleApi.retry, which a success resets.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleByReadRunnable(
    private val suuid: String,
    private val uuid: String,
    private val callback: BleDataCallBack
) : Runnable {
    override fun run() {
        // Drops any queued task with the "read" token, so no pending read runs alongside this one.
        BleApi.taskHandler.removeCallbacksAndMessages("read")
        BleManager.getInstance().read(
            App.bleDevice,
            suuid,
            uuid,
            object : BleReadCallback() {
                override fun onReadSuccess(data: ByteArray?) {
                    BleApi.retry = 0
                    if(App.bleDevice!=null) {
                        DataFormatUtil.saveBleLog(uuid, "read", data!!, App.bleDevice?.mac!!)
                    }
                    HelperUtil.log("bleData = ${HelperUtil.byteArrayToHexStr(data)}")
                    callback.bleCallback(data)
                }

                override fun onReadFailure(exception: BleException?) {
                    if(App.bleDevice!=null) {
                        DataFormatUtil.saveBleLog(uuid, "readError $exception", null, App.bleDevice?.mac!!)
                    }
                    // Allows two retries: the counter goes 0 to 1 to 2, and the third failure
                    // gives up and resets it for the next request.
                    if (BleApi.retry < 2) {
                        BleApi.retry++
                        BleApi.sendToBleByRead(suuid, uuid, callback)
                    } else {
                        BleApi.retry = 0
                        // Failure is reported as one byte of -1 rather than null.
                        callback.bleCallback(byteArrayOf(-1))
                    }
                }
            }
        )
    }


}
