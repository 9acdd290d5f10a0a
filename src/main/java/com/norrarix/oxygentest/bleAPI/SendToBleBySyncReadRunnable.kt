/*
 * Posted under the token "read" after a successful write. It first clears other pending "read"
 * tasks on BleApi.taskHandler, then reads the fixed characteristic into
 * SendToBleBySyncReadCallback.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App

class SendToBleBySyncReadRunnable(private val callback: BleDataCallBack):Runnable {
  override fun run() {
    BleApi.taskHandler.removeCallbacksAndMessages("read")
    BleManager.getInstance().read(
        App.bleDevice,
        "9b898526-b17d-4048-96d8-a84da9733dd1",
        "9b898526-b17d-4048-96d8-a1fd40bcecd8",
        SendToBleBySyncReadCallback(callback)
    )
  }
}
