/*
 * Reads the JSON sleep record, works out the user's age group from the stored birth date, and
 * publishes the time string, the age group, a rating, and the pointer's position. All values are
 * set together in `start`, and only when the string is not empty.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep.dailyDetail

import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.DashSleepHeadData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Calendar

class SleepDurationViewModel: BaseViewModel() {

    val userAge = MutableLiveData<Int>()
    // 0:child
    // 1:adult
    // 2:OldMan

    val sleepTimeString = MutableLiveData<String>()
    val sleepScore = MutableLiveData<Int>()
    val moveAvg = MutableLiveData<Float>()

    // 0 good
    // 1 normal
    // 2 不好
    // 3 no data

    fun start(string: String) {

        if (string.isNotEmpty()){
            val age = getAge()
            val sleepData = Gson().fromJson(string,DashSleepHeadData::class.java)

            sleepTimeString.value = sleepData.totalSleepTimeString
            userAge.value = age

            // `good` is the upper bound and `best` is the lower bound of the recommended seconds.
            // Child: 28800..36000. Adult: 25200..32400. Older: 21600..28800.
            val good = if (age==0) 36000 else if (age==1) 32400 else 28800
            val best = if (age==0) 28800 else if (age==1) 25200 else 21600
            // Checks run in order, so 0 seconds gives 3 before any range is tried. Inside
            // 18000..39600 but outside the window, the inner check repeats the earlier branch and
            // yields 1. Example for an adult: 24000 gives 1, and 40000 gives 2.
            sleepScore.value = when{
                sleepData.totalSleepTime == 0 -> 3
                sleepData.totalSleepTime in best..good -> 0
                sleepData.totalSleepTime in 18000..39600 -> if (sleepData.totalSleepTime in best..good) 2 else 1
                else -> 2
            }

            // Pointer position on the bar: 18000..39600 seconds mapped to 0..1
            moveAvg.value = when{

                // Example: 28800 gives (28800 − 18000) / 21600 = 0.5.
                sleepData.totalSleepTime in 18000..39600 -> (sleepData.totalSleepTime - 18000)/21600f

                // Anything below 18000, including 0, falls to 0.
                sleepData.totalSleepTime>39600 -> 1f

                else -> 0f
            }
        }
    }

    /**
     * Age is the current year minus the birth year, with month and day ignored. Both the API
     * branch and the older branch compute the same difference.
     */
    private fun getAge():Int{
        val bithDay = App.userInfo.dateOfBirth
        var age = 0
        // A null or empty birth date leaves age at 0, which maps to group 1.
        if (bithDay != null){

            if (bithDay.isNotEmpty()){
                val cal = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")

                val birthD = sdf.parse(bithDay)
                cal.timeInMillis = if (birthD==null) cal.timeInMillis else birthD.time
                age = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LocalDate.now().year - cal.get(Calendar.YEAR)
                } else {
                    Calendar.getInstance().get(Calendar.YEAR) - cal.get(Calendar.YEAR)
                }
            }
        }

        // Only 10–19 is group 0 and only above 60 is group 2. Under 10, exactly 60, or no birth
        // date all give 1.
        return if (age in 10..19) 0
        else if (age > 60) 2
        else 1
    }
}
