/*
 * Mutable heart-rate workout record with text and millisecond start and end times, a total time, a
 * nullable average and per-minute entries.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.realm.data.HRDataByMin

data class WorkoutDataByHR(
    var isDraw: Boolean = false,
    var avg: Int? = null,
    var startTime: String = "",
    var endTime: String = "",
    var startTimeInMillis: Long = 0,
    var endTimeInMillis: Long = 0,
    var totalTime: Int = 0,
    var workoutHrList: MutableList<HRDataByMin>? = null
)
