/*
 * Reports whether Bluetooth is enabled, as BleManager reads it; TurnOnBleActivity checks it on
 * focus.
 */
package com.norrarix.oxygentest.ui.setting.connect

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.ui.base.BaseViewModel

class TurnOnBleViewModel : BaseViewModel() {
    fun check(): Boolean {
        return BleManager.getInstance().isBlueEnable
    }
}
