/*
 * Keeps notifications open and passes every changed value to the caller without stopping notify.
 * Success resets the shared BleApi.retry counter and reports true. A failure schedules
 * SendToBleNoStopNotifyRetryRunnable one second later until the retries run out, then reports
 * false.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleNoStopNotifyCallback(private val callback: BleDataCallBack, private val uuid:String, private val byteArray: ByteArray, private val suuid:String): BleNotifyCallback() {
  override fun onNotifySuccess() {
    // BleApi.retry is also used by SendToBleNotifyCallback, so this reset clears any count left by
    // that flow as well.
    BleApi.retry = 0
    HelperUtil.log("onNotifySuccess on NO")
    callback.bleCallback(true)
  }

  override fun onNotifyFailure(exception: BleException?) {
    HelperUtil.log("onNotifyFailure$exception")
    App.bleDevice?.let { DataFormatUtil.saveBleLog(uuid, "notifyError $exception", null, it.mac) }
    // retry up to 3 times, one second apart
    if(BleApi.retry < 3) {
      // With retry at 0, 1 and 2 the check passes, giving three retries; the fourth failure resets
      // the count to 0 and reports false.
      BleApi.retry++
      HandlerCompat.postDelayed(BleApi.taskHandler, SendToBleNoStopNotifyRetryRunnable(byteArray, suuid, uuid, callback), "onNotifyFailure", 1000)
    } else{
      BleApi.retry = 0
      callback.bleCallback(false)
    }
  }

  override fun onCharacteristicChanged(data: ByteArray?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog(uuid, "read", data!!, it.mac) }
    HelperUtil.log(HexUtil.formatHexString(data))
    callback.bleCallback(data)
  }
}
