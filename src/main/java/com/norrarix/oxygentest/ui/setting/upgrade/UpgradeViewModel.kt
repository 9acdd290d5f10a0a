/*
 * Runs the over-the-air firmware upgrade sequence with the watch over BLE. The order is
 * startUpgrade, then setMTU, then startUpgrade2. startUpgrade reads the fast OTA type into
 * App.fastOTAType. setMTU may negotiate a larger MTU, retrying before it falls back to type 0.
 * startUpgrade2 waits, reads the watch user settings and hands the firmware to UpDateFWUtil.
 * Delayed steps run on one main-looper handler and are tagged with tokens so that pending
 * duplicates can be dropped. Fetching the Firebase token is a separate call.
 */
package com.norrarix.oxygentest.ui.setting.upgrade

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MediatorLiveData
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.exception.BleException
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.FirmwareInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.model.InformationModel
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.UpDateFWUtil

class UpgradeViewModel : BaseViewModel() {
    /**
     * Becomes true once startUpgrade2 runs; nothing here sets it back.
     */
    var isOnUpgrade = false
    /**
     * Counts consecutive MTU failures across callbacks and is reset to 0 on success or after
     * giving up.
     */
    var retry = 0
    val taskHandler = Handler(Looper.getMainLooper())

    fun getFireBaseToken() {
        // Only a "0000" reply signs in with the returned custom token and installs the Play
        // Integrity App Check provider. Other replies are ignored. The sign-in task result is not
        // awaited.
        DownloadTask.getFirebaseToken(SendData(userId = App.userInfo.userId)) { data ->
            if (data?.code == "0000") {
                FirebaseAuth.getInstance().signInWithCustomToken(data.token!!)
                val firebaseAppCheck: FirebaseAppCheck = FirebaseAppCheck.getInstance()
                firebaseAppCheck.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance()
                )
            }
        }
    }

    private var isCheckNet = true
    val checkNet = MediatorLiveData<Boolean>()
    fun setCheckNetType(isCheckNet: Boolean) {
        this.isCheckNet = isCheckNet
    }

    fun startUpgrade(firmwareInfo: FirmwareInfo) {
        // Only a 3-byte reply updates the type, using its middle byte: [a, 1, b] sets fastOTAType
        // to 1. Any other reply keeps the previous value, and setMTU runs in every case.
        BleApi.getFastOTAType(object : BleDataCallBack {
            override fun bleCallback(value: Any?) {
                (value as? ByteArray)?.let {
                    if (it.size == 3) {
                        App.fastOTAType = it[1].toInt()
                    }
                }
                setMTU(firmwareInfo)
            }

        })
    }

    fun setMTU(firmwareInfo: FirmwareInfo) {
        // Type 0 skips MTU negotiation entirely. Any other type waits 300 ms and then requests an
        // MTU of 247.
        if (App.fastOTAType == 0)
            startUpgrade2(firmwareInfo)
        else
            HandlerCompat.postDelayed(taskHandler, {
                BleManager.getInstance().setMtu(
                    App.bleDevice, 247,
                    object : BleMtuChangedCallback() {
                        override fun onSetMTUFailure(exception: BleException?) {  // 设置MTU失败
                            HelperUtil.log(" mtu error${exception?.description}")
                            // The first two failures each retry through setMTU, with a new 300 ms
                            // delay. The third failure resets the counter and continues in
                            // non-fast mode.
                            if (retry < 2) {
                                retry++
                                setMTU(firmwareInfo)
                            } else {
                                retry = 0
                                App.fastOTAType = 0
                                startUpgrade2(firmwareInfo)
                            }
                        }

                        override fun onMtuChanged(mtu: Int) {  // 设置MTU成功，并获得当前设备传输支持的MTU值
                            HelperUtil.log(" mtu $mtu")
                            retry = 0
                            // A granted MTU of, for example, 100 switches to type 0, but the
                            // upgrade still proceeds; a granted 247 keeps the fast type.
                            if (mtu < 124)
                                App.fastOTAType = 0
                            startUpgrade2(firmwareInfo)
                        }
                    })
                // Drops other pending runnables with the "send" token, so repeated setMTU calls
                // queued before this one fires issue no extra MTU requests.
                taskHandler.removeCallbacksAndMessages("send")
            }, "send", 300)
    }

    fun startUpgrade2(firmwareInfo: FirmwareInfo) {
        isOnUpgrade = true
        // After 2000 ms, stores the watch user settings in App.userSetting before loading the
        // firmware data. A reply that is not a ByteArray ends the chain here.
        HandlerCompat.postDelayed(taskHandler, {
            // Removes any other queued "delay" runnables, so only one settings read starts even if
            // startUpgrade2 was called again.
            taskHandler.removeCallbacksAndMessages("delay")
            BleApi.getInformationWatchStatus(object : BleDataCallBack {
                override fun bleCallback(value: Any?) {
                    (value as? ByteArray)?.let {
                        App.userSetting = InformationModel.InformationWatchUserSettings(it)
                        UpDateFWUtil.getFWData(firmwareInfo)
                    }
                }
            })
        }, "delay", 2000)
    }

}
