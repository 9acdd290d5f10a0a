/*
 * Describes the latest firmware for a device model, with an update flag, download URL and notes.
 */
package com.norrarix.oxygentest.api.model

data class FirmwareInfo(
    var deviceModel: String? = null,
    var latestVersion: String? = null,
    var needToUpdate: Int? = 0,
    var downloadUrl: String? = null,
    var updateTitle: String? = null,
    var updateDetail: List<String>? = null
)
