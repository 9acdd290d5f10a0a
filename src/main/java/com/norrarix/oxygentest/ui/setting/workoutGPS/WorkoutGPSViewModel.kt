/*
 * Backs WorkoutGPSActivity. getGPSData publishes the stored server goal setting to gpsType. save
 * writes the choice into App.goalSetting, uploads it, reloads the profile and reports the outcome
 * through isUpdate.
 */
package com.norrarix.oxygentest.ui.setting.workoutGPS

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.SharePUtil

class WorkoutGPSViewModel : BaseViewModel() {
    var gpsType: MediatorLiveData<Boolean> = MediatorLiveData()
    var isUpdate: MutableLiveData<Boolean> = MutableLiveData()

    fun getGPSData() {
        // The setting is stored as an int: only 1 means on, and any other value means off.
        gpsType.value = SharePUtil.getServerGoalSetting().gps == 1
    }

    fun save(eGPS: Boolean) {
        val goalSetting = App.goalSetting
        // Maps back to the same int form, so true becomes 1 and false becomes 0.
        goalSetting.gps = if (eGPS) 1 else 0
        App.goalSetting = goalSetting
        if (CheckUtil.isInternetAvailable()) {
            DownloadTask.getSetup(
                App.userInfo.userId!!, SendData(
                    workoutGoal = goalSetting.workoutGoal,
                    workoutHeartRate = goalSetting.workoutHeartRate,
                    gps = goalSetting.gps,
                )
            ) {
                // Reload the profile so the local settings match the server
                DownloadTask.profile { responseData ->
                    if (responseData?.code == "0000") {
                        App.setUserInfo(
                            responseData.userInfo!!,
                            responseData.notificationSettings!!,
                            responseData.goalSettings!!
                        )
                    }
                    // True only for code "0000". A null response or any other code posts false and
                    // keeps the screen open.
                    isUpdate.value = responseData?.code == "0000"
                }
            }

        } else {
            // Offline, the choice has already changed App.goalSetting locally, but nothing is
            // uploaded, yet success is still reported.
            isUpdate.value = true
        }

    }
}
