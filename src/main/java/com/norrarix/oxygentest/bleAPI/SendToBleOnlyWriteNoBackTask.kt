/*
 * A Runnable that writes bytes to the connected device and leaves the outcome to
 * SendToBleOnlyWriteNoBackCallback, which retries through BleApi.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App

class SendToBleOnlyWriteNoBackTask(private val suuid: String, private val uuid: String, private val byteArray: ByteArray, private val callback: BleDataCallBack) : Runnable {

  override fun run() {
    // Before writing, it drops any taskHandler work still pending under the "write" token.
    BleApi.taskHandler.removeCallbacksAndMessages("write")
    BleManager.getInstance()
      .write(
        App.bleDevice,
        suuid,
        uuid,
        byteArray,
        SendToBleOnlyWriteNoBackCallback(uuid,byteArray,suuid, callback)
      )
  }
}
