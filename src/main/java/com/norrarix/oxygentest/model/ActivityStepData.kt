/*
 * Groups a DashPedometerByHour list with workout distance and step totals.
 */
package com.norrarix.oxygentest.model

data class ActivityStepData(var stepData: MutableList<DashPedometerByHour>? = null, var workoutDistance: Double = 0.0, var workoutStep: Int = 0)
