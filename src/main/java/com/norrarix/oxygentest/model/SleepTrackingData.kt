/*
 * Holds one decoded sleep-tracking record: header hex strings, date and time fields, a half-hour
 * period index, the sampling interval, mode and the lowData sample bytes. The hand-written equals
 * and hashCode compare and hash every constructor field except lowData. So two records that differ
 * only in their lowData arrays are equal and share a hash code.
 */
package com.norrarix.oxygentest.model

/**
 * Because this is a data class, copy, componentN and toString still include lowData; only equality
 * and hashing skip it.
 */
data class SleepTrackingData(var isHasData: Boolean = true, //是否有数据，无数据过滤
                             var hByte // 数据包第1/2字节合并的十六进制值
                             : String = "", var lByte // 数据包第3 / 4字节合并的十六进制值
                             : String = "", var status: Int = 0 // 表示数据来源 0x00–app拉取开始 0x08–app拉取结束
    , var years: Int = 0 // 年
    , var month: Int = 0 // 月
    , var day: Int = 0 // 日
    , var hour: Int = 0 // 时
    , var minute: Int = 0 // 分
    , var second: Int = 0 // 秒
    , var Period: Int = 0 // 时段 0x00–00 : 00~00 : 30 0x01 – 00 : 30~01 : 00 0x02 – 01 : 00~01 : 30 0x03 – 01 : 30~02 : 00 0x04 – 02 : 00~02 : 30 ……… 0x2F – 23 : 30~00 : 00
    , var Packet_Format_Version: Int = 0 // 版本号
    , var reserved_byte: String = "", //预留
    //这个是上一次存储的时间
    var interval_time // 采样间隔时间
                             : Int = 0, //当前记录在相对于上一次记录的时间，怎么算：当前年月日时分按接口得出时间，减去上一次的时间，算出秒
    var reserved_byte2: String = "", //预留
    var lowData // 低7位数据
                             : ByteArray = ByteArray(0), //第6 / 7 位总为0 : 00 //第3 / 4字节中最后一位总为“0”
    var mode: Int = 5 // 新增字段高2位
) {

    // lowData 不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same class; a null other has a null javaClass, so it returns false
        // here.
        if (javaClass != other?.javaClass) return false

        other as SleepTrackingData

        // Fields are checked in declaration order; any field added to the constructor must be
        // added here and in hashCode together, or equal records could hash differently.
        if (isHasData != other.isHasData) return false
        if (hByte != other.hByte) return false
        if (lByte != other.lByte) return false
        if (status != other.status) return false
        if (years != other.years) return false
        if (month != other.month) return false
        if (day != other.day) return false
        if (hour != other.hour) return false
        if (minute != other.minute) return false
        if (second != other.second) return false
        if (Period != other.Period) return false
        if (Packet_Format_Version != other.Packet_Format_Version) return false
        if (reserved_byte != other.reserved_byte) return false
        if (interval_time != other.interval_time) return false
        if (reserved_byte2 != other.reserved_byte2) return false
        return mode == other.mode
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same fields as equals, starting from isHasData; Int
        // fields are added as their own value, and overflow simply wraps.
        var result = isHasData.hashCode()
        result = 31 * result + hByte.hashCode()
        result = 31 * result + lByte.hashCode()
        result = 31 * result + status
        result = 31 * result + years
        result = 31 * result + month
        result = 31 * result + day
        result = 31 * result + hour
        result = 31 * result + minute
        result = 31 * result + second
        result = 31 * result + Period
        result = 31 * result + Packet_Format_Version
        result = 31 * result + reserved_byte.hashCode()
        result = 31 * result + interval_time
        result = 31 * result + reserved_byte2.hashCode()
        result = 31 * result + mode
        return result
    }
}
