/*
 * Builds the figures shown on a dashboard: today's steps, heart rate, SpO2, sleep and the current
 * week's workouts are read from Realm, and group ranking boards are fetched through `DownloadTask`
 * callbacks; every result is pushed into a LiveData field. `setData` runs the local readers one
 * after another, and all but the workout reader reset the time of day on the shared `calendar`
 * field, so none of them changes its date. The inherited `realm` field is reopened whenever it is
 * null or closed and is closed in `onCleared`. Ranking has two chains: `getRankData_2` →
 * `newDownloadRank` → `getNewRank`, and `downloadRank` → `getRankList`.
 */
package com.norrarix.oxygentest.ui.dashboard

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.model.DashHRData
import com.norrarix.oxygentest.model.DashRankData
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.model.DashWorkOutData
import com.norrarix.oxygentest.model.Spo2DailyData
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.NotificationData
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.WorkOutData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.GetDataBaseUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.round

class DashboardViewModel : BaseViewModel() {

    /**
     * Set only by `getRankData_2`, before any ranking request is made.
     */
    var noNet = MutableLiveData<Boolean>()
    /**
     * Set only by `checkNet`; it is true when no connection is available.
     */
    var noNetByUnload = MutableLiveData<Boolean>()

    var spo2Data = MutableLiveData<Spo2DailyData>()
    var rankData = MutableLiveData<DashRankData>()
    /**
     * Holds `performanceNo` from the favorite-group response, and is updated only when that value
     * is non-null.
     */
    var rankDataP = MutableLiveData<String>()

    var targetStep = MutableLiveData<Int>()
    var notifySize = MutableLiveData<Int>()
    var todayPedometerData = MutableLiveData<PedometerByHour>()
    var lastHRData = MutableLiveData<DashHRData>()
    var sleepData = MutableLiveData<DashSleepHeadData>()
    var workoutData = MutableLiveData<DashWorkOutData>()
    val isDistanceType = MutableLiveData<Boolean>()

    /**
     * Created once with the ViewModel. The readers change only its time of day, so "today" stays
     * the date on which the ViewModel was constructed.
     */
    val calendar: Calendar = Calendar.getInstance()

    val isNoLastMAC = MutableLiveData<Boolean>()
    /**
     * Carries the epoch-millisecond time of the failure. It is stamped only by the favorite-group
     * chain, never by `downloadRank`.
     */
    val downloadFail = MutableLiveData<Long>()

    /**
     * The request is started only when a connection is available; otherwise just `noNet` is set.
     */
    fun getRankData_2() {
        if (CheckUtil.isInternetAvailable()) {
            noNet.value = false
            newDownloadRank()
        } else {
            noNet.value = true
        }
    }

    fun checkNet() {
        noNetByUnload.value = !CheckUtil.isInternetAvailable()
    }

    private fun newDownloadRank() {

        var sendData = SendData(
            userId = App.userInfo.userId
        )

        DownloadTask.getGroupUserFavoriteInfo(sendData = sendData) {
            // Code "0000" marks success; any other code stamps `downloadFail` and stops the chain.
            if (it!!.code == "0000") {
                // Inside `let`, `it` is the `performanceNo` string; after the block, `it` again
                // refers to the response.
                it.performanceNo?.let {
                    rankDataP.value = it
                }

                // The response fields are copied into a `GroupInfo` so that `getNewRank` receives
                // the same type that `getRankList` gets from `getGroupInfo`.
                var data = GroupInfo()
                data.communityGroupId = it.communityGroupId
                data.communityName = it.communityName
                data.placeName = it.placeName
                data.iconPath = it.iconPath
                data.backgroundPath = it.backgroundPath
                data.timezone = it.timezone
                data.privateStatus = it.privateStatus
                data.weeklyStartTs = it.weeklyStartTs
                data.privateStatus = it.privateStatus
                getNewRank(data)
            } else {
                downloadFail.value = System.currentTimeMillis()
            }
        }
    }

    /**
     * Publishes the ranking whether or not the weekly board succeeds. On failure `weekData` stays
     * unset and `downloadFail` is stamped as well, so the UI still receives the group info.
     */
    private fun getNewRank(groupData: GroupInfo) {

        var rankMainData = DashRankData(
            communityId = groupData.communityGroupId,
            groupInfo = groupData
        )

        var sendData = SendData(
            userId = App.userInfo.userId,
            communityGroupId = groupData.communityGroupId
        )
        DownloadTask.getGroupWeeklyBoard(sendData = sendData) {
            if (it?.code == "0000") {
                rankMainData.weekData = it
                rankData.value = rankMainData
            } else {
                rankData.value = rankMainData
                downloadFail.value = System.currentTimeMillis()
            }
        }
    }

