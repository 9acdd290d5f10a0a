/*
 * Mutable data class that gathers heart-rate lists, workout and calendar entries, sleep window
 * strings and summary figures into one object.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.realm.data.HRDataByMin

/**
 * Every property has a default: lists and description start null, sleep strings empty, stats 0 and
 * flags false, so it can be built empty and filled later.
 */
data class HeartRateSendData(
    var calendarDataList: List<CalendarData>? = null,
    var restHrList: List<HeartRateData>? = null,
    var hrList: MutableList<HeartRateData>? = null,
    var workoutList: List<WorkoutDataByHR>? = null,
    var sleepStartTime: String = "",
    var sleepEndTime: String = "",
    var sleepTime: String = "",
    var sleepHrList: MutableList<HRDataByMin>? = null,

    var haveSleepData: Boolean = false,

    var sleepMax: Int? = 0,
    var sleepMin: Int? = 0,
    var sleepAvg: Int? = 0,

    var dailyMax: Int? = 0,
    var dailyMin: Int? = 0,
    var dailyAvg: Int? = 0,

    var restAvg: Int? = 0,

    var description: String? = null,
    var favoriteType: Boolean = false
)
