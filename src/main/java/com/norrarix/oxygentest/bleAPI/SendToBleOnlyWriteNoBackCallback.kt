/*
 * Handles the result of a write started by SendToBleOnlyWriteNoBackTask. Unlike
 * SendToBleOnlyWriteCallback, a success only logs and never calls the caller. A failure resends
 * through BleApi.sendToBleOnlyWriteNoBack and counts attempts in the shared BleApi.retry.
 */
package com.norrarix.oxygentest.bleAPI

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil

class SendToBleOnlyWriteNoBackCallback internal constructor(
  private val uuid: String,
  private val byteArray: ByteArray,
  private val suuid: String,
  private val callback: BleDataCallBack
) : BleWriteCallback() {

  override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
    BleApi.retry = 0
    if (App.bleDevice != null)
      DataFormatUtil.saveBleLog(uuid, "write", justWrite!!, App.bleDevice?.mac!!)
  }

  override fun onWriteFailure(exception: BleException?) {
    HelperUtil.log("onWrite Error ${HelperUtil.byteArrayToHexStr(byteArray)} ->$exception")
    if (App.bleDevice != null)
      DataFormatUtil.saveBleLog(uuid, "writeError $exception", null, App.bleDevice?.mac!!)
    // After three resends the caller is called once with the exception text. That is the only time
    // this class invokes the callback.
    if (BleApi.retry < 3) {
      BleApi.retry++
      BleApi.sendToBleOnlyWriteNoBack(byteArray, suuid, uuid,callback)
    } else {
      BleApi.retry = 0
      callback.bleCallback(exception.toString())
    }
  }
}
