/*
 * Data class holding two firmware version strings, both required at construction.
 */
package com.norrarix.oxygentest.model

data class InformationFWVersionData(
    var apollo_FW: String,
    var dialog_FW: String,
)
