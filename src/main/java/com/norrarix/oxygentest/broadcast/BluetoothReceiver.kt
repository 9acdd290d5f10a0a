/*
 * Turns system Bluetooth adapter state broadcasts into app events posted through App.post. It
 * sends BLE_ON once the adapter is fully on and BLE_OFF as soon as it starts turning off.
 */
package com.norrarix.oxygentest.broadcast

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.utils.HelperUtil

class BluetoothReceiver : BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent?) {
    if (intent != null && intent.action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
      // ERROR is used when the extra is absent and matches no branch, so nothing is posted. The
      // TURNING_ON and OFF states are ignored in the same way.
      val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
      when (state) {
        BluetoothAdapter.STATE_ON -> {
          HelperUtil.log("STATE_TURNING_ON")
          App.post(EventMessage(EventCode.BLE_ON))
          HelperUtil.log("SEND BLE_ON")
        }
        BluetoothAdapter.STATE_TURNING_OFF -> {
          HelperUtil.log("STATE_TURNING_OFF")
          App.post(EventMessage(EventCode.BLE_OFF))
        }
      }
    }
  }
}
