/*
 * Holds one hour's integer reading lists, keyed by year, month, day and hour fields, plus an
 * optional timestamp.
 */
package com.norrarix.oxygentest.model

data class DashHRDataByHour (
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var hd: MutableList<Int>? = null,
    var spo2: MutableList<Int>? = null,
    var time: Long? = 0,
)
