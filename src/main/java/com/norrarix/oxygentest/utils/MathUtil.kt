/*
 * Converts between metric and imperial units, estimates walking distance from steps, maps dates to
 * Monday-based weeks and pages, and scores sleep and resting heart rate. Most functions are pure
 * arithmetic. makeRank also reads this week's hourly step records from the default Realm, and the
 * sleep and heart-rate scores read stored sleep data and the current App user's profile. makeRank
 * opens and closes its own Realm instance, so callers need no setup beyond a working default Realm
 * configuration.
 */
package com.norrarix.oxygentest.utils

import android.location.Location
import android.os.Build
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.realm.data.PedometerByHour
import io.realm.Realm
import io.realm.Sort
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

object MathUtil {


    // Estimates walked distance from step count, duration in seconds and height in cm;
    // inside the 1.9-3.0 steps/s range the stride length follows a fitted polynomial.
    fun getDistance(step: Int, sec: Int, height: Int): Double = getDistance(step.toDouble(), sec, height)

    /**
     * Stride per step comes out in metres because height is divided by 100. At 100 steps over 50 s
     * with height 170, speed is 2.0, the cubic gives about 1.590, the quadratic gives about 0.454,
     * and the result is about 77.3. Outside the range, the same input gives 100 × 0.43 × 1.7 =
     * 73.1.
     */
    fun getDistance(step: Double, sec: Int, height: Int): Double {
        var f = 0.0

        var speed = step / sec.toDouble()
        // Speed is computed first, but zero time or zero steps returns 0.0 before speed is used.
        if (sec == 0 || step == 0.0) {
            return f
        }

        if (speed < 1.9 || speed > 3.0) {
            f = step * 0.43 * height / 100
        } else {
            f = (4.1182589661 * Math.pow(speed, 3.0) - 28.3783645427 * Math.pow(speed, 2.0) + 65.8696104132 * speed - 49.5815250533)
            f = (0.0102242168 * Math.pow(f, 2.0) + 0.0797668967 * f + 0.3017929019) * (height / 100.0) * step
        }

        return f
    }

    /**
     * Location.distanceBetween fills the one-element array with the distance in metres.
     */
    fun getDistanceFromGPS(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val result = FloatArray(1)

        Location.distanceBetween(
            lat1,
            lon1,
            lat2,
            lon2,
            result
        )
        return result[0].toDouble()
    }

    /**
     * Feet are truncated and the leftover inches are rounded; 180 cm gives 5 ft and 10.87 in, so
     * "5'11\"".
     */
    fun cmToIn(cm: Int): String {
        var feet = (cm.toDouble() / 30.48).toInt()
        var inch = ((cm.toDouble() - (30.48 * feet)) / 2.54).roundToInt()
        // Rounding can produce 12 inches; 182 cm gives 5 ft and 11.65 in, which rounds to 12 and
        // is carried over to print "6'".
        if (inch == 12) {
            feet += 1
            inch = 0
        }
        return if (feet > 0 && inch != 0) "$feet'$inch\""
        else if (feet > 0) "$feet'"
        else "$inch\""
    }

    /**
     * Reads the format produced by cmToIn: "5'11\"" becomes 152.4 + 27.94, rounded to 180; "6'"
     * becomes 183; "10\"" becomes 25.
     */
    fun inToCm(inString: String): Int {
        return if (inString.contains("'")) {
            val feet = inString.substring(0, inString.indexOf("'")).toInt()
            // A string of two characters or fewer, such as "6'", is treated as whole feet with no
            // inch part.
            val inch = if (inString.length > 2) inString.substring(inString.indexOf("'") + 1, inString.indexOf("\"")).toInt()
            else 0

            (feet * 30.48 + inch * 2.54).roundToInt().let {
                // Negative results are clamped to 0.
                if (it > 0) it
                else 0
            }
        } else {
            (inString.substring(0, inString.indexOf("\"")).toInt() * 2.54).roundToInt().let {
                if (it > 0) it
                else 0
            }
        }
    }

    fun kgToLb(kg: Double): Int {
        // Rounds to whole pounds; 70 kg gives 154.32, so 154.
        return ((kg * 1000) / 453.59237).roundToInt()
    }

