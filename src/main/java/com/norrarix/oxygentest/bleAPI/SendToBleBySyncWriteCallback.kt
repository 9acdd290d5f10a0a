/*
 * Second step of a write-then-read exchange. A successful write schedules
 * SendToBleBySyncReadRunnable on BleApi.taskHandler after delayTime milliseconds. A failed write
 * reports the exception text to the caller and schedules no read.
 */
package com.norrarix.oxygentest.bleAPI

import androidx.core.os.HandlerCompat
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleBySyncWriteCallback(private val delayTime:Long, private val callback:BleDataCallBack, private val byteArray: ByteArray):BleWriteCallback() {
  override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecd8", "write", justWrite!!, it.mac) }
    // The "read" token lets the runnable drop other queued reads when it starts; with delayTime
    // 300 the read begins about 300 ms after this success.
    HandlerCompat.postDelayed(BleApi.taskHandler, SendToBleBySyncReadRunnable(callback), "read", delayTime)
  }
  override fun onWriteFailure(exception: BleException?) {
    HelperUtil.log("onWrite Error ${HelperUtil.byteArrayToHexStr(byteArray)} ->$exception")
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecd8", "writeError $exception", null, it.mac) }
    // bleCallback receives a String here rather than bytes.
    callback.bleCallback(exception.toString())
  }
}
