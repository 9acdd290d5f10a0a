/*
 * Handles the result of a read on a fixed characteristic. On success the bytes are logged, when a
 * device is set, and passed to the caller's BleDataCallBack. On failure the error is logged and
 * BleApi.sendToBleByRead is handed the same callback, so the caller is answered by that call.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleBySyncReadCallback(private val callback : BleDataCallBack):BleReadCallback() {
  override fun onReadSuccess(data: ByteArray?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecd8", "read", data!!, it.mac) }
    HelperUtil.log("bleData = ${HelperUtil.byteArrayToHexStr(data)}")
    // The caller gets the raw payload, which may be null, only after logging.
    callback.bleCallback(data)
  }

  override fun onReadFailure(exception: BleException?) {
    App.bleDevice?.let { DataFormatUtil.saveBleLog("9b898526-b17d-4048-96d8-a1fd40bcecd8", "readError $exception", null, it.mac) }
    HelperUtil.log("onReadFailure$exception")
    // read failed: fall back to a plain read on the same characteristic
    BleApi.sendToBleByRead("9b898526-b17d-4048-96d8-a84da9733dd1",
        "9b898526-b17d-4048-96d8-a1fd40bcecd8", callback)
  }
}
