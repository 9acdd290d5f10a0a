/*
 * One dated entry with score and duration, used in SleepOtherData's monthly and weekly
 * collections.
 */
package com.norrarix.oxygentest.model

data class SleepOtherListData(
    var score: Int? = 0,
    var timeString: String? = null,
    var hasDescription: Boolean = false,
    var timeMin: Int? = 0,
    var dayTime: Long? = 0
)
