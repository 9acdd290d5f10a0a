/*
 * A Runnable that writes bytes to App.bleDevice and passes the write's outcome, success or final
 * failure, to SendToBleOnlyWriteCallback.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App

class SendToBleOnlyWriteTask(private val suuid: String, private val uuid: String, private val byteArray: ByteArray, private val callback: BleDataCallBack) : Runnable {

  override fun run() {
    // It clears pending taskHandler work posted with the "write" token so that queued writes are
    // not repeated.
    BleApi.taskHandler.removeCallbacksAndMessages("write")
    BleManager.getInstance()
      .write(
        App.bleDevice,
        suuid,
        uuid,
        byteArray,
        SendToBleOnlyWriteCallback(
          uuid,
          callback,
          byteArray,
          suuid
        )
      )
  }
}
