/*
 * Groups heart-rate integer lists with a type and time, all nullable; time defaults to 0L, not
 * null.
 */
package com.norrarix.oxygentest.model

data class HeartRateData(
    var hrList: MutableList<Int>? = null,
    var hrListLow: List<Int>? = null,
    var type: HeartRateType? = null,
    var time: Long? = 0L,
)
