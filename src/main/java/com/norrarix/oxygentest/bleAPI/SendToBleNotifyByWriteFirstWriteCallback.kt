/*
 * Writes first, then listens for the answer. Once the write succeeds, notify is enabled on a
 * second characteristic, and SendToBleNotifyByWriteFirstNotifyCallback takes the reply. A failed
 * write reports the exception text and never enables notify.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleNotifyByWriteFirstWriteCallback(private val callback: BleDataCallBack, private val byteArray: ByteArray):BleWriteCallback() {
  override fun onWriteSuccess(
    current: Int,
    total: Int,justWrite: ByteArray?
  ) {
    // Notify is opened after the write, not before it, so the reply is caught only if it arrives
    // once this subscription is active.
    BleManager.getInstance().notify(
        App.bleDevice,
        "9b898526-b17d-4048-96d8-a84da9733dd1",
        "9b898526-b17d-4048-96d8-a1fd40bcecde",
        SendToBleNotifyByWriteFirstNotifyCallback(callback, byteArray)
    )
  }

  override fun onWriteFailure(exception: BleException?) {
    HelperUtil.log("onWriteFailure$exception")
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecde", "writeError $exception", null, it.mac) }
    callback.bleCallback(exception.toString())
  }
}
