/*
 * Syncs the current user's raw wearable data from the server into the local Realm store by
 * comparing the time range already stored locally with the range the server reports. start reads
 * the oldest and newest PedometerByLow times for the user, asks the server for its range, and then
 * calls checkDownload. checkDownload requests at most ten days at a time, first forward from the
 * local end to the server end, then backward from the local start toward the server start. Each
 * successful chunk is decoded by loadRawData into old- or new-format records for DataFormatUtil,
 * and four seconds later its callback moves the local bound and calls checkDownload again.
 */
package com.norrarix.oxygentest.utils

import android.os.Handler
import android.os.Looper
import androidx.core.os.postDelayed
import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.DevicesInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.model.DataSYNCModel
import com.norrarix.oxygentest.model.DataSYNCPedometerData
import com.norrarix.oxygentest.model.DataSYNCPedometerDataNew
import com.norrarix.oxygentest.model.SleepTrackingData
import com.norrarix.oxygentest.model.SleepTrackingDataNew
import com.norrarix.oxygentest.model.SportModeOrHRData
import com.norrarix.oxygentest.model.SportModeOrHRDataNew
import com.norrarix.oxygentest.realm.data.PedometerByLow
import io.realm.Realm
import io.realm.Sort

/**
 * A singleton, so every caller shares these fields and the download chain. isBusy is set by start
 * and cleared only by stop, so after one start, later calls do nothing until stop runs.
 */
object DownloadRawDataUtil {

    /**
     * checkDownload reads this before sending each new chunk; start clears it.
     */
    private var isStop: Boolean = false

    private var isBusy: Boolean = false

    /**
     * start and checkDownload capture this value, and their callbacks return early once stop has
     * incremented it.
     */
    private var runId: Int = 0

    /**
     * Server range, first merged from per-category timestamps in seconds and then held in
     * milliseconds; the merge in start treats 0 as unset.
     */
    internal var serviceEndTime: Long = 0
    internal var serviceStartTime: Long = 0

    /**
     * Locally stored range in milliseconds, truncated to whole seconds; checkDownload moves these
     * outward as each chunk arrives.
     */
    internal var deviceEndTime: Long = 0
    internal var deviceStartTime: Long = 0

    /**
     * Runs each chunk's delayed callback on the main thread, so the whole checkDownload chain runs
     * there.
     */
    internal val taskHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * isStop halts checkDownload at its next check. Requests already sent still run their
     * callbacks, but those from before the last stop() no longer update the times.
     */
    fun stop() {
        isStop = true
        isBusy = false
        runId++
    }

