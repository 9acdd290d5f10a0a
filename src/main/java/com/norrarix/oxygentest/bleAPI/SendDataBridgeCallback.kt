/*
 * Write callback that chains packet writes: each success either hands endByte to
 * BleApi.sendDataBridge 50 ms later with the same callback, or, when endByte is null, reports 0xAA
 * after 7000 ms. A failed write resends byteArray 100 ms later, and the shared BleApi.retry
 * counter allows three resends before 0xFF is reported. All delayed work runs on
 * BleApi.taskHandler under string or numeric tokens used to cancel duplicates.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendDataBridgeCallback(
    private val endByte: ByteArray?,
    private val callback: BleDataCallBack,
    private val byteArray: ByteArray
) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        HelperUtil.log("Send " + HexUtil.formatHexString(justWrite))
        // Cleared on success, so a later failure gets the full three resends again.
        BleApi.retry = 0
        if (endByte != null) {
            HandlerCompat.postDelayed(BleApi.taskHandler, {
                BleApi.sendDataBridge(endByte, callback)
                BleApi.taskHandler.removeCallbacksAndMessages("sendData")
            }, "sendData", 50)
        } else {
            // No further packet: signal completion (0xAA) after the delay
            HandlerCompat.postDelayed(BleApi.taskHandler, {
                callback.bleCallback(0xAA)
                BleApi.taskHandler.removeCallbacksAndMessages(10)
            }, 10, 7000)
        }
    }

    override fun onWriteFailure(exception: BleException?) {
        if(App.bleDevice!=null) {
            // This callback holds no characteristic uuid, so the error is logged under a fixed
            // UUID string.
            DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecde", "writeError $exception", null, App.bleDevice?.mac!!)
            HelperUtil.log("ERROR  " + exception!!.description)
        }
        if (BleApi.retry < 3) {
            HandlerCompat.postDelayed(
                BleApi.taskHandler,
                {
                    BleApi.taskHandler.removeCallbacksAndMessages("resend")
                    // The counter rises only when the resend actually runs: the resends happen at
                    // 0, 1 and 2, and the fourth failure sees 3.
                    BleApi.retry++
                    BleApi.sendDataBridge(byteArray, callback)
                },
                "resend",
                100
            )
        } else {
            BleApi.retry = 0
            // 0xFF is the failure code, as opposed to 0xAA for completion.
            callback.bleCallback(0xFF)
        }
    }
}
