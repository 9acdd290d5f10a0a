/*
 * Bundles six lists of records, an older and a "New" variant each for pedometer, sleep and
 * heart-rate data.
 */
package com.norrarix.oxygentest.model

data class GoogleFitData(
    var pedometerData: List<DataSYNCPedometerData> = listOf(),
    var sleepTrackingData: List<SleepTrackingData> = listOf(),
    var hrData: List<SportModeOrHRData> = listOf(),
    var pedometerDataNew: List<DataSYNCPedometerDataNew> = listOf(),
    var sleepTrackingDataNew: List<SleepTrackingDataNew> = listOf(),
    var hrDataNew: List<SportModeOrHRDataNew> = listOf(),
)