    /**
     * Uses only the first group returned for the user, then fetches its info. A non-success code
     * at any step ends the chain without publishing anything or signalling failure.
     */
    fun downloadRank() {
        DownloadTask.getUserGroups(
            SendData(
                userId = App.userInfo.userId
            )
        ) {
            if (it?.code == "0000" && it.groups!!.isNotEmpty()) {
                DownloadTask.getGroupInfo(
                    SendData(
                        groupId = it.groups!![0].communityGroupId
                    )
                ) {
                    if (it?.code == "0000") {
                        getRankList(it.communityGroupInfo!!)
                    }
                }
            }
        }
    }

    /**
     * Loads the daily board and then the weekly board, one after the other. `rankData` is
     * published only when both succeed, so the published object always has both boards filled.
     */
    private fun getRankList(communityGroupInfo: GroupInfo) {

        var rankMainData = DashRankData(
            groupInfo = communityGroupInfo
        )

        DownloadTask.getGroupDailyBoard(
            SendData(
                userId = App.userInfo.userId,
                communityGroupId = communityGroupInfo.communityGroupId
            )
        ) {
            if (it?.code == "0000") {
                rankMainData.dailyData = it

                var sendData = SendData(
                    userId = App.userInfo.userId,
                    communityGroupId = communityGroupInfo.communityGroupId
                )

                DownloadTask.getGroupWeeklyBoard(sendData = sendData) {
                    if (it?.code == "0000") {
                        rankMainData.weekData = it
                        rankData.value = rankMainData
                    }
                }
            }
        }

    }

    fun readDistanceType() {
        isDistanceType.value = SharePUtil.isMetricUnitDistance()
    }

    /**
     * Every reader sets the shared `calendar` to a time of its own choosing before it queries.
     * `setDashWorkOutData` copies that calendar and uses only its date, so the order of these
     * calls does not change the day that is read.
     */
    fun setData() {
        setPedometerData()
        setDashHRData()
        setDashSleepData()
        setDashWorkOutData()
        setDashSPO2Data()
        setNotifySizeData()
    }

