/*
 * Holds adv, high and low integers plus a noData flag.
 */
package com.norrarix.oxygentest.model

data class DashHRData(var adv: Int = 0, var high: Int = 0, var low: Int = 0, var noData: Boolean = false)
