/*
 * Holds a workout summary of size, time and km, all required.
 */
package com.norrarix.oxygentest.model

data class DashWorkOutData(
    var size: Int,
    var time:Int,
    var km: Double
)
