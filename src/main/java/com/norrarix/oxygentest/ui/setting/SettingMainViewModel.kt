/*
 * View model for the settings screen that exposes LiveData for the app version, connection state,
 * watch details, firmware versions and the logout result. start() fills the app version.
 * checkDevice() sets the connection flag and calls getWatchData() only when connected.
 * getWatchData() pulls cached values from SharePUtil and App.watchStatus. logout() clears stored
 * data and posts a LOGOUT event, then tears down Bluetooth inside the callback passed to
 * DownloadTask.logout.
 */
package com.norrarix.oxygentest.ui.setting

import androidx.lifecycle.MediatorLiveData

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat

import java.util.Locale

class SettingMainViewModel : BaseViewModel() {

    var appVersionString = MediatorLiveData<String>()//APP版本

    // DATA
    var versionString = MediatorLiveData<String>()//Apollo.Dialog FW版本
    var isConnect = MediatorLiveData<Boolean>() // 是否連接
    var isLogout = MediatorLiveData<Boolean>()

    // WATCH
    var watchName = MediatorLiveData<String>() // 手錶名稱
    var battery = MediatorLiveData<Int>() // 電量
    var syncTime = MediatorLiveData<String>() // 最後同步
    var watchID = MediatorLiveData<String>() // 手錶編號


    fun start() {
        appVersionString.value =
            App.context.getString(R.string.version, HelperUtil.getAppVersion())
    }

    // 判斷有無連線
    fun checkDevice() {
        val device = App.Companion.bleDevice

        // False is posted when there is no remembered device or when either App's flag or
        // BleManager reports it disconnected. getWatchData runs before true is assigned, so
        // observers of isConnect find the watch fields already filled.
        if (device != null) {
            isConnect.value =
                if (App.Companion.isConnect && BleManager.getInstance().isConnected(device)) {
                    getWatchData()
                    true
                } else {
                    false
                }
        } else {
            isConnect.value = false
        }
    }

    fun getWatchData() {
        watchName.value = HelperUtil.getDeviceShowName(SharePUtil.getDeviceName())
        battery.value = SharePUtil.getBattery().fakeBattery

        // The stored MAC is lowercased with the default locale and its colons are removed, so
        // AA:BB:CC:11:22:33 becomes aabbcc112233.
        watchID.value = SharePUtil.getLastDeviceMAC().lowercase(Locale.getDefault())
            .replace(":", "")

        getSyncTime_2()

        // Firmware string joins the Apollo and Dialog versions with a dot.
        versionString.value =
            "${App.watchStatus.apollo_FW}.${App.watchStatus.dialog_FW}"
    }

    fun getSyncTime_2() {

        // Stays "--" when no sync time is stored for the device or the date formatter returns
        // null.
        var timeString = "--"

        if (SharePUtil.getLastSyncTime().containsKey(App.Companion.bleDevice?.mac)) {
            SharePUtil.getLastSyncTime()[SharePUtil.getLastDeviceMAC()]?.toLong()
                ?.let { times ->
                    StringFormat.getDate(times, "MM.dd.yyyy, HH:mm")?.let { timeString = it }
                }
        }

        syncTime.value = timeString
    }

    fun logout() {
        SharePUtil.logout()

        App.Companion.post(EventMessage(EventCode.LOGOUT))
        // Everything in this block runs only when DownloadTask.logout invokes the callback, so the
        // logout flag and the Bluetooth teardown wait on it.
        DownloadTask.logout(SendData()) {
            isLogout.value = true

            // add bleError log
            val msg = "log out send disconnect"
            DataFormatUtil.saveBleLog("0000", msg, null, SharePUtil.getLastDeviceMAC())

            // disConnect
            BleManager.getInstance().disconnectAllDevice()

            BluetoothGattSingleton.getGatt()?.close()
            BluetoothGattSingleton.disconnect()

            // Clearing the shared device makes later checkDevice calls report disconnected.
            App.Companion.bleDevice?.let {
                App.Companion.bleDevice = null
            }
        }
    }
}
