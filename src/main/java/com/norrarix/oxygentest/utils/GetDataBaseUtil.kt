/*
 * Reads and writes per-user Realm records for favorites, descriptions, sleep, workout and resting
 * heart-rate views, always filtering by the current user's id from App.userInfo. The four
 * save/delete methods share one lookup key of user, type and saveTime on
 * FavoriteAndDescriptionData, so a description and a favorite flag live in the same record, and a
 * delete removes the record only when the other half is also gone. Each read method opens the
 * default Realm, runs its queries, copies what it needs into plain model objects and closes the
 * instance before returning. getFixedWorkOutData is the exception: it returns live results and
 * leaves its instance open.
 */
package com.norrarix.oxygentest.utils

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.CalendarData
import com.norrarix.oxygentest.model.SleepData
import com.norrarix.oxygentest.model.SleepHRData
import com.norrarix.oxygentest.model.WorkoutDataByHR
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.realm.data.HRDataByHour
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.SleepDataByMin
import com.norrarix.oxygentest.realm.data.WorkOutData
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import java.util.Calendar
import java.util.TimeZone

/**
 *
 *    讀取realm 的hr data
 *
 */

object GetDataBaseUtil {

    /**
     * Creates the record for this user, type and saveTime if none exists, otherwise overwrites
     * only description and the three statistics, leaving favoriteType as it was so a saved
     * favorite survives.
     */
    fun saveDescription(saveTime: Int, description: String, max: Int, min: Int, avg: Int, type: Int) {

        val mRealm = Realm.getDefaultInstance()
        // A transaction already open on this thread is reused, but commitTransaction below still
        // runs, so the caller's open transaction gets committed here.
        if (!mRealm.isInTransaction) {
            mRealm.beginTransaction()
        }

        val userId = App.userInfo.userId

        val descriptionOrFavoriteData = mRealm.where(FavoriteAndDescriptionData::class.java)
                .equalTo("userID", userId)
                .equalTo("type", type)
                .equalTo("saveTime", saveTime)
                .findFirst()

        if (descriptionOrFavoriteData == null) {
            mRealm.createObject(FavoriteAndDescriptionData::class.java).also {
                // The !! throws if no user id is set, and it throws inside the open transaction.
                it.userID = userId!!
                it.type = type
                it.max = max
                it.min = min
                it.avg = avg
                it.description = description
                it.saveTime = saveTime
            }
        } else {
            descriptionOrFavoriteData.also {
                it.description = description
                it.min = min
                it.avg = avg
                it.max = max
            }
        }

        mRealm.commitTransaction()
        mRealm.close()
    }

    /**
     * Mirror of saveDescription: sets favoriteType to true and the statistics, but never touches
     * description on an existing record.
     */
    fun saveFavorite(saveTime: Int, max: Int, min: Int, avg: Int, type: Int) {

        val mRealm = Realm.getDefaultInstance()
        if (!mRealm.isInTransaction) {
            mRealm.beginTransaction()
        }

        val userId = App.userInfo.userId

        val descriptionOrFavoriteData = mRealm.where(FavoriteAndDescriptionData::class.java)
                .equalTo("userID", userId)
                .equalTo("type", type)
                .equalTo("saveTime", saveTime)
                .findFirst()

        if (descriptionOrFavoriteData == null) {
            mRealm.createObject(FavoriteAndDescriptionData::class.java).also {
                it.userID = userId!!
                it.type = type
                it.max = max
                it.min = min
                it.avg = avg
                it.saveTime = saveTime
                it.favoriteType = true
            }
        } else {
            descriptionOrFavoriteData.also {
                it.favoriteType = true
                it.min = min
                it.avg = avg
                it.max = max
            }
        }

        mRealm.commitTransaction()
        mRealm.close()
    }

