/*
 * Runs the main screen's startup checks, device sync, cloud uploads and watch clock reset, and
 * reports results through LiveData fields that the screen observes. start() chooses between the
 * first-login flow and the download and teaching prompts. uploadData() fans out to the avatar
 * sync, Google Fit collection, a background Strava upload and a batched raw-data upload that
 * stores the last uploaded timestamp per device. resetRTC() and resetTime() chain two BLE time
 * writes on a main-looper Handler. Token-tagged delayed runnables act as timeouts that the BLE
 * callbacks cancel. reSendTime is retry state shared by uploadData() and every recursive
 * uploadDataToServer() call.
 */
package com.norrarix.oxygentest.ui.main

import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.os.HandlerCompat
import androidx.lifecycle.MutableLiveData

import com.clj.fastble.utils.HexUtil
import com.google.firebase.auth.FirebaseAuth
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.Constant
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.DataSYNCModel
import com.norrarix.oxygentest.model.DataSYNCPedometerData
import com.norrarix.oxygentest.model.DataSYNCPedometerDataNew
import com.norrarix.oxygentest.model.GoogleFitData
import com.norrarix.oxygentest.model.SleepTrackingData
import com.norrarix.oxygentest.model.SleepTrackingDataNew
import com.norrarix.oxygentest.model.SportModeOrHRData
import com.norrarix.oxygentest.model.SportModeOrHRDataNew
import com.norrarix.oxygentest.model.UpRawData
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.PedometerByLow
import com.norrarix.oxygentest.realm.data.WorkOutData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.DownloadRawDataUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MakeFitFormatUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.SyncUnit
import com.norrarix.oxygentest.utils.stravazpot.activity.api.ActivityAPI
import com.norrarix.oxygentest.utils.stravazpot.activity.model.ActivityType
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.api.AuthenticationAPI
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.AppCredentials
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig
import com.norrarix.oxygentest.utils.stravazpot.common.model.Distance
import com.norrarix.oxygentest.utils.stravazpot.common.model.Time
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable

import io.realm.Realm
import io.realm.Sort

