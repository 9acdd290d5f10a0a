/*
 * Groups six per-category RawDataInfoDetail summaries, each nullable and null unless supplied.
 */
package com.norrarix.oxygentest.api.model

data class RawDataInfo(
    var health: RawDataInfoDetail? = null,
    var activity: RawDataInfoDetail? = null,
    var pedometer: RawDataInfoDetail? = null,
    var sport: RawDataInfoDetail? = null,
    var sleep: RawDataInfoDetail? = null,
    var pedometer71: RawDataInfoDetail? = null
)
