/*
 * A count plus start and end timestamps, all null by default.
 */
package com.norrarix.oxygentest.api.model

data class RawDataInfoDetail(
    var totalCount: Int? = null,
    var startTimestamp: Long? = null,
    var endTimestamp: Long? = null
)
