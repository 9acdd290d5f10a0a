/*
 * Holds watch user settings as nullable fields, so any setting can stay unset.
 */
package com.norrarix.oxygentest.model

data class InformationWatchUserSettingsData(
    var Sport_Mode: String? = null,
    var HR_247: String? = null,
    var Target_step: Int? = null,
    var RTCType: Int? = null,
    var resetType: Int? = null
)
