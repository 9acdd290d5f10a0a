/*
 * Wraps several private SharedPreferences files behind save/get pairs for device, login, settings,
 * sync, upload and one-time flag data. The files are opened from App.context when the object is
 * first used. Objects are stored as Gson JSON strings and read back, and a default-constructed
 * object is returned when the key is missing. Every write uses commit(), which writes to disk
 * before returning. logout clears the LoginData, Setting and DEVICE files and leaves the other
 * files untouched. Several files use MAC addresses or user ID strings as keys, next to their fixed
 * keys.
 */
package com.norrarix.oxygentest.utils

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.GoalSettings
import com.norrarix.oxygentest.api.model.NotificationSettings
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.model.BatteryData
import com.norrarix.oxygentest.model.InformationWatchStatus_20Data

object SharePUtil {


    /**
     * Holds the "MAC" key for the last connected device, plus one entry per MAC address that maps
     * to a device name.
     */
    private val device = App.context.getSharedPreferences("DEVICE", Context.MODE_PRIVATE)
    private val DownloadType = App.context.getSharedPreferences("DownloadType", Context.MODE_PRIVATE)
    private val RateTime = App.context.getSharedPreferences("RateTime", Context.MODE_PRIVATE)
    private val Setting = App.context.getSharedPreferences("Setting", Context.MODE_PRIVATE)
    private val UploadRawDataTime = App.context.getSharedPreferences("UploadRawDataTime", Context.MODE_PRIVATE)
    private val USER_ICON = App.context.getSharedPreferences("USER_ICON", Context.MODE_PRIVATE)
    /**
     * Holds one-time flags, per-MAC first-log flags, firmware versions and low-power times, Strava
     * tokens and rank data; no method here clears the whole file.
     */
    private val IN_DEVICE = App.context.getSharedPreferences("IN_DEVICE", Context.MODE_PRIVATE)
    private val LoginData = App.context.getSharedPreferences("LoginData", Context.MODE_PRIVATE)
    private val deviceSelect = App.context.getSharedPreferences("DEVICE_Select", Context.MODE_PRIVATE)

    //上次连接的设备信息
    fun saveLastDeviceData(mac: String) {
        // The last MAC and the device names share this file, so cleanLastDevice also erases every
        // saved name.
        SharePUtil.device.edit()
            .putString("MAC", mac)
            .commit()
    }
    //获取应用上次连接的蓝牙mac地址
    @get:JvmName("lastDeviceMACValue") val lastDeviceMAC: String get() = getLastDeviceMAC()
    fun getLastDeviceMAC(): String {
        // Returns "" when nothing is saved; the !! depends on that non-null default.
        return device.getString("MAC", "")!!
    }

    //保存设备名称
    fun saveDeviceName(mac: String, name: String) {
        device.edit().putString(mac, name).commit()
    }


    @get:JvmName("deviceNameValue") val deviceName: String get() = getDeviceName()
    fun getDeviceName():String{
        // Uses the last saved MAC as the key, so the result follows whichever device
        // saveLastDeviceData recorded most recently.
        return device.getString(getLastDeviceMAC(),"")!!
    }
    fun getDeviceName(mac:String):String{
        return device.getString(mac,"")!!
    }

    //保存选中的设备
    fun saveSelectDevice(mac: String){
        deviceSelect.edit().putString("MAC",mac).commit()
    }

    fun cleanSelectDeviceData(){
        // Clears the whole DEVICE_Select file; the only key written to it is "MAC".
        deviceSelect.edit().clear().commit()
    }

    fun getSelectDeviceMAC():String{
      return  deviceSelect.getString("MAC","")!!
    }



    //===================保存登录相关数据======================
    //保存Token，有效期170天
    fun saveToken(token: String) {
        // Stores an expiry, not the save time: now plus 14,688,000,000 ms (170 × 86,400,000).
        // refreshTokenTime returns this deadline, or 0 if no token was ever saved.
        LoginData.edit().putString("Token", token)
            .putLong("TokenTime", System.currentTimeMillis() + 14688000000L).commit()
    }
    //保存已经签过的数据
    fun saveSignErrorData(userId:Long,page:Int) {
        // The key is the user ID string, in the same file as Token and UserInfo, so logout also
        // clears these entries.
        LoginData.edit().putInt(userId.toString(), page).commit()
    }

