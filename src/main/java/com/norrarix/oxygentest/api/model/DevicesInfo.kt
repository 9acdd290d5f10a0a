/*
 * Groups a device's id and UUID with separate nullable lists of raw string records, one list per
 * data kind.
 */
package com.norrarix.oxygentest.api.model

data class DevicesInfo(
    var deviceId: Int? = 0,
    var deviceUuid: String? = null,
    var sportRawData: List<String>? = null,
    var sleepRawData: List<String>? = null,
    var pedometer71RawData: List<String>? = null,
    var healthRawData: List<String>? = null,
    var activityRawData: List<String>? = null,
    var pedometerRawData: List<String>? = null
)
