/*
 * Holds two monthly SpO2 averages and a nullable map from string keys to calendar entries.
 */
package com.norrarix.oxygentest.model

data class Spo2MonthData(
    var avgSleepSpo2: Int? = 0,
    var avgDailySpo2: Int? = 0,
    var map: Map<String, Spo2CalendarData>? = null
)
