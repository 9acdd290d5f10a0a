/*
 * Holds one sleep-tracking record in mutable fields: two byte strings, a mode, a timestamp split
 * into year-to-second parts, an interval, an activity type and two byte arrays. Equality and
 * hashing are written by hand because a data class's generated versions compare arrays by
 * reference, so two records with identical array bytes would otherwise count as different.
 */
package com.norrarix.oxygentest.model

data class SleepTrackingDataNew(
    var isHasData: Boolean = true,
    var hByte: String = "",
    var lByte: String = "",
    var dataFV: Int = 0,
    var mode: Int = 0,

    var years: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0,

    var intervalTime: Int = 0,
    var activityType: Int = 0,
    var Rev: ByteArray = byteArrayOf(),
    var lowData: ByteArray = byteArrayOf()
) {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null or an object of another class returns false here, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as SleepTrackingDataNew

        if (isHasData != other.isHasData) return false
        if (hByte != other.hByte) return false
        if (lByte != other.lByte) return false
        if (dataFV != other.dataFV) return false
        if (mode != other.mode) return false
        if (years != other.years) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (hour != other.hour) return false
        if (minute != other.minute) return false
        if (second != other.second) return false
        if (intervalTime != other.intervalTime) return false
        if (activityType != other.activityType) return false
        if (!Rev.contentEquals(other.Rev)) return false
        if (!lowData.contentEquals(other.lowData)) return false

        return true
    }

    /**
     * Must stay in step with equals: it uses the same fields, arrays by content hash, so records
     * that are equal always get equal hashes.
     */
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash, and Int
        // overflow simply wraps.
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + dataFV
        result = 31 * result + mode
        result = 31 * result + years
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + hour
        result = 31 * result + minute
        result = 31 * result + second
        result = 31 * result + intervalTime
        result = 31 * result + activityType
        result = 31 * result + Rev.contentHashCode()
        result = 31 * result + lowData.contentHashCode()
        return result
    }
}
