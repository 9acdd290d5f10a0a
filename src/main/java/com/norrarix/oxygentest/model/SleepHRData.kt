/*
 * Sleep span summary with total time, a noData flag and optional HRDataByMin entries.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.realm.data.HRDataByMin

/**
 * Start and end are kept both as strings and as milliseconds.
 */
data class SleepHRData(
    var totalTime: Int = 0,
    var noData: Boolean = false,
    var startTime: String = "",
    var endTime: String = "",
    var startTimeInMillis: Long = 0L,
    var endTimeInMillis: Long = 0L,
    var sleepHrList: MutableList<HRDataByMin>? = null,
)
