/*
 * Handles the notify stage of a command whose reply arrives as a notification: only once
 * notification is enabled is byteArray written through BleApi.sendToBleOnlyWriteNoBack, and the
 * first changed value is passed to the callback before notification is stopped. Failures to enable
 * notification resend the whole request through BleApi.apolloSendToBleNotify. BleApi.retry is
 * shared with the other BLE callbacks, so a success anywhere resets the count.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class ApolloSendToBleNotifyCallback(
    private val byteArray: ByteArray,
    private val suuid: String,
    private val uuid: String,
    private val callback: BleDataCallBack
) : BleNotifyCallback() {

    override fun onNotifySuccess() {
        BleApi.retry = 0
        HelperUtil.log("onNotifySuccess")
        // The write happens only after the listener is in place, so the reply is not sent before
        // notifications are on.
        BleApi.sendToBleOnlyWriteNoBack(byteArray, suuid, uuid, callback)
    }

    override fun onNotifyFailure(exception: BleException?) {
        if(App.bleDevice!=null) {
            DataFormatUtil.saveBleLog(uuid, "notifyError $exception", null, App.bleDevice?.mac!!)
        }
        // Retries up to three times, 2000 ms apart. After that the failure is logged and the
        // callback is called with null.
        if (BleApi.retry < 3) {
            BleApi.retry++
            HandlerCompat.postDelayed(BleApi.taskHandler, {
                // Clears any other queued retry with the same token, so only one resend is
                // pending.
                BleApi.taskHandler.removeCallbacksAndMessages("onNotifyFailure")
                BleApi.apolloSendToBleNotify(byteArray, suuid, uuid, callback)
            },"onNotifyFailure", 2000)
        } else {
            BleApi.retry = 0
            callback.bleCallback(null)
        }
        HelperUtil.log("onNotifyFailure$exception")
    }

    override fun onCharacteristicChanged(data: ByteArray?) {
        if(App.bleDevice!=null) {
            DataFormatUtil.saveBleLog(uuid, "read", data!!, App.bleDevice?.mac!!)
        }
        callback.bleCallback(data)
        // Notification is stopped after the first value, so each request yields at most one
        // callback.
        BleManager.getInstance().stopNotify(App.bleDevice, suuid, uuid)
    }
}
