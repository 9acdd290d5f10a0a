package com.norrarix.oxygentest.model

/**
 * Both overrides below are needed because the generated equals and hashCode would compare the
 * ByteArray fields by reference. Any new property must be added to both methods.
 */
data class SleepTrackingDataNew(
    var isHasData: Boolean = true,
    var hByte: String = "",
    var lByte: String = "",
    var dataFV: Int = 0,
    var mode: Int = 0,

    var Years: Int = 0,
    var Month: Int = 0,
    var Day: Int = 0,
    var Hour: Int = 0,
    var Minute: Int = 0,
    var Second: Int = 0,

    var intervalTime: Int = 0,
    var activityType: Int = 0,
    var Rev: ByteArray = byteArrayOf(),
    var lowData: ByteArray = byteArrayOf()
) {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match. Since the class is final, this only rejects null and
        // other types.
        if (javaClass != other?.javaClass) return false

        other as SleepTrackingDataNew

        if (isHasData != other.isHasData) return false
        if (hByte != other.hByte) return false
        if (lByte != other.lByte) return false
        if (dataFV != other.dataFV) return false
        if (mode != other.mode) return false
        if (Years != other.Years) return false
        if (Month != other.Month) return false
        if (Day != other.Day) return false
        if (Hour != other.Hour) return false
        if (Minute != other.Minute) return false
        if (Second != other.Second) return false
        if (intervalTime != other.intervalTime) return false
        if (activityType != other.activityType) return false
        if (!Rev.contentEquals(other.Rev)) return false
        if (!lowData.contentEquals(other.lowData)) return false

        return true
    }

    /**
     * This must stay consistent with equals, so the arrays are hashed by content.
     */
    override fun hashCode(): Int {
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + dataFV
        result = 31 * result + mode
        result = 31 * result + Years
        result = 31 * result + Month
        result = 31 * result + Day
        result = 31 * result + Hour
        result = 31 * result + Minute
        result = 31 * result + Second
        result = 31 * result + intervalTime
        result = 31 * result + activityType
        // Changing a var or an array element after storing this in a HashSet or as a HashMap key
        // changes the hash and makes the entry unfindable.
        result = 31 * result + Rev.contentHashCode()
        result = 31 * result + lowData.contentHashCode()
        return result
    }
}
