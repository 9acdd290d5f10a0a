/*
 * Loads one stored workout for the current user, matched by its exact start and end time, and
 * turns it into display values published through LiveData. Pedometer rows, per-minute heart-rate
 * rows and the workout's own GPS points are read from the same Realm instance and combined. A
 * transaction opened in start stays open so that the derived distance, steps and calories can be
 * written back onto the workout object, and close commits it. Callers must run start before close,
 * and the record must exist or start throws on the non-null assertion.
 */
package com.norrarix.oxygentest.ui.dashboard.workoutAndActivity

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.PaceData
import com.norrarix.oxygentest.model.SendLocationData
import com.norrarix.oxygentest.model.WorkoutHRData
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.PedometerByWorkOut
import com.norrarix.oxygentest.realm.data.WorkOutData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat

import io.realm.Realm

import java.util.Calendar
import java.util.TimeZone

import kotlin.math.abs
import kotlin.math.roundToInt

class WorkOutDetailActivityViewModel : BaseViewModel() {

    /**
     * Managed Realm object assigned in start; writes to it are made inside the open transaction
     * and saved when close commits.
     */
    private lateinit var workData: WorkOutData

    var pointList: MutableLiveData<List<LatLng>> = MutableLiveData()
    var title: MutableLiveData<String> = MutableLiveData()
    var timeTV: MutableLiveData<String> = MutableLiveData()
    var hRDataByMin: MutableLiveData<WorkoutHRData> = MutableLiveData()
    var steps: MutableLiveData<String> = MutableLiveData()
    var activityTime: MutableLiveData<String> = MutableLiveData()
    var speed: MutableLiveData<String> = MutableLiveData()
    var kcal: MutableLiveData<String> = MutableLiveData()
    var elevation: MutableLiveData<Double> = MutableLiveData()
    var distance: MutableLiveData<Double> = MutableLiveData()
    val isDistanceType: MutableLiveData<Boolean> = MutableLiveData()
    private var isMetricUnit = true
    var avgHR: MutableLiveData<String> = MutableLiveData()
    var maxHR: MutableLiveData<Int> = MutableLiveData()
    var maxPace: MutableLiveData<String> = MutableLiveData()

    //tracking
    var latLngList: MutableLiveData<List<SendLocationData>> = MutableLiveData()