    fun start() {
        if (!isBusy) {
            isBusy = true
            isStop = false
            // Oldest and newest PedometerByLow times for this user give the range already stored
            // on the device.
            val realm = Realm.getDefaultInstance()
            val pedometerByLowA =
                realm.where(PedometerByLow::class.java).equalTo("userID", App.userInfo.userId)
                    .sort("time")
                    .findFirst()
            val pedometerByLowB =
                realm.where(PedometerByLow::class.java).equalTo("userID", App.userInfo.userId)
                    .sort("time", Sort.DESCENDING)
                    .findFirst()
            // -1 means the user has no local record; after truncation it becomes 0 and is then
            // replaced by the current time.
            var timeA: Long = -1
            pedometerByLowA?.let {
                timeA = it.time
            }
            var timeB: Long = -1
            pedometerByLowB?.let {
                timeB = it.time
            }
            deviceStartTime = timeA
            deviceEndTime = timeB
            // Integer division truncates to whole seconds, e.g. 1700000123456 becomes
            // 1700000123000, and -1 becomes 0.
            val divisor = 1000L
            deviceEndTime = deviceEndTime / divisor * divisor
            deviceStartTime = deviceStartTime / divisor * divisor
            // Closed before the asynchronous request, which is why the times were first copied
            // into plain Longs.
            realm.close()
            val run = runId
            DownloadTask.getRawDataTimeInServer(
                SendData(
                    userId = App.userInfo.userId,
                    deviceUuid = "",
                    rawDataType = 0
                )
            ) { res ->
                if (run != runId) return@getRawDataTimeInServer
                // Each category's range widens serviceStartTime down and serviceEndTime up; for
                // example ranges 100..200 and 50..150 give 50..200.
                if (res != null && res.code == "0000") {
                    val rawDataInfo = res.rawDataInfo!!
                    // Each category has its own try, so a null timestamp (the !! throws) skips
                    // only that category.
                    try {
                        rawDataInfo.pedometer?.let {
                            if (serviceStartTime == 0L || serviceStartTime > it.startTimestamp!!) {
                                serviceStartTime = it.startTimestamp!!
                            }
                            if (serviceEndTime == 0L || serviceEndTime < it.endTimestamp!!) {
                                serviceEndTime = it.endTimestamp!!
                            }
                        }
                    } catch (_: Exception) {

                    }
                    try {
                        rawDataInfo.activity?.let {
                            if (serviceStartTime == 0L || serviceStartTime > it.startTimestamp!!) {
                                serviceStartTime = it.startTimestamp!!
                            }
                            if (serviceEndTime == 0L || serviceEndTime < it.endTimestamp!!) {
                                serviceEndTime = it.endTimestamp!!
                            }
                        }
                    } catch (_: Exception) {

                    }
                    try {
                        rawDataInfo.health?.let {
                            if (serviceStartTime == 0L || serviceStartTime > it.startTimestamp!!) {
                                serviceStartTime = it.startTimestamp!!
                            }
                            if (serviceEndTime == 0L || serviceEndTime < it.endTimestamp!!) {
                                serviceEndTime = it.endTimestamp!!
                            }
                        }
                    } catch (_: Exception) {

                    }
                    try {
                        rawDataInfo.pedometer71?.let {
                            if (serviceStartTime == 0L || serviceStartTime > it.startTimestamp!!) {
                                serviceStartTime = it.startTimestamp!!
                            }
                            if (serviceEndTime == 0L || serviceEndTime < it.endTimestamp!!) {
                                serviceEndTime = it.endTimestamp!!
                            }
                        }
                    } catch (_: Exception) {

                    }
                    try {
                        rawDataInfo.sleep?.let {
                            if (serviceStartTime == 0L || serviceStartTime > it.startTimestamp!!) {
                                serviceStartTime = it.startTimestamp!!
                            }
                            if (serviceEndTime == 0L || serviceEndTime < it.endTimestamp!!) {
                                serviceEndTime = it.endTimestamp!!
                            }
                        }
                    } catch (_: Exception) {

                    }
                    try {
                        rawDataInfo.sport?.let {
                            if (serviceStartTime == 0L || serviceStartTime > it.startTimestamp!!) {
                                serviceStartTime = it.startTimestamp!!
                            }
                            if (serviceEndTime == 0L || serviceEndTime < it.endTimestamp!!) {
                                serviceEndTime = it.endTimestamp!!
                            }
                        }
                    } catch (_: Exception) {

                    }
                    // The merged timestamps are in seconds, so 1700000000 becomes 1700000000000
                    // ms.
                    serviceEndTime *= divisor
                    serviceStartTime *= divisor
                    // A server end in the future is clamped to now, truncated to whole seconds to
                    // match the device times.
                    if (serviceEndTime > System.currentTimeMillis()) {
                        serviceEndTime = System.currentTimeMillis() / divisor * divisor
                    }
                    // Start times earlier than this value are raised to it, and downloadData
                    // treats a start and end both equal to it as a special case, so these literals
                    // must stay equal.
                    if (serviceStartTime < 1627747200000L) {
                        serviceStartTime = 1627747200000L
                    }
                    if (deviceEndTime > System.currentTimeMillis()) {
                        deviceEndTime = System.currentTimeMillis() / divisor * divisor
                    }
                    // With no local data, start and end both become now, so the forward branch of
                    // checkDownload usually finds nothing and the whole server range is fetched
                    // backward.
                    if (deviceStartTime <= 0) {
                        deviceStartTime = System.currentTimeMillis()
                    }
                    if (deviceEndTime <= 0) {
                        deviceEndTime = System.currentTimeMillis()
                    }
                }
                // This also runs when the request failed, comparing device times with whatever
                // service times were already held, unless none are held yet.
                if (serviceStartTime != 0L && (deviceStartTime != serviceStartTime || deviceEndTime != serviceEndTime)) {
                    checkDownload()
                }
            }
        }
    }

