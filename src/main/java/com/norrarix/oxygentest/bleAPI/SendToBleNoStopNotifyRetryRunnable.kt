/*
 * Delayed retry for the no-stop notify flow. It clears pending "onNotifyFailure" tasks, then calls
 * BleApi.sendToBleNoStopNotify again with the same arguments.
 */
package com.norrarix.oxygentest.bleAPI

class SendToBleNoStopNotifyRetryRunnable(private val byteArray: ByteArray, private val suuid:String, private val uuid:String, private val callback: BleDataCallBack):Runnable {
  override fun run() {
    BleApi.taskHandler.removeCallbacksAndMessages("onNotifyFailure")
    BleApi.sendToBleNoStopNotify(byteArray, suuid, uuid, callback)
  }
}
