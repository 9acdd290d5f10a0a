/*
 * Pairs a raw data string with a Long time value.
 */
package com.norrarix.oxygentest.model

data class UpRawData(var data: String, var time: Long)
