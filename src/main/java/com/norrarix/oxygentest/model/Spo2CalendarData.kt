/*
 * Holds one calendar day's SpO2 value plus star and description flags.
 */
package com.norrarix.oxygentest.model

data class Spo2CalendarData(
    var spo2:Int?=0,
    var hasFavoriteStar: Boolean = false,
    var hasDescription: Boolean = false
)
