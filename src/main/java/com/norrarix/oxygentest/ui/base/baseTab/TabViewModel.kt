/*
 * Counts how many days, weeks, months or years the current user's stored step, heart-rate and
 * sleep records reach back. start opens the Realm instance that every query reads, and clean
 * closes it, so the queries belong between those two calls. Each query keeps only records whose
 * time exceeds 1000 and takes the oldest one. It turns that record's age into a count through
 * HelperUtil, or through year arithmetic. With no records it returns a fixed default instead.
 */
package com.norrarix.oxygentest.ui.base.baseTab

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.realm.data.HRDataByMin
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.realm.data.SleepDataByMin
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import io.realm.Realm
import java.util.Calendar

class TabViewModel : BaseViewModel() {

    /**
     * Captured once when the view model is created. The year queries compare against the year at
     * that moment, not the year at call time.
     */
    val calendar = Calendar.getInstance()

    /**
     * Every size method dereferences realm with !!, so this must run before any of them.
     */
    fun start() {
        realm = Realm.getDefaultInstance()
    }


    fun getDaySize(): Int {
        // userId!! throws if no user is loaded. Records with time 1000 or less are left out of
        // every count.
        val list = realm!!.where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time", 1000)
                .findAll()
        // With no matching records, the day count falls back to 7 rather than 0.
        return if (list != null && list.size > 0) {
            // An ascending sort on time puts the oldest record first.
            val obj = list.sort("time").first() as PedometerByHour
            HelperUtil.differentDays(obj.time)
        } else {
            7
        }
    }

    fun getWeekSize(): Int {
        val list = realm!!.where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time", 1000)
                .findAll()
        // With no records the week count defaults to 1, as do the month and year counts below.
        return if (list != null && list.size > 0) {
            val obj = list.sort("time").first() as PedometerByHour
            HelperUtil.differentWeek(obj.time)
        } else {
            1
        }
    }

    fun getMonthSize(): Int {
        val list = realm!!.where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time", 1000)
                .findAll()

        return if (list != null && list.size > 0) {
            val obj = list.sort("time").first() as PedometerByHour
            HelperUtil.differentMonth(obj.time)
        } else {
            1
        }
    }

    fun getYearSize(): Int {
        val list = realm!!.where(PedometerByHour::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list != null && list.size > 0) {
            // Sorts on the year field rather than time, so the first record carries the lowest
            // stored year.
            val obj = list.sort("year").first() as PedometerByHour
            // Counts years inclusively. If the oldest record's year is two below the current one,
            // the result is 3. A stored year later than the current one gives zero or less, which
            // is raised to 1.
            val year = (calendar.get(Calendar.YEAR) - obj.year) + 1
            if (year > 0) year else 1
        } else {
            1
        }
    }

    /**
     * Same day count as getDaySize, but measured from the oldest heart-rate record.
     */
    fun getHRDaySize() : Int {
        val list = realm!!.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!=null && list.size > 0) {
            val obj = list.sort("time").first() as HRDataByMin
            HelperUtil.differentDays(obj.time)
        } else {
            7
        }
    }

    fun getHRWeekSize() : Int {
        val list = realm!!.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            val obj = list.sort("time").first() as HRDataByMin
            HelperUtil.differentWeek(obj.time)
        } else {
            1
        }
    }

    fun getHRMonthSize() : Int {
        val list = realm!!.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            val obj = list.sort("time").first() as HRDataByMin
            HelperUtil.differentMonth(obj.time)
        } else {
            1
        }
    }

    fun getHRYearSize() : Int {
        val list = realm!!.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            // Unlike getYearSize, this sorts on time and then reads the year field of the oldest
            // record.
            val obj = list.sort("time").first() as HRDataByMin
            val year = (calendar.get(Calendar.YEAR) - obj.year) + 1
            if (year > 0) year else 1
        } else {
            1
        }
    }

    fun getSpo2DaySize() : Int {
        // Reads HRDataByMin, the same records as the heart-rate queries, so for the same data it
        // returns the same value as getHRDaySize.
        val list = realm!!.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            val obj = list.sort("time").first() as HRDataByMin
            HelperUtil.differentDays(obj.time)
        } else {
            7
        }
    }

    fun getSpo2MonthSize() : Int {
        // Also reads HRDataByMin, so it matches getHRMonthSize for the same data.
        val list = realm!!.where(HRDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            val obj = list.sort("time").first() as HRDataByMin
            HelperUtil.differentMonth(obj.time)
        } else {
            1
        }
    }

    fun getSleepDaySize() : Int {
        // The sleep counts follow the same pattern over SleepDataByMin, with no year query.
        val list = realm!!.where(SleepDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            val obj = list.sort("time").first() as SleepDataByMin
            HelperUtil.differentDays(obj.time)
        } else {
            7
        }
    }

    fun getSleepWeekSize() : Int {
        val list = realm!!.where(SleepDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if (list!= null && list.size > 0) {
            val obj = list.sort("time").first() as SleepDataByMin
            HelperUtil.differentWeek(obj.time)
        } else {
            1
        }
    }

    fun getSleepMonthSize() : Int {
        val list = realm!!.where(SleepDataByMin::class.java)
                .equalTo("userID", App.userInfo.userId!!)
                .greaterThan("time",1000)
                .findAll()
        return if(list!= null && list.size > 0) {
            val obj = list.sort("time").first() as SleepDataByMin
            HelperUtil.differentMonth(obj.time)
        } else {
            1
        }

    }


    /**
     * Does nothing when realm is null. Once the instance is closed, the size queries cannot read
     * from it until start opens a new one.
     */
    fun clean() {
        realm?.close()
    }
}
