/*
 * Location point: nullable lat and lng defaulting to 0.0, plus time.
 */
package com.norrarix.oxygentest.model

data class SendLocationData(
    var lat: Double? = 0.0,
    var lng: Double? = 0.0,
    var time: Long = 0L
)