import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class MainViewModel : BaseViewModel() {
    val isFirstLogin = MutableLiveData<Boolean>()
    val isShowRateDialog = MutableLiveData<Boolean>()
    val isResetError = MutableLiveData<Pair<Boolean, String>>()
    val isConnect = MutableLiveData<Boolean>()
    val isShowTeachDialog = MutableLiveData<Boolean>()
    val isNeedDownload = MutableLiveData<Boolean>()
    var googleFitData = MutableLiveData<GoogleFitData>()
    var upgradeFWData = MutableLiveData<Boolean>()
    var size = 0
    /**
     * Replaced by a new SyncUnit on each syncData() call.
     */
    private var syncUnit: SyncUnit? = null
    /**
     * Counts consecutive failed raw-data uploads. It is reset to 0 before each fresh batch and
     * after each success, and retries stop once it reaches 3.
     */
    private var reSendTime = 0
    /**
     * Set only through setGoogleFitType(); uploadData() reads it to decide whether to call
     * sendToGoogleFit().
     */
    private var isConnectGoogleFit = false
    /**
     * checkRate() runs on every call. The first-login branch saves the flag straight away, so
     * later calls take the else branch. Every branch needs App.userInfo.userId to be non-null,
     * because the !! throws otherwise.
     */
    fun start() {
        checkRate()
        DataFormatUtil.deleteBleLog()
        if (SharePUtil.getFirstLogin(App.userInfo.userId!!)) {
            SharePUtil.saveFirstLogin(App.userInfo.userId!!)
            isFirstLogin.value = true
        } else {
            isNeedDownload.value = SharePUtil.getDownloadType(App.userInfo.userId!!)
            getTeachType()
        }
    }


    /**
     * rateTime is a stored timestamp in milliseconds, and -1 turns the prompt off for good. The
     * first call with (0, 0) records now and a count of 1. Once now reaches rateTime + 7 days, the
     * dialog shows only if at least 10 opens were counted, and rateTime is moved to now + 180 days
     * either way. After that move, havaTime - sixMonth equals the move time + 7 days. Counting
     * therefore resumes 7 days later, and the next prompt is possible 187 days after the move.
     */
    private fun checkRate() {
        val rateTime = SharePUtil.rateTime
        val openTime = SharePUtil.rateOpenTime
        val havaTime = rateTime + 7 * 24 * 60 * 60 * 1000L
        val sixMonth = 180 * 24 * 60 * 60 * 1000L
        if (rateTime == -1L) return
        if (rateTime == 0L && openTime == 0) {
            SharePUtil.saveRateTime(System.currentTimeMillis())
            SharePUtil.saveRateOpenTime(openTime + 1)
        } else if (System.currentTimeMillis() >= havaTime && openTime >= 10) {
            isShowRateDialog.value = true
            SharePUtil.saveRateTime(System.currentTimeMillis() + sixMonth)
            SharePUtil.saveRateOpenTime(0)
        } else if (System.currentTimeMillis() >= havaTime && openTime < 10) {
            SharePUtil.saveRateTime(System.currentTimeMillis() + sixMonth)
            SharePUtil.saveRateOpenTime(0)
        } else if (System.currentTimeMillis() < havaTime && havaTime - sixMonth <= System.currentTimeMillis()) {
            SharePUtil.saveRateOpenTime(openTime + 1)
        }
    }

    /**
     * Limits the teaching dialog to at most one emission for each ViewModel instance.
     */
    private var isOnStatRunIt = true
    fun getTeachType() {
        if (SharePUtil.showTeachingType < 2 && isOnStatRunIt) {
            isOnStatRunIt = false
            isShowTeachDialog.value = true
        }
    }

    fun setGoogleFitType(oAuthPermissionsApproved: Boolean) {
        isConnectGoogleFit = oAuthPermissionsApproved
    }

    fun connectDevice() {
        // Emits true only when a device is known and App.isConnect is set.
        isConnect.value = App.bleDevice != null && App.isConnect
    }

    /**
     * The elvis branch posts SYNC_FAIL whenever the run block yields null, which includes
     * App.bleDevice being null. Otherwise a new SyncUnit is built for the device's mac and started
     * with setMTU().
     */
    fun syncData() = App.bleDevice?.run {

        syncUnit = SyncUnit(mac, this)
        syncUnit?.setMTU()
    } ?: App.post(EventMessage(EventCode.SYNC_FAIL))

    /**
     * Does nothing without internet. An empty avatar path skips the avatar step. Any other path
     * except "N/A" is uploaded as Base64. "N/A" deletes the server avatar and clears the local
     * one. Both avatar branches then refresh the profile.
     */
    fun uploadData() {
        if (CheckUtil.isInternetAvailable) {
            val profileIcon = SharePUtil.getUserIcon(App.userInfo.userId)
            if (!TextUtils.isEmpty(profileIcon) && profileIcon != "N/A") {
                DownloadTask.setMemberData(App.userInfo.userId!!, UserInfo(avatar = StringFormat.getBase64(profileIcon))) {
                    getProfile()
                }
            } else if (profileIcon == "N/A") {
                DownloadTask.deleteMemberData(App.userInfo.userId!!, SendData(deleteColumns = listOf("avatar"))) {
                    SharePUtil.saveUserIcon(App.userInfo.userId!!, "")
                    getProfile()
                }
            }
            if (isConnectGoogleFit) {
                // The MAC is passed with colons removed and lowercased, matching how the stored
                // rows are keyed.
                sendToGoogleFit(SharePUtil.getGoogleFitUploadTime(SharePUtil.lastDeviceMAC), SharePUtil.lastDeviceMAC.replace(":", "").lowercase())
            }
            val refreshToken = SharePUtil.getStravaRefreshToken(App.userInfo.userId!!)
            if (refreshToken != null && refreshToken.isNotEmpty()) {
                sendStrava(refreshToken, SharePUtil.getLastUploadStrava(App.userInfo.userId!!))
            }
            val realm = Realm.getDefaultInstance()
            val time = SharePUtil.getLastUploadRawData(SharePUtil.lastDeviceMAC)
            // Selects this user's locally recorded rows for the last device, excluding dataType
            // "AA". It keeps only rows strictly newer than the last uploaded time and sorts them
            // ascending, so the final element is the newest.
            val result = realm.where(PedometerByLow::class.java).notEqualTo("dataType", "AA").equalTo("isFromServer", false).equalTo("userID", App.userInfo.userId).equalTo("mac", SharePUtil.lastDeviceMAC.replace(":", "").lowercase())
                .greaterThan("time", time).sort("time", Sort.ASCENDING).findAll()

            if (!result.isNullOrEmpty() && result.size > 0) {
                val list: MutableList<UpRawData> = ArrayList()
                result.forEach {
                    // Only records of exactly 20 bytes are hex-encoded; all other lengths are
                    // skipped.
                    if (it.data.isNotEmpty() && it.data.size == 20) {
                        val editString = HexUtil.encodeHexStr(it.data)
                        list.add(UpRawData(editString, it.time))
                    }
                }
                reSendTime = 0
                uploadDataToServer(list)
            }
            // The list already holds copied strings and times, so the Realm can be closed before
            // the asynchronous upload finishes.
            realm.close()
        }
    }

    /**
     * Runs on the priority executor with its own Realm instance, because Realm instances are
     * confined to the thread that opened them. The token is refreshed only when at least one
     * finished workout (endTime not 0) exists. Any exception stops the remaining workouts and is
     * logged, and the Realm is still closed afterwards.
     */
    private fun sendStrava(refreshToken: String, time: Long) {

        HelperUtil.getPriorityExecutor().execute(PriorityRunnable(PriorityRunnable.Priority.HIGH, Runnable {
            val realm = Realm.getDefaultInstance()
            val result = realm.where(WorkOutData::class.java).equalTo("userID", App.userInfo.userId).notEqualTo("endTime", 0L)
                .greaterThanOrEqualTo("startTime", time / 1000 * 1000).sort("startTime", Sort.ASCENDING).findAll()
            if (result != null && !result.isEmpty()) {
                try {
                    val stravaConfig = AuthenticationConfig.create().build()
                    val api = AuthenticationAPI(stravaConfig)
                    // Strava client id and client secret
                    val stravaAuthentication = api.refreshTokenForApp(AppCredentials.with(Constant.STRAVA_ID, Constant.STRAVA_KEY)).withRefreshToken(refreshToken).executeRefreshToken()
                    HelperUtil.log("refreshToken -> ***")
                    // The refreshed token is stored without its "Bearer " prefix, so the next call
                    // can reuse it directly.
                    SharePUtil.saveStravaRefreshToken(App.userInfo.userId!!, stravaAuthentication.refreshToken.toString().replace("Bearer ", ""))

                    val descriptionStrava = App.getString(R.string.tracked_by_sequent_oxygo)
                    val nameStrava = App.getString(R.string.workout)
                    for (workData in result) {
                        // Heart-rate samples are matched to the workout by time range only, not by
                        // device.
                        val hrDataByMins = realm.where(HRDataByMin::class.java).equalTo("userID", App.userInfo.userId).between("time", workData.startTime, workData.endTime).findAll()

                        val locations = workData.locationList
                        if (locations != null) {
                            // Workouts with no heart-rate samples and no locations are sent as a
                            // manual activity. Otherwise a FIT file is generated through
                            // MakeFitFormatUtil. In this method, only the manual branches save
                            // startTime as the last Strava upload.
                            if (hrDataByMins.isEmpty() && locations.isEmpty()) {
                                val config = StravaConfig.withToken(stravaAuthentication.token.toString()).build()
                                val uploadActivityApi = ActivityAPI(config)
                                uploadActivityApi.createActivity(nameStrava)
                                    .ofType(ActivityType.WORKOUT)
                                    .withDescription(descriptionStrava)
                                    .withElapsedTime(Time(((workData.endTime - workData.startTime) / 1000).toInt()))
                                    .withDistance(Distance(workData.distance.toFloat()))
                                    .startingOn(Date(workData.startTime))
                                    .execute()
                                SharePUtil.saveLastUploadStrava(App.userInfo.userId!!, workData.startTime)
                            } else {
                                MakeFitFormatUtil.generateFIT(nameStrava, descriptionStrava, workData.startTime, hrDataByMins, locations, stravaAuthentication.token.toString(), workData.steps)
                            }
                        } else {
                            if (!hrDataByMins.isEmpty()) {
                                MakeFitFormatUtil.generateFIT(nameStrava, descriptionStrava, workData.startTime, hrDataByMins, null, stravaAuthentication.token.toString(), workData.steps)
                            } else {
                                val config = StravaConfig.withToken(stravaAuthentication.token.toString()).build()
                                val uploadActivityApi = ActivityAPI(config)
                                uploadActivityApi.createActivity(nameStrava)
                                    .ofType(ActivityType.WORKOUT)
                                    .withDescription(descriptionStrava)
                                    .withElapsedTime(Time(((workData.endTime - workData.startTime) / 1000).toInt()))
                                    .withDistance(Distance(workData.distance.toFloat()))
                                    .startingOn(Date(workData.startTime))
                                    .execute()
                                SharePUtil.saveLastUploadStrava(App.userInfo.userId!!, workData.startTime)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    HelperUtil.log("Strava error :$ex")
                }
            }
            realm.close()
        }
        ))
    }


    /**
     * Sends at most 10000 entries per request. On code "0000" it saves the time of the last entry
     * sent and recurses on the rest. For example, 25000 records go out as 10000, 10000 and 5000,
     * each relative to the current sublist. On any other result the same list is resent until
     * reSendTime reaches 3. Nothing is sent while apollo_FW is null, and a null dialog_FW throws.
     */
    private fun uploadDataToServer(rawData: List<UpRawData>) {
        val list = ArrayList<String>()
        if (rawData.isNullOrEmpty()) {
            return
        }
        for (i in 0 until (if (rawData.size > 10000) 10000 else rawData.size)) {
            if (rawData[i].data.isNotEmpty() && rawData[i].data.isNotEmpty()) {
                list.add(rawData[i].data)
            }
        }
        if (list.size > 0) {
            val watch = App.watchStatus
            val apollo = watch.apollo_FW
            if (apollo != null) {
                val sendData = SendData(
                    userId = App.userInfo.userId,
                    deviceUuid = SharePUtil.lastDeviceMAC.replace(":", "").lowercase(),
                    rawData = list,
                    firmwareVersion = (apollo.lowercase() + watch.dialog_FW!!.lowercase())
                )
                DownloadTask.uploadRawData(sendData) { data ->
                    if (data?.code == "0000") {
                        reSendTime = 0
                        val time = if (rawData.size > 10000) rawData[9999].time else rawData.last().time
                        SharePUtil.saveLastUploadRawData(SharePUtil.lastDeviceMAC, time)
                        if (rawData.size > 10000) {
                            uploadDataToServer(rawData.subList(10000, rawData.size))
                        }
                    } else {
                        if (reSendTime < 3) {
                            reSendTime++
                            uploadDataToServer(rawData)
                        }
                    }
                }
            }
        }
    }

    fun fireBaseLogout() {
        FirebaseAuth.getInstance().signOut()
    }


    /**
     * 重置萬年曆
     */


    fun resetRTC() {
        // Waits 200 ms under the "resetRTC" token, then sends the UTC date and time. It also arms
        // a 1200 ms "resetTime" fallback in case the BLE callback never arrives. The callback
        // cancels that fallback and calls resetTime() itself.
        HandlerCompat.postDelayed(taskHandler, Runnable {
            // Drops other queued "resetRTC" runnables, for example from repeated calls within the
            // 200 ms, so only one RTC write follows.
            taskHandler.removeCallbacksAndMessages("resetRTC")
            HandlerCompat.postDelayed(taskHandler, Runnable { resetTime() }, "resetTime", 1200)
            HelperUtil.log("resetRTC")
            val calendar = Calendar.getInstance()
            // GMT+00 makes every field below UTC. The year is sent minus 2000, and Calendar's
            // zero-based month is sent plus one.
            calendar.timeZone = TimeZone.getTimeZone("GMT+00")
            BleApi.setRTCTime(
                calendar[Calendar.YEAR] - 2000,
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH],
                calendar[Calendar.HOUR_OF_DAY],
                calendar[Calendar.MINUTE],
                calendar[Calendar.SECOND],
                object : BleDataCallBack {
                    override fun bleCallback(data: Any?) {
                        taskHandler.removeCallbacksAndMessages("resetTime")
                        HelperUtil.log("close postDelayed resetTime")
                        resetTime()
                    }
                })

        }, "resetRTC", 200)
    }

    private
    /**
     * Created on the main looper, so posted runnables and LiveData writes happen on the main
     * thread. The "resetRTC" and "resetTime" tokens let removeCallbacksAndMessages cancel each
     * group of delayed tasks.
     */
    val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Sends the local hour and minute, unlike the UTC RTC write. A 3000 ms fallback stops the sync
     * animation if the watch never answers. The callback cancels that fallback and stops the
     * animation immediately, so the stop event is posted once in either path.
     */
    private fun resetTime() {
        HelperUtil.log("resetTime")

        HandlerCompat.postDelayed(taskHandler, Runnable {
            App.post(EventMessage(EventCode.SYNC_ANIMATION_STOP))
        }, "resetTime", 3000)
        val calendar = Calendar.getInstance()
        val hour = calendar[Calendar.HOUR_OF_DAY]
        val minute = calendar[Calendar.MINUTE]
        BleApi.setTime(
            hour,
            minute,
            object : BleDataCallBack {
                override fun bleCallback(data: Any?) {
                    taskHandler.removeCallbacksAndMessages("resetTime")
                    App.post(EventMessage(EventCode.SYNC_ANIMATION_STOP))
                }
            })
    }


    fun startDownloadRawData() {
        // Raw-data download starts only when the internet is available.
        if (CheckUtil.isInternetAvailable) {
            DownloadRawDataUtil.start()
        }
    }

    fun stopDownloadRawData() {
        DownloadRawDataUtil.stop()
    }



    /**
     * On code "0000", the cached avatar is cleared and App's user info is replaced. The !! on the
     * three settings fields throws if the response omits any of them.
     */
    private fun getProfile() {
        DownloadTask.profile { data ->
            if (data?.code == "0000") {
                SharePUtil.deleteUserIcon()
                App.setUserInfo(data.userInfo!!, data.notificationSettings!!, data.goalSettings!!)
            }
        }
    }

    /**
     * Runs on the calling thread and writes googleFitData.value, so it must be called from the
     * main thread. Each query uses an inclusive lower bound on time, unlike the strictly greater
     * bound in uploadData(). This method does not advance the stored upload time itself.
     */
    private fun sendToGoogleFit(time: Long, mac: String) {
        val realm = Realm.getDefaultInstance()
        val userId = App.userInfo.userId

        // Six queries, one per dataType code, each filtered by user and MAC and sorted ascending.
        val result1 = realm.where(PedometerByLow::class.java).equalTo("userID", userId).equalTo("mac", mac).equalTo("dataType", "73").greaterThanOrEqualTo("time", time).sort("time", Sort.ASCENDING).findAll()
        val result2 = realm.where(PedometerByLow::class.java).equalTo("userID", userId).equalTo("mac", mac).equalTo("dataType", "71").greaterThanOrEqualTo("time", time).sort("time", Sort.ASCENDING).findAll()
        val result3 = realm.where(PedometerByLow::class.java).equalTo("userID", userId).equalTo("mac", mac).equalTo("dataType", "63").greaterThanOrEqualTo("time", time).sort("time", Sort.ASCENDING).findAll()
        val result4 = realm.where(PedometerByLow::class.java).equalTo("userID", userId).equalTo("mac", mac).equalTo("dataType", "61").greaterThanOrEqualTo("time", time).sort("time", Sort.ASCENDING).findAll()
        val result5 = realm.where(PedometerByLow::class.java).equalTo("userID", userId).equalTo("mac", mac).equalTo("dataType", "53").greaterThanOrEqualTo("time", time).sort("time", Sort.ASCENDING).findAll()
        val result6 = realm.where(PedometerByLow::class.java).equalTo("userID", userId).equalTo("mac", mac).equalTo("dataType", "51").greaterThanOrEqualTo("time", time).sort("time", Sort.ASCENDING).findAll()

        val pedometerData: MutableList<DataSYNCPedometerData> = ArrayList()
        val heartData: MutableList<SportModeOrHRData> = ArrayList()
        val sleepData: MutableList<SleepTrackingData> = ArrayList()
        val pedometerDataNew: MutableList<DataSYNCPedometerDataNew> = ArrayList()
        val heartDataNew: MutableList<SportModeOrHRDataNew> = ArrayList()
        val sleepDataNew: MutableList<SleepTrackingDataNew> = ArrayList()

        // Each code's rows are parsed by the DataSYNCModel parser paired with it here, into either
        // the plain lists or the "New" lists.
        result1?.forEach { low ->
            pedometerDataNew.add(DataSYNCModel.getPedometerDataNew(low.data))
        }

        result3?.forEach { low ->
            sleepDataNew.add(DataSYNCModel.getSleepTrackingDataNew(low.data))
        }

        result5?.forEach { low ->
            heartDataNew.add(DataSYNCModel.getSportModeOrHRDataNew(low.data))
        }

        result2?.forEach { low ->
            pedometerData.add(DataSYNCModel.getPedometerData(low.data))
        }

        result4?.forEach { low ->
            sleepData.add(DataSYNCModel.getSleepTrackingData(low.data))
        }

        result6?.forEach { low ->
            heartData.add(DataSYNCModel.getSportModeOrHRData(low.data))
        }

        // Emits only when at least one of the six lists is non-empty, so a run that finds no rows
        // leaves the previous value in place.
        if (pedometerData.size + sleepData.size + heartData.size + pedometerDataNew.size + sleepDataNew.size + heartDataNew.size > 0) {
            googleFitData.value = GoogleFitData(pedometerData, sleepData, heartData, pedometerDataNew, sleepDataNew, heartDataNew)
        }
        realm.close()
    }

    /**
     * Runs only when the internet is available. It reports the device model and the lowercased,
     * concatenated firmware versions.
     */
    fun checkFW() {
        if (CheckUtil.isInternetAvailable) {
            HelperUtil.log("F/W ${App.watchStatus.apollo_FW}${App.watchStatus.dialog_FW}")
            DownloadTask.getFirmwareUpdate(SendData(
                userId = App.userInfo.userId,
                deviceModel = SharePUtil.getDeviceName(),
                firmwareVersion = (App.watchStatus.apollo_FW + App.watchStatus.dialog_FW).lowercase()
            )) { data ->
                if (data?.code == "0000") {
                    data.firmwareInfo?.apply {
                        // Prompts only when needToUpdate is above 0 and a latestVersion is
                        // present.
                        val needToUpdate = this.needToUpdate
                        if (needToUpdate != null) {
                            val num = needToUpdate.toInt()
                            val mac = SharePUtil.lastDeviceMAC.replace(":", "").lowercase()
                            if (num > 0) {
                                latestVersion?.apply {
                                    val localFw = SharePUtil.getFWLatestVersion(mac)!!
                                    // The version is saved per MAC, so the upgrade prompt fires
                                    // once for each new version on each device. A missing stored
                                    // value makes the !! above throw.
                                    if (!localFw.contains(this)) {
                                        SharePUtil.saveFWLatestVersion(mac, this)
                                        upgradeFWData.value = num > 0
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }



    /**
     * Runs only when the internet is available and isSendFirstLogMac allows this MAC. The MAC is
     * marked as sent only on code "0000", so a failed request is attempted again on the next call.
     */
    fun sendFirstLog(mac: String) {
        if (CheckUtil.isInternetAvailable && SharePUtil.isSendFirstLogMac(mac)) {
            val watch = App.watchStatus
            DownloadTask.getReportsFileName(SendData(
                userId = App.userInfo.userId,
                deviceUuid = mac.replace(":", "").lowercase(),
                deviceModel = SharePUtil.getDeviceName(),
                reportCategory = 1,
                os = HelperUtil.getDeviceOS(),
                appVersion = HelperUtil.getAppVersion(),
                phoneModel = HelperUtil.getDeviceName(),
                timezone = HelperUtil.getTimeZone(),
                firmwareVersion = (watch.apollo_FW + watch.dialog_FW).lowercase()
            )) { data ->
                if (data?.code == "0000") {
                    SharePUtil.saveSendFirstLogMac(mac)
                }
            }
        }
    }


}