    /**
     * Fills every LiveData field in one synchronous pass; metric or imperial pace units are read
     * from preferences once per call.
     */
    fun start(startTime: Long, endTime: Long) {
        isMetricUnit = SharePUtil.isMetricUnitDistance()
        isDistanceType.value = isMetricUnit

        // The transaction is opened here and deliberately left open until close, because later
        // steps assign distance, steps and kCal on the managed workout.
        realm = Realm.getDefaultInstance()
        if (!realm!!.isInTransaction) {
            realm!!.beginTransaction()
        }

        workData = realm!!.where(WorkOutData::class.java)
            .equalTo("userID", App.userInfo.userId)
            .equalTo("startTime", startTime)
            .equalTo("endTime", endTime)
            .findFirst()!!

        val hRDataByMin =
            WorkoutHRData(null, null, workData.startTime, workData.endTime)

        //pedometer data
        val pedometerRealmResults = realm!!.where(PedometerByWorkOut::class.java)
            .equalTo("mac", workData.mac)
            .equalTo("userID", App.userInfo.userId)
            .greaterThanOrEqualTo("time", startTime)
            .lessThanOrEqualTo("time", endTime)
            .findAll()

        val paceDataArrayList = ArrayList<PaceData>()

        // With no pedometer rows, the workout's stored distance and steps are kept as they are.
        if (pedometerRealmResults.isNotEmpty()) {
            var steps = 0
            var distance = 0.0
            pedometerRealmResults.forEach {
                steps += it.steps

                val itDistance =
                    MathUtil.getDistance(
                        it.steps,
                        it.intervalTime,
                        App.userInfo.height.toInt()
                    )
                distance += itDistance


                // Pace is minutes per kilometre (or mile); for example 300 s over 1000 m gives 5.0
                // min/km. Intervals with neither steps nor time are skipped.
                if (it.steps != 0 || it.intervalTime != 0) {
                    val paceData = PaceData(0.0, it.time, it.intervalTime)
                    paceData.pace = if (isMetricUnit) {
                        (it.intervalTime / 60.0) / (itDistance / 1000.0)
                    } else {
                        (it.intervalTime / 60.0) / MathUtil.kmToMile(itDistance / 1000.0)
                    }
                    paceDataArrayList.add(paceData)
                }


            }
            workData.distance = distance
            workData.steps = steps
        }

        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getTimeZone("GMT+00")
        calendar.timeInMillis = workData.endTime

        //heart data
        hRDataByMin.hrList = realm!!.where(HRDataByMin::class.java).equalTo(
            "userID", App.userInfo.userId
        ).equalTo(
            "mac", workData.mac
        ).between("time", workData.startTime, workData.endTime).findAll()


        //time data time
        val totalTime = (workData.endTime - workData.startTime) / 1000
        // For 3725 s this gives 1 h, 2 min and 5 s.
        val totalHour = totalTime / 3600
        val totalMin = (totalTime - totalHour * 3600) / 60
        val totalSecond = totalTime % 60
        activityTime.value =
            StringFormat.getIntToTimeInWorkOut(
                totalHour,
                totalMin,
                totalSecond
            )

        var isGPSData = false
        //Pace data

        val paceListGPS = ArrayList<PaceData>()
        val sendLocationList = ArrayList<SendLocationData>()


        val wordOutLocationData = workData.locationList
        wordOutLocationData?.let {
            // At least two points are needed to form a segment; a single point goes to the else
            // branch.
            if (wordOutLocationData.isNotEmpty() && wordOutLocationData.size > 1) {
                val tempSendLoc = SendLocationData(
                    wordOutLocationData[0].lat,
                    wordOutLocationData[0].lng,
                    wordOutLocationData[0].time
                )
                sendLocationList.add(tempSendLoc)

                var totalDis = 0.0
                var totalAlt = 0.0
                val altList = arrayListOf<Double>()

                wordOutLocationData.forEachIndexed { index, locationData ->

                    if (index == 0) return@forEachIndexed
                    val loc1 = wordOutLocationData[index - 1]
                    val loc2 = wordOutLocationData[index]

                    val locAdd = SendLocationData(
                        wordOutLocationData[index].lat,
                        wordOutLocationData[index].lng,
                        wordOutLocationData[index].time
                    )

                    sendLocationList.add(locAdd)

                    val distance = MathUtil.getDistanceFromGPS(
                        loc1.lat,
                        loc1.lng,
                        loc2.lat,
                        loc2.lng
                    )

                    // Metres per second for the segment; 50 m in 10 s is 5, which passes the
                    // filter and yields a pace of (10/60)/0.05 ≈ 3.33 min/km. Faster segments are
                    // left out of the pace list but still added to totalDis.
                    val speed = distance / ((loc2.time - loc1.time) / 1000.0)
                    if (speed <= 10) {
                        val pace = PaceData(
                            0.0,
                            loc1.time,
                            ((loc2.time - loc1.time) / 1000).toInt()
                        )
                        pace.pace = if (isMetricUnit) ((loc2.time - loc1.time) / 1000.0 / 60.0) / (distance / 1000.0)
                        else ((loc2.time - loc1.time) / 1000.0 / 60.0) / (MathUtil.kmToMile(distance / 1000.0))
                        paceListGPS.add(pace)
                    }
                    totalDis += distance
                    // Zero altitudes are dropped, so gaps in altitude readings do not count as
                    // climbs or descents.
                    if (loc1.altitude != 0.0) {
                        altList.add(loc1.altitude)
                    }

                }

                if (wordOutLocationData.last().altitude != 0.0) {
                    altList.add(wordOutLocationData.last().altitude)
                }
                // Only rises are summed: 100, 105, 103, 110 gives 5 + 7 = 12.
                if (altList.size > 1) {

                    altList.forEachIndexed { index, alt ->

                        if (index == 0) return@forEachIndexed

                        val alt1 = altList[index - 1]
                        val alt2 = altList[index]

                        if (alt2 > alt1)
                            totalAlt += abs((alt2 - alt1))
                    }
                }

                // GPS pace is only used when the GPS track is longer than the pedometer distance
                if (totalDis > workData.distance) {
                    workData.distance = totalDis
                    isGPSData = true
                }
                elevation.value = totalAlt
                // Calories are kilometres times body weight, e.g. 5000 m at weight 60 gives 300;
                // this only runs when two or more GPS points exist.
                workData.kCal = ((workData.distance / 1000) * SharePUtil.getUserInfo().weight).toFloat()
            } else {
                elevation.value = 0.0
                // A lone point has no route, but the detail map centres on it.
                wordOutLocationData.firstOrNull()?.let { sendLocationList.add(SendLocationData(it.lat, it.lng, it.time)) }
            }
        }

        // The pace series matches whichever source supplied the final distance.
        hRDataByMin.paceList = if (isGPSData) paceListGPS else paceDataArrayList
        this.hRDataByMin.value = hRDataByMin

        //heart data
        hRDataByMin.hrList?.let {
            // Zero readings are left out of the average but the maximum still starts at 0;
            // readings 70, 75, 0 give an integer average of 72 and a max of 75.
            var maxHR = 0
            var totalHR = 0
            var totalHRCount = 0
            it.forEach { data ->
                if (data.hd > 0) {
                    totalHR += data.hd
                    totalHRCount++
                }
                if (data.hd > maxHR) maxHR = data.hd

            }
            this.maxHR.value = maxHR
            avgHR.value =
                if (totalHRCount > 0 && totalHR > 0) (totalHR / totalHRCount).toString() else "--"
        }


        hRDataByMin.paceList?.let {
            if (it.isNotEmpty()) {
                // 9999.9 marks "no value"; the smallest minutes-per-unit is the fastest pace.
                var maxPace = 9999.9

                it.forEach { data ->
                    if (data.pace < maxPace) maxPace = data.pace
                }
                // Whole minutes plus the fraction as seconds: 4.5 becomes 4 and 30.
                this@WorkOutDetailActivityViewModel.maxPace.value =
                    if (!(maxPace.rem(1) * 60).isNaN() && maxPace != 9999.9) StringFormat.getIntToGMT(
                        maxPace.toInt(),
                        (maxPace.rem(1) * 60).roundToInt()
                    ) else "--"
            } else {
                this@WorkOutDetailActivityViewModel.maxPace.value = "--"
            }
        } ?: run {
            this@WorkOutDetailActivityViewModel.maxPace.value = "--"
        }

        //distance data
        distance.value = workData.distance / 1000
        title.value = App.context.getString(R.string.workout)
        //avg pace data
        val avgPace: Double = if (isMetricUnit) {
            (totalTime / 60.0) / (workData.distance / 1000.0)
        } else {
            (totalTime / 60.0) / MathUtil.kmToMile(workData.distance / 1000.0)
        }
        speed.value =
            if (!((avgPace.rem(1)) * 60).isNaN()) StringFormat.getIntToGMT(
                avgPace.toInt(),
                ((avgPace.rem(1)) * 60).roundToInt()
            ) else "--"

        timeTV.value =
            StringFormat.getDate(
                workData.startTime,
                App.getString(R.string.workout_time_string_format)
            )
        this@WorkOutDetailActivityViewModel.steps.value =
            StringFormat.getIntToString(workData.steps)
        kcal.value = StringFormat.getFloatToStringBy2(workData.kCal)
        // Holds every recorded point in order, or the single point when only one exists.
        latLngList.value = sendLocationList

    }

    /**
     * Commits the writes made in start before releasing the Realm instance.
     */
    fun close() {
        if (realm!!.isInTransaction) realm!!.commitTransaction()
        realm?.close()
    }

}
