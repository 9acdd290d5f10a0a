/*
 * Holds the eleven fields decoded from a watch status packet; every property is mutable.
 */
package com.norrarix.oxygentest.model

data class InformationWatchStatusData(var Watch_Hour: Int, var Watch_Minute: Int, var RTC_Year: Int, var RTC_Month: Int, var RTC_Day: Int, var RTC_Hour: Int, var RTC_Minute: Int, var RTC_Second: Int, var Sport_Mode: String, var HR: String, var Target_step: Int)
