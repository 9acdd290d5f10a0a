/*
 * One chart entry: time and sleep type strings with an Int interval.
 */
package com.norrarix.oxygentest.model

data class SleepChartData(
    var time:String,
    var sleepType: String,
    var intervalTime: Int
)