    fun getToken(): String? {
        // Returns "" rather than null when no token is saved.
        return LoginData.getString("Token", "")
    }

    val refreshTokenTime: Long get() {
        return LoginData.getLong("TokenTime", 0)
    }

    //保存用户信息
    fun saveUserInfo(userInfo: UserInfo) {
        LoginData.edit().putString("UserInfo", Gson().toJson(userInfo)).commit()
    }

    /**
     * If no JSON is stored, a freshly constructed UserInfo is returned. This keeps callers such as
     * getGoogleFitUploadTime working with a non-null user.
     */
    fun getUserInfo(): UserInfo {
        val userInfo = LoginData.getString("UserInfo", "")
        return if (userInfo != "") {
            Gson().fromJson(userInfo, UserInfo::class.java)
        } else {
            UserInfo()
        }
    }

    fun saveHand(hand: Int) {
        LoginData.edit().putInt("Hand", hand).commit()
    }

    fun getHand(): Int {
        // Defaults to 1 when it was never saved.
        return LoginData.getInt("Hand", 1)
    }

    fun saveServerGoalSetting(goalSettings: GoalSettings) {
        LoginData.edit().putString("GoalSettings", Gson().toJson(goalSettings)).commit()
    }

    @get:JvmName("serverGoalSettingValue") val serverGoalSetting: GoalSettings get() = getServerGoalSetting()
    fun getServerGoalSetting(): GoalSettings {
        // Same pattern as getUserInfo: parse the stored JSON, or return a new GoalSettings when
        // the key is missing.
        val string = LoginData.getString("GoalSettings", "")
        return if (string != "") {
            Gson().fromJson(string, GoalSettings::class.java)
        } else {
            GoalSettings()
        }
    }

    fun saveErrorSetting(isErrorSetting: Boolean) {
        LoginData.edit().putBoolean("ErrorSetting", isErrorSetting).commit()
    }

    /**
     * Defaults to false; cleared together with LoginData on logout.
     */
    val errorSetting: Boolean get() {
        return LoginData.getBoolean("ErrorSetting", false)
    }

    fun saveNotificationSettings(notificationSettings: NotificationSettings) {
        LoginData.edit().putString("NotificationSettings", Gson().toJson(notificationSettings))
            .commit()
    }

    fun getNotificationSettings(): NotificationSettings {
        val string = LoginData.getString("NotificationSettings", "")
        return if (string != "") {
            Gson().fromJson(string, NotificationSettings::class.java)
        } else {
            NotificationSettings()
        }
    }

    fun saveWatchStatus(info: InformationWatchStatus_20Data, mac: String?) {
        // The MAC itself is the key inside LoginData, so watch status sits next to the fixed login
        // keys and is wiped by logout.
        LoginData.edit().putString(mac, Gson().toJson(info)).commit()

    }

    fun getWatchStatus(mac: String): InformationWatchStatus_20Data {
        val string = LoginData.getString(mac, "")
        return if (string != "") {
            Gson().fromJson(string, InformationWatchStatus_20Data::class.java)
        } else {
            InformationWatchStatus_20Data()
        }
    }

    //保存是否已经有登录数据
    fun saveFirstLogin(userID: Long) {
        // Storing false marks this user as already logged in; getFirstLogin returns true until
        // this runs for that user ID.
        IN_DEVICE.edit().putBoolean(userID.toString(), false).commit()
    }

    fun getFirstLogin(userID: Long): Boolean {
        return IN_DEVICE.getBoolean(userID.toString(), true)
    }

    //保存应用打开的次数
    fun saveShowTeachingType(checkType: Int) {
        // Stores whatever value is passed; the getter below returns 0 when nothing is saved.
        IN_DEVICE.edit().putInt("OPEN_TIMES", checkType).commit()
    }

