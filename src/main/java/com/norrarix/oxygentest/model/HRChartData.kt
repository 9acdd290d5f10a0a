/*
 * One chart point with high, low and average integers plus a time string; rest defaults to zero
 * unless given.
 */
package com.norrarix.oxygentest.model

data class HRChartData(
    var high: Int,
    var low: Int,
    var avg: Int,
    var rest: Int = 0,
    var time: String
)
