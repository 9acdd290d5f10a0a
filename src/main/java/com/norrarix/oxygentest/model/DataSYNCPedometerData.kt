package com.norrarix.oxygentest.model

/**
 * Every property except lowData feeds equals and hashCode, and all are var, so changing one after
 * using the instance as a hash key leaves it unfindable.
 */
data class DataSYNCPedometerData(
    var isHasData:Boolean =true,
    var hByte: String="",
    var lByte: String="",
    var reserved_byte: String="",
    var status: Int =0,
    var Years: Int =0,
    var Month: Int =0,
    var Day: Int =0,
    var Hour: Int =0,
    var Minute: Int =0,
    var Second: Int =0,
    var Packet_Format_Version: Int =0,
    var Daily_Pedometer: Int =0,
    var Interval_time: Int =0,
    var Interval_Pedometer: Int =0,
    var lowData: ByteArray = ByteArray(0),
    var Value: Int =0

) {
    // lowData is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataSYNCPedometerData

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
        if (Packet_Format_Version != other.Packet_Format_Version) return false
        if (Daily_Pedometer != other.Daily_Pedometer) return false
        if (Interval_time != other.Interval_time) return false
        if (Interval_Pedometer != other.Interval_Pedometer) return false
        return Value == other.Value
    }

    /**
     * Must hash exactly the fields equals compares; adding a field to one without the other breaks
     * the rule that equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + reserved_byte.hashCode()
        // Int fields act as their own hash; 31 * result wraps silently on overflow, which is
        // harmless for hashing.
        result = 31 * result + status
        result = 31 * result + Years
        result = 31 * result + Month
        result = 31 * result + Day
        result = 31 * result + Hour
        result = 31 * result + Minute
        result = 31 * result + Second
        result = 31 * result + Packet_Format_Version
        result = 31 * result + Daily_Pedometer
        result = 31 * result + Interval_time
        result = 31 * result + Interval_Pedometer
        result = 31 * result + Value
        return result
    }
}
