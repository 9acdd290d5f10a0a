/*
 * Mutable record holding a head string and six integer fields in x, y and z pairs.
 */
package com.norrarix.oxygentest.model

data class GSensorData(
    var head: String,
    var xl: Int,
    var xh: Int,
    var yl: Int,
    var yh: Int,
    var zl: Int,
    var zh: Int,
)
