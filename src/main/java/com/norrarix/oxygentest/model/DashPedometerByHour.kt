package com.norrarix.oxygentest.model

/**
 * The steps of one bar of the activity chart (an hour, or a day of a longer period), copied out
 * of PedometerByHour.
 */
data class DashPedometerByHour(
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var time: Long = 0,
    var steps: Int = 0,
    var distance: Double = 0.0,
    var kCal: Float = 0f,
    var hasSportMode: Boolean = false,
)