    //获取应用打开的次数
    val showTeachingType: Int get() {
        return IN_DEVICE.getInt("OPEN_TIMES", 0)
    }

    //保存是否展示同步引导页
    fun saveShowSyncTeachingType() {
        IN_DEVICE.edit().putBoolean("ShowSyncTeachingType", false).commit()
    }

    val showSyncTeachingType: Boolean get() {
        // Stays true until saveShowSyncTeachingType has run once.
        return IN_DEVICE.getBoolean("ShowSyncTeachingType", true)
    }

    //是否首次使用workout功能
    val firstUseWorkout: Boolean get() {
        // This reads the flag and then marks it false, so it returns true only on the first call.
        // IN_DEVICE is never cleared here, so the flag also survives logout. firstUseHeartRate
        // and firstUseSPO2 follow the same rule.
        return IN_DEVICE.getBoolean("Workout",true).also {
            IN_DEVICE.edit().putBoolean("Workout",false).commit()
        }
    }

    //是否首次使用HeartRate功能
    val firstUseHeartRate: Boolean get() {
        // Same read-then-clear rule as firstUseWorkout: only the first read returns true.
        return IN_DEVICE.getBoolean("HeartRate",true).also {
            IN_DEVICE.edit().putBoolean("HeartRate",false).commit()
        }
    }

    //是否首次使用SPO2功能
    val firstUseSPO2: Boolean get() {
        return IN_DEVICE.getBoolean("SPO2",true).also {
            IN_DEVICE.edit().putBoolean("SPO2",false).commit()
        }
    }

    //判断是否需要发送首次日志
    fun isSendFirstLogMac(mac: String) :Boolean {
        // True until saveSendFirstLogMac runs for this exact MAC string; the raw MAC is the key in
        // IN_DEVICE.
        return IN_DEVICE.getBoolean(mac, true)
    }
    fun saveSendFirstLogMac(mac: String) {
        IN_DEVICE.edit().putBoolean(mac, false).commit()
    }


    //==============保存下载偏好==============
    //保存下载偏好
    fun saveDownloadType(userID: Long, state: Boolean) {
        DownloadType.edit().putBoolean(userID.toString(), state).commit()
    }

    //获取下载偏好
    fun getDownloadType(userID: Long): Boolean {
        // Defaults to false for a user with no saved preference.
        return DownloadType.getBoolean(userID.toString(), false)
    }

    //================保存评分相关信息================
    fun saveRateTime(time: Long) {
        RateTime.edit().putLong("RateTime", time).commit()
    }

    /**
     * Returns 0 when no rate time has been saved.
     */
    val rateTime: Long get() {
        return RateTime.getLong("RateTime", 0)
    }

    fun saveRateOpenTime(times: Int) {
        RateTime.edit().putInt("RateOpenTimes", times).commit()
    }

    val rateOpenTime: Int get() {
        return RateTime.getInt("RateOpenTimes", 0)
    }

    //================保存并获取电池电量信息================
    fun saveBattery(s: String?) {
        // Passing null to putString removes the key, so getBattery then falls back to its default.
        Setting.edit().putString("Battery", s).commit()
    }

    fun getBattery(): BatteryData {
        // With no stored value, the default is the JSON of BatteryData(0L, 0, 0), which is parsed
        // back. So callers get a zero-filled object rather than null.
        val json = Gson().toJson(BatteryData(0L, 0, 0))
        val s = Setting.getString("Battery", json)
        return Gson().fromJson(s, BatteryData::class.java)
    }

    //保存上次同步时间
    fun saveLastSyncTime() {
        // Writes nothing when no device is connected.
        val mac = App.bleDevice?.mac ?: return
        // Read-modify-write of the whole map. For example, a stored {"A":100} with current mac "B"
        // at time 200 becomes {"A":100,"B":200}.
        val timeMap = getLastSyncTime().toMutableMap()
        timeMap[mac] = System.currentTimeMillis()
        Setting.edit().putString("SYNC_TIME", Gson().toJson(timeMap)).commit()
    }

