/*
 * Pairs a display time string with a step count for one chart point.
 */
package com.norrarix.oxygentest.model

data class StepChartData(var showTime: String, var step: Int)
