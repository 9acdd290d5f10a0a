/*
 * Builds chart data and workout lists for a day, week, month or year page from the local Realm
 * database and publishes them through LiveData. MathUtil.getCalendar turns page, totalPage and
 * selectType into an anchor Calendar. The chart methods then query PedometerByHour, HRDataByHour
 * and WorkOutData records of the logged-in user (App.userInfo.userId) and fold them into one
 * bucket per hour, day or month. The list methods build one entry per finished workout instead.
 * getRealmData and getWorkOutList run on the caller's thread and set LiveData values directly, so
 * they belong on the main thread; the ByThread variants run the same steps on
 * HelperUtil.priorityExecutor with their own Realm instance and hand results back through
 * PictureThreadUtils.runOnUiThread.
 */
package com.norrarix.oxygentest.ui.dashboard.workoutAndActivity

import androidx.lifecycle.MutableLiveData
import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.ActivityStepData
import com.norrarix.oxygentest.model.DashHRDataByHour
import com.norrarix.oxygentest.model.DashPedometerByHour
import com.norrarix.oxygentest.model.SendLocationData
import com.norrarix.oxygentest.model.WorkOutListData
import com.norrarix.oxygentest.realm.data.HRDataByHour
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.PedometerByWorkOut
import com.norrarix.oxygentest.realm.data.WorkOutData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable
import io.realm.Realm
import io.realm.Sort
import java.util.ArrayList
import java.util.Calendar

/**
 * Holds one step LiveData and one heart-rate LiveData per period plus the workout list; every load
 * replaces the whole value of the matching LiveData rather than appending to it.
 */
class WorkOutAndActivityFragmentViewModel : BaseViewModel(){

    var startTime : Long = 0
    var endTime : Long = 0
    /**
     * Day page result (selectType 0): ActivityStepData built from 24 hourly step buckets, the
     * day's workout distance total and workout step total, in that argument order.
     */
    var dayData  = MutableLiveData<ActivityStepData>()
    /**
     * Week page result (selectType 1), built from seven daily buckets starting on the anchor day.
     */
    var weekData  = MutableLiveData<ActivityStepData>()
    /**
     * Month page result (selectType 2), one daily bucket for every day of the anchor month.
     */
    var monthData  = MutableLiveData<ActivityStepData>()
    /**
     * Year page result (selectType 3), twelve monthly buckets from January to December.
     */
    var yearData  = MutableLiveData<ActivityStepData>()


    /**
     * Heart-rate and SpO2 buckets for the day page; each load adds exactly one entry per slot,
     * empty slots included, so this list lines up one to one with the step buckets in dayData.
     */
    var hrDayData  = MutableLiveData<List<DashHRDataByHour>>()
    /**
     * Week heart-rate buckets, seven entries matching weekData's step buckets.
     */
    var hrWeekData  = MutableLiveData<List<DashHRDataByHour>>()
    /**
     * Month heart-rate buckets, one entry per day matching monthData's step buckets.
     */
    var hrMonthData  = MutableLiveData<List<DashHRDataByHour>>()
    /**
     * Year heart-rate buckets, twelve entries matching yearData's step buckets.
     */
    var hrYearData  = MutableLiveData<List<DashHRDataByHour>>()

    /**
     * Workouts of the selected period, newest first, written by getWorkOutList or
     * getWorkOutListByThread.
     */
    var workOutList = MutableLiveData<List<WorkOutListData>>()


    //如果selectType=0，代表pageType=0（日）
    //如果selectType=1，代表pageType=1（周）
    //如果selectType=2，代表pageType=2（月）
    fun getRealmData(page:Int,totalPage:Int,selectType : Int){
        // Fills one step bucket and one heart-rate bucket for every slot of the chosen period,
        // totals the period's workouts, then stores everything in the LiveData pair chosen by
        // selectType. Value 3 selects year buckets. Since it sets LiveData values directly, it has
        // to be called on the main thread.
        val realm = Realm.getDefaultInstance()
        val pedometerByHourList = ArrayList<DashPedometerByHour>()
        val hrDataByHour = ArrayList<DashHRDataByHour>()
        // The anchor is the page's starting point; each branch reads its year, month and day and
        // sets its own time fields on it.
        val calendar  = MathUtil.getCalendar(page, totalPage, selectType)
        // In the month and year branches, cal moves from slot to slot while calendar stays on the
        // anchor, because later steps still read the anchor's year and month from calendar.
        val cal = Calendar.getInstance()
        // Holds the end of the current slot; after each loop it stays at the end of the last slot,
        // and the workout query then reuses it as its upper bound.
        val endCalendar = Calendar.getInstance()
        // Workout totals are collected apart from the per-slot pedometer sums and passed alongside
        // the bucket list.
        var workOutDistance = 0.0
        var workOutSteps = 0

        when(selectType) {
            0 -> { //按日
                // Day view: hour i covers i:00:00 through i:59:59 of the anchor day.
                for (i in 0 until 24) {
                    // calendar itself is moved to each hour, so after the loop it rests at
                    // 23:00:00 of the anchor day.
                    calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 0, 0)
                    endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 59, 59)
                    // One record per hour is used, not a sum: the hour's matches are sorted by
                    // steps descending and findFirst takes the top one, or null when the hour is
                    // empty. Records of 300 and 420 steps in one hour give a bucket of 420. The
                    // start bound is cut to a whole second because set() leaves the Calendar's
                    // milliseconds untouched; a start ending in .734 s becomes .000 s. Realm's
                    // between includes both bounds.
                    var sportModeList = realm.where(PedometerByHour::class.java).equalTo("userID", App.userInfo.userId)
                        .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).sort("steps", Sort.DESCENDING).findFirst()
                    if(sportModeList != null){
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        // Calendar.MONTH counts from 0, so +1 gives the 1-based month kept in the
                        // bucket.
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = calendar.get(Calendar.DATE)
                        dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)

                        // The flag starts false and only turns true when the chosen record has
                        // sport mode set.
                        dashHour.hasSportMode = false
                        dashHour.distance += sportModeList.distance
                        dashHour.kCal += sportModeList.kCal
                        dashHour.steps += sportModeList.steps
                        if(sportModeList.hasSportMode){
                            dashHour.hasSportMode = true
                        }

                        // The bucket time is the slot start with whatever milliseconds the
                        // Calendar carries, not the truncated bound used in the query.
                        dashHour.time  = calendar.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }else {
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = calendar.get(Calendar.DATE)
                        dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)

