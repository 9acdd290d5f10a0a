/*
 * Turns parsed watch records into Realm rows and reads them back as summaries. Batches of sleep,
 * step, heart-rate/SpO2 and workout records go to the default Realm, raw BLE packets go to a
 * separate "logDB" Realm, and sleep totals, extra workout distance and notification lists are
 * computed from what was stored. Every batch writer queues a PriorityRunnable on HelperUtil's
 * executor; the runnable locks the list it was given, sorts it by date and time, and does all its
 * writes in one transaction on its own default-Realm instance before committing and closing. The
 * six writers that take raw lowData first look for a PedometerByLow row with the same user, watch
 * and lowData; if one exists with a day above zero, the record counts as already stored and the
 * matching rows are only flagged isFromServer. The step writers also fill PedometerByWorkOut,
 * which the workout pairing and the distance merges read later, and the log methods share the
 * lazily opened realmLog field.
 */
package com.norrarix.oxygentest.utils

import android.os.Handler
import android.os.Looper
import com.clj.fastble.utils.HexUtil
import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.Constant
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.model.DataSYNCPedometerData
import com.norrarix.oxygentest.model.DataSYNCPedometerDataNew
import com.norrarix.oxygentest.model.NotificationShowData
import com.norrarix.oxygentest.model.NotificationType
import com.norrarix.oxygentest.model.RepostData
import com.norrarix.oxygentest.model.SleepData
import com.norrarix.oxygentest.model.SleepTrackingData
import com.norrarix.oxygentest.model.SleepTrackingDataNew
import com.norrarix.oxygentest.model.SportModeOrHRData
import com.norrarix.oxygentest.model.SportModeOrHRDataNew
import com.norrarix.oxygentest.model.WorkOutListData
import com.norrarix.oxygentest.realm.data.BleLogData
import com.norrarix.oxygentest.realm.data.HRDataByHour
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.LocationData
import com.norrarix.oxygentest.realm.data.NotificationData
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.PedometerByLow
import com.norrarix.oxygentest.realm.data.PedometerByWorkOut
import com.norrarix.oxygentest.realm.data.SleepDataByMin
import com.norrarix.oxygentest.realm.data.WorkOutData
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.RealmResults
import io.realm.Sort
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object DataFormatUtil {

    /**
     * Instance of the "logDB" Realm shared by saveBleLog, deleteBleLog and deleteAllBleLog. Each
     * of them reopens it when it is null or closed. It is bound to the thread that opened it, so
     * those methods have to be called from that thread.
     */
    private var realmLog: Realm? = null

    /**
     * Handler on the main looper, created once with the object. This file only hands it out
     * through getTaskHandler and posts nothing to it itself.
     */
    private val taskHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Configuration for the separate log database file "logDB": schema version 10 migrated by
     * App.migration, at most 5 live versions, and writes allowed on the UI thread. That last
     * setting matters because realmLog may be opened on the UI thread, and its transactions run
     * synchronously on the caller's thread.
     */
    private val config = RealmConfiguration.Builder()
        .schemaVersion(10L)
        .migration(App.migration)
        .name("logDB").maxNumberOfActiveVersions(5L)
        .allowWritesOnUiThread(true)
        .build()

    fun getTaskHandler(): Handler {
        return taskHandler
    }

    fun getRealmLog(): Realm? {
        return realmLog
    }

    /**
     * Only swaps the reference; the instance held before is not closed here, so whoever replaces
     * it owns closing the old one.
     */
    fun setRealmLog(realmLog: Realm?) {
        this.realmLog = realmLog
    }

    /**
     * Appends one BLE packet row to the log Realm, stamped with the current wall-clock time and
     * the current user id when one is set. A null byteArray is stored as an empty string;
     * otherwise the bytes are stored as the hex text from HexUtil.encodeHexStr.
     */
    fun saveBleLog(uuid: String, type: String, byteArray: ByteArray?, mac: String) {
        // Ensures realmLog is usable: a null instance is opened through
        // PictureThreadUtils.runOnUiThread, and a closed one is reopened right away on the calling
        // thread.
        realmLog.let {
            if (it == null) {
                PictureThreadUtils.runOnUiThread {
                    realmLog = Realm.getInstance(config)
                }
            } else if (it.isClosed) {
                realmLog = Realm.getInstance(config)
            }
        }
        // executeTransaction runs the block synchronously and commits it, or cancels it if the
        // block throws. The isClosed check inside skips the write on an instance that is no longer
        // open.
        realmLog?.executeTransaction {
            if (!it.isClosed) {
                val bleLogData = it.createObject(BleLogData::class.java)
                // With no logged-in user, userID keeps the default value of the model.
                if (App.userInfo.userId != null) {
                    bleLogData.userID = App.userInfo.userId!!
                }
                bleLogData.mac = mac
                bleLogData.uuid = uuid
                bleLogData.type = type
                bleLogData.time = System.currentTimeMillis()
                bleLogData.data = byteArray?.let { bytes ->
                    HexUtil.encodeHexStr(bytes, true)
                } ?: ""
                it.insert(bleLogData)
            }
        }
    }

    /**
     * Deletes log rows whose time is older than three weeks before now, for every user and watch.
     * Example: the calendar is moved back 21 days, and only rows with a time strictly below that
     * moment are removed.
     */
    fun deleteBleLog() {
        // Same open-or-reopen step as in saveBleLog; when realmLog was null, the delete below may
        // be skipped on this call.
        realmLog.let {
            if (it == null) {
                PictureThreadUtils.runOnUiThread {
                    realmLog = Realm.getInstance(config)
                }
            } else if (it.isClosed) {
                realmLog = Realm.getInstance(config)
            }
        }
        realmLog?.executeTransaction {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.WEEK_OF_YEAR, -3)
            it.where(BleLogData::class.java).lessThan("time", calendar.timeInMillis)
                .findAll().deleteAllFromRealm()
        }
    }

    /**
     * 刪除所有藍牙資料 區分有沒有指定手錶
     */
    fun deleteAllBleLog(mac: String?) {
        // Same open-or-reopen step as in saveBleLog before the delete.
        realmLog.let {
            if (it == null) {
                PictureThreadUtils.runOnUiThread {
                    realmLog = Realm.getInstance(config)
                }
            } else if (it.isClosed) {
                realmLog = Realm.getInstance(config)
            }
        }
        // A non-null mac removes only that watch's rows; a null mac removes every row in the log
        // table. Neither case filters by user.
        realmLog?.executeTransaction {
            mac?.let { macAdder ->
                it.where(BleLogData::class.java).equalTo("mac", macAdder)
                    .findAll().deleteAllFromRealm()
            } ?: run {
                it.where(BleLogData::class.java)
                    .findAll().deleteAllFromRealm()
            }
        }
    }

    /**
     * Builds a plain-text report of the current user's packets from the last month, oldest first,
     * wrapped in RepostData with an in-memory stream and a length. It opens its own instance from
     * config instead of using realmLog, so it can be called from any thread, and
     * App.userInfo.userId must be set or the !! throws.
     */
    fun getBleLogInputStream(mac: String): RepostData {
        val realm = Realm.getInstance(config)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, -1)
        // The all-F address drops the mac filter, so the report covers every watch of the user.
        val data = if (mac == "FFFFFFFFFFFF") {
            realm.where(BleLogData::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThanOrEqualTo("time", calendar.timeInMillis)
                .sort("time", Sort.ASCENDING)
                .findAll()
        } else {
            realm.where(BleLogData::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .equalTo("mac", mac)
                .greaterThanOrEqualTo("time", calendar.timeInMillis)
                .sort("time", Sort.ASCENDING)
                .findAll()
        }
        // Each row becomes one line "yyyy-MM-dd HH:mm:ss UUID type hexdata", with the UUID
        // upper-cased in the default locale.
        return if (data.size > 0) {
            val str = StringBuilder()
            data.forEach {
                str.append(StringFormat.getDate(it.time, "yyyy-MM-dd HH:mm:ss"))
                    .append(" ").append(it.uuid.uppercase(Locale.getDefault())).append(" ")
                    .append(it.type).append(" ").append(it.data)
                    .append("\n")
            }
            // The realm is closed only after the live RealmResults have been read into the
            // StringBuilder, because they cannot be read after close.
            realm.close()
            val inputStream: InputStream = ByteArrayInputStream(str.toString().toByteArray())
            // The length is the String's character count, while the stream carries the bytes from
            // toByteArray; the two match when every character is single-byte.
            val length = str.toString().length
            RepostData(inputStream, length)
        } else {
            realm.close()
            // With no rows in range, the stream holds the fixed text "NO data!!" and the length is
            // 9.
            val inputStream: InputStream = ByteArrayInputStream("NO data!!".toByteArray())
            val length = "NO data!!".length
            RepostData(inputStream, length)
        }
    }

    /**
     * Builds the sleep summary for the night ending at startTime. It uses the rows of the watch
     * that logged the first status-49 minute in the 12 hours before startTime, up to the first
     * waking row. Durations are in seconds. noData is set when no start or no waking row is
     * found.
     */
    fun getSleepData(startTime: Long): DashSleepHeadData {
        // Requires a logged-in user; the !! throws otherwise. The default instance opened next is
        // closed on every return path below.
        val userId = App.userInfo.userId!!
        val instance = Realm.getDefaultInstance()
        val dashSleepHeadData = DashSleepHeadData()
        // The weekend flag uses the device's default time zone with US locale rules; for example,
        // a startTime that falls on a local Saturday gives isWeekend = true.
        val calendar = Calendar.getInstance(Locale.US)
        calendar.timeInMillis = startTime
        val isWeekend = calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY ||
                calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY
        dashSleepHeadData.isWeekend = isWeekend
        // The calendar is cleared and not used again; the rest of the method works on raw
        // millisecond values.
        calendar.clear()
        // Drops the milliseconds so that both query windows use whole seconds. Example:
        // 1_700_000_123_456 becomes 1_700_000_123_000, and the window starts 43_200_000 ms (12 h)
        // earlier.
        val checkDate = startTime / 1000 * 1000
        //從查詢時間往前半天內找第一筆 status 49 的睡眠資料
        val startDay =
            instance.where(SleepDataByMin::class.java).equalTo("userID", userId)
                .equalTo("status", 49)
                .between("time", checkDate - 12 * 60 * 60 * 1000, checkDate)
                .sort("time", Sort.ASCENDING)
                .findFirst()
        // A row whose year is 0 is treated as an empty placeholder, the same as no row.
        if (startDay == null || startDay.year == 0) {
            //該日期無資料
            dashSleepHeadData.noData = true
            instance.close()
            return dashSleepHeadData
        }
        // labelTime is the earliest status-49 row in the 12-hour window, and it becomes the start
        // of the reported night.
        val labelTime = startDay.time
        //同一區間內最後一筆 status 49 的睡眠資料
        val totalDay = instance.where(SleepDataByMin::class.java).equalTo("userID", userId)
            .equalTo("status", 49)
            .between("time", checkDate - 12 * 60 * 60 * 1000, checkDate)
            .sort("time", Sort.DESCENDING)
            .findFirst()?.let {
                // totalDay is the latest status-49 row in the same window, or 0 when none is
                // usable. This query does not filter by watch, and a 0 here makes the wake-up
                // search below start from time 0.
                if (it.year == 0) {
                    //沒找到
                    0L
                } else {
                    it.time
                }
            } ?: 0L
        //從該時間起找第一筆 intervalTime == 1 或 status == 0 的資料作為醒來時間
        val endDay = instance.where(SleepDataByMin::class.java).equalTo("userID", userId)
            .greaterThanOrEqualTo("time", totalDay / 1000 * 1000)
            .equalTo("mac", startDay.mac)
            .beginGroup()
            .equalTo("intervalTime", 1)
            .or()
            .equalTo("status", 0)
            .endGroup()
            .sort("time", Sort.ASCENDING)
            .findFirst()
        // The wake-up row comes from startDay's watch, at or after totalDay, and has either
        // intervalTime 1 or status 0. Without one, the night has no end and is reported as noData.
        if (endDay == null || endDay.year == 0) {
            //沒找到
            dashSleepHeadData.noData = true
            instance.close()
            return dashSleepHeadData
        }
        // finalAwakeTime closes the range for the detail query, and together with labelTime gives
        // the HH:mm start and end labels.
        val finalAwakeTime = endDay.time
        dashSleepHeadData.labelTime = labelTime
        dashSleepHeadData.endTime = StringFormat.getDate(finalAwakeTime, "HH:mm")
        dashSleepHeadData.startTime = StringFormat.getDate(labelTime, "HH:mm")
        // Loads the night's detail rows from startDay's watch between labelTime (whole second) and
        // finalAwakeTime, both ends included, oldest first. Status 6 is excluded, which is the
        // value formatSleepTrackingDataNew writes for mode 1 records.
        val tempData = instance.where(SleepDataByMin::class.java).equalTo("userID", userId)
            .notEqualTo("status", 6)
            .equalTo("mac", startDay.mac)
            .between(
                "time",
                labelTime / 1000 * 1000,
                finalAwakeTime
            )
            .sort("time", Sort.ASCENDING)
            .findAll()
        val finalData = ArrayList<SleepData>()
        tempData.forEach {
            // Each row's start is rebuilt from its stored year/month/day/hour/min in UTC with
            // seconds and milliseconds set to zero. The stored time and sec fields are not used
            // here, and month is lowered by one because Calendar months start at 0.
            val setTime = Calendar.getInstance()
            setTime.timeZone = TimeZone.getTimeZone("GMT+00")
            setTime.set(it.year, it.month - 1, it.day, it.hour, it.min, 0)
            setTime.set(Calendar.MILLISECOND, 0)
            // Keeps rows whose status is below 176 and whose low four bits are 0–3, and the type
            // is those low bits. Example: 49 → 49 % 16 = 1, kept as type 1; 50 → type 2; 52 → 52 %
            // 16 = 4, dropped; 176 is dropped by the second test. Each segment ends intervalTime
            // seconds after it starts.
            if (it.status % 16 < 4 && it.status < 176) {
                finalData.add(
                    SleepData(
                        setTime.timeInMillis,
                        setTime.timeInMillis + it.intervalTime * 1000,
                        it.status % 16,
                        it.intervalTime,
                        it.status == 49,
                        it.intervalTime == 1
                    )
                )
            }
        }
        // Unknown gaps are collected in a separate list so finalData is not changed while it is
        // being indexed.
        val tempUnknown = ArrayList<SleepData>()
        // The gap check starts from the queried startTime, not from labelTime, so a first segment
        // that starts before startTime produces no leading gap.
        var lastEndTime = startTime
        for (i in 0 until finalData.size) {
            // A gap is recorded only when the next segment starts strictly after lastEndTime.
            // Example: a segment ending at 61_000 followed by one starting at 121_000 adds type 5
            // from 61_000 to 121_000 with length (121_000 − 61_000) / 1000 = 60 s; overlapping or
            // touching segments add nothing.
            if (finalData[i].startTime == null || finalData[i].startTime != lastEndTime) {
                if (((finalData[i].startTime!! - lastEndTime) / 1000).toInt() > 0) {
                    //添加未知
                    tempUnknown.add(
                        SleepData(
                            lastEndTime,
                            finalData[i].startTime,
                            5,
                            ((finalData[i].startTime!! - lastEndTime) / 1000).toInt()
                        )
                    )
                }
            }
            // lastEndTime follows the end of each segment in list order, so the next gap is
            // measured from the end of the segment just before it.
            lastEndTime = finalData[i].endTime!!
        }
        // Gaps are appended at the end and put into time order by the sort at the end of the
        // method.
        finalData.addAll(tempUnknown)
        // The totals are zeroed before summing; awakeTimes and percentSize start from whatever the
        // new DashSleepHeadData holds.
        dashSleepHeadData.totalSleepTime = 0
        dashSleepHeadData.lightTime = 0
        dashSleepHeadData.deepTime = 0
        dashSleepHeadData.awakeTime = 0
        dashSleepHeadData.totalSleepSec = 0
        // Types 1 and 2 add to totalSleepTime and totalSleepSec, and to lightTime or deepTime.
        // Type 0 counts as an awakening unless its length is exactly 1 s, and then adds to
        // awakeTime and both totals. Every segment, types 3 and 5 included, adds its length to
        // percentSize. Example: light 1200, deep 600, awake 120, gap 60 → total 1920, percentSize
        // 1980, awakeTimes 1.
        finalData.forEach {
            if (it.type == 1 || it.type == 2) {
                dashSleepHeadData.totalSleepTime = dashSleepHeadData.totalSleepTime + it.length!!
                dashSleepHeadData.totalSleepSec = dashSleepHeadData.totalSleepSec + it.length!!
                when (it.type) {
                    1 -> {
                        dashSleepHeadData.lightTime = dashSleepHeadData.lightTime + it.length!!
                    }
                    2 -> {
                        dashSleepHeadData.deepTime = dashSleepHeadData.deepTime + it.length!!
                    }
                }
            } else if (it.type == 0) {
                if (it.length == null || it.length != 1) {
                    //過濾短睡眠數據
                    dashSleepHeadData.awakeTimes = dashSleepHeadData.awakeTimes + 1
                    dashSleepHeadData.awakeTime = dashSleepHeadData.awakeTime + it.length!!
                    dashSleepHeadData.totalSleepTime = dashSleepHeadData.totalSleepTime + it.length!!
                    dashSleepHeadData.totalSleepSec = dashSleepHeadData.totalSleepSec + it.length!!
                }
            }
            dashSleepHeadData.percentSize = dashSleepHeadData.percentSize + it.length!!
            dashSleepHeadData.dataList.add(it)
        }
        // Sorts by start so that the appended gaps sit between the real segments in dataList.
        dashSleepHeadData.dataList.sortBy { it.startTime }
        instance.close()
        return dashSleepHeadData
    }

    /**
     * Pairs status-1 start markers with status-2 end markers into WorkOutData rows. On each end it
     * fills steps, distance and kCal from PedometerByWorkOut and LocationData rows inside the
     * workout's range. It runs later on the executor at NORMAL priority, and the lock on hrData
     * keeps two queued runs over the same list from interleaving.
     */
    fun formatWorkoutData(hrData: MutableList<SportModeOrHRData>, mac: String) {
        val runnable = PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            synchronized(hrData) {
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                // A transaction is begun only if this thread's instance is not already in one, but
                // it is always committed at the end. checkWorkOutByStart and checkWorkOutByEnd
                // create objects that rely on this open transaction.
                if (!realmSchedulerBleLog.isInTransaction) {
                    realmSchedulerBleLog.beginTransaction()
                }
                val userId = App.userInfo.userId!!
                // Sorting oldest first lets a start marker come before the end marker it pairs
                // with.
                hrData.sortWith(
                    compareBy<SportModeOrHRData> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                        .thenBy { it.minute }
                        .thenBy { it.second }
                )
                val height = App.userInfo.height
                val weight = App.userInfo.weight
                // woData holds the workout opened by the latest start marker until the next end
                // marker closes it. It is reset to null afterwards, so an end with no start in
                // this batch looks up a stored row instead.
                var woData: WorkOutData? = null
                hrData.forEach {
                    when (it.status) {
                        1 -> {
                            val calendar = Calendar.getInstance()
                            calendar.timeZone = TimeZone.getTimeZone("GMT+00")
                            // Marker fields are a two-digit year offset from 2000 and a 1-based
                            // month, read as UTC. set() keeps the milliseconds
                            // Calendar.getInstance had from the current time, which is why the
                            // result is cut to whole seconds before use.
                            calendar.set(it.years + 2000, it.month - 1, it.day, it.hour, it.minute, it.second)
                            // A start reuses an open row that already has an end, or a row with
                            // the same start, or creates a new one; in every case the totals are
                            // reset and the status is set to the record's activityType.
                            woData = checkWorkOutByStart(userId, mac, calendar.timeInMillis / 1000 * 1000, it)
                        }
                        2 -> {
                            val calendar = Calendar.getInstance()
                            calendar.timeZone = TimeZone.getTimeZone("GMT+00")
                            calendar.set(it.years + 2000, it.month - 1, it.day, it.hour, it.minute, it.second)
                            // An end with no pending start goes through checkWorkOutByEnd, which
                            // returns a row with this end time, or the latest open row that
                            // started before it, or a new row.
                            if (woData == null) {
                                woData = checkWorkOutByEnd(userId, mac, calendar.timeInMillis / 1000 * 1000)
                            }
                            // A workout is capped at three hours (10_800_000 ms) after its start.
                            // Example: start 10:00, end marker 14:30 → endTime 13:00; an end
                            // marker at 11:15 is used as it is. When startTime is 0 the cap is not
                            // applied.
                            woData!!.endTime = if (woData!!.startTime != 0L && calendar.timeInMillis / 1000 * 1000 - woData!!.startTime > 3 * 60 * 60 * 1000) {
                                woData!!.startTime + 3 * 60 * 60 * 1000
                            } else {
                                calendar.timeInMillis / 1000 * 1000
                            }
                            // The stored status keeps the highest activityType seen for this
                            // workout.
                            if (it.activityType > woData!!.status) {
                                woData!!.status = it.activityType
                            }
                            // Step rows for the same user and watch whose time falls in
                            // [startTime, endTime], both ends included.
                            val pedo = realmSchedulerBleLog.where(PedometerByWorkOut::class.java)
                                .equalTo("userID", userId)
                                .equalTo("mac", mac)
                                .between("time", woData!!.startTime, woData!!.endTime)
                                .findAll()
                            if (pedo.size > 0) {
                                pedo.forEach { pedoDate ->
                                    val distance = if (pedoDate.intervalTime != 0) {
                                        // With a known interval, MathUtil.getDistance estimates
                                        // from steps, seconds and height. Without one, each step
                                        // counts as 70/100: 1000 steps → 700.0.
                                        MathUtil.getDistance(pedoDate.steps, pedoDate.intervalTime, height.toInt())
                                    } else {
                                        (pedoDate.steps * 70).toDouble() / 100.0f
                                    }
                                    // kCal grows by distance / 1000 × weight; with 700.0 and
                                    // weight 60 that adds 42.0.
                                    val calories = distance / 1000 * weight
                                    woData!!.steps = woData!!.steps + pedoDate.steps
                                    woData!!.distance = woData!!.distance + distance
                                    woData!!.kCal = woData!!.kCal + calories.toFloat()
                                }
                            }
                            // The location query filters only on time, with no user or watch
                            // condition.
                            val configurationData = realmSchedulerBleLog.where(LocationData::class.java)
                                .between("time", woData!!.startTime, woData!!.endTime)
                                .findAll()
                            woData!!.locationList = CheckUtil.checkLocationRM(configurationData)
                            // With at least two filtered points, the GPS path length replaces the
                            // step distance only when it is larger, and kCal is rebuilt from the
                            // final distance. Example: steps 700, GPS 1200, weight 60 → distance
                            // 1200, kCal 1200 / 1000 × 60 = 72.
                            if (woData!!.locationList!!.size > 1) {
                                woData!!.kCal = 0F
                                var distance = 0.0
                                for (i in 1 until woData!!.locationList!!.size) {
                                    val start = woData!!.locationList!![i - 1]
                                    val end = woData!!.locationList!![i]
                                    distance += MathUtil.getDistanceFromGPS(start!!.lat, start.lng, end!!.lat, end.lng)
                                }
                                if (distance > woData!!.distance) {
                                    woData!!.distance = distance
                                }
                                val calories = woData!!.distance / 1000 * weight
                                woData!!.kCal += calories.toFloat()
                            }
                            // Clears the pending workout so that the next end marker without a
                            // start looks up a stored row.
                            woData = null
                        }
                        else -> {
                        }
                    }
                }
                // A single commit covers every workout created or updated in this batch.
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * Variant of formatWorkoutData for DataSYNCPedometerDataNew, where value 1 marks a start and 2
     * an end. Value 3 passes the range check but matches no branch, and the workout status is
     * never changed here. The GPS path length is added on top of the step distance instead of
     * replacing it.
     */
    fun formatWorkoutDataNew(pedometerData: MutableList<DataSYNCPedometerDataNew>, mac: String) {
        val runnable = PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            synchronized(pedometerData) {
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                val userId = App.userInfo.userId!!
                pedometerData.sortWith(compareBy<DataSYNCPedometerDataNew> { it.years }
                    .thenBy { it.month }
                    .thenBy { it.day }
                    .thenBy { it.hour }
                    .thenBy { it.minute }
                    .thenBy { it.second }
                )
                val height = App.userInfo.height
                val weight = App.userInfo.weight
                var woData: WorkOutData? = null
                // The transaction begins after sorting and is always committed at the end; the
                // check* helpers need it to be open.
                if (!realmSchedulerBleLog.isInTransaction) {
                    realmSchedulerBleLog.beginTransaction()
                }
                pedometerData.forEach {
                    if (it.value in 1..3) {
                        when (it.value) {
                            1 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeZone = TimeZone.getTimeZone("GMT+00")
                                calendar.set(it.years + 2000, it.month - 1, it.day, it.hour, it.minute, it.second)
                                // checkWorkOutByStartNew tries an exact start match first, then an
                                // open row; it sets the date fields and resets the totals but
                                // leaves status alone.
                                woData = checkWorkOutByStartNew(userId, mac, calendar.timeInMillis / 1000 * 1000, it)
                            }
                            2 -> {
                                val calendar = Calendar.getInstance()
                                calendar.timeZone = TimeZone.getTimeZone("GMT+00")
                                calendar.set(it.years + 2000, it.month - 1, it.day, it.hour, it.minute, it.second)
                                if (woData == null) {
                                    woData = checkWorkOutByEnd(userId, mac, calendar.timeInMillis / 1000 * 1000)
                                }
                                // Same three-hour cap as formatWorkoutData: an end more than
                                // 10_800_000 ms after a non-zero start is moved to start + 3 h.
                                woData!!.endTime = if (woData!!.startTime != 0L && calendar.timeInMillis / 1000 * 1000 - woData!!.startTime > 3 * 60 * 60 * 1000) {
                                    woData!!.startTime + 3 * 60 * 60 * 1000
                                } else {
                                    calendar.timeInMillis / 1000 * 1000
                                }
                                val pedo = realmSchedulerBleLog.where(PedometerByWorkOut::class.java)
                                    .equalTo("userID", userId)
                                    .equalTo("mac", mac)
                                    .between("time", woData!!.startTime, woData!!.endTime)
                                    .findAll()
                                // Step rows in the capped range add steps, estimated distance
                                // (70/100 per step without an interval) and distance / 1000 ×
                                // weight kCal.
                                if (pedo.size > 0) {
                                    pedo.forEach { pedoDate ->
                                        val distance = if (pedoDate.intervalTime != 0) {
                                            MathUtil.getDistance(pedoDate.steps, pedoDate.intervalTime, height.toInt())
                                        } else {
                                            (pedoDate.steps * 70).toDouble() / 100.0f
                                        }
                                        val calories = distance / 1000 * weight
                                        woData!!.steps = woData!!.steps + pedoDate.steps
                                        woData!!.distance = woData!!.distance + distance
                                        woData!!.kCal = woData!!.kCal + calories.toFloat()
                                    }
                                }
                                val configurationData = realmSchedulerBleLog.where(LocationData::class.java)
                                    .between("time", woData!!.startTime, woData!!.endTime)
                                    .findAll()
                                woData!!.locationList = CheckUtil.checkLocationRM(configurationData)
                                // With two or more points, every leg's GPS length is added to the
                                // step distance, and kCal is recomputed from the sum. Example:
                                // steps 700 + GPS 1200 = 1900, weight 60 → kCal 114.
                                if (woData!!.locationList!!.size > 1) {
                                    woData!!.kCal = 0.0f
                                    for (i in 1 until woData!!.locationList!!.size) {
                                        val start = woData!!.locationList!![i - 1]
                                        val end = woData!!.locationList!![i]
                                        woData!!.distance += MathUtil.getDistanceFromGPS(start!!.lat, start.lng, end!!.lat, end.lng)
                                    }
                                    // A negative total distance is clamped to 0.0 before kCal is
                                    // derived from it.
                                    if (0.0 > woData!!.distance) {
                                        woData!!.distance = 0.0
                                    }
                                    val calories = woData!!.distance / 1000 * weight
                                    woData!!.kCal = woData!!.kCal + calories.toFloat()
                                }
                                // Closes the pairing so that a later end marker without a start
                                // goes through checkWorkOutByEnd.
                                woData = null
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 先比對要寫入的data是否已在PedometerByLow內有記錄(day > 0)，避免重複寫入realm
     */
    fun formatSleepTrackingData(
        sleepTrackingData: MutableList<SleepTrackingData>,
        mac: String,
        isFromServer: Boolean = false
    ) {
        // Queued at HIGH priority. It stores one PedometerByLow raw record (tag "61") per new
        // record and creates or updates the SleepDataByMin row for its minute, all in one
        // transaction on this thread's default instance.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            synchronized(sleepTrackingData) {
                val userId = App.userInfo.userId!!
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                // The transaction is begun without checking isInTransaction, unlike the workout
                // writers.
                realmSchedulerBleLog.beginTransaction()
                // Oldest first, so the last record for a minute decides that minute's status.
                sleepTrackingData.sortWith(
                    compareBy<SleepTrackingData> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                        .thenBy { it.minute }
                        .thenBy { it.second }
                )
                sleepTrackingData.forEach {
                    //重複性去除
                    val re = realmSchedulerBleLog.where(PedometerByLow::class.java)
                        .equalTo("userID", userId)
                        .equalTo("mac", mac)
                        .equalTo("data", it.lowData)
                        .findAll()

                    //檢查是否有存過 (day > 0) 或 status >= 176
                    if (!((re.size > 0) && (re[0] as PedometerByLow).day > 0) && it.status < 176) {
                        // Reached only when no PedometerByLow row with this lowData exists with a
                        // day above zero, and the status is below 176. Example: status 49 with no
                        // earlier copy is written; status 176 or a repeated lowData falls to the
                        // else branch.
                        val low = realmSchedulerBleLog.createObject(PedometerByLow::class.java)
                        // The raw record's time is the record's moment read as UTC.
                        val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTime.set(
                            it.years + 2000, it.month - 1, it.day, it.hour, it.minute, it.second
                        )
                        low.userID = userId
                        low.data = it.lowData
                        // PedometerByLow keeps the two-digit year as received, while
                        // SleepDataByMin below stores year + 2000. Queries on year must use the
                        // right form for each table.
                        low.year = it.years
                        low.month = it.month
                        low.day = it.day
                        low.hour = it.hour
                        low.min = it.minute
                        low.sec = it.second
                        low.mac = mac
                        low.time = setTime.timeInMillis
                        low.dataType = "61"
                        low.isFromServer = isFromServer
                        //查詢是否有該分鐘，沒有就create
                        val sleepResult = realmSchedulerBleLog.where(SleepDataByMin::class.java)
                            .equalTo("userID", userId)
                            .equalTo("mac", mac)
                            .equalTo("year", it.years + 2000)
                            .equalTo("month", it.month)
                            .equalTo("day", it.day)
                            .equalTo("hour", it.hour)
                            .equalTo("min", it.minute)
                            .findAll()
                        // A minute already stored for this user and watch only gets its status
                        // replaced; intervalTime, mode and time keep their first values.
                        if (sleepResult.size != 0) {
                            sleepResult.first()?.let { c -> c.status = it.status }
                        } else {
                            // A new minute row stores the full year, the 1-based month and the
                            // interval, and its time is that minute with the seconds set to zero
                            // in UTC.
                            val sleep =
                                realmSchedulerBleLog.createObject(SleepDataByMin::class.java)
                            sleep.userID = userId
                            sleep.year = it.years + 2000
                            sleep.month = it.month
                            sleep.day = it.day
                            sleep.hour = it.hour
                            sleep.min = it.minute
                            sleep.status = it.status
                            sleep.sec = it.second
                            sleep.intervalTime = it.interval_time
                            val calendar = Calendar.getInstance()
                            calendar.timeZone = TimeZone.getTimeZone("GMT+00")
                            calendar.set(
                                it.years + 2000,
                                it.month - 1,
                                it.day,
                                it.hour,
                                it.minute,
                                0
                            )
                            sleep.time = calendar.timeInMillis
                            sleep.status = it.status
                            sleep.mode = it.mode
                            sleep.mac = mac
                        }
                    } else {
                        // Skipped records flag every matching raw row as coming from the server,
                        // whatever isFromServer was passed. A record skipped only for status ≥ 176
                        // has no matching rows and changes nothing.
                        if (re.size > 0) {
                            re.forEach { date ->
                                (date as PedometerByLow).isFromServer = true
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 先比對要寫入的data是否已在PedometerByLow內有記錄(day > 0)，避免重複寫入realm
     */
    fun formatPedometerData(
        pedometerData: MutableList<DataSYNCPedometerData>,
        mac: String,
        isFromServer: Boolean = false
    ) {
        // Queued at HIGH priority. For each new step record it writes a PedometerByLow raw record
        // (tag "71"), a PedometerByWorkOut row that the workout pairing and distance merges read,
        // and adds to the PedometerByHour bucket of its UTC hour.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            synchronized(pedometerData) {
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                val userId = App.userInfo.userId!!
                pedometerData.sortWith(
                    compareBy<DataSYNCPedometerData> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                        .thenBy { it.minute }
                        .thenBy { it.second }
                )
                // The transaction starts after sorting, so every write from this batch is
                // committed together at the end.
                realmSchedulerBleLog.beginTransaction()
                val height = App.userInfo.height
                val weight = App.userInfo.weight
                pedometerData.forEach {
                    //重複性去除
                    val re = realmSchedulerBleLog.where(PedometerByLow::class.java)
                        .equalTo("userID", userId)
                        .equalTo("mac", mac)
                        .equalTo("data", it.lowData)
                        .findAll()

                    //檢查是否有存過 (day > 0)
                    if (!(re.size > 0 && (re[0] as PedometerByLow).day > 0) && it.lowData.isNotEmpty()) {
                        // Reached only when the raw data is not empty and no stored copy with a
                        // day above zero exists. Distance comes from MathUtil.getDistance when an
                        // interval is given, otherwise 70/100 per step. Example: 250 steps with no
                        // interval → 175.0, and weight 60 gives kcal 175.0 / 1000 × 60 = 10.5.
                        val distance = if (it.interval_time != 0) {
                            MathUtil.getDistance(
                                it.interval_Pedometer,
                                it.interval_time,
                                height.toInt()
                            )
                        } else {
                            (it.interval_Pedometer * 70).toDouble() / 100.0f
                        }
                        //計算卡路里
                        val kcal: Float = (distance / 1000 * weight).toFloat()
                        val low = realmSchedulerBleLog.createObject(PedometerByLow::class.java)
                        val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTime.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            it.minute,
                            it.second
                        )
                        low.userID = App.userInfo.userId!!
                        low.data = it.lowData
                        low.year = it.years
                        low.month = it.month
                        low.day = it.day
                        low.hour = it.hour
                        low.min = it.minute
                        low.sec = it.second
                        low.mac = mac
                        low.time = setTime.timeInMillis
                        low.dataType = "71"
                        low.isFromServer = isFromServer

                        // Rebuilt as UTC and cut to whole seconds for PedometerByWorkOut, matching
                        // the whole-second bounds the workout writers query with.
                        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        calendar.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            it.minute,
                            it.second
                        )
                        //把步數寫入PedometerByWorkOut
                        val pedometerLog =
                            realmSchedulerBleLog.createObject(PedometerByWorkOut::class.java)
                        pedometerLog.userID = userId
                        pedometerLog.steps = it.interval_Pedometer
                        pedometerLog.intervalTime = it.interval_time
                        pedometerLog.time = calendar.timeInMillis / 1000 * 1000
                        pedometerLog.mac = mac

                        // The hour bucket runs from hh:00:00 (cut to whole seconds) to hh:59:59 in
                        // UTC. The upper bound keeps the milliseconds left over from the current
                        // time, so it can reach up to hh:59:59.999.
                        val setTimeFromHour =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        val setTimeToHour =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTimeFromHour.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            0,
                            0
                        )
                        setTimeToHour.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            59,
                            59
                        )
                        val sleepResult =
                            realmSchedulerBleLog.where(PedometerByHour::class.java)
                                .equalTo("userID", userId)
                                .equalTo("mac", mac)
                                .between(
                                    "time",
                                    setTimeFromHour.timeInMillis / 1000 * 1000,
                                    setTimeToHour.timeInMillis
                                )
                                .findAll()
                        // An existing bucket adds this record's steps, distance and kcal. Example:
                        // 500 steps plus 200 → 700. Status 3 sets hasSportMode, and a later record
                        // never clears it.
                        if (sleepResult.size != 0) {
                            sleepResult.first()!!.steps =
                                sleepResult.first()!!.steps + it.interval_Pedometer
                            sleepResult.first()!!.distance =
                                sleepResult.first()!!.distance + distance
                            sleepResult.first()!!.kCal =
                                sleepResult.first()!!.kCal + kcal
                            if (it.status == 3) {
                                sleepResult.first()!!.hasSportMode = true
                            }
                        } else {
                            // A new bucket starts from this record's values, stores the weight
                            // used for its kcal, and takes its time from the start of the hour.
                            val sleep =
                                realmSchedulerBleLog.createObject(PedometerByHour::class.java)
                            sleep.userID = userId
                            sleep.steps = it.interval_Pedometer
                            sleep.year = it.years + 2000
                            sleep.month = it.month
                            sleep.day = it.day
                            sleep.hour = it.hour
                            sleep.kCal = kcal
                            sleep.distance = distance
                            sleep.userWeight = weight.toFloat()
                            sleep.hasSportMode = it.status == 3
                            sleep.time = setTimeFromHour.timeInMillis / 1000 * 1000
                            sleep.mac = mac
                        }
                    } else {
                        // re is never null here, so every matching raw row gets isFromServer =
                        // true.
                        re?.let { updateLow ->
                            updateLow.forEach { date ->
                                (date as PedometerByLow).isFromServer = true
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 先比對要寫入的data是否已在PedometerByLow內有記錄(day > 0)，避免重複寫入realm
     */
    fun formatHRData(
        hrData: MutableList<SportModeOrHRData>,
        mac: String,
        isFromServer: Boolean = false
    ) {
        // Queued at HIGH priority. Each record may add a PedometerByLow raw record (tag "51"), an
        // HRDataByMin row, and a value to its UTC hour's HRDataByHour lists, and may queue a
        // warning notification.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            synchronized(hrData) {
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                // Sorted only down to the hour. The sort keeps the existing order within an hour,
                // so values are appended to the hour lists in the order they arrived.
                hrData.sortWith(
                    compareBy<SportModeOrHRData> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                )
                realmSchedulerBleLog.beginTransaction()
                hrData.forEach { min ->
                    val re = realmSchedulerBleLog.where(PedometerByLow::class.java)
                        .equalTo("userID", App.userInfo.userId)
                        .equalTo("mac", mac)
                        .equalTo("data", min.lowData)
                        .findAll()
                    // Only the duplicate check decides whether the record is processed. An empty
                    // lowData skips just the raw record, and its values are still stored.
                    if (!(re.size > 0 && (re[0] as PedometerByLow).day > 0)) {
                        if (min.lowData.isNotEmpty()) {
                            val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                            setTime.set(
                                min.years + 2000,
                                min.month - 1,
                                min.day,
                                min.hour,
                                min.minute,
                                min.second
                            )
                            val low = realmSchedulerBleLog.createObject(PedometerByLow::class.java)
                            low.userID = App.userInfo.userId!!
                            low.data = min.lowData
                            low.year = min.years
                            low.month = min.month
                            low.day = min.day
                            low.hour = min.hour
                            low.min = min.minute
                            low.sec = min.second
                            low.mac = mac
                            low.time = setTime.timeInMillis
                            low.dataType = "51"
                            low.isFromServer = isFromServer
                        }
                        val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        val setTimeFromHour =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        val setTimeToHour =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTime.set(
                            min.years + 2000,
                            min.month - 1,
                            min.day,
                            min.hour,
                            min.minute,
                            min.second
                        )
                        setTimeFromHour.set(
                            min.years + 2000,
                            min.month - 1,
                            min.day,
                            min.hour,
                            0,
                            0
                        )
                        setTimeToHour.set(
                            min.years + 2000,
                            min.month - 1,
                            min.day,
                            min.hour,
                            59,
                            59
                        )

                        // Looks up the existing bucket for this user, watch and UTC hour; the
                        // later branches either append to it or create one.
                        val sleepResult = realmSchedulerBleLog.where(HRDataByHour::class.java)
                            .equalTo("userID", App.userInfo.userId!!)
                            .equalTo("mac", mac)
                            .between(
                                "time",
                                setTimeFromHour.timeInMillis / 1000 * 1000,
                                setTimeToHour.timeInMillis / 1000 * 1000
                            )
                            .findFirst()
                        // A minute row is written only for a non-zero value with status 0–5 or 16.
                        // Status 16 fills spo2, status 0–5 fills hd; any other status writes
                        // nothing in this block or the two below.
                        if (min.data_Value != 0 && (min.status <= 5 || min.status == 16)) {
                            val sleep =
                                realmSchedulerBleLog.createObject(HRDataByMin::class.java)
                            sleep.userID = App.userInfo.userId!!
                            sleep.year = min.years + 2000
                            sleep.month = min.month
                            sleep.day = min.day
                            sleep.hour = min.hour
                            sleep.min = min.minute
                            sleep.time = setTime.timeInMillis / 1000 * 1000
                            if (min.status == 16) {
                                //血氧
                                sleep.spo2 = min.data_Value
                                //血氧危險值通知
                                if (!isFromServer) {
                                    // The range is inclusive at both ends: 70 and 90 queue a
                                    // notification, while 69 and 91 do not. Readings from the
                                    // server never queue one.
                                    if (min.data_Value in 70..90) {
                                        // The notification's time is the current time, and
                                        // warnTime is the reading's own moment.
                                        saveNotificationData(
                                            Constant.spo2Title,
                                            Constant.spo2Context,
                                            NotificationType.SPO2_WARN.rawValue,
                                            null,
                                            setTime.timeInMillis
                                        )
                                    }
                                }
                            } else {
                                if (min.status <= 5) {
                                    //hr
                                    sleep.hd = min.data_Value
                                    //hr危險值通知
                                    if (!isFromServer) {
                                        // Whether a heart-rate value warrants a notification is
                                        // decided by MathUtil.isHRWarn.
                                        if (MathUtil.isHRWarn(min.data_Value)) {
                                            saveNotificationData(
                                                Constant.hrTitle,
                                                Constant.hrContext,
                                                NotificationType.HR_WARN.rawValue,
                                                null,
                                                setTime.timeInMillis
                                            )
                                        }
                                    }
                                }
                            }
                            sleep.trustSingle = min.trustSignal
                            sleep.mac = mac
                        }
                        // A bucket with year 0 is handled as missing. Values with trustSignal 1 go
                        // to spo2 or hd, and all other signals go to spo2l or hdl; a null or empty
                        // list is replaced by a new one-element list. Only values above zero are
                        // appended, so a negative value gets a minute row but no bucket entry.
                        if ((sleepResult != null && sleepResult.year != 0) && (min.data_Value > 0
                                    && (min.status <= 5 || min.status == 16))
                        ) {
                            if (min.status == 16) {
                                if (min.trustSignal == 1) {
                                    if (sleepResult.spo2 == null || sleepResult.spo2!!.size == 0) {
                                        sleepResult.spo2 = RealmList(min.data_Value)
                                    } else {
                                        sleepResult.spo2!!.add(min.data_Value)
                                    }
                                } else {
                                    if (sleepResult.spo2l == null || sleepResult.spo2l!!.size == 0) {
                                        sleepResult.spo2l = RealmList(min.data_Value)
                                    } else {
                                        sleepResult.spo2l!!.add(min.data_Value)
                                    }
                                }
                            } else {
                                if (min.status <= 5) {
                                    if (min.trustSignal == 1) {
                                        if (sleepResult.hd == null || sleepResult.hd!!.size == 0) {
                                            sleepResult.hd = RealmList(min.data_Value)
                                        } else {
                                            sleepResult.hd!!.add(min.data_Value)
                                        }
                                    } else {
                                        if (sleepResult.hdl == null || sleepResult.hdl!!.size == 0) {
                                            sleepResult.hdl = RealmList(min.data_Value)
                                        } else {
                                            sleepResult.hdl!!.add(min.data_Value)
                                        }
                                    }
                                }
                            }
                        } else {
                            // With no usable bucket, a new one is created for the hour holding
                            // just this value in the list chosen by status and trustSignal, and
                            // its time is the start of the hour.
                            if (min.status <= 5 || min.status == 16) {
                                if (min.data_Value > 0) {
                                    val sleep =
                                        realmSchedulerBleLog.createObject(
                                            HRDataByHour::class.java
                                        )
                                    sleep.userID = App.userInfo.userId!!
                                    sleep.year = min.years + 2000
                                    sleep.month = min.month
                                    sleep.day = min.day
                                    sleep.hour = min.hour
                                    sleep.time = setTimeFromHour.timeInMillis / 1000 * 1000
                                    if (min.status == 16) {
                                        if (min.trustSignal == 1) {
                                            sleep.spo2 = RealmList(min.data_Value)
                                        } else {
                                            sleep.spo2l = RealmList(min.data_Value)
                                        }
                                    } else {
                                        if (min.status <= 5) {
                                            if (min.trustSignal == 1) {
                                                sleep.hd = RealmList(min.data_Value)
                                            } else {
                                                sleep.hdl = RealmList(min.data_Value)
                                            }
                                        }
                                    }
                                    sleep.mac = mac
                                }
                            }
                        }
                    } else {
                        // Duplicates only flag the matching raw rows as coming from the server.
                        re?.let { updateLow ->
                            updateLow.forEach { date ->
                                (date as PedometerByLow).isFromServer = true
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 先比對要寫入的data是否已在PedometerByLow內有記錄(day > 0)，避免重複寫入realm
     */
    fun formatSleepTrackingDataNew(
        sleepTrackingData: MutableList<SleepTrackingDataNew>,
        mac: String,
        isFromServer: Boolean = false
    ) {
        // Queued at HIGH priority. Like formatSleepTrackingData, but the raw tag is "63" and the
        // minute row's status depends on mode: mode 1 writes status 6 and keeps activityType in
        // mode, and mode 2 writes activityType as the status.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            synchronized(sleepTrackingData) {
                val userId = App.userInfo.userId!!
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                // Begun without an isInTransaction check, then committed after the whole list is
                // processed.
                realmSchedulerBleLog.beginTransaction()
                sleepTrackingData.sortWith(
                    compareBy<SleepTrackingDataNew> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                        .thenBy { it.minute }
                        .thenBy { it.second }
                )
                sleepTrackingData.forEach {
                    //重複性去除
                    val re = realmSchedulerBleLog.where(PedometerByLow::class.java)
                        .equalTo("userID", userId)
                        .equalTo("mac", mac)
                        .equalTo("data", it.lowData)
                        .findAll()
                    //檢查是否有存過 (day > 0) 或 mode >= 176
                    if (!(re.size > 0 && (re[0] as PedometerByLow).day > 0) && it.mode < 176) {
                        // Reached only for records with mode below 176 whose lowData has no stored
                        // copy with a day above zero.
                        val low = realmSchedulerBleLog.createObject(PedometerByLow::class.java)
                        val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTime.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            it.minute,
                            it.second
                        )
                        low.userID = userId
                        low.data = it.lowData
                        low.year = it.years
                        low.month = it.month
                        low.day = it.day
                        low.hour = it.hour
                        low.min = it.minute
                        low.sec = it.second
                        low.mac = mac
                        low.time = setTime.timeInMillis
                        low.dataType = "63"
                        low.isFromServer = isFromServer
                        //查詢是否有該分鐘，沒有就create
                        val sleepResult = realmSchedulerBleLog.where(SleepDataByMin::class.java)
                            .equalTo("userID", userId)
                            .equalTo("mac", mac)
                            .equalTo("year", it.years + 2000)
                            .equalTo("month", it.month)
                            .equalTo("day", it.day)
                            .equalTo("hour", it.hour)
                            .equalTo("min", it.minute)
                            .findAll()
                        // An existing minute row is updated only for modes 1 and 2; any other mode
                        // leaves it untouched.
                        if (sleepResult.size != 0) {
                            when (it.mode) {
                                1 -> {
                                    // Status 6 rows are left out of the sleep detail query in
                                    // getSleepData.
                                    sleepResult.first()?.let { c -> c.status = 6 }
                                    sleepResult.first()?.let { c -> c.mode = it.activityType }
                                }
                                2 -> {
                                    sleepResult.first()?.let { c -> c.status = it.activityType }
                                }
                            }
                        } else {
                            // A new minute row takes the time of that minute with the seconds set
                            // to zero in UTC. For a mode other than 1 or 2 its status and mode
                            // keep the model defaults.
                            val sleep =
                                realmSchedulerBleLog.createObject(SleepDataByMin::class.java)
                            sleep.userID = userId
                            sleep.year = it.years + 2000
                            sleep.month = it.month
                            sleep.day = it.day
                            sleep.hour = it.hour
                            sleep.min = it.minute
                            sleep.sec = it.second
                            sleep.intervalTime = it.intervalTime
                            val calendar = Calendar.getInstance()
                            calendar.timeZone = TimeZone.getTimeZone("GMT+00")
                            calendar.set(
                                it.years + 2000,
                                it.month - 1,
                                it.day,
                                it.hour,
                                it.minute,
                                0
                            )
                            sleep.time = calendar.timeInMillis
                            sleep.mac = mac
                            when (it.mode) {
                                1 -> {
                                    sleep.status = 6
                                    sleep.mode = it.activityType
                                }
                                2 -> {
                                    sleep.status = it.activityType
                                }
                            }
                        }
                    } else {
                        // Any matching raw rows are flagged as coming from the server, whatever
                        // isFromServer was passed.
                        if (re.size > 0) {
                            re.forEach { date ->
                                (date as PedometerByLow).isFromServer = true
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 先比對要寫入的data是否已在PedometerByLow內有記錄(day > 0)，避免重複寫入realm
     */
    fun formatPedometerDataNew(
        pedometerData: MutableList<DataSYNCPedometerDataNew>,
        mac: String,
        isFromServer: Boolean = false
    ) {
        // Queued at HIGH priority. Like formatPedometerData but for DataSYNCPedometerDataNew: the
        // raw tag is "73", steps and interval come from interval_Steps and interval_Time, and mode
        // 3 marks hasSportMode.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            synchronized(pedometerData) {
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                val userId = App.userInfo.userId!!
                pedometerData.sortWith(
                    compareBy<DataSYNCPedometerDataNew> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                        .thenBy { it.minute }
                        .thenBy { it.second }
                )
                realmSchedulerBleLog.beginTransaction()
                val height = App.userInfo.height
                val weight = App.userInfo.weight
                pedometerData.forEach {
                    //重複性去除
                    val re = realmSchedulerBleLog.where(PedometerByLow::class.java)
                        .equalTo("userID", userId)
                        .equalTo("mac", mac)
                        .equalTo("data", it.lowData)
                        .findAll()

                    //檢查是否有存過 (day > 0)
                    if (!(re.size > 0 && (re[0] as PedometerByLow).day > 0) && it.lowData.isNotEmpty()) {
                        // With interval_Time 0 each step counts as 70/100, so 400 steps → 280.0
                        // and, with weight 60, kCal 16.8.
                        val distance = if (it.interval_Time != 0) {
                            MathUtil.getDistance(
                                it.interval_Steps, it.interval_Time, height.toInt()
                            )
                        } else {
                            (it.interval_Steps * 70).toDouble() / 100.0f
                        }
                        //計算卡路里
                        val kCal: Float = (distance / 1000 * weight).toFloat()
                        val low = realmSchedulerBleLog.createObject(PedometerByLow::class.java)
                        val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTime.set(
                            it.years + 2000,
                            it.month - 1, it.day,
                            it.hour,
                            it.minute,
                            it.second
                        )
                        low.userID = App.userInfo.userId!!
                        low.data = it.lowData
                        low.year = it.years
                        low.month = it.month
                        low.day = it.day
                        low.hour = it.hour
                        low.min = it.minute
                        low.sec = it.second
                        low.mac = mac
                        low.time = setTime.timeInMillis
                        low.dataType = "73"
                        low.isFromServer = isFromServer

                        // The whole-second time written to PedometerByWorkOut is what
                        // formatWorkoutData and the merge methods later match with between().
                        val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        calendar.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            it.minute,
                            it.second
                        )
                        //把步數寫入PedometerByWorkOut
                        val pedometerLog =
                            realmSchedulerBleLog.createObject(PedometerByWorkOut::class.java)
                        pedometerLog.userID = userId
                        pedometerLog.steps = it.interval_Steps
                        pedometerLog.intervalTime = it.interval_Time
                        pedometerLog.time = calendar.timeInMillis / 1000 * 1000
                        pedometerLog.mac = mac

                        val setTimeFromHour =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        val setTimeToHour =
                            Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTimeFromHour.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            0,
                            0
                        )
                        setTimeToHour.set(
                            it.years + 2000,
                            it.month - 1,
                            it.day,
                            it.hour,
                            59,
                            59
                        )
                        val sleepResult =
                            realmSchedulerBleLog.where(PedometerByHour::class.java)
                                .equalTo("userID", userId)
                                .equalTo("mac", mac)
                                .between(
                                    "time",
                                    setTimeFromHour.timeInMillis / 1000 * 1000,
                                    setTimeToHour.timeInMillis
                                )
                                .findAll()
                        // Adds to the existing hour bucket; hasSportMode is only ever set to true
                        // here, never cleared.
                        if (sleepResult.size != 0) {
                            sleepResult.first()!!.steps =
                                sleepResult.first()!!.steps + it.interval_Steps
                            sleepResult.first()!!.distance =
                                sleepResult.first()!!.distance + distance
                            sleepResult.first()!!.kCal =
                                sleepResult.first()!!.kCal + kCal
                            if (it.mode == 3) {
                                sleepResult.first()!!.hasSportMode = true
                            }
                        } else {
                            // A new bucket holds this record's values, the current weight and the
                            // start of the hour as its time.
                            val sleep =
                                realmSchedulerBleLog.createObject(PedometerByHour::class.java)
                            sleep.userID = userId
                            sleep.steps = it.interval_Steps
                            sleep.year = it.years + 2000
                            sleep.month = it.month
                            sleep.day = it.day
                            sleep.hour = it.hour
                            sleep.kCal = kCal
                            sleep.distance = distance
                            sleep.userWeight = weight.toFloat()
                            sleep.hasSportMode = it.mode == 3
                            sleep.time = setTimeFromHour.timeInMillis / 1000 * 1000
                            sleep.mac = mac
                        }
                    } else {
                        // Duplicates only flag the matching raw rows as coming from the server.
                        re?.let { updateLow ->
                            updateLow.forEach { date ->
                                (date as PedometerByLow).isFromServer = true
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 先比對要寫入的data是否已在PedometerByLow內有記錄(day > 0)，避免重複寫入realm
     */
    fun formatHRDataNew(
        hrData: MutableList<SportModeOrHRDataNew>,
        mac: String,
        isFromServer: Boolean = false
    ) {
        // Queued at HIGH priority. Every new record creates an HRDataByMin row whatever its
        // values, adds a raw record (tag "53") when lowData is not empty, and feeds the hour
        // bucket by mode: 1 and 5 carry heart rate, 2 SpO2, and 3 both.
        val runnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            synchronized(hrData) {
                val realmSchedulerBleLog = Realm.getDefaultInstance()
                hrData.sortWith(
                    compareBy<SportModeOrHRDataNew> { it.years }
                        .thenBy { it.month }
                        .thenBy { it.day }
                        .thenBy { it.hour }
                )
                realmSchedulerBleLog.beginTransaction()
                hrData.forEach { min ->
                    val re = realmSchedulerBleLog.where(PedometerByLow::class.java)
                        .equalTo("userID", App.userInfo.userId)
                        .equalTo("mac", mac)
                        .equalTo("data", min.lowData)
                        .findAll()
                    // Only the duplicate check gates the record; mode and value checks come later
                    // and affect only the bucket.
                    if (!(re.size > 0 && (re[0] as PedometerByLow).day > 0)) {
                        if (min.lowData.isNotEmpty()) {
                            val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                            setTime.set(
                                min.years + 2000,
                                min.month - 1,
                                min.day,
                                min.hour,
                                min.minute,
                                min.second
                            )
                            val low = realmSchedulerBleLog.createObject(PedometerByLow::class.java)
                            low.userID = App.userInfo.userId!!
                            low.data = min.lowData
                            low.year = min.years
                            low.month = min.month
                            low.day = min.day
                            low.hour = min.hour
                            low.min = min.minute
                            low.sec = min.second
                            low.mac = mac
                            low.time = setTime.timeInMillis
                            low.dataType = "53"
                            low.isFromServer = isFromServer
                        }
                        val setTime = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        val setTimeFromHour = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        val setTimeToHour = Calendar.getInstance(TimeZone.getTimeZone("GMT+00"))
                        setTime.set(
                            min.years + 2000,
                            min.month - 1,
                            min.day,
                            min.hour,
                            min.minute,
                            min.second
                        )
                        setTimeFromHour.set(
                            min.years + 2000,
                            min.month - 1,
                            min.day,
                            min.hour,
                            0,
                            0
                        )
                        setTimeToHour.set(
                            min.years + 2000, min.month - 1, min.day, min.hour, 59, 59
                        )

                        val sleepResult = realmSchedulerBleLog.where(HRDataByHour::class.java)
                            .equalTo("userID", App.userInfo.userId!!)
                            .equalTo("mac", mac)
                            .between(
                                "time",
                                setTimeFromHour.timeInMillis / 1000 * 1000,
                                setTimeToHour.timeInMillis / 1000 * 1000
                            )
                            .findFirst()

                        // Unlike formatHRData, the minute row is created even when every value is
                        // zero or the mode is unknown.
                        val sleep = realmSchedulerBleLog.createObject(HRDataByMin::class.java)
                        sleep.userID = App.userInfo.userId!!
                        sleep.year = min.years + 2000
                        sleep.month = min.month
                        sleep.day = min.day
                        sleep.hour = min.hour
                        sleep.min = min.minute
                        sleep.time = setTime.timeInMillis / 1000 * 1000

                        // temperatureOrHrv is one field: with dataFV 2 it is stored as
                        // temperature, and mode 5 then skips it as hrv.
                        if (min.dataFV == 2) {
                            //體溫
                            sleep.temperature = min.temperatureOrHrv
                        }

                        when (min.mode) {
                            1 -> {
                                sleep.hd = min.hr
                            }
                            2 -> {
                                sleep.spo2 = min.spo2
                                sleep.spo2Status = min.spo2Status
                            }
                            3 -> {
                                sleep.spo2 = min.spo2
                                sleep.hd = min.hr
                                sleep.spo2Status = min.spo2Status
                            }
                            5 -> {
                                sleep.hd = min.hr
                                if (min.dataFV != 2) {
                                    sleep.hrv = min.temperatureOrHrv
                                }
                            }
                            else -> {
                            }
                        }
                        // Both warnings are checked for every live record whatever its mode, so a
                        // mode 1 record with a spo2 of 0 can still raise only the HR warning. The
                        // SpO2 warnTime is one millisecond after the reading, so it differs from
                        // the HR one.
                        if (!isFromServer) {
                            if (MathUtil.isHRWarn(min.hr)) {
                                saveNotificationData(
                                    Constant.hrTitle,
                                    Constant.hrContext,
                                    NotificationType.HR_WARN.rawValue,
                                    null,
                                    setTime.timeInMillis
                                )
                            }
                            if (min.spo2 in 70..90) {
                                saveNotificationData(
                                    Constant.spo2Title,
                                    Constant.spo2Context,
                                    NotificationType.SPO2_WARN.rawValue,
                                    null,
                                    setTime.timeInMillis + 1
                                )
                            }
                        }
                        sleep.trustSingle = min.trustSignal
                        sleep.mac = mac

                        // An existing bucket (year not 0) gets values appended for modes 1, 2, 3
                        // and 5. Mode 4 is in the range but has no branch, and outside 1..5
                        // nothing is written to the buckets.
                        when {
                            (sleepResult != null && sleepResult.year != 0) && (min.mode in 1..5) -> {
                                //已存在
                                when (min.mode) {
                                    1, 5 -> {
                                        // A value is skipped unless it is above zero. Trusted
                                        // readings go to hd, and the rest go to hdl.
                                        if (min.trustSignal == 1 && min.hr > 0) {
                                            if (sleepResult.hd == null || sleepResult.hd!!.size == 0) {
                                                sleepResult.hd = RealmList(min.hr)
                                            } else {
                                                sleepResult.hd!!.add(min.hr)
                                            }
                                        } else {
                                            if (min.hr > 0) {
                                                if (sleepResult.hdl == null || sleepResult.hdl!!.size == 0) {
                                                    sleepResult.hdl = RealmList(min.hr)
                                                } else {
                                                    sleepResult.hdl!!.add(min.hr)
                                                }
                                            }
                                        }
                                    }
                                    2 -> {
                                        if (min.trustSignal == 1 && min.spo2 > 0) {
                                            if (sleepResult.spo2 == null || sleepResult.spo2!!.size == 0) {
                                                sleepResult.spo2 = RealmList(min.spo2)
                                            } else {
                                                sleepResult.spo2!!.add(min.spo2)
                                            }
                                        } else {
                                            if (min.spo2 > 0) {
                                                if (sleepResult.spo2l == null || sleepResult.spo2l!!.size == 0) {
                                                    sleepResult.spo2l = RealmList(min.spo2)
                                                } else {
                                                    sleepResult.spo2l!!.add(min.spo2)
                                                }
                                            }
                                        }
                                    }
                                    // Mode 3 appends both values, each only when above zero, to
                                    // the trusted or low-trust lists chosen by one trustSignal
                                    // test.
                                    3 -> {
                                        if (min.trustSignal == 1) {
                                            if (min.spo2 > 0) {
                                                if (sleepResult.spo2 == null || sleepResult.spo2!!.size == 0) {
                                                    sleepResult.spo2 = RealmList(min.spo2)
                                                } else {
                                                    sleepResult.spo2!!.add(min.spo2)
                                                }
                                            }
                                            if (min.hr > 0) {
                                                if (sleepResult.hd == null || sleepResult.hd!!.size == 0) {
                                                    sleepResult.hd = RealmList(min.hr)
                                                } else {
                                                    sleepResult.hd!!.add(min.hr)
                                                }
                                            }
                                        } else {
                                            if (min.spo2 > 0) {
                                                if (sleepResult.spo2l == null || sleepResult.spo2l!!.size == 0) {
                                                    sleepResult.spo2l = RealmList(min.spo2)
                                                } else {
                                                    sleepResult.spo2l!!.add(min.spo2)
                                                }
                                            }
                                            if (min.hr > 0) {
                                                if (sleepResult.hdl == null || sleepResult.hdl!!.size == 0) {
                                                    sleepResult.hdl = RealmList(min.hr)
                                                } else {
                                                    sleepResult.hdl!!.add(min.hr)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            (min.mode in 1..5) -> {
                                //不存在
                                val sleep =
                                    realmSchedulerBleLog.createObject(HRDataByHour::class.java)
                                // A new bucket for the hour; in mode 4, or when every value is
                                // zero, it is created with empty lists.
                                sleep.userID = App.userInfo.userId!!
                                sleep.year = min.years + 2000
                                sleep.month = min.month
                                sleep.day = min.day
                                sleep.hour = min.hour
                                sleep.time = setTimeFromHour.timeInMillis / 1000 * 1000
                                when (min.mode) {
                                    2 -> {
                                        if (min.trustSignal == 1) {
                                            if (min.spo2 > 0) sleep.spo2 = RealmList(min.spo2)
                                        } else {
                                            if (min.spo2 > 0) sleep.spo2l = RealmList(min.spo2)
                                        }
                                    }
                                    3 -> {
                                        if (min.trustSignal == 1) {
                                            if (min.hr > 0) sleep.hd = RealmList(min.hr)
                                            if (min.spo2 > 0) sleep.spo2 = RealmList(min.spo2)
                                        } else {
                                            if (min.hr > 0) sleep.hdl = RealmList(min.hr)
                                            if (min.spo2 > 0) sleep.spo2l = RealmList(min.spo2)
                                        }
                                    }
                                    1, 5 -> {
                                        if (min.trustSignal == 1) {
                                            if (min.hr > 0) sleep.hd = RealmList(min.hr)
                                        } else {
                                            if (min.hr > 0) sleep.hdl = RealmList(min.hr)
                                        }
                                    }
                                }
                                sleep.mac = mac
                            }
                            else -> {
                            }
                        }

                    } else {
                        // Duplicates only flag the matching raw rows as coming from the server.
                        re?.let { updateLow ->
                            updateLow.forEach { date ->
                                (date as PedometerByLow).isFromServer = true
                            }
                        }
                    }
                }
                realmSchedulerBleLog.commitTransaction()
                realmSchedulerBleLog.close()
            }
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * 計算時間區間內各運動紀錄距離超過步行距離的部分
     */
    fun mergeDistance(startTime: Long, endTime: Long, woData: RealmResults<WorkOutData>?): Double {
        // Returns 0.0 when there are no workouts, or when the first one has no start. The check
        // looks only at the first element.
        if (woData == null || woData.size <= 0 || woData[0]!!.startTime == 0L) {
            return 0.0
        }
        // Runs synchronously on the caller's thread with its own instance and requires a logged-in
        // user.
        val userId = App.userInfo.userId!!
        val instance = Realm.getDefaultInstance()
        var distance = 0.0
        woData.forEach {
            //起始時間,結束時間,步行
            val startT = if (startTime > it.startTime) startTime else it.startTime
            // Each workout is clipped to the query window. Example: window 09:00–10:00 and workout
            // 09:30–11:00 → 09:30–10:00.
            val endT = if (it.endTime > endTime) endTime else it.endTime
            // The walking estimate uses every step row of the user in the clipped range; it does
            // not filter by watch.
            val pedometerPlan1 = instance.where(PedometerByWorkOut::class.java)
                .equalTo("userID", userId)
                .between("time", startT, endT)
                .findAll()
            val height = App.userInfo.height
            // Rows with an interval go through MathUtil.getDistance; the rest count 70/100 per
            // step.
            val d1 = if (pedometerPlan1.size > 0) {
                pedometerPlan1.sumOf {
                    if (it.intervalTime != 0) {
                        MathUtil.getDistance(
                            it.steps,
                            it.intervalTime,
                            height.toInt()
                        )
                    } else {
                        (it.steps * 70).toDouble() / 100.0f
                    }
                }
            } else {
                0.00
            }
            val d2 = it.locationList?.let { location ->
                if (location.size > 0) {
                    var gps = 0.0
                    // A leg counts only when its first point is strictly after startT and its
                    // second strictly before endT, so legs crossing either edge of the window are
                    // left out.
                    for (i in 1 until location.size) {
                        if (location[i - 1]!!.time > startT) {
                            if (location[i]!!.time < endT) {
                                gps += MathUtil.getDistanceFromGPS(
                                    location[i - 1]!!.lat,
                                    location[i - 1]!!.lng,
                                    location[i]!!.lat,
                                    location[i]!!.lng
                                )
                            }
                        }
                    }
                    gps
                } else {
                    it.distance
                }
            } ?: 0.0
            // Only the part of the workout distance that exceeds the walking estimate is added. d2
            // 800 against d1 500 adds 300, and a negative difference adds nothing. d2 is the GPS
            // distance inside the window when the workout has location points, the stored
            // distance when its list is empty, and 0.0 without a list.
            val dd = d2 - d1
            // Only positive differences are added, so a workout whose walking estimate is larger
            // than its GPS distance adds nothing.
            if (dd > 0) {
                //確認Gps紀錄距離比步行距離大
                distance += dd
            }
        }
        instance.close()
        return distance
    }

    /**
     * 拿出distance資料
     */
    fun mergeDistanceInActivity(startTime: Long, endTime: Long, list: List<WorkOutListData>): Double {
        // Same per-item idea as mergeDistance for plain WorkOutListData items. startTime, endTime
        // and distance are required by the !! on each item.
        val instance = Realm.getDefaultInstance()
        var distance = 0.0
        list.forEach {
            //起始時間,結束時間,步行
            val startT = if (startTime > it.startTime!!) startTime else it.startTime!!
            // Clipped to the query window in the same way: start is the later of the two starts,
            // end the earlier of the two ends.
            val endT = if (it.endTime!! > endTime) endTime else it.endTime!!
            val pedometerPlan = instance.where(PedometerByWorkOut::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .between("time", startT, endT)
                .findAll()
            val height = App.userInfo.height
            val plCal = if (pedometerPlan.size > 0) {
                pedometerPlan.sumOf {
                    if (it.intervalTime != 0) {
                        MathUtil.getDistance(
                            it.steps,
                            it.intervalTime,
                            height.toInt()
                        )
                    } else {
                        (it.steps * 70).toDouble() / 100.0f
                    }
                }
            } else {
                0.00
            }
            // The locations are loaded over the item's full range, and the loop below keeps only
            // legs inside the clipped window.
            val locationList = instance.where(LocationData::class.java)
                .between("time", it.startTime!!, it.endTime!!)
                .findAll()
            val locationLimit = CheckUtil.checkLocationRM(
                locationList
            )
            // A stored non-zero distance, or having no points, uses the stored distance when it
            // beats the walking estimate, and 0.0 otherwise. Example: stored 2000 against 900 →
            // adds 1100; stored 800 against 900 → adds nothing.
            val cal = if (locationLimit.isEmpty() || it.distance != 0.0) {
                if (plCal < it.distance!!) {
                    it.distance!!
                } else {
                    0.00
                }
            } else {
                // With points and a stored distance of 0, the GPS sum decides. Example: 1500 by
                // GPS against 900 walking → adds 600.
                var d = 0.0
                //計算這段時間的移動距離
                for (i in 1 until locationLimit.size) {
                    if (locationLimit[i - 1]!!.time > startT) {
                        if (locationLimit[i]!!.time < endT) {
                            //用經緯度計算距離
                            d += MathUtil.getDistanceFromGPS(
                                locationLimit[i - 1]!!.lat,
                                locationLimit[i - 1]!!.lng,
                                locationLimit[i]!!.lat,
                                locationLimit[i]!!.lng
                            )
                        }
                    }
                }
                d
            }
            val dd = cal - plCal
            if (dd > 0) {
                //確認Gps紀錄距離比步行距離大
                distance += dd
            }
        }
        instance.close()
        return distance
    }

    /**
     * Finds the workout an end marker belongs to: first a row with exactly this end time, then the
     * latest open row (endTime 0) that started at or before it, else a new row with only user,
     * watch and end set. The totals are zeroed so the caller can add them up again. createObject
     * needs the caller's open transaction.
     */
    private fun checkWorkOutByEnd(userId: Long, mac: String, endTime: Long): WorkOutData {
        val realm = Realm.getDefaultInstance()
        var woData: WorkOutData? = realm.where(WorkOutData::class.java).equalTo("userID", userId)
            .equalTo("mac", mac)
            .equalTo("endTime", endTime)
            .findFirst()
        if (woData == null) {
            woData = realm.where(WorkOutData::class.java).equalTo("userID", userId)
                .equalTo("mac", mac)
                .equalTo("endTime", 0L)
                .lessThanOrEqualTo("startTime", endTime)
                .sort("startTime", Sort.DESCENDING)
                .findFirst()
        }
        if (woData == null) {
            woData = realm.createObject(WorkOutData::class.java)
            woData.userID = userId
            woData.mac = mac
            woData.endTime = endTime
        }
        woData.steps = 0
        woData.distance = 0.0
        woData.kCal = 0f
        // On the executor thread getDefaultInstance returns the thread's cached instance, so close
        // only releases this reference. The caller's instance, its transaction and the returned
        // object stay usable.
        realm.close()
        return woData
    }

    /**
     * Finds the row a start marker belongs to: an exact start match, then the open row (startTime
     * 0) with the nearest end after it, else a new one. Date fields and start are then set from
     * the record with the two-digit year raised by 2000, and totals are reset; status is left
     * alone.
     */
    private fun checkWorkOutByStartNew(userId: Long, mac: String, startTime: Long, it: DataSYNCPedometerDataNew): WorkOutData {
        val realm = Realm.getDefaultInstance()
        var woData: WorkOutData? = realm.where(WorkOutData::class.java).equalTo("userID", userId)
            .equalTo("mac", mac)
            .equalTo("startTime", startTime)
            .findFirst()
        if (woData == null) {
            woData = realm.where(WorkOutData::class.java).equalTo("userID", userId)
                .equalTo("mac", mac)
                .equalTo("startTime", 0L)
                .greaterThan("endTime", startTime)
                .sort("endTime", Sort.ASCENDING)
                .findFirst()
        }
        if (woData == null) {
            woData = realm.createObject(WorkOutData::class.java)
        }
        woData.userID = userId
        woData.mac = mac
        woData.year = it.years + 2000
        woData.month = it.month
        woData.day = it.day
        woData.hour = it.hour
        woData.min = it.minute
        woData.startTime = startTime
        woData.steps = 0
        woData.distance = 0.0
        woData.kCal = 0f
        realm.close()
        return woData
    }

    /**
     * Same as checkWorkOutByStartNew with the two lookups swapped, so an open row with an end
     * after this start wins over an exact start match. Status is also set to the record's
     * activityType.
     */
    private fun checkWorkOutByStart(userId: Long, mac: String, startTime: Long, it: SportModeOrHRData): WorkOutData {
        val realm = Realm.getDefaultInstance()
        var woData: WorkOutData? = realm.where(WorkOutData::class.java).equalTo("userID", userId)
            .equalTo("mac", mac)
            .equalTo("startTime", 0L)
            .greaterThan("endTime", startTime)
            .sort("endTime", Sort.ASCENDING)
            .findFirst()
        if (woData == null) {
            woData = realm.where(WorkOutData::class.java).equalTo("userID", userId)
                .equalTo("mac", mac)
                .equalTo("startTime", startTime)
                .findFirst()
        }
        if (woData == null) {
            woData = realm.createObject(WorkOutData::class.java)
        }
        woData.userID = userId
        woData.mac = mac
        woData.year = it.years + 2000
        woData.month = it.month
        woData.day = it.day
        woData.hour = it.hour
        woData.min = it.minute
        woData.startTime = startTime
        woData.steps = 0
        woData.distance = 0.0
        woData.kCal = 0f
        woData.status = it.activityType
        realm.close()
        return woData
    }

    /**
     * Queues creation of one unread notification for the current user. A null time uses the
     * current time when the runnable runs, and a null warnTime leaves the model's default. The
     * transaction is committed even if it was already open on the executor thread.
     */
    fun saveNotificationData(title: String, context: String, type: Int, time: Long?, warnTime: Long?) {
        val runnable = PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            val realmData = Realm.getDefaultInstance()
            if (!realmData.isInTransaction) {
                realmData.beginTransaction()
            }
            val newData = realmData.createObject(NotificationData::class.java)
            if (time != null) {
                newData.time = time
            } else {
                newData.time = Calendar.getInstance().timeInMillis
            }
            if (warnTime != null) {
                newData.warnTime = warnTime
            }
            newData.title = title
            newData.context = context
            newData.userID = App.userInfo.userId!!
            newData.clickType = type
            newData.isOpen = false
            realmData.commitTransaction()
            realmData.close()
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * Marks the first notification of the current user with exactly this time as opened; if none
     * matches, the transaction commits with no change.
     */
    fun isOpenNotificationData(time: Long) {
        val runnable = PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            val realmData = Realm.getDefaultInstance()
            if (!realmData.isInTransaction) {
                realmData.beginTransaction()
            }
            realmData.where(NotificationData::class.java).equalTo("userID", App.userInfo.userId!!)
                .equalTo("time", time)
                .findFirst()?.let { data ->
                    data.isOpen = true
                }
            realmData.commitTransaction()
            realmData.close()
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * Deletes every notification of the current user whose time equals this value; time serves as
     * the notification key here and in isOpenNotificationData.
     */
    fun deleteNotificationData(time: Long) {
        val runnable = PriorityRunnable(PriorityRunnable.Priority.NORMAL) {
            val realmData = Realm.getDefaultInstance()
            if (!realmData.isInTransaction) {
                realmData.beginTransaction()
            }
            realmData.where(NotificationData::class.java).equalTo("userID", App.userInfo.userId!!)
                .equalTo("time", time)
                .findAll()?.let { result ->
                    result.deleteAllFromRealm()
                }
            realmData.commitTransaction()
            realmData.close()
        }
        HelperUtil.getPriorityExecutor().execute(runnable)
    }

    /**
     * Runs synchronously and returns the current user's notifications newest first. Each is copied
     * into a plain NotificationShowData, which stays readable after the instance is closed at the
     * end.
     */
    fun getNotificationData(): MutableList<NotificationShowData> {
        val finalData = ArrayList<NotificationShowData>()
        val instance = Realm.getDefaultInstance()
        val data = instance.where(NotificationData::class.java)
            .equalTo("userID", App.userInfo.userId!!)
            .sort("time", Sort.DESCENDING)
            .findAll()
        data?.let { result ->
            result.forEachIndexed { index, it ->
                val notificationShowData = NotificationShowData()
                notificationShowData.time = (it as NotificationData).time
                notificationShowData.title = it.title
                notificationShowData.context = it.context
                notificationShowData.clickType = it.clickType
                notificationShowData.isOpen = it.isOpen
                notificationShowData.warnTime = it.warnTime
                finalData.add(notificationShowData)
            }
        }
        instance.close()
        return finalData
    }

}
