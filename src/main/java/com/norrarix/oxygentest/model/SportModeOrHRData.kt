/*
 * Holds one decoded sport-mode or heart-rate record, with byte values kept as strings, the
 * timestamp split into integer parts and the raw bytes in lowData. Equality and hashing are
 * written by hand over the same seventeen properties in the same order, so equal records always
 * hash equally.
 */
package com.norrarix.oxygentest.model

/**
 * Every property has a default, so an empty record can be built first and then filled in one
 * property at a time.
 */
data class SportModeOrHRData(
    var isHasData: Boolean = true,
    var hByte: String = "",
    var lByte: String = "",
    var reserved_byte: String = "",
    var status: Int = 0,
    var years: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var second: Int = 0,
    var data_Value: Int = 0,
    var interval_Pedometer: Int = 0,
    var Packet_Format_Version: Int = 0,
    var activityType: Int = 0,
    var trustSignal: Int = 0,
    var reserved_byte2: String = "",
    var lowData: ByteArray = byteArrayOf()
) {

    // lowData is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null its class is null here, so null is rejected along with any other
        // type.
        if (javaClass != other?.javaClass) return false

        // The class check above guarantees this cast succeeds.
        other as SportModeOrHRData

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
        if (data_Value != other.data_Value) return false
        if (interval_Pedometer != other.interval_Pedometer) return false
        if (Packet_Format_Version != other.Packet_Format_Version) return false
        if (activityType != other.activityType) return false
        if (trustSignal != other.trustSignal) return false
        if (reserved_byte2 != other.reserved_byte2) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the Boolean hash, 1231 for true; with an empty hByte the next step gives 31
        // * 1231 + 0 = 38161, and later steps may wrap past the Int range without error.
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + reserved_byte.hashCode()
        // Int properties are added as their own value.
        result = 31 * result + status
        result = 31 * result + years
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + hour
        result = 31 * result + minute
        result = 31 * result + second
        result = 31 * result + data_Value
        result = 31 * result + interval_Pedometer
        result = 31 * result + Packet_Format_Version
        result = 31 * result + activityType
        result = 31 * result + trustSignal
        result = 31 * result + reserved_byte2.hashCode()
        return result
    }
}