    fun lbToKg(lb: Int): Double {
        // Rounds to whole kilograms, so 154 lb gives 69.85, returned as 70.0.
        return ((lb * 453.59237) / 1000).roundToInt().toDouble()
    }

    fun kmToMile(km: Double): Double {
        return km * 0.621371192
    }

    fun mToFt(m: Double): Double {
        return m * 3.28
    }

    /**
     * Math.rint rounds halves to even, so 1 of 8 gives 12.5 and returns 12, while 1 of 3 returns
     * 33; a zero total returns 0.
     */
    fun getPercent(percent: Int, total: Int): Int {
        return if (total == 0) 0
        else {
            Math.rint(
                (percent.toFloat() / total * 100).toDouble()
            ).toFloat().toInt()
        }
    }

    // Number of days to go back from the given day of week to reach Monday.
    fun getMonDay(days: Int): Int {
        // Monday and any unmatched value fall to the else branch and return 0.
        return when (days) {
            Calendar.SUNDAY -> 6
            Calendar.TUESDAY -> 1
            Calendar.WEDNESDAY -> 2
            Calendar.THURSDAY -> 3
            Calendar.FRIDAY -> 4
            Calendar.SATURDAY -> 5
            else -> 0
        }
    }

    // Type 0 ranks by steps since Monday (adding the current user), other types rank by discrepancy.
    fun makeRank(
        list: List<UserInfo>,
        type: Int,
        userId: Long? = 0L,
        timeZone: String? = null,
        placeName: String? = null,
        myData: UserInfo? = null
    ): List<UserInfo> {
        // An empty list is returned unchanged, with no Realm access.
        if (list.isEmpty()) {
            return list
        }

        return if (type == 0) {
            val calendar = Calendar.getInstance()

            if (timeZone != null) {
                // A zone string holding both a "/" and " GMT" keeps only the part before " GMT",
                // so "Asia/Taipei GMT+08:00" becomes "Asia/Taipei".
                if (timeZone.contains("/") && timeZone.contains(" GMT"))
                    calendar.timeZone = TimeZone.getTimeZone(timeZone.split(" GMT")[0])
                else calendar.timeZone = TimeZone.getTimeZone(timeZone)
            } else {
                // With no zone given, two known place names map to fixed offsets and every other
                // place uses GMT+1:00.
                calendar.timeZone = TimeZone.getTimeZone(
                    when {
                        placeName == "TAIPEI, TAIWAN" -> "GMT+8:00"
                        placeName == "Newton, United States" -> "GMT-5:00"
                        else -> "GMT+1:00"
                    }
                )
            }

            val realm = Realm.getDefaultInstance()
            val days = getMonDay(calendar[Calendar.DAY_OF_WEEK])
            calendar.add(Calendar.DATE, -days)
            // Moves back to Monday at midnight in the chosen zone; the query below truncates this
            // to whole seconds.
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0)

            var dashTotalSteps = 0

            // The query uses App.userInfo.userId, not the userId parameter.
            val times = realm.where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId)
                .greaterThanOrEqualTo("time", calendar.timeInMillis / 1000 * 1000).findAll()
            val timeList = ArrayList<Long>()
            times?.forEach {
                if (!timeList.contains(it.time)) timeList.add(it.time)
            }

            // Several records can share an hour timestamp, so each hour counts once, using its
            // highest step value.
            timeList.forEach { time ->
                val stepData = realm.where(PedometerByHour::class.java)
                    .equalTo("userID", App.userInfo.userId)
                    .equalTo("time", time)
                    .sort("steps", Sort.DESCENDING).findFirst()
                if (stepData != null) {
                    dashTotalSteps += stepData.steps
                }
            }

            // The Realm is closed here; only the plain integer total is used afterwards.
            realm.close()
            var loop = 0
            var rank = 0

            val tempList = ArrayList<UserInfo>()
            list.forEach {
                // Entries matching userId are removed, so the current user appears at most once,
                // as the entry added below.
                if (userId != it.userId) tempList.add(it)
            }

            if (list.last().steps != null) {
                // The user is added when their weekly total beats the last listed entry or fewer
                // than 100 others are listed. Nothing is added if myData is null or the last entry
                // has null steps.
                if ((list.last().steps!! < dashTotalSteps) ||
                    (tempList.size < 100)
                ) {
                    if (myData != null) {
                        tempList.add(
                            UserInfo(
                                userId = myData.userId,
                                avatarPath = myData.avatarPath,
                                userName = myData.userName,
                                steps = dashTotalSteps
                            )
                        )
                    }
                }
            }