    /**
     * Fills the gap after deviceEndTime completely before it looks at the gap before
     * deviceStartTime. For example, a 25-day forward gap is fetched as 10, 10 and 5 days.
     */
    internal fun checkDownload() {
        val run = runId
        // isStop is checked only here, so a chunk already sent still completes.
        if (serviceEndTime > deviceEndTime && !isStop) {
            // download at most ten days per request
            val endTime = if ((serviceEndTime - deviceEndTime) > 10 * 86400000L) {
                deviceEndTime + 10 * 86400000L
            } else {
                serviceEndTime
            }

            downloadData(deviceEndTime, endTime) { _, endTimeRes ->
                if (run != runId) return@downloadData
                // endTimeRes is the requested chunk end, so the next call starts where this chunk
                // ended.
                deviceEndTime = endTimeRes
                checkDownload()
            }
        } else if (serviceStartTime < deviceStartTime && !isStop) {
            if ((deviceStartTime - serviceStartTime) > 10 * 86400000L) {
                // Logs the chunk start in seconds and its end in milliseconds.
                HelperUtil.log("send time rank ${(deviceStartTime - 10 * 86400000L) / 1000}  --> $deviceStartTime")
                downloadData(deviceStartTime - 10 * 86400000L, deviceStartTime) { startTimeRes, _ ->
                    if (run != runId) return@downloadData
                    // startTimeRes is the chunk start, so deviceStartTime moves back ten days and
                    // the next call continues from there.
                    deviceStartTime = startTimeRes
                    checkDownload()
                }
            } else {
                // This is the last backward chunk, and checkDownload is not called again
                // afterwards. Reaching the floor then writes the marker record.
                downloadData(serviceStartTime, deviceStartTime) { startTimeRes, _ ->
                    if (run != runId) return@downloadData
                    // After this, deviceStartTime equals serviceStartTime, which start raised to
                    // at least the floor.
                    deviceStartTime = startTimeRes
                    // Equal start and end ask downloadData to write the marker record instead of
                    // making a request.
                    if (startTimeRes == 1627747200000L) downloadData(startTimeRes, startTimeRes) { _, _ -> }
                }
            }
        }
    }

    /**
     * callBacK runs only when the response code is "0000", and four seconds later; on a null or
     * failed response it never runs, so the device times stay put and the chain stops.
     */
    private fun downloadData(startTime: Long, endTime: Long, callBacK: (Long, Long) -> Unit) {
        // When the start and end both equal the floor, no request is made and callBacK is never
        // invoked, so the checkDownload chain ends here.
        if (startTime == 1627747200000L && endTime == startTime) {
            //fake data
            val realm = Realm.getDefaultInstance()
            // Looks for any "AA" record, not only this user's; one with a nonzero time means
            // nothing new is written.
            realm.where(PedometerByLow::class.java).equalTo("dataType", "AA").findFirst()?.let {
                if (it.time == 0L) {
                    // Joins a transaction that is already open, but commits it either way.
                    if (!realm.isInTransaction) {
                        realm.beginTransaction()
                    }
                    realm.createObject(PedometerByLow::class.java).apply {
                        // The marker's time equals the floor, so it becomes the user's oldest
                        // record, and the next start then sees no backward gap.
                        userID = App.userInfo.userId!!
                        mac = "FAKE"
                        time = 1627747200000L
                        dataType = "AA"
                    }
                    realm.commitTransaction()
                }
            } ?: run { ->
                if (!realm.isInTransaction) {
                    realm.beginTransaction()
                }
                realm.createObject(PedometerByLow::class.java).apply {
                    userID = App.userInfo.userId!!
                    mac = "FAKE"
                    time = 1627747200000L
                    dataType = "AA"
                }
                realm.commitTransaction()
            }
            // Realm is closed without a request, so no callback follows.
            realm.close()
        } else {
            DownloadTask.getRawData(
                SendData(
                    userId = App.userInfo.userId,
                    timestampStart = startTime,
                    timestampEnd = endTime,
                    rawDataType = 0
                )
            ) { res ->
                if (res != null && res.code == "0000") {
                    // The chunk is decoded and stored before the delay, so the callback only moves
                    // the bounds.
                    res.devicesInfo?.let {
                        loadRawData(it)
                    }
                    // The callback gets the requested start and end, not times taken from the
                    // response.
                    taskHandler.postDelayed(4000, "delay") {
                        callBacK.invoke(startTime, endTime)
                    }
                }
            }
        }
    }

