/*
 * Mutable workout summary of steps, calories, distance, start and end times, and location points.
 */
package com.norrarix.oxygentest.model

data class WorkOutListData(
    var steps: Int? = 0,
    var kCal: Float? = 0f,
    var distance: Double? = 0.00,
    var startTime: Long? = 0,
    var endTime: Long? = 0,
    var locationList: MutableList<SendLocationData>? = null
)
