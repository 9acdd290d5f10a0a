/*
 * Mutable holder for a device's firmware version, numeric id and UUID.
 */
package com.norrarix.oxygentest.api.model

data class DeviceData(
    var firmwareVersion: String? = null,
    var deviceId: Int? = 0,
    var deviceUuid: String? = null,
)
