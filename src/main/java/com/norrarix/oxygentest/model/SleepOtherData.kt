/*
 * Holds aggregate sleep statistics (averages and maximum duration), plus monthly entries keyed by
 * string and a weekly entry list.
 */
package com.norrarix.oxygentest.model

data class SleepOtherData (
    var avgScore: Int? = 0,
    var avgTimeMin: Int? = null,
    var maxTimeMin: Int? = null,
    var avgTime: String? = null,
    var avgWeekday: String? = null,
    var avgWeekend: String? = null,
    var monthData: Map<String, SleepOtherListData>? = null,
    var weekData: List<SleepOtherListData>? = null
)