                        dashHour.hasSportMode = false

                        dashHour.time  = calendar.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }
                    // Unlike the step data, every heart-rate record in the hour is merged into the
                    // bucket.
                    var hrList = realm.where(HRDataByHour::class.java)
                            .equalTo("userID", App.userInfo.userId)
                            .between("time", (calendar.timeInMillis / 1000) * 1000, endCalendar.timeInMillis).findAll()
                    if (hrList.size > 0) {
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) + 1
                        dashHour.day = calendar.get(Calendar.DATE)
                        dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        hrList.forEach {
                            // Each record's hd and hdl values both go into the bucket's hd list,
                            // and spo2 into spo2, in query order. The !! throws if any of the
                            // three lists on a record is null.
                            dashHour.hd!!.addAll(it.hd!!)
                            dashHour.hd!!.addAll(it.hdl!!)
                            dashHour.spo2!!.addAll(it.spo2!!)
                        }
                        dashHour.time = calendar.timeInMillis
                        hrDataByHour.add(dashHour)
                    } else {
                        // An empty hour gets empty, non-null lists, so readers can iterate hd and
                        // spo2 without null checks.
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) + 1
                        dashHour.day = calendar.get(Calendar.DATE)
                        dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        dashHour.time = calendar.timeInMillis
                        hrDataByHour.add(dashHour)
                    }

                }

                // Ascending sort on the slot start; with zero or one bucket there is nothing to
                // order, so the sort is skipped.
                if(pedometerByHourList.size>1){
                    pedometerByHourList.sortBy{
                        it.time
                    }
                }
                if(hrDataByHour.size>1){
                    hrDataByHour.sortBy{
                        it.time
                    }
                }

                // Minutes and seconds are still 0 from the last set() in the loop, so this gives
                // 00:00:00 of the anchor day, and endCalendar still holds 23:59:59 from hour 23.
                calendar.set(Calendar.HOUR_OF_DAY, 0) // back from the last hour: the workouts of the whole day
                // A workout counts only when both its start and end are nonzero and its start lies
                // inside the day; one that began the day before is left out even if it ran past
                // midnight.
                var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                    .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                if(workOutDataList.size>0){
                    workOutDataList.forEach {
                        // In the day branch, only workouts with at least one stored location point
                        // add distance and steps; a null locationList throws on the !!.
                        if(it.locationList!!.isNotEmpty()){
                            workOutDistance += it.distance
                            workOutSteps += it.steps
                        }
                    }
                }
            }
            // Week view: seven daily slots, the first on the anchor day.
            1 -> { //按周
                for(i in 0 until 7){
                    if(i>0){
                        // add() carries across month and year ends, so one day after the 31st of a
                        // 31-day month is the 1st of the next month.
                        calendar.add(Calendar.DAY_OF_MONTH, 1)
                    }
                    // Each pass snaps the current day to 00:00:00 and the end to 23:59:59 of that
                    // same day, making the slot one whole day.
                    calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
                    endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59, 59)

                    // The day's step records are fetched only to gather their distinct timestamps
                    // below.
                    var pedometerList = realm.where(PedometerByHour::class.java).equalTo("userID", App.userInfo.userId)
                        .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                        .findAll()
                    // Every heart-rate record of the day is merged into one daily bucket further
                    // down, without the per-timestamp step selection.
                    var hrList = realm.where(HRDataByHour::class.java).equalTo("userID", App.userInfo.userId)
                        .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                        .findAll()

                    val sportModeList = ArrayList<PedometerByHour>()
                    // Collects each distinct record time once, in result order; several records
                    // sharing one time show up once.
                    val stampTime = ArrayList<Long>()
                    pedometerList.forEach {
                        if(!stampTime.contains(it.time)){
                            stampTime.add(it.time)
                        }
                    }
                    stampTime.forEach {
                        // For each timestamp, the record with the most steps among those at
                        // exactly that time is picked, so the day sums one best record per
                        // timestamp instead of every duplicate. Records of 300 and 420 steps at t1
                        // plus 200 at t2 give 620. The query filters by user and time only, which
                        // suffices because each time already lies inside the day; the !! relies on
                        // that record being found again.
                        val sportMode = realm.where(PedometerByHour::class.java).equalTo("userID", App.userInfo.userId).equalTo("time",it).sort("steps", Sort.DESCENDING).findFirst()!!
                        sportModeList.add(sportMode)
                    }

                    // Distance, kCal and steps are summed over the picked records; hasSportMode
                    // ends true if any one of them has it set.
                    if(sportModeList.size>0){
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        // Daily buckets fill year, month and day; hour is not set here.
                        dashHour.day = calendar.get(Calendar.DATE)

                        dashHour.hasSportMode = false
                        sportModeList.forEach {
                            dashHour.distance += it.distance
                            dashHour.kCal += it.kCal
                            dashHour.steps += it.steps
                            if(it.hasSportMode){
                                dashHour.hasSportMode = true
                            }
                        }

                        dashHour.time  = calendar.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }else {
                        // Days without step records still get a bucket so the week list always
                        // holds seven entries.
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = calendar.get(Calendar.DATE)

                        dashHour.hasSportMode = false

                        dashHour.time  = calendar.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }

                    if(hrList.size>0){
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = calendar.get(Calendar.DATE)
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        // Same merge as the hourly case, only over the whole day: hd and hdl both
                        // land in the bucket's hd list.
                        hrList.forEach {
                            dashHour.hd!!.addAll(it.hd!!)
                            dashHour.hd!!.addAll(it.hdl!!)
                            dashHour.spo2!!.addAll(it.spo2!!)
                        }
                        dashHour.time = calendar.timeInMillis
                        hrDataByHour.add(dashHour)
                    }else {
                        // Empty days keep empty, non-null hd and spo2 lists.
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = calendar.get(Calendar.DATE)
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        dashHour.time  = calendar.timeInMillis
                        hrDataByHour.add(dashHour)
                    }
                }

                // Buckets are added in day order already; the sort keeps the list ordered by slot
                // start.
                if(pedometerByHourList.size>1){
                    pedometerByHourList.sortBy{
                        it.time
                    }
                }
                if(hrDataByHour.size>1){
                    hrDataByHour.sortBy{
                        it.time
                    }
                }
                // After the loop calendar sits on the seventh day at 00:00:00, so going back six
                // days lands on the first day; a week of the 10th to 16th starts its workout range
                // on the 10th.
                calendar.add(Calendar.DAY_OF_MONTH, -6) // back from the last day: the workouts of the whole week
                // Range runs from the first day's midnight to endCalendar, which the loop left at
                // 23:59:59 of the seventh day.
                var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                    .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                if(workOutDataList.size>0){
                    workOutDataList.forEach {
                        // In this method's week branch every workout in range adds its distance
                        // and steps, whether or not it has location points.
                        workOutDistance += it.distance
                        workOutSteps += it.steps
                    }
                }

            }
            // Month view: one daily slot per day of the anchor month.
            2 -> { //按月
                // The month is passed 1-based; the day count returned by HelperUtil is used as the
                // loop bound.
                var maxDateByMonth = HelperUtil.getMaxDayForMonth(calendar[Calendar.MONTH] + 1,calendar[Calendar.YEAR])

                for(i in 0 until maxDateByMonth){
                    // Day i+1 runs from 1 to the month's last day; only cal and endCalendar change
                    // here, calendar keeps pointing at the anchor month.
                    cal.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],i+1,0,0,0)
                    endCalendar.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],i+1,23,59,59)
                    // Same dedupe as the week view: distinct timestamps first, then the
                    // highest-step record at each.
                    val pedometerList = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId)
                        .between("time", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()
                    val sportModeList = ArrayList<PedometerByHour>()
                    val stampTime = ArrayList<Long>()
                    pedometerList.forEach {
                        if(!stampTime.contains(it.time)){
                            stampTime.add(it.time)
                        }
                    }
                    stampTime.forEach {
                        // The top record per timestamp is looked up by user and exact time only;
                        // the !! relies on the record just seen being found again.
                        val sportMode = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId).equalTo("time",it).sort("steps", Sort.DESCENDING).findFirst()!!
                        sportModeList.add(sportMode)
                    }

                    if(sportModeList.size>0){
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        // The day number comes from the loop index, not from a calendar field.
                        dashHour.day = i+1

                        dashHour.hasSportMode = false
                        sportModeList.forEach {
                            dashHour.distance += it.distance
                            dashHour.kCal += it.kCal
                            dashHour.steps += it.steps
                            if(it.hasSportMode){
                                dashHour.hasSportMode = true
                            }
                        }

                        // Bucket time is the day's start from cal, used for the sort below.
                        dashHour.time  = cal.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }else {
                        // Days without step records still get a bucket, so the list length equals
                        // the month's day count.
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = i+1

                        dashHour.hasSportMode = false

                        dashHour.time  = cal.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }
                    // Every heart-rate record of the day is merged, with hd and hdl both going
                    // into hd.
                    var hrList = realm.where(HRDataByHour::class.java).equalTo("userID", App.userInfo.userId)
                        .between("time", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                        .findAll()
                    // findAll yields a result list, so the null test never fails here; only the
                    // size decides which branch runs.
                    if(hrList != null && hrList.size>0){
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = i+1
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        hrList.forEach {
                            dashHour.hd!!.addAll(it.hd!!)
                            dashHour.hd!!.addAll(it.hdl!!)
                            dashHour.spo2!!.addAll(it.spo2!!)
                        }
                        dashHour.time = cal.timeInMillis
                        hrDataByHour.add(dashHour)
                    }else {
                        // Empty days keep empty, non-null hd and spo2 lists.
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = calendar.get(Calendar.MONTH) +1
                        dashHour.day = i+1
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        dashHour.time  = cal.timeInMillis
                        hrDataByHour.add(dashHour)
                    }

                }
                // Buckets already follow day order; the sort keeps them ordered by slot start.
                if(pedometerByHourList.size>1){
                    pedometerByHourList.sortBy{
                        it.time
                    }
                }
                if(hrDataByHour.size>1){
                    hrDataByHour.sortBy{
                        it.time
                    }
                }

                // endCalendar still holds 23:59:59 of the month's last day from the final loop
                // pass, so the range covers the whole month; for a 30-day month that is the 1st at
                // 00:00:00 through the 30th at 23:59:59.
                calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], 1, 0, 0, 0) // the workouts of the whole month
                var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                    .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                if(workOutDataList.size>0){
                    workOutDataList.forEach {
                        // In this method's month branch every workout in range adds its distance
                        // and steps, with no check on location points.
                        workOutDistance += it.distance
                        workOutSteps += it.steps
                    }
                }

            }
            // Year view: twelve monthly slots, where i is Calendar's 0-based month index.
            3 -> { //按年
                for(i in 0 until 12) {
                    // The day count of month i+1 in the anchor year gives the last day of the
                    // slot.
                    var maxDateByMonth = HelperUtil.getMaxDayForMonth(i + 1, calendar[Calendar.YEAR])

                    cal.set(calendar[Calendar.YEAR], i, 1, 0, 0, 0)
                    // Each slot spans from the 1st at 00:00:00 to the last day at 23:59:59, so a
                    // whole month of records falls into one bucket.
                    endCalendar.set(calendar[Calendar.YEAR], i, maxDateByMonth, 23, 59, 59)


                    // All step records of the month are fetched only to gather distinct
                    // timestamps.
                    val pedometerList =
                        realm.where(PedometerByHour::class.java).equalTo("userID", App.userInfo.userId)
                            .between(
                                "time",
                                (cal.timeInMillis / 1000) * 1000,
                                endCalendar.timeInMillis
                            ).findAll()
                    val sportModeList = ArrayList<PedometerByHour>()
                    val stampTime = ArrayList<Long>()
                    pedometerList.forEach {
                        if (!stampTime.contains(it.time)) {
                            stampTime.add(it.time)
                        }
                    }
                    stampTime.forEach {
                        // Highest-step record at each timestamp; a month bucket sums one record
                        // per distinct time.
                        val sportMode =
                            realm.where(PedometerByHour::class.java)
                                .equalTo("userID", App.userInfo.userId).equalTo("time", it)
                                .sort("steps", Sort.DESCENDING).findFirst()!!
                        sportModeList.add(sportMode)
                    }

                    if (sportModeList.size > 0) {
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = i + 1
                        // The day field is copied from the anchor calendar rather than from the
                        // slot.
                        dashHour.day = calendar.get(Calendar.DATE)

                        dashHour.hasSportMode = false
                        sportModeList.forEach {
                            dashHour.distance += it.distance
                            dashHour.kCal += it.kCal
                            dashHour.steps += it.steps
                            if (it.hasSportMode) {
                                dashHour.hasSportMode = true
                            }
                        }

                        dashHour.time = cal.timeInMillis
                        pedometerByHourList.add(dashHour)
                    } else {
                        // Empty months get a bucket with year and month only, keeping twelve
                        // entries.
                        val dashHour = DashPedometerByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = i + 1

                        dashHour.hasSportMode = false

                        dashHour.time = cal.timeInMillis
                        pedometerByHourList.add(dashHour)
                    }
                    // Every heart-rate record of the month is merged into one bucket.
                    var hrList = realm.where(HRDataByHour::class.java).equalTo("userID", App.userInfo.userId)
                        .between("time", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                        .findAll()
                    if(hrList != null && hrList.size>0){
                        // Year heart-rate buckets carry only year and month.
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = i + 1
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        hrList.forEach {
                            dashHour.hd!!.addAll(it.hd!!)
                            dashHour.hd!!.addAll(it.hdl!!)
                            dashHour.spo2!!.addAll(it.spo2!!)
                        }
                        dashHour.time = cal.timeInMillis
                        hrDataByHour.add(dashHour)
                    }else {
                        // Empty months keep empty, non-null hd and spo2 lists.
                        val dashHour = DashHRDataByHour()
                        dashHour.year = calendar.get(Calendar.YEAR)
                        dashHour.month = i + 1
                        dashHour.hd = ArrayList()
                        dashHour.spo2 = ArrayList()
                        dashHour.time  = cal.timeInMillis
                        hrDataByHour.add(dashHour)
                    }
                }
                // Buckets already follow month order; the sort keeps them ordered by slot start.
                if(pedometerByHourList.size>1){
                    pedometerByHourList.sortBy{
                        it.time
                    }
                }
                if(hrDataByHour.size>1){
                    hrDataByHour.sortBy{
                        it.time
                    }
                }
                // cal goes to January 1st at 00:00:00 while endCalendar still holds December's
                // last day at 23:59:59 from the final loop pass.
                cal.set(calendar[Calendar.YEAR], 0, 1, 0, 0, 0) // back from December: the workouts of the whole year
                var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                    .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                if(workOutDataList.size>0){
                    workOutDataList.forEach {
                        // In this method's year branch every workout in range adds its distance
                        // and steps, with no check on location points.
                        workOutDistance += it.distance
                        workOutSteps += it.steps
                    }
                }
                realm.close()
            }
        }

        // A selectType outside 0..3 matches no branch above or here, so no LiveData changes and
        // observers keep their old values.
        when(selectType){
            0 -> { //按日
                // setValue must run on the main thread, which is why this method is for
                // main-thread callers only.
                dayData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                hrDayData.value = hrDataByHour
            }
            1 -> { //按周
                weekData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                hrWeekData.value = hrDataByHour
            }
            2 ->{ //按月
                monthData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                hrMonthData.value = hrDataByHour
            }
            3 -> { //按年
                yearData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                hrYearData.value = hrDataByHour
            }

        }
    }


    //如果selectType=0，代表pageType=0（日）
    //如果selectType=1，代表pageType=1（周）
    //如果selectType=2，代表pageType=2（月）
    fun getRealmDataByThread(page:Int,totalPage:Int,selectType : Int){
        // Same work as getRealmData, wrapped as a HIGH priority task so the Realm queries stay off
        // the caller's thread. The Realm instance is opened inside the task because a Realm
        // instance may only be used on the thread that opened it.
        var task: PriorityRunnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            val realm = Realm.getDefaultInstance()
            val pedometerByHourList = ArrayList<DashPedometerByHour>()
            val hrDataByHour = ArrayList<DashHRDataByHour>()
            // Every local below is created inside the task, so separate calls never share lists or
            // calendars.
            val calendar  = MathUtil.getCalendar(page, totalPage, selectType)
            val cal = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            var workOutDistance = 0.0
            var workOutSteps = 0
            when(selectType) {
                // Day view: 24 hourly slots, each taking the single highest-step record, as in
                // getRealmData.
                0 -> { //按日
                    for (i in 0 until 24) {
                        calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 0, 0)
                        endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], i, 59, 59)
                        // Start bound cut to a whole second; the end keeps the Calendar's
                        // milliseconds within second 59.
                        var sportModeList = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId)
                            .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).sort("steps", Sort.DESCENDING).findFirst()
                        if(sportModeList != null){
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)
                            dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)

                            dashHour.hasSportMode = false
                            dashHour.distance += sportModeList.distance
                            dashHour.kCal += sportModeList.kCal
                            dashHour.steps += sportModeList.steps
                            if(sportModeList.hasSportMode){
                                dashHour.hasSportMode = true
                            }

                            dashHour.time  = calendar.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }else {
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)
                            dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)

                            dashHour.hasSportMode = false

                            dashHour.time  = calendar.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }
                        var hrList = realm.where(HRDataByHour::class.java)
                                .equalTo("userID",App.userInfo.userId)
                                .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()
                        // All heart-rate records of the hour are merged; hd and hdl both go into
                        // the bucket's hd list.
                        if(hrList.size>0){
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)
                            dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            hrList.forEach {
                                dashHour.hd!!.addAll(it.hd!!)
                                dashHour.hd!!.addAll(it.hdl!!)
                                dashHour.spo2!!.addAll(it.spo2!!)
                            }
                            dashHour.time = calendar.timeInMillis
                            hrDataByHour.add(dashHour)
                        }else {
                            // Empty hours still produce a bucket with empty lists, keeping 24
                            // entries.
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)
                            dashHour.hour = calendar.get(Calendar.HOUR_OF_DAY)
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            dashHour.time  = calendar.timeInMillis
                            hrDataByHour.add(dashHour)
                        }

                    }

                    if(pedometerByHourList.size>1){
                        pedometerByHourList.sortBy{
                            it.time
                        }
                    }
                    if(hrDataByHour.size>1){
                        hrDataByHour.sortBy{
                            it.time
                        }
                    }
                    // Minutes and seconds are already 0, so this yields midnight of the anchor
                    // day; endCalendar holds 23:59:59.
                    calendar.set(Calendar.HOUR_OF_DAY, 0) // back from the last hour: the workouts of the whole day
                    var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                        .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                    if(workOutDataList.size>0){
                        workOutDataList.forEach {
                            // Only workouts with at least one location point add to the totals.
                            if(it.locationList!!.isNotEmpty()){
                                workOutDistance += it.distance
                                workOutSteps += it.steps
                            }
                        }
                    }
                }
                // Week view: seven daily slots, one best record per distinct timestamp, as in
                // getRealmData.
                1 -> { //按周
                    for(i in 0 until 7){
                        if(i>0){
                            // add() rolls over month and year ends correctly.
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                        calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
                        endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59, 59)

                        var pedometerList = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId)
                            .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                            .findAll()
                        var hrList = realm.where(HRDataByHour::class.java).equalTo("userID",App.userInfo.userId)
                            .between("time", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                            .findAll()

                        val sportModeList = ArrayList<PedometerByHour>()
                        val stampTime = ArrayList<Long>()
                        pedometerList.forEach {
                            if(!stampTime.contains(it.time)){
                                stampTime.add(it.time)
                            }
                        }
                        stampTime.forEach {
                            // The !! relies on the record whose timestamp was just collected being
                            // found again.
                            val sportMode = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId).equalTo("time",it).sort("steps", Sort.DESCENDING).findFirst()!!
                            sportModeList.add(sportMode)
                        }

                        if(sportModeList.size>0){
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)

                            dashHour.hasSportMode = false
                            sportModeList.forEach {
                                dashHour.distance += it.distance
                                dashHour.kCal += it.kCal
                                dashHour.steps += it.steps
                                if(it.hasSportMode){
                                    dashHour.hasSportMode = true
                                }
                            }

                            dashHour.time  = calendar.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }else {
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)

                            dashHour.hasSportMode = false

                            dashHour.time  = calendar.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }

                        // Every heart-rate record of the day is merged into the daily bucket.
                        if(hrList.size>0){
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            hrList.forEach {
                                dashHour.hd!!.addAll(it.hd!!)
                                dashHour.hd!!.addAll(it.hdl!!)
                                dashHour.spo2!!.addAll(it.spo2!!)
                            }
                            dashHour.time = calendar.timeInMillis
                            hrDataByHour.add(dashHour)
                        }else {
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = calendar.get(Calendar.DATE)
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            dashHour.time  = calendar.timeInMillis
                            hrDataByHour.add(dashHour)
                        }
                    }

                    if(pedometerByHourList.size>1){
                        pedometerByHourList.sortBy{
                            it.time
                        }
                    }
                    if(hrDataByHour.size>1){
                        hrDataByHour.sortBy{
                            it.time
                        }
                    }
                    // The loop left calendar on the seventh day, so six days back is the first day
                    // of the week.
                    calendar.add(Calendar.DAY_OF_MONTH, -6) // back from the last day: the workouts of the whole week
                    var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                        .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                    if(workOutDataList.size>0){
                        workOutDataList.forEach {
                            // In this variant the week totals also count only workouts with
                            // location points, unlike the week branch of getRealmData.
                            if(it.locationList!!.isNotEmpty()){
                                workOutDistance += it.distance
                                workOutSteps += it.steps
                            }
                        }
                    }

                }
                // Month view: one daily slot per day, built with cal while calendar stays on the
                // anchor month.
                2 -> { //按月
                    var maxDateByMonth = HelperUtil.getMaxDayForMonth(calendar[Calendar.MONTH] + 1,calendar[Calendar.YEAR])

                    for(i in 0 until maxDateByMonth){
                        cal.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],i+1,0,0,0)
                        endCalendar.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],i+1,23,59,59)
                        val pedometerList = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId)
                            .between("time", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()
                        val sportModeList = ArrayList<PedometerByHour>()
                        val stampTime = ArrayList<Long>()
                        pedometerList.forEach {
                            if(!stampTime.contains(it.time)){
                                stampTime.add(it.time)
                            }
                        }
                        stampTime.forEach {
                            // Highest-step record at each distinct timestamp of the day.
                            val sportMode = realm.where(PedometerByHour::class.java).equalTo("userID",App.userInfo.userId).equalTo("time",it).sort("steps", Sort.DESCENDING).findFirst()!!
                            sportModeList.add(sportMode)
                        }

                        if(sportModeList.size>0){
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            // Day number taken from the loop index.
                            dashHour.day = i+1

                            dashHour.hasSportMode = false
                            sportModeList.forEach {
                                dashHour.distance += it.distance
                                dashHour.kCal += it.kCal
                                dashHour.steps += it.steps
                                if(it.hasSportMode){
                                    dashHour.hasSportMode = true
                                }
                            }

                            dashHour.time  = cal.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }else {
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = i+1

                            dashHour.hasSportMode = false

                            dashHour.time  = cal.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }

                        var hrList = realm.where(HRDataByHour::class.java).equalTo("userID", App.userInfo.userId)
                            .between("time", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                            .findAll()
                        // The null test never fails on a findAll result; the size alone picks the
                        // branch.
                        if(hrList != null && hrList.size>0){
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = i+1
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            hrList.forEach {
                                dashHour.hd!!.addAll(it.hd!!)
                                dashHour.hd!!.addAll(it.hdl!!)
                                dashHour.spo2!!.addAll(it.spo2!!)
                            }
                            dashHour.time = cal.timeInMillis
                            hrDataByHour.add(dashHour)
                        }else {
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = calendar.get(Calendar.MONTH) +1
                            dashHour.day = i+1
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            dashHour.time  = cal.timeInMillis
                            hrDataByHour.add(dashHour)
                        }

                    }

                    if(pedometerByHourList.size>1){
                        pedometerByHourList.sortBy{
                            it.time
                        }
                    }
                    if(hrDataByHour.size>1){
                        hrDataByHour.sortBy{
                            it.time
                        }
                    }

                    // endCalendar still holds the month's last day at 23:59:59, so the range is
                    // the whole month.
                    calendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], 1, 0, 0, 0) // the workouts of the whole month
                    var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                        .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (calendar.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                    if(workOutDataList.size>0){
                        workOutDataList.forEach {
                            // In this variant month totals count only workouts with location
                            // points, unlike the month branch of getRealmData.
                            if(it.locationList!!.isNotEmpty()){
                                workOutDistance += it.distance
                                workOutSteps += it.steps
                            }
                        }
                    }

                }
                // Year view: twelve monthly slots with 0-based month index i.
                3 -> { //按年
                    for(i in 0 until 12) {
                        var maxDateByMonth = HelperUtil.getMaxDayForMonth(i + 1, calendar[Calendar.YEAR])

                        cal.set(calendar[Calendar.YEAR], i, 1, 0, 0, 0)
                        // Slot ends on the month's last day as HelperUtil reports it.
                        endCalendar.set(calendar[Calendar.YEAR], i, maxDateByMonth, 23, 59, 59)


                        val pedometerList =
                            realm.where(PedometerByHour::class.java).equalTo("userID", App.userInfo.userId)
                                .between(
                                    "time",
                                    (cal.timeInMillis / 1000) * 1000,
                                    endCalendar.timeInMillis
                                ).findAll()
                        val sportModeList = ArrayList<PedometerByHour>()
                        val stampTime = ArrayList<Long>()
                        pedometerList.forEach {
                            if (!stampTime.contains(it.time)) {
                                stampTime.add(it.time)
                            }
                        }
                        stampTime.forEach {
                            // Highest-step record at each distinct timestamp of the month.
                            val sportMode =
                                    realm.where(PedometerByHour::class.java)
                                            .equalTo("userID", App.userInfo.userId).equalTo("time", it)
                                            .sort("steps", Sort.DESCENDING).findFirst()!!
                            sportModeList.add(sportMode)
                        }

                        if (sportModeList.size > 0) {
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = i + 1
                            // Day field copied from the anchor calendar.
                            dashHour.day = calendar.get(Calendar.DATE)

                            dashHour.hasSportMode = false
                            sportModeList.forEach {
                                dashHour.distance += it.distance
                                dashHour.kCal += it.kCal
                                dashHour.steps += it.steps
                                if (it.hasSportMode) {
                                    dashHour.hasSportMode = true
                                }
                            }

                            dashHour.time = cal.timeInMillis
                            pedometerByHourList.add(dashHour)
                        } else {
                            val dashHour = DashPedometerByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = i + 1

                            dashHour.hasSportMode = false

                            dashHour.time = cal.timeInMillis
                            pedometerByHourList.add(dashHour)
                        }
                        var hrList = realm.where(HRDataByHour::class.java).equalTo("userID", App.userInfo.userId)
                            .between("time", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis)
                            .findAll()
                        // All heart-rate records of the month are merged; year buckets carry year
                        // and month only.
                        if(hrList != null && hrList.size>0){
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = i + 1
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            hrList.forEach {
                                dashHour.hd!!.addAll(it.hd!!)
                                dashHour.hd!!.addAll(it.hdl!!)
                                dashHour.spo2!!.addAll(it.spo2!!)
                            }
                            dashHour.time = cal.timeInMillis
                            hrDataByHour.add(dashHour)
                        }else {
                            val dashHour = DashHRDataByHour()
                            dashHour.year = calendar.get(Calendar.YEAR)
                            dashHour.month = i + 1
                            dashHour.hd = ArrayList()
                            dashHour.spo2 = ArrayList()
                            dashHour.time  = cal.timeInMillis
                            hrDataByHour.add(dashHour)
                        }

                    }

                    if(pedometerByHourList.size>1){
                        pedometerByHourList.sortBy{
                            it.time
                        }
                    }
                    if(hrDataByHour.size>1){
                        hrDataByHour.sortBy{
                            it.time
                        }
                    }
                    // January 1st at midnight up to December's end, still held by endCalendar from
                    // the last pass.
                    cal.set(calendar[Calendar.YEAR], 0, 1, 0, 0, 0) // back from December: the workouts of the whole year
                    var workOutDataList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                        .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis).findAll()

                    if(workOutDataList.size>0){
                        workOutDataList.forEach {
                            // Only workouts with location points add to the year totals, unlike
                            // the year branch of getRealmData.
                            if(it.locationList!!.isNotEmpty()){
                                workOutDistance += it.distance
                                workOutSteps += it.steps
                            }
                        }
                    }
                    realm.close()
                }
            }

            // LiveData values must be set on the main thread, so the finished lists are handed to
            // PictureThreadUtils.runOnUiThread; the worker does not touch them after this point.
            PictureThreadUtils.runOnUiThread {
                // As in getRealmData, a selectType outside 0..3 publishes nothing.
                when(selectType){
                    0 -> { //按日
                        dayData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                        hrDayData.value = hrDataByHour
                    }
                    1 -> { //按周
                        weekData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                        hrWeekData.value = hrDataByHour
                    }
                    2 ->{ //按月
                        monthData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                        hrMonthData.value = hrDataByHour
                    }
                    3 -> { //按年
                        yearData.value = ActivityStepData(pedometerByHourList,workOutDistance,workOutSteps)
                        hrYearData.value = hrDataByHour
                    }

                }
            }
        }
        // The task is queued and this call returns at once; observers see the result only when the
        // UI-thread block runs.
        HelperUtil.priorityExecutor.execute(task)
    }


    /**
     * Lists every finished workout whose start falls in the selected period, newest first,
     * rebuilding its steps and distance from the workout's pedometer records and, when present,
     * its GPS track. It sets workOutList directly, so callers must be on the main thread.
     */
    fun getWorkOutList(page:Int,totalPage:Int,selectType : Int){
        val calendar  = MathUtil.getCalendar(page, totalPage, selectType)
        val workoutList = ArrayList<WorkOutListData>()
        val realm = Realm.getDefaultInstance()
        // The queries run inside a write transaction opened here when the instance has none; the
        // commit near the end runs in either case.
        if(!realm.isInTransaction){
            realm.beginTransaction()
        }
        val cal = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        when(selectType){
            0 -> { //按日
                // Day range: 00:00:00 to 23:59:59 of the anchor day.
                cal.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
                endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59, 59)
            }
            1 -> { //按周
                cal.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
                endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59, 59)
                // Week range: the end starts at the anchor day's 23:59:59 and moves six days on,
                // so an anchor on the 10th covers the 10th through the 16th.
                endCalendar.add(Calendar.DAY_OF_MONTH, 6)
            }
            2 -> { // 按月
                cal.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],1,0,0,0)
                // Month range: the 1st at midnight to the last day given by HelperUtil at
                // 23:59:59.
                endCalendar.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],HelperUtil.getMaxDayForMonth(calendar[Calendar.MONTH] + 1,calendar[Calendar.YEAR]),23,59,59)
            }
            3 -> { // 按年
                cal.set(calendar[Calendar.YEAR], 0, 1, 0, 0, 0)
                // Year range ends on December 31st; months are 0-based, so 11 is December, which
                // always has 31 days.
                endCalendar.set(calendar[Calendar.YEAR], 11, 31, 23, 59, 59)
            }
        }
        // Sorted by start descending, so the newest workout comes first. This local shares its
        // name with the property, which is why the last line uses this.
        val workOutList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
            .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis).sort("startTime",Sort.DESCENDING).findAll()

        if(workOutList.size > 0){
            workOutList.forEach{
                // Step records of the same device (mac) and user whose time lies inside the
                // workout, both ends included.
                var pedometerByWorkOutList = realm.where(PedometerByWorkOut::class.java).equalTo("mac",it.mac).equalTo("userID",App.userInfo.userId)
                    .greaterThanOrEqualTo("time",it.startTime).lessThanOrEqualTo("time",it.endTime).findAll()
                // kCal is copied from the workout; steps and distance start at zero and are
                // rebuilt from the step records, so the workout's own stored steps and distance
                // are not used here.
                var workOutData = WorkOutListData(steps = 0,kCal = it.kCal,distance = 0.0,startTime = it.startTime,endTime = it.endTime)
                if(!pedometerByWorkOutList.isNullOrEmpty()){
                    pedometerByWorkOutList.forEach { it1 ->
                        workOutData.steps = workOutData.steps?.plus(it1.steps)
                        // Each record adds its steps and a step-based distance from
                        // MathUtil.getDistance, fed with its steps, intervalTime and the user's
                        // height cut to an Int.
                        var distance = MathUtil.getDistance(it1.steps,it1.intervalTime,App.userInfo.height.toInt())
                        workOutData.distance = workOutData.distance?.plus(distance)
                    }
                }
                // Workouts with a GPS track also get a copy of every point, and the track length
                // is measured.
                if(!it.locationList.isNullOrEmpty()){
                    workOutData.locationList = ArrayList()
                    // Sums the distance between each point and the one before it: n points give
                    // n-1 segments, so a one-point track adds 0.
                    var temp = 0.0
                    it.locationList!!.forEachIndexed { index, data ->
                        workOutData.locationList!!.add(SendLocationData(data.lat,data.lng,data.time))
                        if(index>0){
                            temp += MathUtil.getDistanceFromGPS(it.locationList!![index-1].lat,it.locationList!![index-1].lng,it.locationList!![index].lat,it.locationList!![index].lng)
                        }
                    }
                    // The larger distance wins: 1.2 from steps and 1.5 from GPS gives 1.5, while
                    // 0.9 from GPS keeps 1.2.
                    if(temp > workOutData.distance!!){
                        workOutData.distance = temp
                    }
                }
                workoutList.add(workOutData)
            }
        }
        // The entries are plain objects built here with copied values, so they stay usable after
        // the instance is closed.
        realm.commitTransaction()
        realm.close()
        // this. points at the LiveData property, since a local of the same name shadows it.
        this.workOutList.value = workoutList
    }

    /**
     * Same as getWorkOutList, run as a HIGH priority task on HelperUtil.priorityExecutor; the
     * Realm instance and the write transaction belong to the worker thread, and only the finished
     * list crosses back to the UI thread.
     */
    fun getWorkOutListByThread(page:Int,totalPage:Int,selectType : Int){
        var task: PriorityRunnable = PriorityRunnable(PriorityRunnable.Priority.HIGH) {
            val calendar  = MathUtil.getCalendar(page, totalPage, selectType)
            val workoutList = ArrayList<WorkOutListData>()
            val realm = Realm.getDefaultInstance()
            // A write transaction is begun when none is open; the commit below runs either way.
            if(!realm.isInTransaction){
                realm.beginTransaction()
            }
            val cal = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            when(selectType){
                0 -> { //按日
                    cal.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
                    endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59, 59)
                }
                1 -> { //按周
                    cal.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 0, 0, 0)
                    endCalendar.set(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH], 23, 59, 59)
                    // Week range: anchor day 00:00:00 through six days later at 23:59:59.
                    endCalendar.add(Calendar.DAY_OF_MONTH, 6)
                }
                2 -> { // 按月
                    cal.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],1,0,0,0)
                    endCalendar.set(calendar[Calendar.YEAR],calendar[Calendar.MONTH],HelperUtil.getMaxDayForMonth(calendar[Calendar.MONTH] + 1,calendar[Calendar.YEAR]),23,59,59)
                }
                3 -> { // 按年
                    cal.set(calendar[Calendar.YEAR], 0, 1, 0, 0, 0)
                    // Year range: January 1st to December 31st, months counted from 0.
                    endCalendar.set(calendar[Calendar.YEAR], 11, 31, 23, 59, 59)
                }
            }
            // Newest workout first; the local name shadows the property, hence this. in the UI
            // block.
            val workOutList = realm.where(WorkOutData::class.java).equalTo("userID",App.userInfo.userId)
                .notEqualTo("endTime",0L).notEqualTo("startTime",0L).between("startTime", (cal.timeInMillis/1000)*1000, endCalendar.timeInMillis).sort("startTime",Sort.DESCENDING).findAll()

            if(workOutList.size > 0){
                workOutList.forEach{
                    // Step records of the same mac and user inside the workout's start and end,
                    // both included.
                    var pedometerByWorkOutList = realm.where(PedometerByWorkOut::class.java).equalTo("mac",it.mac).equalTo("userID",App.userInfo.userId)
                        .greaterThanOrEqualTo("time",it.startTime).lessThanOrEqualTo("time",it.endTime).findAll()
                    // kCal comes from the workout; steps and distance are rebuilt below from zero.
                    var workOutData = WorkOutListData(steps = 0,kCal = it.kCal,distance = 0.0,startTime = it.startTime,endTime = it.endTime)
                    if(!pedometerByWorkOutList.isNullOrEmpty()){
                        pedometerByWorkOutList.forEach { it1 ->
                            workOutData.steps = workOutData.steps?.plus(it1.steps)
                            // Step-based distance per record from MathUtil.getDistance with the
                            // user's height cut to an Int.
                            var distance = MathUtil.getDistance(it1.steps,it1.intervalTime,App.userInfo.height.toInt())
                            workOutData.distance = workOutData.distance?.plus(distance)
                        }
                    }
                    if(!it.locationList.isNullOrEmpty()){
                        workOutData.locationList = ArrayList()
                        // Track length over consecutive points; a single point yields 0.
                        var temp = 0.0
                        it.locationList!!.forEachIndexed { index, data ->
                            workOutData.locationList!!.add(SendLocationData(data.lat,data.lng,data.time))
                            if(index>0){
                                temp += MathUtil.getDistanceFromGPS(it.locationList!![index-1].lat,it.locationList!![index-1].lng,it.locationList!![index].lat,it.locationList!![index].lng)
                            }
                        }
                        // GPS distance replaces the step-based one only when it is larger.
                        if(temp > workOutData.distance!!){
                            workOutData.distance = temp
                        }
                    }
                    workoutList.add(workOutData)
                }
            }
            // Commit and close happen on the worker thread before the list is handed over.
            realm.commitTransaction()
            realm.close()
            PictureThreadUtils.runOnUiThread {
                // LiveData must be set on the main thread, so the list is posted through
                // PictureThreadUtils.runOnUiThread.
                this.workOutList.value = workoutList
            }
        }
        // Queued and returns at once; workOutList changes only when the UI-thread block runs.
        HelperUtil.priorityExecutor.execute(task)
    }
}
