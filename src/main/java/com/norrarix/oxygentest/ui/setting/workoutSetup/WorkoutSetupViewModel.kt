/*
 * Holds the workout setup screen's state as LiveData and writes its settings to App.goalSetting,
 * the watch and the server. getWatchData loads the goal minutes and maps the stored precision code
 * to a tab index. save maps the tab back to a code, updates the goal setting in place, and sends
 * the code over BLE when the watch supports it. When online, save also uploads the values and then
 * refreshes the profile. checkBle publishes the current Bluetooth state.
 */
package com.norrarix.oxygentest.ui.setting.workoutSetup

import androidx.lifecycle.MediatorLiveData
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class WorkoutSetupViewModel() : BaseViewModel() {
    var minString = MediatorLiveData<String>()
    var sportType = MediatorLiveData<Int>()
    var isBleEnable = MediatorLiveData<Boolean>()

    fun getWatchData() {
        minString.value = SharePUtil.getServerGoalSetting().workoutGoal.toString()

        // Map the stored heart-rate precision code to its tab index
        sportType.value = when (App.goalSetting.workoutHeartRate) {
            // Codes 27 and 28 select tabs 1 and 2; 26 or any unknown code selects tab 0.
            27 -> 1
            28 -> 2
            else -> 0
        }
    }

    fun save(min: Int, eGPS: Boolean, sportSelect: Int) {
        val goalSetting = App.goalSetting

        goalSetting.workoutGoal = min
        goalSetting.gps = (if (eGPS) 1 else 0)

        // Heart-rate record precision code sent to the watch for the selected tab
        val setting = when (sportSelect) {
            // Inverse of getWatchData: tab 0 gives 26, tab 1 gives 27, and tab 2 or any other
            // index gives 28.
            0 -> 26
            1 -> 27
            else -> 28
        }

        if (CheckUtil.checkWatchHr()) {
            val b = setting.toByte()

            BleApi.setSportModeHRRecordPrecisionCommands(b, object : BleDataCallBack {
                override fun bleCallback(data: Any?) {
                    // On the watch's reply, the code is stored again and App.goalSetting is
                    // assigned back to itself, so its setter runs once more.
                    App.goalSetting.workoutHeartRate = b.toInt()
                    App.goalSetting = App.goalSetting
                }
            })
        }
        // Set locally without waiting for the watch, and also for watches that skip the BLE
        // command.
        goalSetting.workoutHeartRate = setting

        App.goalSetting = goalSetting

        // When offline, the local changes stay, but nothing is uploaded.
        if (!CheckUtil.isInternetAvailable()) {
            return
        }

        DownloadTask.getSetup(
            App.userInfo.userId!!,
            SendData(
                workoutGoal = min,
                workoutHeartRate = setting,
                gps = goalSetting.gps
            )
        ) {
            // After the upload, the profile is fetched again; only code "0000" replaces the app's
            // user info and settings, and any other code or a null result leaves the local values
            // as they are.
            DownloadTask.profile { t ->
                if (t?.code == "0000") {
                    App.setUserInfo(
                        t.userInfo!!,
                        t.notificationSettings!!,
                        t.goalSettings!!
                    )
                }
            }
        }
    }

    fun checkBle(){
        HelperUtil.log("checkBle() " + BleManager.getInstance().isBlueEnable)
        isBleEnable.value = BleManager.getInstance().isBlueEnable
    }
}