    /**
     * Removes only the description half of a record, so a favorite stored on the same key is kept.
     */
    fun deleteDescription(saveTime: Int, type: Int) {

        val mRealm = Realm.getDefaultInstance()
        if (!mRealm.isInTransaction) {
            mRealm.beginTransaction()
        }

        val userId = App.userInfo.userId

        val descriptionOrFavoriteData = mRealm.where(FavoriteAndDescriptionData::class.java)
                .equalTo("userID", userId)
                .equalTo("type", type)
                .equalTo("saveTime", saveTime)
                .findFirst() ?: return mRealm.run { cancelTransaction(); close() }

        // A favorited record keeps existing with an empty description, which deleteFavorite later
        // reads as having no description.
        if (descriptionOrFavoriteData.favoriteType) {
            descriptionOrFavoriteData.description = ""
        } else {
            descriptionOrFavoriteData.deleteFromRealm()
        }

        mRealm.commitTransaction()
        mRealm.close()
    }

    /**
     * If the record still has a description, only the favorite flag is cleared; otherwise the
     * whole record is deleted, because nothing else remains on it.
     */
    fun deleteFavorite(saveTime: Int, type: Int) {

        val mRealm = Realm.getDefaultInstance()
        if (!mRealm.isInTransaction) {
            mRealm.beginTransaction()
        }

        val userId = App.userInfo.userId

        val descriptionOrFavoriteData = mRealm.where(FavoriteAndDescriptionData::class.java)
                .equalTo("userID", userId)
                .equalTo("type", type)
                .equalTo("saveTime", saveTime)
                .findFirst() ?: return mRealm.run { cancelTransaction(); close() }

        if (descriptionOrFavoriteData.description.isNotEmpty()) {
            descriptionOrFavoriteData.favoriteType = false
        } else {
            descriptionOrFavoriteData.deleteFromRealm()
        }

        mRealm.commitTransaction()
        mRealm.close()
    }