    /**
     * Keeps only devices that have pedometer or pedometer71 data, keyed by deviceUuid, so a later
     * entry with the same uuid replaces an earlier one. Any null list makes the !! throw.
     */
    fun loadRawData(devicesInfo: List<DevicesInfo>) {
        val devices = mutableMapOf<String, DevicesInfo>()
        devicesInfo.forEach {
            if (it.pedometerRawData!!.isNotEmpty() || it.pedometer71RawData!!.isNotEmpty()) {
                devices[it.deviceUuid!!] = it
            }
        }
        devices.forEach {
            val mac = it.key
            val currentData = it.value

            // Any pedometer, health or activity data selects the new format; otherwise the
            // pedometer71, sleep and sport lists are read.
            if (currentData.pedometerRawData!!.isNotEmpty() || currentData.healthRawData!!.isNotEmpty() || currentData.activityRawData!!.isNotEmpty()) {
                makeNewFormatData(mac, currentData)
            } else makeOldFormatData(mac, currentData)

        }
    }

    /**
     * Each hex string is turned into bytes and parsed into one record; the sport records feed both
     * the heart-rate and the workout formatting.
     */
    private fun makeOldFormatData(mac: String, currentData: DevicesInfo) {

        val pedometerData = mutableListOf<DataSYNCPedometerData>()
        val sleepData = mutableListOf<SleepTrackingData>()
        val heartRateData = mutableListOf<SportModeOrHRData>()
        currentData.pedometer71RawData!!.forEach {
            pedometerData.add(DataSYNCModel.getPedometerData(HexUtil.hexStringToBytes(it)))
        }
        currentData.sleepRawData!!.forEach {
            sleepData.add(DataSYNCModel.getSleepTrackingData(HexUtil.hexStringToBytes(it)))
        }
        currentData.sportRawData!!.forEach {
            heartRateData.add(DataSYNCModel.getSportModeOrHRData(HexUtil.hexStringToBytes(it)))
        }

        DataFormatUtil.formatPedometerData(pedometerData, mac, true)
        DataFormatUtil.formatHRData(heartRateData, mac, true)
        DataFormatUtil.formatSleepTrackingData(sleepData, mac, true)
        DataFormatUtil.formatWorkoutData(heartRateData, mac)
    }

    /**
     * Activity rows are parsed as sleep tracking and health rows as heart rate, while the workout
     * data comes from the pedometer records.
     */
    private fun makeNewFormatData(mac: String, currentData: DevicesInfo) {
        val pedometerData = mutableListOf<DataSYNCPedometerDataNew>()
        val sleepData = mutableListOf<SleepTrackingDataNew>()
        val heartRateData = mutableListOf<SportModeOrHRDataNew>()
        currentData.pedometerRawData!!.forEach {
            pedometerData.add(DataSYNCModel.getPedometerDataNew(HexUtil.hexStringToBytes(it)))
        }
        currentData.activityRawData!!.forEach {
            sleepData.add(DataSYNCModel.getSleepTrackingDataNew(HexUtil.hexStringToBytes(it)))
        }
        currentData.healthRawData!!.forEach {
            heartRateData.add(DataSYNCModel.getSportModeOrHRDataNew(HexUtil.hexStringToBytes(it)))
        }

        // The true passed to the first three format calls matches the old-format path.
        DataFormatUtil.formatPedometerDataNew(pedometerData, mac, true)
        DataFormatUtil.formatSleepTrackingDataNew(sleepData, mac, true)
        DataFormatUtil.formatHRDataNew(heartRateData, mac, true)
        DataFormatUtil.formatWorkoutDataNew(pedometerData, mac)
    }
}
