/*
 * Loads the user's height, weight, gender and hand for the body composition screen and publishes
 * them through LiveData, then writes the edited values back. start() takes the values from the
 * server profile when there is a network connection, and otherwise from the cached App.userInfo;
 * both paths end in setUserData. The screen's edits go only into the private fields through the
 * save setters until saveData() sends them. saveData stores hand on the device, sends height,
 * weight and gender to the server, then fetches the profile again to refresh the app state and
 * report success.
 */
package com.norrarix.oxygentest.ui.setting.bodyComposition

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.SharePUtil
import java.math.BigDecimal

class BodyCompositionViewModel : BaseViewModel() {
    /**
     * These defaults apply until setUserData runs, so saveData() called before start() would send
     * 170, 70 and gender 1.
     */
    private var height = 170.0
    private var weight = 70.0
    private var gender = 1
    private var hand = 1
    var loading = MutableLiveData<Boolean>()
    var sendHeight = MutableLiveData<Double>()
    var sendWeight = MutableLiveData<Double>()
    var sendGender = MutableLiveData<Int>()
    var sendHand = MutableLiveData<Int>()
    var isUpdate = MutableLiveData<Boolean>()

    var isHeightType = MutableLiveData<Boolean>()
    var isWeightType = MutableLiveData<Boolean>()

    fun saveHeight(height:Double) {
        this.height=height
    }

    fun saveWeight(weight:Double) {
        this.weight=weight
    }

    fun saveGender(gender:Int) {
        this.gender=gender
    }

    fun saveHand(hand:Int) {
        this.hand=hand
    }


    fun start() {
        if(CheckUtil.isInternetAvailable()){
            DownloadTask.profile({
                // Any other result, including a null response, is logged with the response text,
                // and the screen falls back to the cached App.userInfo.
                if(it?.code == "0000" && it.userInfo !=null){
                    App.userInfo = it.userInfo!!
                    setUserData(it.userInfo!!)
                }else{
                    val err ="get profile form server error ->$it"
                    DataFormatUtil.saveBleLog("0000",err,null,SharePUtil.getLastDeviceMAC())
                    setUserData(App.userInfo)
                }
            })
        }else{
            val err = "get profile form sql ->${App.userInfo}"
            DataFormatUtil.saveBleLog("0000",err,null,SharePUtil.getLastDeviceMAC())
            setUserData(App.userInfo)
        }

    }

    private fun setUserData(it: UserInfo) {
        isHeightType.value = SharePUtil.isMetricUnitHeight()
        isWeightType.value = SharePUtil.isMetricUnitWeight()
        // A height of zero or less is replaced by the cached profile's height, so a server profile
        // missing height still shows the last known value.
        if (it.height > 0){
            height = it.height
            sendHeight.value = height
        }else{
            height = App.userInfo.height
            sendHeight.value = height
        }
        if (it.weight > 0){
            weight = it.weight
            sendWeight.value = weight
        }else{
            weight = App.userInfo.weight
            sendWeight.value = weight
        }

        // A null or zero gender keeps the current field and posts nothing, so observers keep
        // whatever gender they showed before.
        if (it.gender!=null && it.gender!=0){
            gender = it.gender!!
            sendGender.value = gender
        }

        // Hand is read only from local preferences, never from the profile, and saveData() never
        // sends it to the server.
        hand = SharePUtil.getHand()
        sendHand.value = hand
    }

    fun saveData(){
        // Only weight is rounded to one decimal, half up, so 70.25 becomes 70.3; height is sent as
        // entered.
        weight = BigDecimal(weight).setScale(1,BigDecimal.ROUND_HALF_UP).toDouble()
        loading.value = true
        SharePUtil.saveHand(hand)
        // Whether the update succeeded is decided only by the profile fetch that follows: loading
        // clears either way, and isUpdate is true only for code "0000".
        DownloadTask.setMemberData(App.userInfo.userId!!,UserInfo(height = height, weight = weight, gender = gender)){
            DownloadTask.profile({
                if(it?.code == "0000"){
                    App.setUserInfo(it.userInfo!!,it.notificationSettings!!,it.goalSettings!!)
                }
                loading.value = false
                isUpdate.value = it?.code == "0000"
            })
        }
    }
}
