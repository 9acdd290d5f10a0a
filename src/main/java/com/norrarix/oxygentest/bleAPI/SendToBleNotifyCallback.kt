/*
 * Enables notify, then writes once the subscription is up, choosing sendToBleOnlyWrite or
 * sendToBleOnlyWriteNoBack by isNeedCallBack. Failures retry through SendToBleNotifyRetryRunnable
 * using the shared BleApi.retry counter. Each changed value is delivered 200 ms later by
 * SendToBleNotifyCloseRunnable, which then stops notify.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleNotifyCallback(private val isNeedCallBack:Boolean, private val byteA: ByteArray, private val suuid:String, private val uuid: String, private val callback: BleDataCallBack):BleNotifyCallback() {

  override fun onNotifySuccess() {
    BleApi.retry = 0
    HelperUtil.log("onNotifySuccess")
    if(isNeedCallBack) BleApi.sendToBleOnlyWrite(byteA, suuid, uuid, callback) else BleApi.sendToBleOnlyWriteNoBack(byteA, suuid, uuid, callback)
  }

  override fun onNotifyFailure(exception: BleException?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog(uuid, "notifyError $exception", null, it.mac) }
    // retry up to 3 times, one second apart
    if(BleApi.retry < 3) {
      // With retry at 0, 1 and 2 the check passes, giving three retries; the fourth failure resets
      // the count and reports the exception text.
      BleApi.retry++
      HandlerCompat.postDelayed(BleApi.taskHandler, SendToBleNotifyRetryRunnable(byteA, suuid, uuid, callback), "onNotifyFailure", 1000)
    } else {
      BleApi.retry = 0
      callback.bleCallback(exception.toString())
    }
    HelperUtil.log("onNotifyFailure$exception")
  }

  override fun onCharacteristicChanged(data: ByteArray?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog(uuid, "read", data!!, it.mac) }
    HelperUtil.log("onCharacteristicChanged -> ${HexUtil.formatHexString(data)}")
    // deliver the data and stop notifying shortly after
    HandlerCompat.postDelayed(BleApi.taskHandler, SendToBleNotifyCloseRunnable(callback, data, suuid, uuid), "closeNotify", 200)
  }
}
