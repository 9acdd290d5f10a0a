/*
 * Holds the decoded watch status fields. Every property defaults to null, so an instance can be
 * built empty and filled in one field at a time.
 */
package com.norrarix.oxygentest.model

data class InformationWatchStatus_20Data(
        var activeMode: Int? = null,
        var RTC_Year: Int? = null,
        var RTC_Month: Int? = null,
        var RTC_Day: Int? = null,
        var RTC_Hour: Int? = null,
        var RTC_Minute: Int? = null,
        var RTC_Second: Int? = null,
        var MacAdd: String? = null,
        var apollo_FW: String? = null,
        var dialog_FW: String? = null,
        var reservedByte: String? = null
)
