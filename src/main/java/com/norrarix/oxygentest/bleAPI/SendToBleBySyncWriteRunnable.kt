/*
 * First step of the write-then-read exchange. It removes pending "write" tasks, writes byteArray
 * to the fixed characteristic, and hands delayTime and the callback to
 * SendToBleBySyncWriteCallback for the follow-up read.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App

class SendToBleBySyncWriteRunnable(private val byteArray: ByteArray, private val delayTime:Long, private val callback:BleDataCallBack):Runnable {
  override fun run() {
    BleApi.taskHandler.removeCallbacksAndMessages("write")
    BleManager.getInstance().write(
        App.bleDevice,
        "9b898526-b17d-4048-96d8-a84da9733dd1",
        "9b898526-b17d-4048-96d8-a1fd40bcecd8",
        byteArray,
        SendToBleBySyncWriteCallback(delayTime, callback, byteArray)
    )
  }
}