    /**
     * Finds the sleep session that ends at or before startTime and returns its start, end, total
     * sleep minutes and the positive heart-rate readings inside it. noData is set to true when
     * either the session start or its end cannot be found.
     */
    fun getSleepHRData(startTime: Long): SleepHRData {
        val mRealm = Realm.getDefaultInstance()
        val userId = App.userInfo.userId!!

        val sleepHRData = SleepHRData()

        // The window runs from 12 hours before startTime, cut to whole seconds, up to that cut
        // value. Example: 1_000_000_123_456 becomes 1_000_000_123_000, and the window starts at
        // 999_956_923_000.
        val sleepDataRealmResults = mRealm.where(SleepDataByMin::class.java)
                .equalTo("userID", userId)
                .equalTo("status", 49)
                .between("time", (startTime / 1000 * 1000) - (60 * 60 * 12 * 1000 + 0), (startTime / 1000 * 1000) - (0 * 60 * 60 * 12 + 0))
                .sort("time", Sort.ASCENDING)
                .findFirst()

        // A record with year 0 is treated as invalid, the same as no record at all.
        if (sleepDataRealmResults == null || sleepDataRealmResults.year == 0) {
            //data 有問題直接返回空值
            sleepHRData.noData = true
            mRealm.close()
            return sleepHRData
        }

        val mac = sleepDataRealmResults.mac

        //first start time
        val sleepStartTime = sleepDataRealmResults.time

        // Same window, now limited to the device found above and taking the latest status-49 row
        // instead of the earliest.
        val sleepDataSortRealmResults = mRealm.where(SleepDataByMin::class.java)
                .equalTo("userID", userId)
                .equalTo("mac", mac)
                .equalTo("status", 49)
                .between("time", (startTime / 1000 * 1000) - (60 * 60 * 12 * 1000 + 0), (startTime / 1000 * 1000) - (0 * 60 * 60 * 12 + 0))
                .sort("time", Sort.DESCENDING)
                .findFirst()

        val sleepDataSortRealmResultsTime: Long
        if (sleepDataSortRealmResults != null && sleepDataSortRealmResults.year != 0) {
            sleepHRData.noData = false
            sleepDataSortRealmResultsTime = sleepDataSortRealmResults.time
        } else {
            // With no latest row, the end search below starts from time 0.
            sleepDataSortRealmResultsTime = 0
        }

        //last time
        val lastTimeRealmResults = mRealm.where(SleepDataByMin::class.java)
                .equalTo("userID", userId)
                .greaterThanOrEqualTo("time", sleepDataSortRealmResultsTime / 1000 * 1000)
                .equalTo("mac", mac)
                .beginGroup()
                .equalTo("intervalTime", 1)
                .or()
                .equalTo("status", 0)
                .endGroup()
                .sort("time", Sort.ASCENDING)
                .findFirst()
        if (lastTimeRealmResults == null || lastTimeRealmResults.year == 0) {
            sleepHRData.noData = true
            mRealm.close()
            return sleepHRData
        }
        val sleepEndTime = lastTimeRealmResults.time

        // Every row of the session except status 6, in time order, from the first status-49 row to
        // the end row.
        val realmResults = mRealm.where(SleepDataByMin::class.java)
                .equalTo("userID", userId)
                .notEqualTo("status", 6)
                .equalTo("mac", mac)
                .between("time", (sleepStartTime / 1000 * 1000), sleepEndTime)
                .sort("time", Sort.ASCENDING)
                .findAll()

        val hrList = ArrayList<SleepData>()
        for (data in realmResults) {
            // Start times are rebuilt in GMT from the stored date fields rather than read from the
            // time column, with seconds and milliseconds set to zero. Month is reduced by 1
            // because Calendar months count from 0.
            val cal2 = Calendar.getInstance().apply {
                timeZone = TimeZone.getTimeZone("GMT+00")
                set(data.year, data.month - 1, data.day, data.hour, data.min, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val status = data.status % 16

            val isAfterSleep = data.status == 49

            val isShortRest = data.intervalTime == 1

            // Only the low four bits are kept as the type. Example: status 49 gives 49 % 16 = 1
            // and passes, because 49 < 176. Status 179 gives type 3 but is dropped by the second
            // test.
            if (status < 4 && data.status < 176) {

                //sleep data push to sleepDataList
                val sleepDataList = SleepData(cal2.timeInMillis, cal2.timeInMillis + data.intervalTime * 1000, status, data.intervalTime, isAfterSleep, isShortRest)
                hrList.add(sleepDataList)
            }
        }

        // sort sleep data save to model
        val sortHrList = ArrayList<SleepData>()
        // gaps between consecutive entries are filled with type 5, starting from the requested time
        var hrRealTime: Long = startTime
        for (i in hrList.indices) {
            val HrData = hrList[i]
            // A type-5 entry is added only when the next entry starts later than where the
            // previous one ended. Example: an end at 10:00:00 and a next start at 10:05:00 add a
            // 300-second gap. A first entry that starts before startTime adds nothing, because the
            // difference is negative.
            if (HrData.startTime == null || HrData.startTime != hrRealTime) {
                if (((HrData.startTime!! - hrRealTime) / 1000).toInt() > 0) {
                    sortHrList.add(SleepData(hrRealTime, HrData.startTime, 5, ((HrData.startTime!! - hrRealTime) / 1000).toInt()))
                }
            }
            // If hrList is empty, this loop never runs.
            hrRealTime = HrData.endTime!!
        }
        // Gap entries are appended after the real entries, not merged in time order. The totals
        // loop below ignores type 5, so the order does not change the result.
        hrList.addAll(sortHrList)
        var totalSleepTime = 0
        for (data in hrList) {
            if (data.type == null) {
                continue
            }
            // Types 1 and 2 always count toward sleep time. Type 0 counts unless it lasts 1
            // second, and types 3 and 5 never count.
            if (data.type == 1 || data.type == 2) {
                totalSleepTime += data.length!!
            } else if (data.type == 0) {
                if(data.length == 1) {
                    continue
                }
                totalSleepTime += data.length!!
            }
        }

        // Integer division drops leftover seconds. Example: 5430 seconds gives 90 minutes.
        sleepHRData.totalTime = totalSleepTime / 60

        // sleep end hr data
        val sleepHrResults = mRealm.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId)
                .equalTo("mac", mac)
                .notEqualTo("hd", 0)
                .between("time", sleepStartTime, sleepEndTime)
                .findAll()


        //hr data by min save to model
        val tempSleepHrList = ArrayList<HRDataByMin>()
        for (data in sleepHrResults) {
            // The query already excludes hd of 0, and this test also drops negative readings.
            if (data.hd > 0) {
                tempSleepHrList.add(
                        HRDataByMin().apply {
                            this.time = data.time
                            this.hd = data.hd
                        }
                )
            }
        }
        sleepHRData.sleepHrList = tempSleepHrList

        sleepHRData.startTimeInMillis = sleepStartTime
        sleepHRData.endTimeInMillis = sleepEndTime
        sleepHRData.endTime = StringFormat.getDate(sleepEndTime, "HH:mm")
        sleepHRData.startTime = StringFormat.getDate(sleepStartTime, "HH:mm")

        mRealm.close()

        return sleepHRData
    }


    /**
     * Lists workouts that start within 24 hours of startTime. Each comes with its duration, its
     * time labels, every non-zero heart-rate reading inside it and the rounded average.
     */
    fun getWorkOutHrData(startTime: Long): MutableList<WorkoutDataByHR>? {

        val mRealm = Realm.getDefaultInstance()
        val workOutList = ArrayList<WorkoutDataByHR>()
        val workOutResults = mRealm.where(WorkOutData::class.java)
                .equalTo("userID", App.userInfo.userId)
                .notEqualTo("endTime", 0L)
                .notEqualTo("startTime", 0L)
                .between("startTime", (startTime / 1000 * 1000), startTime + 24 * 60 * 60 * 1000)
                .sort("startTime")
                .findAll() ?: run {
                    mRealm.close()
                    return null
                }

        for (data in workOutResults) {
            WorkoutDataByHR().apply {
                this.endTimeInMillis = data.endTime
                this.startTimeInMillis = data.startTime
                // Whole minutes, with remaining seconds dropped. Example: 95 minutes 30 seconds
                // gives 95.
                this.totalTime = ((data.endTime - data.startTime) / (1000 * 60)).toInt()
                this.endTime = StringFormat.getDate(data.endTime, "HH:mm")
                this.startTime = StringFormat.getDate(data.startTime, "HH:mm")

                // Unlike the sleep query, this heart-rate query is not limited to one device.
                val workOutHrResults = mRealm.where(HRDataByMin::class.java)
                        .equalTo("userID", App.userInfo.userId)
                        .notEqualTo("hd", 0)
                        .between("time", data.startTime, data.endTime)
                        .findAll()

                var count = 0
                var tempTotalHour = 0
                this.workoutHrList = ArrayList()
                for (hr in workOutHrResults) {
                    count++
                    tempTotalHour += hr.hd
                    this.workoutHrList!!.add(
                            HRDataByMin().apply {
                                this.time = hr.time
                                this.hd = hr.hd
                            }
                    )
                }

                this.workoutHrList?.let {
                    // rint rounds to the nearest integer, with ties going to the even value.
                    // Example: readings 100, 101 and 101 give 302 / 3 = 100.67, which becomes 101.
                    // With no readings, 0/0 is NaN and toInt gives 0, but such a workout is
                    // dropped just below.
                    this.avg = java.lang.Math.rint((tempTotalHour.toFloat() / count).toDouble()).toFloat().toInt()
                }

                //可能會只有一筆資料 需排除這類的資料
                if (this.workoutHrList!!.size > 1) {
                    workOutList.add(this)
                }

            }
        }

        mRealm.close()

        return workOutList
    }

    /**
     * Collects heart-rate values from hourly records in the range whose step count for the same
     * hour is under the limit. Values below 1 are removed. Returns null when no usable hourly
     * heart-rate data exists.
     */
    fun getRestHrData(startTime: Long,
                      endTime: Long): MutableList<Int>? {

        // Example: an hour with 850 steps counts as resting with the limit of 1000, but not with
        // the limit of 100.
        val stepsLimitSteps = if (SharePUtil.restingSetting) 100 else 1000
        val mRealm = Realm.getDefaultInstance()

        val hrHourlyList = mRealm.where(HRDataByHour::class.java)
                .equalTo("userID", App.userInfo.userId)
                .between("time", (startTime / 1000 * 1000), (endTime / 1000 * 1000))
                .findAll()

        // Only the first record's year is checked for validity.
        if (hrHourlyList == null || hrHourlyList.size <= 0 || hrHourlyList.first()!!.year == 0) {
            mRealm.close()
            return null
        }

        val restHrList = ArrayList<Int>()

        val stepDataList = mRealm.where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId)
                .between("time", (startTime / 1000 * 1000), (endTime / 1000 * 1000))
                .findAll()

        // Without any step data, every hourly heart-rate value is used, from both the hd and hdl
        // lists.
        if (stepDataList == null || stepDataList.size <= 0) {

            for (i in hrHourlyList) {
                i.hd?.let {
                    restHrList.addAll(it)
                }
                i.hdl?.let {
                    restHrList.addAll(it)
                }
            }

        } else {

            for (i in stepDataList) {

                if (i.steps < stepsLimitSteps) {

                    for (j in hrHourlyList) {

                        // Step and heart-rate hours are paired by equal time to the second, by
                        // scanning all heart-rate hours for each step hour.
                        if (j.time / 1000 == i.time / 1000) {
                            j.hd?.let {
                                restHrList.addAll(it)
                            }
                            j.hdl?.let {
                                restHrList.addAll(it)
                            }
                        }
                    }
                }
            }

        }

        val iterator = restHrList.iterator()
        while (iterator.hasNext()) {
            if (iterator.next() < 1) {
                iterator.remove()
            }
        }

        mRealm.close()

        return restHrList
    }