    fun getLastSyncTime(): Map<String, Long> {
        // A TypeToken is needed so Gson knows the generic key and value types of the map.
        val type = object : TypeToken<Map<String, Long>>() {}.type
        val timeString = Setting.getString("SYNC_TIME", "")
        return if (!TextUtils.isEmpty(timeString)) {
            Gson().fromJson(timeString, type)
        } else {
            mutableMapOf()
        }

    }

    /**
     * 保存用户选择公制还是英制
     */
    fun saveUnits(weight: Int, height: Int, distance: Int) {
        // All three values go out in one commit; 0 is read as metric by the isMetricUnit methods.
        Setting.edit()
            .putInt("weight", weight)
            .putInt("height", height)
            .putInt("distance", distance).commit()

    }

    fun isMetricUnitWeight(): Boolean {
        // Any nonzero value means non-metric; an unset value counts as metric.
        return Setting.getInt("weight", 0) == 0
    }

    fun isMetricUnitHeight(): Boolean {
        return Setting.getInt("height", 0) == 0
    }

    fun isMetricUnitDistance(): Boolean {
        return Setting.getInt("distance", 0) == 0
    }

    fun saveFirstOpen() {
        IN_DEVICE.edit().putBoolean("FirstOpen", false).commit()
    }

    fun isFirstOpen(): Boolean {
        return IN_DEVICE.getBoolean("FirstOpen", true)
    }

    fun logout() {
        // Logs while the MAC is still stored. cleanLastDevice runs last, so it can read the MAC
        // for its own log line before clearing DEVICE.
        DataFormatUtil.saveBleLog(
            "0000",
            "user logout",
            null,
            getLastDeviceMAC()
        )
        LoginData.edit().clear().commit()
        Setting.edit().clear().commit()
        cleanLastDevice()
    }

    fun cleanLastDevice() {
        DataFormatUtil.saveBleLog(
            "0000",
            "remove last connect watch id",
            null,
            getLastDeviceMAC()
        )
        // Removes the last MAC and all saved device names.
        device.edit().clear().commit()
    }

    fun getLastUploadRawData(mac: String): Long {
        return UploadRawDataTime.getLong(mac, 0)
    }

    fun saveLastUploadRawData(mac: String, time: Long) {
        // Stores time plus 1000. For example, saving 5000 stores 6000, and getLastUploadRawData
        // then returns 6000.
        UploadRawDataTime.edit().putLong(mac, time+1000).commit()
    }

    fun getGoogleFitUploadTime(mac: String): Long {
        // The key depends on the user ID. Until a Google Fit time is saved, the raw-data upload
        // time for this MAC is used as the fallback.
        return UploadRawDataTime.getLong(
            "googleFit" + getUserInfo().userId,
            UploadRawDataTime.getLong(mac, 0)
        )
    }

    fun saveGoogleFitUploadTime(mac: String, time: Long) {
        // Only moves forward. With 5000 stored, saving 4000 does nothing, while saving 6000 stores
        // 7000 because of the added 1000.
        if (getGoogleFitUploadTime(mac) < time) {
            UploadRawDataTime.edit().putLong("googleFit" + getUserInfo().userId, time+1000).commit()
        }
    }

    fun getLastUploadStrava(userId: Long): Long {
        // Falls back to the current time when nothing is saved. The bare user ID string is the
        // key, in the same file that uses MACs as keys.
        return UploadRawDataTime.getLong(userId.toString()
            , System.currentTimeMillis())
    }

    fun saveLastUploadStrava(userId: Long, time: Long) {
        UploadRawDataTime.edit().putLong(userId.toString(), time+1000).commit()
    }

    /**
     * 用户头像本地相关缓存
     * KEY-VALUE
     * userID - fileName
     */
    fun saveUserIcon(userId: Long?, fileName: String) {
        // A null userId becomes the key "null" through Kotlin's toString.
        USER_ICON.edit().putString(userId.toString(), fileName).commit()
    }

