/*
 * Holds one pedometer sync record as mutable fields: a date and time split into parts, counts,
 * status, text byte fields and a raw byte array. Equality and the hash code are written by hand so
 * that both use the same fields, which keeps equal records hashing alike. Every field is a var, so
 * changing one after storing the record in a hash-based set or map changes its hash.
 */
package com.norrarix.oxygentest.model

/**
 * The data class also generates copy, componentN and toString, and toString prints lowData as an
 * array reference rather than its bytes.
 */
data class DataSYNCPedometerData(
    var isHasData:Boolean =true,
    var hByte: String="",
    var lByte: String="",
    var reserved_byte: String="",
    var status: Int =0,
    var years: Int =0,
    var month: Int =0,
    var day: Int =0,
    var hour: Int =0,
    var minute: Int =0,
    var second: Int =0,
    var Packet_Format_Version: Int =0,
    var Daily_Pedometer: Int =0,
    var interval_time: Int =0,
    var interval_Pedometer: Int =0,
    var lowData: ByteArray = ByteArray(0),
    var value: Int =0

) {
    // lowData is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is null, other?.javaClass is null and the check fails, so null returns false;
        // subclasses are also rejected.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above has already passed.
        other as DataSYNCPedometerData

        if (isHasData != other.isHasData) return false
        if (hByte != other.hByte) return false
        if (lByte != other.lByte) return false
        if (reserved_byte != other.reserved_byte) return false
        if (status != other.status) return false
        if (years != other.years) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (hour != other.hour) return false
        if (minute != other.minute) return false
        if (second != other.second) return false
        if (Packet_Format_Version != other.Packet_Format_Version) return false
        if (Daily_Pedometer != other.Daily_Pedometer) return false
        if (interval_time != other.interval_time) return false
        if (interval_Pedometer != other.interval_Pedometer) return false
        return value == other.value
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field; Int arithmetic wraps silently on
        // overflow, which is harmless for a hash.
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + reserved_byte.hashCode()
        result = 31 * result + status
        result = 31 * result + years
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + hour
        result = 31 * result + minute
        result = 31 * result + second
        result = 31 * result + Packet_Format_Version
        result = 31 * result + Daily_Pedometer
        result = 31 * result + interval_time
        result = 31 * result + interval_Pedometer
        // lowData is left out here as it is in equals; adding it to only one of the two would let
        // equal records hash differently.
        result = 31 * result + value
        return result
    }
}