    /**
     * Marks each calendar day that has a type-1 favorite or description. It sorts and changes the
     * passed list's items in place and returns a new list holding those same items.
     */
    fun getHrCalendarData(calendarDataList: MutableList<CalendarData>): MutableList<CalendarData> {

        val mRealm = Realm.getDefaultInstance()
        val hrCalendarDataList = ArrayList<CalendarData>()

        calendarDataList.also { data ->
            if (data.size > 1) {
                // Sorting puts the earliest and latest days at the ends, so first() and last()
                // give the query bounds. An empty list makes first() throw NoSuchElementException.
                data.sortBy {it.dateTime }
            }
        }

        // Dates become integers in yyyyMMdd form, the same form that saveTime is compared against
        // below.
        val minMonth = StringFormat
                .getDate(calendarDataList.first().dateTime!!, "yyyyMMdd").toInt()

        val maxMonth = StringFormat
                .getDate(calendarDataList.last().dateTime!!, "yyyyMMdd").toInt()

        val favoriteAndDescriptionResults = mRealm.where(FavoriteAndDescriptionData::class.java)
                .equalTo("type", 1)
                .equalTo("userID", App.userInfo.userId)
                .between("saveTime", minMonth, maxMonth)
                .findAll()

        for (data in calendarDataList) {
            if (favoriteAndDescriptionResults.isNotEmpty() && favoriteAndDescriptionResults.size > 0) {
                for (i in favoriteAndDescriptionResults.iterator()) {
                    if (i.saveTime == (StringFormat.getDate(data.dateTime!!, "yyyyMMdd").toInt())) {

                        // hasFavorite is overwritten from the record, while hasDescription is only
                        // ever set to true, never reset to false.
                        data.hasFavorite = i.favoriteType
                        if (i.description.isNotEmpty()) {
                            data.hasDescription = true
                        }
                    }
                }
            }
            hrCalendarDataList.add(data)
        }

        mRealm.close()

        return hrCalendarDataList
    }

    /**
     * Returns live results, not copies. The Realm instance is not closed here, so the results stay
     * usable. The bounds are used as given, with no cut to whole seconds.
     */
    fun getFixedWorkOutData(startTime: Long, endTime: Long): RealmResults<WorkOutData> {
        val mRealm = Realm.getDefaultInstance()
        return mRealm!!.where(WorkOutData::class.java)
                .equalTo("userID", App.userInfo.userId)
                .notEqualTo("endTime", 0L)
                .notEqualTo("startTime", 0L)
                .between("startTime", startTime, endTime)
                .findAll()
    }

}