    fun deleteUserIcon() {
        USER_ICON.edit().clear().commit()
    }

    fun getUserIcon(userId: Long?): String {
        return USER_ICON.getString(userId.toString(), "")!!
    }

    /**
     * 保存手表排行榜数据
     */
    fun saveRankData(toJson: String) {
        IN_DEVICE.edit().putString("RankData", toJson).commit()
    }

    val rankData: String? get() {
        // Returns "" when no rank data is stored.
        return IN_DEVICE.getString("RankData", "")
    }

    fun cleanRankData() {
        IN_DEVICE.edit().remove("RankData").commit()
    }

    /**
     * 保存strava refresh token
     * KEY VALUE
     * userID - refreshToken
     */
    fun saveStravaRefreshToken(userID: Long, refreshToken: String) {
        // The key is "Strava" plus the user ID; unlike most getters here, getStravaRefreshToken
        // returns null when the key is missing.
        IN_DEVICE.edit().putString("Strava" + userID, refreshToken).commit()
    }

    fun getStravaRefreshToken(userID: Long): String? {
        return IN_DEVICE.getString("Strava" + userID, null)
    }

    fun removeStravaRefreshToken(userID: Long) {
        IN_DEVICE.edit().remove("Strava" + userID).commit()
    }

    /**
     * 获取休息模式是否需要开启
     */
    @get:JvmName("restingSettingValue") val restingSetting: Boolean get() = getRestingSetting()
    fun getRestingSetting(): Boolean {
        return IN_DEVICE.getBoolean("RestingSetting", false)
    }
    fun setRestingSetting(open:Boolean) {
         IN_DEVICE.edit().putBoolean("RestingSetting", open).commit()
    }

    /**
     * 获取手表最新版本固件的版本号
     */
    fun getFWLatestVersion(mac: String): String? {
        // The key is the MAC plus "Latest". cleanFWLatestVersion stores "" instead of removing it,
        // so this returns "" in both cases.
        return IN_DEVICE.getString(mac + "Latest", "")
    }

    /**
     * 保存固件的最新版本号
     */
    fun saveFWLatestVersion(mac: String, latestVersion: String) {
        IN_DEVICE.edit().putString(mac + "Latest", latestVersion).commit()
    }

    fun cleanFWLatestVersion(mac: String) {
        IN_DEVICE.edit().putString(mac + "Latest", "").commit()
    }

    /**
     * 判断距上次低电量提醒是否已超过14天，超过则记录当前时间
     */
    fun checkLowPowerTime(): Boolean {
        // Normalizes the MAC, for example "AA:BB" becomes "aabb"; cleanLowPowerTime builds the
        // same key.
        val mac = getLastDeviceMAC().replace(":", "").lowercase()
        val lowPowerTime = IN_DEVICE.getLong(mac + "LowPower",0)
        val gap = System.currentTimeMillis() - lowPowerTime
        // The limit is 1,209,600,000 ms (14 × 86,400,000). With no saved time, the stored value is
        // 0, so the first call returns true. After a true result, calls within the next 14 days
        // return false.
        return (gap > 1209600000L).also { all ->
            if (all) {
                saveLowPowerTime(mac)
            }
        }
    }

    private fun saveLowPowerTime(mac:String) {
        IN_DEVICE.edit().putLong(mac + "LowPower",System.currentTimeMillis()).commit()
    }

    fun cleanLowPowerTime() {
        // Resetting to 0 makes the next checkLowPowerTime call return true.
        IN_DEVICE.edit().putLong(getLastDeviceMAC().replace(":","").lowercase() + "LowPower",0).commit()
    }

    /**
     * 保存是否首次进入Community模块，用以展示对应提醒内容
     */
    fun saveShowCommunityPrivacyType() {
        IN_DEVICE.edit().putBoolean("CommunityPrivacyType", false).commit()
    }

    val showCommunityPrivacyType: Boolean get() {
        // Stays true until saveShowCommunityPrivacyType has run.
        return IN_DEVICE.getBoolean("CommunityPrivacyType", true)
    }
}
