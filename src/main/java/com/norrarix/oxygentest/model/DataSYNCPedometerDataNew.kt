package com.norrarix.oxygentest.model

/**
 * ByteArray uses identity equality, so a generated equals would treat two arrays with the same
 * bytes as different; these overrides compare contents instead.
 */
data class DataSYNCPedometerDataNew(
    var isHasData: Boolean=true,
    var hByte: String="",
    var lByte: String="",
    var dataFV: Int=0,
    var mode: Int=0,
    var Years: Int=0,
    var Month: Int=0,
    var Day: Int=0,
    var Hour: Int=0,
    var Minute: Int=0,
    var Second: Int=0,
    var Interval_Time: Int=0,
    var Interval_Steps: Int=0,
    var Value: Int=0,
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
        if (Years != other.Years) return false
        if (Month != other.Month) return false
        if (Day != other.Day) return false
        if (Hour != other.Hour) return false
        if (Minute != other.Minute) return false
        if (Second != other.Second) return false
        if (Interval_Time != other.Interval_Time) return false
        if (Interval_Steps != other.Interval_Steps) return false
        if (Value != other.Value) return false
        if (Rev != other.Rev) return false
        // Compares element by element: two empty arrays are equal, and so are distinct arrays
        // holding the same bytes.
        if (!lowData.contentEquals(other.lowData)) return false

        return true
    }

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
        result = 31 * result + Interval_Time
        result = 31 * result + Interval_Steps
        result = 31 * result + Value
        result = 31 * result + Rev
        // Pairs with contentEquals so equal contents give equal hashes; mutating lowData in place
        // changes the hash of an instance already stored in a hash set.
        result = 31 * result + lowData.contentHashCode()
        return result
    }
}
