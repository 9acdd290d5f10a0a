/*
 * Holds one day's average, maximum and minimum SpO2, score level and description.
 */
package com.norrarix.oxygentest.model

data class Spo2DailyData(
    var avg: Int = 0,
    var max: Int = 0,
    var min: Int = 0,
    var scoreLevel: String = "",
    var description: String? = null,
    var favoriteType: Boolean = false,
)
