/*
 * Holds the daily setup screen's state and writes the chosen step goal and heart-rate mode to the
 * watch, the app's goal settings and the server. getData fills the LiveData fields from App state
 * and shared preferences. keepTabSelect tracks the chosen heart-rate tab in heartType, which save
 * later turns into a device code. save updates App.goalSetting immediately, again from the watch
 * callbacks, and uploads the values when the internet is available.
 */
package com.norrarix.oxygentest.ui.setting.dailysetup

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat
import androidx.lifecycle.MediatorLiveData
import com.clj.fastble.BleManager
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class DailySetupViewModel : BaseViewModel() {

    internal val taskHandler = Handler(Looper.getMainLooper())
    var stepString = MediatorLiveData<String>()
    var selectHeartType = MediatorLiveData<Int>()
    var isBleEnable = MediatorLiveData<Boolean>()
    var selectRestHeartType = MediatorLiveData<Boolean>()

    /**
     * Stays -1 until getData runs; save maps -1, like any index above 2, to code 0.
     */
    private var heartType = -1

    fun getData() {

        stepString.value = App.targetStep.toString()
        // Stored codes 42, 43 and 44 select tabs 0–2 and anything else selects tab 3. For example,
        // 43 gives index 1, which shows the three-month caption.
        val index = when (App.goalSetting.dailyHeartRate) {
            42 -> 0
            43 -> 1
            44 -> 2
            else -> 3
        }
        selectHeartType.value = index
        heartType = selectHeartType.value!!

        selectRestHeartType.value = SharePUtil.getRestingSetting()
    }

    fun save(int: Int) {
        val temp = App.goalSetting

        // Only a reply whose hex string equals "aa" commits the step goal from this callback.
        BleApi.setTargetStep(HelperUtil.intToUInt8(int),
            BleDataCallBack { data ->
                if (data is ByteArray && HexUtil.formatHexString(data) == "aa") {
                    App.goalSetting.dailyStepsGoal = int
                    App.goalSetting = App.goalSetting
                }
            })

        // Inverse of getData's mapping. Tab 1 gives 43, while tab 3 or -1 gives 0, which getData
        // reads back as tab 3.
        val results = when (heartType) {
            0 -> 42
            1 -> 43
            2 -> 44
            else -> 0
        }

        if (CheckUtil.checkWatchHr()) {
            // token 100 lets the pending command be cleared once it has run
            HandlerCompat.postDelayed(
                taskHandler,
                {
                    // Runs 400 ms later on the main looper, after the step command was issued.
                    // Unlike the step reply, any response commits the code here.
                    val k = results.toByte()
                    BleApi.set247HRRecordPrecisionCommands(
                        k,
                        BleDataCallBack { data ->
                            App.goalSetting.dailyHeartRate = k.toInt()
                            App.goalSetting = App.goalSetting
                        })
                    taskHandler.removeCallbacksAndMessages(100)
                }, 100, 400
            )
        }

        // Local settings are written at once, without waiting for either watch reply.
        temp.dailyStepsGoal = int
        temp.dailyHeartRate = results
        App.goalSetting = temp

        // When online, both values are uploaded, then the profile is fetched again and applied
        // only if its code is "0000".
        if (CheckUtil.isInternetAvailable()) {

            DownloadTask.getSetup(
                App.userInfo.userId!!,
                SendData(
                    dailyStepsGoal = int,
                    dailyHeartRate = results
                )
            ) {
                DownloadTask.profile { profile ->
                    if (profile != null && profile.code == "0000")
                        App.setUserInfo(
                            profile.userInfo!!,
                            profile.notificationSettings!!,
                            profile.goalSettings!!
                        )
                }
            }

        }

    }

    fun keepTabSelect(int: Int) {
        heartType = int
    }

    fun checkBle() {
        // Checked on every focus gain; a false value makes the activity open TurnOnBleActivity.
        isBleEnable.value = BleManager.getInstance().isBlueEnable()
    }

    fun saveRestingSetting(boolean: Boolean) {
        SharePUtil.setRestingSetting(boolean)
    }

}
