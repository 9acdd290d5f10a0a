package com.norrarix.oxygentest.model

/**
 * lowData is a ByteArray, so the generated equals and hashCode would compare it by reference; both
 * are overridden below. Fields are vars, so changing one while the instance is a set member or map
 * key breaks lookup.
 */
data class SportModeOrHRDataNew(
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
        if (this === other) return true
        // A null other also fails here.
        if (javaClass != other?.javaClass) return false

        other as SportModeOrHRDataNew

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
        if (hr != other.hr) return false
        if (spo2 != other.spo2) return false
        if (temperatureOrHrv != other.temperatureOrHrv) return false
        if (trustSignal != other.trustSignal) return false
        if (spo2Status != other.spo2Status) return false
        if (Rev != other.Rev) return false
        if (!lowData.contentEquals(other.lowData)) return false

        return true
    }

    /**
     * Must cover every field equals compares, so equal instances always hash alike.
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
        result = 31 * result + hr
        result = 31 * result + spo2
        result = 31 * result + temperatureOrHrv
        result = 31 * result + trustSignal
        result = 31 * result + spo2Status
        result = 31 * result + Rev
        // contentHashCode matches contentEquals above.
        result = 31 * result + lowData.contentHashCode()
        return result
    }
}
