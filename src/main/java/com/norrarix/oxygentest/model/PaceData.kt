/*
 * Records one pace value with its Long time and an Int interval, all defaulting to zero.
 */
package com.norrarix.oxygentest.model

data class PaceData(var pace: Double = 0.0, var time:Long = 0, var intervalTime:Int = 0)
