/*
 * Shows the saved watch name and MAC, and on button press drops the Bluetooth link and forgets the
 * device. The labels are filled only while App.bleDevice is set. The click handler has the view
 * model disconnect, clears the saved device, stops scanning, posts CHANGE_MAC, stops
 * ConnectService and closes.
 */
package com.norrarix.oxygentest.ui.setting.disconnect

import android.content.Intent
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.databinding.ActivityDisconnectBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.service.ConnectService
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class DisconnectActivity : BaseActivity<DisconnectViewModel, ActivityDisconnectBinding>(){

    override fun initView() {
        if (App.bleDevice != null){
            v.watchName.text = HelperUtil.getDeviceShowName(SharePUtil.getDeviceName())
            v.watchMac.text = SharePUtil.getLastDeviceMAC()
        }

    }

    override fun initClick() {
        v.disconnectBT.setOnClickListener {
            vm.disconnect()
            // This must come after vm.disconnect(), which reads the last MAC to write its log
            // entry.
            SharePUtil.cleanLastDevice()
            // Any exception from cancelScan is only logged, so the event, the service stop and
            // finish() still run.
            try {
                BleManager.getInstance().cancelScan()
            }catch (e : Exception){
                HelperUtil.log(e.toString())
            }
            App.post(EventMessage(EventCode.CHANGE_MAC))
            stopService(Intent(this, ConnectService::class.java))
            finish()
        }
    }
    override fun initData() {}
    override fun initVM() {}

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
