/*
 * A delayed retry posted by SetNotifyCallback. It clears other pending "onNotifyFailure" retries
 * and then asks for notifications again.
 */
package com.norrarix.oxygentest.bleAPI

class SetNotifyRetryTask(private val suuid: String, private val uuid: String, private val callback: BleDataCallBack) : Runnable {

  override fun run() {
    BleApi.taskHandler.removeCallbacksAndMessages("onNotifyFailure")
    BleApi.setNotify(suuid, uuid, callback)
  }
}
