/*
 * Mutable holder for a mode string plus running and remaining time counts.
 */
package com.norrarix.oxygentest.model

data class SportModeData(
    var mode: String,
    var runningTime: Int,
    var remainingTime: Int
)
