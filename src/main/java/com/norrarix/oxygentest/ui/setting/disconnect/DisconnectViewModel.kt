/*
 * Logs the user's disconnect with the saved MAC. It then disconnects and destroys the BLE manager,
 * disconnects SUOTA if it was set up, and clears the app-wide device and connection state.
 */
package com.norrarix.oxygentest.ui.setting.disconnect

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.SharePUtil

class DisconnectViewModel : BaseViewModel() {

    fun disconnect() {
        DataFormatUtil.saveBleLog(
            "0000",
            "User click disconnect -> ${SharePUtil.getLastDeviceMAC()}",
            null,
            SharePUtil.getLastDeviceMAC()
        )
        BleManager.getInstance().disconnectAllDevice()
        BleManager.getInstance().destroy()
        // App.suota is used only after isSuotaInit() returns true.
        if (App.isSuotaInit()){
            App.suota.disconnect()
        }
        App.bleDevice = null
        App.isConnect = false
    }


}
