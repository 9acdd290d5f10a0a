/*
 * Holds one sport-mode or heart-rate record: date and time parts, heart rate, SpO2, a
 * temperature-or-HRV value, signal and status codes, plus the raw bytes in lowData. Every field is
 * mutable and has a default, so an empty instance can be created and filled in field by field.
 * Equality and hashing are overridden so that two records whose lowData arrays hold the same bytes
 * compare equal even when the arrays are distinct objects.
 */
package com.norrarix.oxygentest.model

data class SportModeOrHRDataNew(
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
    var hr: Int = 0,
    var spo2: Int = 0,
    var temperatureOrHrv: Int = 0,
    var trustSignal: Int = 0,
    var spo2Status: Int = 0,
    var Rev: Int = 0,
    var lowData: ByteArray = byteArrayOf()
) {
    // Compares lowData by content rather than by reference
    override fun equals(other: Any?): Boolean {
        // The same reference matches at once; a null or a different runtime class returns false,
        // so a subclass instance never equals this one.
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The cast cannot fail here because the class check above has passed.
        other as SportModeOrHRDataNew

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
        if (hr != other.hr) return false
        if (spo2 != other.spo2) return false
        if (temperatureOrHrv != other.temperatureOrHrv) return false
        if (trustSignal != other.trustSignal) return false
        if (spo2Status != other.spo2Status) return false
        if (Rev != other.Rev) return false
        // contentEquals compares element by element, so two empty arrays count as equal.
        if (!lowData.contentEquals(other.lowData)) return false

        return true
    }

    /**
     * Must stay in step with equals: it folds in each field compared there using the
     * multiply-by-31 scheme, and contentHashCode makes arrays with the same bytes hash alike.
     * Changing one method without the other breaks HashMap and HashSet lookups.
     */
    override fun hashCode(): Int {
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        // Int fields are added as raw values, and any overflow simply wraps.
        result = 31 * result + dataFV
        result = 31 * result + mode
        result = 31 * result + years
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + hour
        result = 31 * result + minute
        result = 31 * result + second
        result = 31 * result + hr
        result = 31 * result + spo2
        result = 31 * result + temperatureOrHrv
        result = 31 * result + trustSignal
        result = 31 * result + spo2Status
        result = 31 * result + Rev
        result = 31 * result + lowData.contentHashCode()
        return result
    }
}
