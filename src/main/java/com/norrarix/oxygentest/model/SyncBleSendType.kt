/*
 * Mutable holder for a size-request flag and three nullable integers, all defaulted.
 */
package com.norrarix.oxygentest.model

data class SyncBleSendType(
    var isGetSize: Boolean = true, var type: Int? = 0,
    var i: Int? = 0, var i1: Int? = 0
)
