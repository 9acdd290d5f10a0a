/*
 * Runs the splash-screen startup sequence and reports its outcome through LiveData that the screen
 * observes. refreshToken checks the network and whether a refresh is needed, then calls
 * DownloadTask.refresh. On a "0000" result it saves the new token and chains into getProfile,
 * which stores the server profile into App through App.setUserInfo. Failures end as false or true
 * values on isNoNet or isRefreshToken instead of exceptions. getFireBaseToken sends whatever
 * App.userInfo.userId holds when it is called.
 */
package com.norrarix.oxygentest.ui

import androidx.lifecycle.MediatorLiveData

import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class SplashViewModel : BaseViewModel() {
    val isRefreshToken = MediatorLiveData<Boolean>() // token成功
    val isNoNet = MediatorLiveData<Boolean>() // 无网络
    val isOpenLocation = MediatorLiveData<Boolean>()



    fun refreshToken(){
        // Both checks must pass. If either fails, including when no refresh is needed, the else
        // branch reports isNoNet as true.
        if (CheckUtil.isInternetAvailable() && CheckUtil.isNeedRefreshToken()){
            DownloadTask.refresh(SendData()) {
                // Codes are compared as strings, so a null response gives a null code and falls
                // into else, which posts isRefreshToken as false.
                when(it?.code){
                    "0000" -> {
                        // The non-null assertion throws if a "0000" response arrives without an
                        // accessToken.
                        SharePUtil.saveToken(it.accessToken!!)
                        //获取个人信息
                        getProfile()
                    }
                    "9999" -> {
                        isNoNet.value = false
                    }
                    else -> {
                        isRefreshToken.value = false
                    }
                }
            }

        }else{
            isNoNet.value = true
        }
    }



    private fun getProfile(){
        DownloadTask.profile{
            if (it?.code == "0000"){
                // The compare-and-upload path runs only when SharePUtil.errorSetting is set or
                // App.goalSetting.gps is not -1. Otherwise the server's goals are accepted as they
                // are.
                if (SharePUtil.errorSetting || App.goalSetting.gps != -1){
                    //需要更新setting
                    if (HelperUtil.makeMD5(Gson().toJson(it.goalSettings)) != HelperUtil.makeMD5(Gson().toJson(App.goalSetting))){
                        // The settings differ by MD5 of their JSON, so the local App.goalSetting
                        // is uploaded. Then the server profile is stored with the local goals and
                        // isRefreshToken becomes true; a failed upload still gets a "9999" result.
                        val goalSetting = App.goalSetting
                        // 重新上传目标数据
                        DownloadTask.getSetup(it.userInfo!!.userId!!,SendData(
                            dailyStepsGoal = goalSetting.dailyStepsGoal,
                            dailyHeartRate = goalSetting.dailyHeartRate,
                            workoutGoal = goalSetting.workoutGoal,
                            workoutHeartRate = goalSetting.workoutHeartRate
                        )){_ ->
                            App.setUserInfo(it.userInfo!!, it.notificationSettings!!, goalSetting)
                            isRefreshToken.value = true
                        }

                    }else{
                        //相等继续走原代码
                        val userInfo = it.userInfo
                        val notification = it.notificationSettings
                        val goalSetting = it.goalSettings

                        // Each of userInfo, notificationSettings and goalSettings is asserted
                        // non-null, so a "0000" profile missing any of them throws.
                        App.setUserInfo(userInfo!!,notification!!,goalSetting!!)
                        isRefreshToken.value = true
                    }

                }else{
                    val userInfo = it.userInfo
                    val notification = it.notificationSettings
                    val goalSetting = it.goalSettings

                    App.setUserInfo(userInfo!!,notification!!,goalSetting!!)
                    isRefreshToken.value = true
                }

            }else{
                // Any profile response other than "0000", a null one included, is reported as no
                // network.
                isNoNet.value = true
            }


        }
    }

    fun resetStatus(){
        // Only clears the App.inConnectActivity flag and leaves every LiveData untouched.
        App.inConnectActivity = false
    }

    /**
     * 获取 token 登录 Firebase 并安装 App Check
     */
    fun getFireBaseToken(){
        DownloadTask.getFirebaseToken(SendData(userId = App.userInfo.userId)){ res ->
            if (res?.code == "0000") {
                // The Task returned by sign-in is not awaited, so App Check is installed right
                // after the call without waiting for sign-in to finish.
                FirebaseAuth.getInstance().signInWithCustomToken(res.token!!)
                val firebaseAppCheck = FirebaseAppCheck.getInstance()
                firebaseAppCheck.installAppCheckProviderFactory(
                    PlayIntegrityAppCheckProviderFactory.getInstance()
                )
            }
        }
    }

}