    private fun setDashSPO2Data() {
        //avg
        val array: ArrayList<Int> = ArrayList()
        // `Calendar.set` leaves the millisecond field untouched, so these bounds can carry
        // leftover milliseconds from `getInstance`.
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0
        )
        val starTime = calendar.timeInMillis
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            23,
            59,
            59
        )

        // Reopens the default Realm if it was never opened or has been closed; each reader repeats
        // this guard before it queries.
        if (realm == null) {
            realm = Realm.getDefaultInstance()
        } else if (realm!!.isClosed) {
            realm = Realm.getDefaultInstance()
        }

        // `(starTime / 1000) * 1000` drops the leftover milliseconds so that the window starts
        // exactly at midnight.
        val result: RealmResults<HRDataByMin> = realm!!.where(
            HRDataByMin::class.java
        )
            .equalTo("userID", App.userInfo.userId)
            .between("time", (starTime / 1000) * 1000, calendar.timeInMillis)
            .findAll()

        // Only positive readings are kept, so zero and negative values never reach max, min or
        // average.
        if (result.size > 0) {
            for (i in result.iterator()) {
                if (i.spo2 > 0) {
                    array.add(i.spo2)
                }
            }
        }

        val data = Spo2DailyData()
        // With no readings, a default `Spo2DailyData` is published unchanged.
        if (array.size > 0) {
            data.max = array.maxOrNull()!!
            data.min = array.minOrNull()!!
            // `toInt` truncates. For example, readings of 94 and 95 average 94.5, which becomes 94
            // and is rated low. An average above 100 or below 90 falls into the critical branch.
            data.avg = array.average().toInt()

            when (data.avg) {
                in 95..100 -> {
                    data.scoreLevel = App.getString(R.string.normal)
                }
                in 90..94 -> {
                    data.scoreLevel = App.getString(R.string.low)
                }
                else -> {
                    data.scoreLevel = App.getString(R.string.critical)
                }
            }

        }

        spo2Data.value = data

    }

    private fun setPedometerData() {
        //targetStep
        targetStep.value = App.targetStep

        //todayPedometerData
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0
        )
        val starTime = calendar.timeInMillis
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            23,
            59,
            59
        )

        if (realm == null) {
            realm = Realm.getDefaultInstance()
        } else if (realm!!.isClosed) {
            realm = Realm.getDefaultInstance()
        }


        // The workout query that follows takes finished workouts that start up to 10800000 ms (3
        // h) before midnight and end before 23:59:59. Those are later passed to `mergeDistance`.
        val result: RealmResults<PedometerByHour> = realm!!
            .where(PedometerByHour::class.java)
            .equalTo("userID", App.userInfo.userId)
            .between("time", (starTime / 1000) * 1000, calendar.timeInMillis)
            .findAll()

        // 取得這個區間之內的workOut
        val woList: RealmResults<WorkOutData> = realm!!
            .where(WorkOutData::class.java)
            .equalTo("userID", App.userInfo.userId!!)
            .notEqualTo("endTime", 0L)
            .between(
                "startTime",
                (((starTime / 1000) * 1000) - 10800000L),
                calendar.timeInMillis
            )
            .lessThan("endTime", calendar.timeInMillis)
            .findAll()

        // 每個時間點取步數最多的一筆
        val ref = ArrayList<PedometerByHour>()

        // Collects each distinct hourly timestamp once; `contains` scans the whole list for every
        // record.
        val orRef = ArrayList<Long>()
        //取得此區間資料
        for (i in result) {
            //同一個時間只能有一筆資料，不會出三種裝置資料
            if (!orRef.contains(i.time)) {
                orRef.add(i.time)
            }

        }

        // When several records share a timestamp, only the one with the most steps is counted. The
        // timestamp came from `result`, so the lookup finds a record for it.
        for (i in orRef) {
            val access: PedometerByHour? = realm!!
                .where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId)
                .equalTo("time", i)
                .sort("steps", Sort.DESCENDING)
                .findFirst()
            var data = access
            ref.add(data!!)
        }

        var todayData = PedometerByHour()

        // The hourly sums are followed by extra distance that `mergeDistance` derives from the
        // workouts in the day's window. That is added only when hourly records exist.
        if (ref.size > 0) {

            todayData.hasSportMode = false
            for (i in ref) {
                todayData.distance += i.distance
                todayData.kCal += i.kCal
                todayData.steps += i.steps

                if (i.hasSportMode) {
                    todayData.hasSportMode = true
                }
            }

            //超過單位時距資料合併處理
            todayData.distance += DataFormatUtil.mergeDistance(
                (starTime / 1000) * 1000,
                calendar.timeInMillis,
                woList
            )

        } else {
            // A distance of -1.0 marks a day with no hourly records, which keeps it apart from a
            // real total of zero.
            todayData.distance = -1.0
        }

        todayPedometerData.value = todayData


    }

    /**
     * The 07:00 mark on the shared calendar's date is passed both to `getSleepData` and to
     * `getSleepScore`.
     */
    private fun setDashSleepData() {
        //取得起始時間
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            7,
            0,
            0
        )
        val sleepData =
            DataFormatUtil.getSleepData(calendar.timeInMillis)

        if (sleepData.dataList.size > 0) {
            // `totalSleepTime` is divided by 60 twice. For example, 27000 gives 450, which is
            // passed on as 7 and 30.
            val h = sleepData.totalSleepTime / 60
            sleepData.totalSleepTimeString = StringFormat.getIntToGMT(h / 60, h % 60)
        }

        sleepData.score = MathUtil.getSleepScore(sleepData, calendar.timeInMillis)

        // Score bands: 80–100 is good, 60–79 is normal, 0 is "--" when no sleep time was recorded
        // and not good otherwise, and any other value is not good.
        when (sleepData.score) {
            in 80..100 -> {
                sleepData.sleepEvaluate = App.getString(R.string.good)
            }
            in 60..79 -> {
                sleepData.sleepEvaluate = App.getString(R.string.normal)
            }
            0 -> {
                if (sleepData.totalSleepTime <= 0) {
                    sleepData.sleepEvaluate = "--"
                } else {
                    sleepData.sleepEvaluate = App.getString(R.string.not_good)
                }
            }
            else -> {
                sleepData.sleepEvaluate = App.getString(R.string.not_good)
            }
        }

        this.sleepData.value = sleepData
    }

    /**
     * Works on a local copy of the calendar so that the shared one keeps its date and time.
     */
    private fun setDashWorkOutData() {

        val calendar = Calendar.getInstance(Locale.US)
        calendar.timeInMillis = this.calendar.timeInMillis

        var addCount = 0

        // `addCount` is the number of days back to Monday. Monday matches no branch and stays 0;
        // Thursday steps back 3 days and Sunday 6.
        when (this.calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> {
                addCount = 6
            }
            Calendar.TUESDAY -> {
                addCount = 1
            }
            Calendar.WEDNESDAY -> {
                addCount = 2
            }
            Calendar.THURSDAY -> {
                addCount = 3
            }
            Calendar.FRIDAY -> {
                addCount = 4
            }
            Calendar.SATURDAY -> {
                addCount = 5
            }
        }

        //set calendar 本周周一
        calendar.add(Calendar.DAY_OF_MONTH, -addCount)

        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0
        )
        val oldTime = calendar.timeInMillis

        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            23,
            59,
            59
        )
        // The end bound becomes Sunday 23:59:59 of the same week, so the query covers Monday
        // through Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, 6)

        if (realm == null) {
            realm = Realm.getDefaultInstance()
        } else if (realm!!.isClosed) {
            realm = Realm.getDefaultInstance()
        }

        val result: RealmResults<WorkOutData> = realm!!
            .where(WorkOutData::class.java)
            .equalTo("userID", App.userInfo.userId)
            .notEqualTo("endTime", 0L)
            .notEqualTo("startTime", 0L)
            .between("startTime", (oldTime / 1000) * 1000, calendar.timeInMillis)
            .findAll()


        var totalWorkoutTime = 0L
        var totalWorkoutDis = 0.0
        for (i in result) {
            // A workout whose end is not after its start adds no time, but its distance is still
            // added.
            if (i.endTime - i.startTime > 0) {
                totalWorkoutTime += (i.endTime - i.startTime)
            }

            totalWorkoutDis += i.distance
        }

        val totalWorkoutCount = result.size

        // Integer division gives whole minutes (150000 ms becomes 2), and the distance total is
        // divided by 1000.
        workoutData.value =
            DashWorkOutData(totalWorkoutCount, (totalWorkoutTime / 60000).toInt(), totalWorkoutDis / 1000.0)
    }

    private fun setDashHRData() {
        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            0,
            0,
            0
        )
        val startTime = calendar.timeInMillis

        calendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            23,
            59,
            59
        )
        // The resting heart-rate values for today come from `getRestHrData`; a null or empty
        // result leaves `noData` true.
        val hrData = GetDataBaseUtil.getRestHrData(startTime, calendar.timeInMillis)
        var hrAna = DashHRData()
        hrAna.noData = true
        if (hrData != null && hrData.isNotEmpty()) {
            hrAna.noData = false
            // The average is rounded to the nearest integer before conversion, unlike the SpO2
            // average, which is truncated.
            hrAna.adv = round(hrData.average()).toInt()
            hrAna.high = hrData.maxOrNull()!!.toInt()
            hrAna.low = hrData.minOrNull()!!.toInt()

            // When only one distinct value exists, `low` is lowered by one. For example, a single
            // reading of 60 gives a high of 60 and a low of 59.
            if (hrAna.high == hrAna.low) {
                hrAna.low -= 1
            }
        }

        lastHRData.value = hrAna
    }

    /**
     * Counts unread notifications for the current user and caps the number shown at 99. For
     * example, 150 unread notifications publish 99, and a null result publishes 0.
     */
    fun setNotifySizeData() {
        if (realm == null) {
            realm = Realm.getDefaultInstance()
        } else if (realm!!.isClosed) {
            realm = Realm.getDefaultInstance()
        }

        // 未讀通知數，最多顯示 99
        val access: RealmResults<NotificationData>? = realm!!
            .where(NotificationData::class.java)
            .equalTo("userID", App.userInfo.userId)
            .equalTo("isOpen", false)
            .findAll()

        notifySize.value = access?.let {
            when (it.size) {
                in 0..99 -> {
                    it.size
                }
                else -> {
                    99
                }
            }
        } ?: run {
            0
        }
    }

    /**
     * Closes the Realm that the readers opened lazily. A later call to any reader would reopen it
     * through the null-or-closed guard.
     */
    override fun onCleared() {
        realm?.close()
    }

    /**
     * Compares the stored last device MAC with the empty string and publishes the result.
     */
    fun checkMAC() {
        isNoLastMAC.value = SharePUtil.getLastDeviceMAC() == ""
    }

}
