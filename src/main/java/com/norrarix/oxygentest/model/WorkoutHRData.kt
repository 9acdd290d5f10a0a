/*
 * Pairs per-minute heart-rate entries with pace entries between nullable start and end times.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.realm.data.HRDataByMin

data class WorkoutHRData(
    var hrList: List<HRDataByMin>? = null,
    var paceList: List<PaceData>? = null,
    var startTime: Long? = 0,
    var endTime: Long? = 0
)