            tempList.apply {
                // Sorting in place before the loop lets tempList[loop - 1] refer to the previous
                // sorted entry.
                if (tempList.size > 1) sortByDescending { it.steps }
            }.forEach {
                if (loop > 0) {
                    // Tied step counts share a rank and the next distinct value skips ahead: 500,
                    // 500, 300 gives ranks 1, 1, 3.
                    if (it.steps == tempList[loop - 1].steps) {
                        it.rank = rank
                    } else {
                        rank = loop + 1
                        it.rank = rank
                    }
                } else {
                    rank = 1
                    it.rank = 1
                }
                loop++
            }
            tempList
        } else {
            // This branch does not sort, so the caller's order decides the ranks; ties on
            // discrepancy share a rank as above, and ranks are written into the given objects.
            var loop = 0
            var rank = 0
            list.forEach {
                if (loop > 0) {
                    if (it.discrepancy == list[loop - 1].discrepancy) {
                        it.rank = rank
                    } else {
                        rank = loop + 1
                        it.rank = rank
                    }
                } else {
                    rank = 1
                    it.rank = 1
                }

                loop++
            }
            list
        }
    }

    /**
     * The offset is page − totalPage + 1 units of the selected kind, so the last page moves one
     * unit forward from now and the page before it stays at now. Types other than 0 to 3 return
     * the current time.
     */
    fun getCalendar(page: Int, totalPage: Int, selectType: Int) : Calendar {
        val calendar = Calendar.getInstance(Locale.US)

        if (selectType == 0) {
            calendar.add(Calendar.DATE, -(totalPage - page) + 1)
        } else if (selectType == 1) {
            calendar.add(Calendar.WEEK_OF_YEAR, -(totalPage - page) + 1)
            // Weekly pages are then moved back to the Monday of that week; the time of day is
            // kept.
            calendar.add(Calendar.DAY_OF_MONTH, -getMonDay(calendar[Calendar.DAY_OF_WEEK]))
        } else if (selectType == 2) {
            calendar.add(Calendar.MONTH, -(totalPage - page) + 1)
        } else if (selectType == 3) {
            calendar.add(Calendar.YEAR, -(totalPage - page) + 1)
        }

        return calendar
    }

    fun getSleepScoreByTotalTime(
        sleepData: DashSleepHeadData,
        sleepTime1: Int,
        sleepTime2: Int,
        sleepTime3: Int
    ): Int {
        val sleepList = ArrayList<Int>()
        if (sleepTime1 > 0) sleepList.add(sleepTime1)
        if (sleepTime2 > 0) sleepList.add(sleepTime2)
        if (sleepTime3 > 0) sleepList.add(sleepTime3)


        // Each awakening costs 2 points from 100.
        var sleepScore = 100 - (sleepData.awakeTimes * 2)

        // totalSleepTime / 60 below 420 costs a quarter point per missing unit, using integer
        // division; 360 costs (420 − 360) / 4 = 15.
        if (((sleepData.totalSleepTime / 60) < 420)) {
            sleepScore -= (420 - (sleepData.totalSleepTime / 60)) / 4
        }

        // A deep-sleep share under 45% costs 15 points; with a zero total the ratio is NaN, no
        // points are taken, and the check below sets the score to 0.
        if ((sleepData.deepTime.toFloat() / sleepData.totalSleepTime.toFloat() * 100) < 45f) {
            sleepScore -= 15
        }

        // If no earlier total is positive, average() is NaN and this deduction is skipped.
        // Otherwise a night at or below 85% of the earlier average costs 10. For example, an
        // average of 27000 gives a limit of 22950, so a total of 21600 loses 10.
        if (sleepData.totalSleepTime <= (sleepList.average() * 0.85)) {
            sleepScore -= 10
        }

        // Negative scores and nights with no recorded sleep are clamped to 0.
        if (sleepScore <= 0 || sleepData.totalSleepTime <= 0) sleepScore = 0

        return sleepScore
    }

    /**
     * The three previous nights are fetched 1, 2 and 3 days (86400000 ms each) before
     * startTimeInMillis; their order does not affect the average.
     */
    fun getSleepScore(sleepData: DashSleepHeadData, startTimeInMillis: Long): Int {
        val sleepData1 = DataFormatUtil.getSleepData(startTimeInMillis - 86400000)
        val sleepData2 = DataFormatUtil.getSleepData(startTimeInMillis - 172800000)
        val sleepData3 = DataFormatUtil.getSleepData(startTimeInMillis - 259200000)
        return getSleepScoreByTotalTime(
            sleepData,
            sleepData3.totalSleepTime,
            sleepData2.totalSleepTime,
            sleepData1.totalSleepTime
        )
    }

    fun getHRScore(adv: Int): String {
        // Age is the difference between calendar years only, so a birthday later in the current
        // year still counts. With no birth date, age stays 0 and the else table applies.
        val dateOb = App.userInfo.dateOfBirth
        var age = 0
        if (dateOb != null && dateOb.isNotEmpty()) {
            val calendar = Calendar.getInstance()
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val d = sdf.parse(dateOb)
            calendar.timeInMillis = d?.time ?: calendar.timeInMillis
            age = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDate.now().year - calendar.get(Calendar.YEAR)
            } else {
                Calendar.getInstance().get(Calendar.YEAR) - calendar.get(Calendar.YEAR)
            }
        }

        // Ages 20–39 and 60–79 have their own tables; every other age, including 40–59, uses the
        // else table. A negative adv matches no range and gets the abnormal label.
        return when {
            // Any gender value other than 1 uses the first set of tables.
            App.userInfo.gender != 1 -> {
                when (age) {
                    in 20..39 -> {
                        when (adv) {
                            in 0..59 -> App.getString(R.string.superhuman)
                            in 60..65 -> App.getString(R.string.fit)
                            in 66..73 -> App.getString(R.string.good)
                            in 74..81 -> App.getString(R.string.normal)
                            in 82..88 -> App.getString(R.string.elevated)
                            else -> App.getString(R.string.abnormal)
                        }
                    }
                    in 60..79 -> {
                        when (adv) {
                            in 0..58 -> App.getString(R.string.superhuman)
                            in 59..63 -> App.getString(R.string.fit)
                            in 64..69 -> App.getString(R.string.good)
                            in 70..77 -> App.getString(R.string.normal)
                            in 78..85 -> App.getString(R.string.elevated)
                            else -> App.getString(R.string.abnormal)
                        }
                    }
                    else -> {
                        when (adv) {
                            in 0..58 -> App.getString(R.string.superhuman)
                            in 59..63 -> App.getString(R.string.fit)
                            in 64..70 -> App.getString(R.string.good)
                            in 71..78 -> App.getString(R.string.normal)
                            in 79..85 -> App.getString(R.string.elevated)
                            else -> App.getString(R.string.abnormal)
                        }
                    }
                }
            }
            else -> {
                when (age) {
                    in 20..39 -> {
                        when (adv) {
                            in 0..54 -> App.getString(R.string.superhuman)
                            in 55..60 -> App.getString(R.string.fit)
                            in 61..68 -> App.getString(R.string.good)
                            in 69..75 -> App.getString(R.string.normal)
                            in 76..83 -> App.getString(R.string.elevated)
                            else -> App.getString(R.string.abnormal)
                        }
                    }
                    in 60..79 -> {
                        when (adv) {
                            in 0..53 -> App.getString(R.string.superhuman)
                            in 54..60 -> App.getString(R.string.fit)
                            in 61..67 -> App.getString(R.string.good)
                            in 68..76 -> App.getString(R.string.normal)
                            in 77..84 -> App.getString(R.string.elevated)
                            else -> App.getString(R.string.abnormal)
                        }
                    }
                    else -> {
                        when (adv) {
                            in 0..54 -> App.getString(R.string.superhuman)
                            in 55..60 -> App.getString(R.string.fit)
                            in 61..67 -> App.getString(R.string.good)
                            in 68..76 -> App.getString(R.string.normal)
                            in 77..84 -> App.getString(R.string.elevated)
                            else -> App.getString(R.string.abnormal)
                        }
                    }
                }
            }
        }
    }

    fun isHRWarn(hr: Int): Boolean {
        // Only values strictly above 200 warn.
        return hr > 200
    }
}
