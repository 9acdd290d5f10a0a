/*
 * Bundles one boolean, two strings and two ints, each with a default.
 */
package com.norrarix.oxygentest.model

data class LiveSendData(
    var boolean: Boolean = false,
    var string1: String = "",
    var string2: String = "",
    var int1: Int = 0,
    var int2: Int = 0,
) {
}
