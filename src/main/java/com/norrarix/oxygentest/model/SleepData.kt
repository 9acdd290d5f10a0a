/*
 * Nullable start, end, type and length, with isStart and isEnd flags defaulting false.
 */
package com.norrarix.oxygentest.model

data class SleepData(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var type: Int? = null,
    var length: Int? = null,
    var isStart: Boolean = false,
    var isEnd: Boolean = false,
)
