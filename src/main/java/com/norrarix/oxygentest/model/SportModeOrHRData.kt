package com.norrarix.oxygentest.model

/**
 * A generated data-class equals would compare the ByteArray by reference, so equals and hashCode
 * are written by hand.
 */
data class SportModeOrHRData(
    var isHasData: Boolean = true,
    var hByte: String = "",
    var lByte: String = "",
    var reserved_byte: String = "",
    var status: Int = 0,
    var Years: Int = 0,
    var Month: Int = 0,
    var Day: Int = 0,
    var Hour: Int = 0,
    var Minute: Int = 0,
    var Second: Int = 0,
    var Data_Value: Int = 0,
    var Interval_Pedometer: Int = 0,
    var Packet_Format_Version: Int = 0,
    var ActivityType: Int = 0,
    var trustSignal: Int = 0,
    var reserved_byte2: String = "",
    var lowData: ByteArray = byteArrayOf()
) {

    // lowData is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match keeps equals symmetric, and the null-safe call makes a null
        // argument return false.
        if (javaClass != other?.javaClass) return false

        other as SportModeOrHRData

        if (isHasData != other.isHasData) return false
        if (hByte != other.hByte) return false
        if (lByte != other.lByte) return false
        if (reserved_byte != other.reserved_byte) return false
        if (status != other.status) return false
        if (Years != other.Years) return false
        if (Month != other.Month) return false
        if (Day != other.Day) return false
        if (Hour != other.Hour) return false
        if (Minute != other.Minute) return false
        if (Second != other.Second) return false
        if (Data_Value != other.Data_Value) return false
        if (Interval_Pedometer != other.Interval_Pedometer) return false
        if (Packet_Format_Version != other.Packet_Format_Version) return false
        if (ActivityType != other.ActivityType) return false
        if (trustSignal != other.trustSignal) return false
        if (reserved_byte2 != other.reserved_byte2) return false

        return true
    }

    /**
     * This must hash exactly the fields equals compares so that equal objects hash alike; add or
     * drop a field in both.
     */
    override fun hashCode(): Int {
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + reserved_byte.hashCode()
        // Int fields are mixed in directly, and overflow in 31 * result wraps, which is harmless
        // for a hash.
        result = 31 * result + status
        result = 31 * result + Years
        result = 31 * result + Month
        result = 31 * result + Day
        result = 31 * result + Hour
        result = 31 * result + Minute
        result = 31 * result + Second
        result = 31 * result + Data_Value
        result = 31 * result + Interval_Pedometer
        result = 31 * result + Packet_Format_Version
        result = 31 * result + ActivityType
        result = 31 * result + trustSignal
        result = 31 * result + reserved_byte2.hashCode()
        return result
    }
}
