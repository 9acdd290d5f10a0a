/*
 * Handles the result of a BLE write started by SendToBleOnlyWriteTask. On success it logs the
 * written bytes and passes them to the caller. On failure it resends the same bytes through
 * BleApi.sendToBleOnlyWrite. BleApi.retry is shared with the other BLE callbacks, so it is reset
 * on success and again after giving up.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleOnlyWriteCallback internal constructor(
  private val uuid: String,
  private val callback: BleDataCallBack,
  private val byteArray: ByteArray,
  private val suuid: String
) : BleWriteCallback() {

  override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
    // The reset gives the next write or notify operation a full retry budget.
    BleApi.retry = 0
    if (App.bleDevice != null)
      DataFormatUtil.saveBleLog(uuid, "write", justWrite!!, App.bleDevice?.mac!!)
    callback.bleCallback(justWrite)
  }

  override fun onWriteFailure(exception: BleException?) {
    HelperUtil.log("onWrite Error ${HelperUtil.byteArrayToHexStr(byteArray)} ->$exception")
    if (App.bleDevice != null)
      DataFormatUtil.saveBleLog(uuid, "writeError $exception", null, App.bleDevice?.mac!!)
    // With retry starting at 0, failures make three resends (retry becomes 1, 2, 3). The fourth
    // failure hands the exception text to the caller instead.
    if (BleApi.retry < 3) {
      BleApi.retry++
      BleApi.sendToBleOnlyWrite(byteArray, suuid, uuid, callback)
    } else {
      BleApi.retry = 0
      callback.bleCallback(exception.toString())
    }
  }
}
