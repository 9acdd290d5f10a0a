/*
 * Pairs a month label with a step count, both nullable and defaulting to null.
 */
package com.norrarix.oxygentest.api.model

data class YearInfo(
    var month: String? = null,
    var steps: Long? = null,
)
