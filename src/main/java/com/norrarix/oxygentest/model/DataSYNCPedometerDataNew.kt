/*
 * Holds one pedometer sync record in a second field layout: a date and time split into parts,
 * interval values, a mode, text byte fields and a raw byte array. Unlike the older record type,
 * equality and the hash code include lowData by its contents. Two records built from separate
 * arrays holding the same bytes are therefore equal. Changing any var or writing into lowData
 * after hashing the record changes its hash.
 */
package com.norrarix.oxygentest.model

data class DataSYNCPedometerDataNew(
    var isHasData: Boolean=true,
    var hByte: String="",
    var lByte: String="",
    var dataFV: Int=0,
    var mode: Int=0,
    var years: Int=0,
    var month: Int=0,
    var day: Int=0,
    var hour: Int=0,
    var minute: Int=0,
    var second: Int=0,
    var interval_Time: Int=0,
    var interval_Steps: Int=0,
    var value: Int=0,
    var Rev: Int=0,
    var lowData: ByteArray= ByteArray(0)

) {
    // lowData is compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataSYNCPedometerDataNew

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
        if (interval_Time != other.interval_Time) return false
        if (interval_Steps != other.interval_Steps) return false
        if (value != other.value) return false
        if (Rev != other.Rev) return false
        // contentEquals compares the bytes one by one; plain != on two arrays would compare
        // references, so equal byte copies would not match.
        if (!lowData.contentEquals(other.lowData)) return false

        return true
    }

    override fun hashCode(): Int {
        // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so the fold starts at
        // one of those two values.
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
        result = 31 * result + interval_Time
        result = 31 * result + interval_Steps
        result = 31 * result + value
        result = 31 * result + Rev
        // contentHashCode pairs with contentEquals above, so records with equal bytes hash alike
        // even when they use separate arrays.
        result = 31 * result + lowData.contentHashCode()
        return result
    }
}
