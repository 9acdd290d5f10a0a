/*
 * Records a change time together with real and fake battery values.
 */
package com.norrarix.oxygentest.model

data class BatteryData(
    var changeTime: Long ,
    var realBattery: Int,
    var fakeBattery: Int
)
