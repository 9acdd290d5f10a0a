/*
 * Holds one sleep summary: start and end times as strings and epoch-style millis, awake, light and
 * deep durations as numbers alongside preformatted strings and percentages, a score with its
 * evaluation text, and the list of SleepData entries.
 */
package com.norrarix.oxygentest.model

/**
 * Every property has a default, so it can be built with no arguments and filled in later; the
 * generated equals covers dataList, and copy shares that same list.
 */
data class DashSleepHeadData (
    var startTime: String="",
    var endTime: String="",
    var totalSleepSec: Int=0,
    var totalSleepTime:Int =0,
    var totalSleepTimeString: String="",
    var awakeTime: Int =0,
    var awakeTimeString: String="",
    var lightTimeString: String="",
    var lightTime: Int = 0,
    var lightPercent: String="",
    var deepTime: Int = 0,
    var deepTimeString: String="",
    var deepPercent: String="",
    var labelTime: Long = 0,
    var percentSize: Int =0,
    var dataList: MutableList<SleepData> = ArrayList(),
    var noData: Boolean= false,
    var score: Int=0,
    var sleepEvaluate: String="",
    var awakeTimes: Int =0,
    var awakePercent: String ="",
    var startTimeInMillis: Long = 0,
    var endTimeInMillis: Long = 0,
    var isWeekend: Boolean = false,
    var description: String? = null,
){



}
