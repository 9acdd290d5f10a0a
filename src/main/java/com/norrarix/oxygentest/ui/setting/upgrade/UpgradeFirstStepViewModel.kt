/*
 * Prepares the first step of a firmware upgrade for a screen that observes its LiveData fields.
 * downloadData builds a request from the user id, the stored device name and both firmware version
 * strings, then publishes the server reply through firmwareInfo. With no network it reports
 * through checkNet instead. syncData and checkBattery are independent checks on the connected
 * device and the stored battery level.
 */
package com.norrarix.oxygentest.ui.setting.upgrade

import android.text.TextUtils
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.FirmwareInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.SyncUnit

class UpgradeFirstStepViewModel : BaseViewModel() {
    var size = 0
    val startAnimation = MutableLiveData<Boolean>()
    val isConnect = MutableLiveData<Boolean>()
    val firmwareInfo = MediatorLiveData<FirmwareInfo>()
    val checkNet = MediatorLiveData<Boolean>()
    private var isCheckNet = true
    val lowPower = MediatorLiveData<Boolean>()
    /**
     * When set to false, downloadData does nothing at all while offline instead of pushing false
     * to checkNet.
     */
    fun setCheckNetType(isCheckNet: Boolean) {
        this.isCheckNet = isCheckNet
    }

    /**
     * With a connected device, creates a SyncUnit for its MAC and calls setMTU on it; with none,
     * posts a SYNC_FAIL event.
     */
    fun syncData() {
        App.bleDevice?.let { device ->
            val syncUnit = SyncUnit(
                device.mac, device, true
            )
            syncUnit.setMTU()
        } ?: App.post(EventMessage(EventCode.SYNC_FAIL))
    }

    fun downloadData() {
        if (CheckUtil.isInternetAvailable()) {
            // Version example: "A1" + "B2" is sent as "a1b2". A reply code of "0000" takes the
            // success path; any other reply, including null, yields a FirmwareInfo carrying only
            // the reply message and an empty detail list.
            DownloadTask.getFirmwareUpdate(SendData(
                userId = App.userInfo.userId,
                deviceModel = SharePUtil.getDeviceName(),
                firmwareVersion = (App.watchStatus.apollo_FW + App.watchStatus.dialog_FW).lowercase()
            )) { data ->
                if (data?.code == "0000") {
                    // Rebuilds the details with the title first, dropping empty lines: title "T"
                    // and details ["x", "", "y"] become ["T", "x", "y"]. Assumes firmwareInfo,
                    // updateTitle and updateDetail are non-null, since a null there throws.
                    val newData: MutableList<String> = ArrayList()
                    newData.add(data.firmwareInfo!!.updateTitle!!)
                    if (!data.firmwareInfo!!.updateDetail!!.isEmpty()) {
                        for (s: String in data.firmwareInfo!!.updateDetail!!) {
                            if (!TextUtils.isEmpty(s)) {
                                newData.add(s)
                            }
                        }
                    }
                    data.firmwareInfo!!.updateDetail = newData
                    firmwareInfo.value = data.firmwareInfo
                } else
                    firmwareInfo.value = FirmwareInfo(updateTitle = data?.message, updateDetail = ArrayList())
            }
        } else {
            // Only when checking is enabled does the UI learn the network is unavailable.
            if (isCheckNet)
                checkNet.value = false
        }
    }

    fun checkBattery() {
        // A fakeBattery of 78 marks low power as true, while 79 marks it false.
        lowPower.value = SharePUtil.getBattery().fakeBattery < 79
    }
}
