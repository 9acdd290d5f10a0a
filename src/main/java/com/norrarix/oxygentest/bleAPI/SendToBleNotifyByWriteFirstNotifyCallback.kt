/*
 * Receives the reply to a command that SendToBleNotifyByWriteFirstWriteCallback has already
 * written. The first change on the notify characteristic is logged, passed to the caller, and
 * followed by stopNotify. A failure to enable notify reports the exception text and also stops
 * notify. onNotifySuccess only logs, so the caller hears nothing until data or an error arrives.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleNotifyByWriteFirstNotifyCallback(private val callback: BleDataCallBack, private val byteArray: ByteArray):BleNotifyCallback()  {
  override fun onNotifySuccess() {
    HelperUtil.log("onNotifySuccess")
  }

  override fun onNotifyFailure(exception: BleException?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecde", "notifyError $exception", null, it.mac) }
    HelperUtil.log("onNotifyFailure$exception")
    callback.bleCallback(exception.toString())
    // Stopping notify on the failure path as well as the data path ends the subscription after a
    // single outcome either way.
    BleManager.getInstance().stopNotify(
        App.bleDevice,
        "9b898526-b17d-4048-96d8-a84da9733dd1",
        "9b898526-b17d-4048-96d8-a1fd40bcecde"
    )
  }

  override fun onCharacteristicChanged(data: ByteArray?) {
    // This logs the bytes just received.
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecde", "read", data, it.mac) }
    HelperUtil.log("NotifySuccess  ${HexUtil.formatHexString(data)}")
    callback.bleCallback(data)
    BleManager.getInstance().stopNotify(
        App.bleDevice,
        "9b898526-b17d-4048-96d8-a84da9733dd1",
        "9b898526-b17d-4048-96d8-a1fd40bcecde"
    )
  }
}
