/*
 * Runs after a notify change. It clears other pending "closeNotify" tasks, hands the data to the
 * caller, then stops notify for suuid and uuid.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App

class SendToBleNotifyCloseRunnable(private val callback:BleDataCallBack, private val data:ByteArray?, private val suuid:String, private val uuid:String):Runnable {
  override fun run() {
    BleApi.taskHandler.removeCallbacksAndMessages("closeNotify")
    callback.bleCallback(data)
    BleManager.getInstance().stopNotify(App.bleDevice, suuid, uuid)
  }
}
