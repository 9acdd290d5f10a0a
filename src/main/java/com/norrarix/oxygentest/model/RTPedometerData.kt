/*
 * Pairs a header string with an int that ReadTimeModel decodes from packet bytes 1 to 4.
 */
package com.norrarix.oxygentest.model

data class RTPedometerData(var head:String,var xl:Int)
