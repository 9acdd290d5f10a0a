/*
 * Mutable goal settings with non-null defaults, so a no-argument constructor call works.
 */
package com.norrarix.oxygentest.api.model

data class GoalSettings(
    var dailyStepsGoal: Int = 10000,
    var dailyHeartRate: Int = 255,
    var workoutGoal: Int = 150,
    var workoutHeartRate: Int = 28,
    var gps: Int = -1
)
