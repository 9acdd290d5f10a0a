/*
 * Handles the request to enable notifications and then every notification that arrives, sending
 * each outcome to one BleDataCallBack. The callback gets true on success, the raw bytes on each
 * change, or a message string once retries run out. A failed request is retried after 2 seconds
 * through SetNotifyRetryTask.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SetNotifyCallback internal constructor(
  private val callback: BleDataCallBack,
  private val suuid: String,
  private val uuid: String
) : BleNotifyCallback() {

  override fun onNotifySuccess() {
    BleApi.retry = 0
    callback.bleCallback(true)
  }

  override fun onNotifyFailure(exception: BleException?) {
    HelperUtil.log("onNotifyFailure $exception")
    // Retries are posted with the "onNotifyFailure" token so that SetNotifyRetryTask can clear
    // duplicates. After three retries the failure is reported.
    if (BleApi.retry < 3) {
      BleApi.retry++
      HandlerCompat.postDelayed(BleApi.taskHandler, SetNotifyRetryTask(suuid, uuid, callback),"onNotifyFailure", 2_000)
    } else {
      BleApi.retry = 0
      callback.bleCallback("onNotifyFailure $exception")
    }
  }

  override fun onCharacteristicChanged(data: ByteArray?) {
    HelperUtil.log("onCharacteristicChanged ${HelperUtil.byteArrayToHexStr(data)}")
    // Null data is still forwarded to the callback; only the log step is skipped.
    if (data != null && App.bleDevice != null)
        DataFormatUtil.saveBleLog(uuid, "write", data, App.bleDevice?.mac!!)
    callback.bleCallback(data)
  }
}
