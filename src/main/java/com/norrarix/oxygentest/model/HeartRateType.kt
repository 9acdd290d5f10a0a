/*
 * Enum of four heart-rate categories: nano, normal, sleep and workout.
 */
package com.norrarix.oxygentest.model

enum class HeartRateType {
    NANO,NORMAL,SLEEP,WORKOUT
}
