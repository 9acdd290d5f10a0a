/*
 * Receives BLE results as Any?: written or notified bytes, true, or an error string.
 */
package com.norrarix.oxygentest.bleAPI

fun interface BleDataCallBack {
  fun bleCallback(obj: Any?)
}
