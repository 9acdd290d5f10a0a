/*
 * Holds one heart-rate packet, where the rate and level are each 0 to 255 when built by getHRData.
 */
package com.norrarix.oxygentest.model

data class RealTimeHRData(
    var head:String,
    var HRdata:Int,
    var HRLevel:Int
)
