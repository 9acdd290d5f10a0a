/*
 * Splits a buffer of synced device records into 20-byte packets and turns each one into one of six
 * record types, chosen by the id byte at the start of the buffer. get7PacketList walks the buffer
 * and hands each slice to the parser for that id. Each parser checks the slice's own first byte
 * and exact length, then reads fixed offsets as unsigned bytes, as multi-byte integers through
 * HelperUtil, or as hex strings. A failed check gives an object built with false, and the list
 * also uses such objects to mark an end marker or a trailing partial packet. No state is kept
 * between calls.
 */
package com.norrarix.oxygentest.model

import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.utils.HelperUtil

/**
 * Parses DATASYNC packets into data models.
 */
object DataSYNCModel {
    /**
     * Returns List<Any> because it may hold any of the six record types, so callers must check
     * each element's type. The first packet's id picks the parser for every slice: a buffer
     * starting with 's' sends each slice to getPedometerDataNew. An id matching none of the nine
     * letters adds nothing in any branch, so the result is an empty list.
     */
    fun get7PacketList(data: ByteArray): List<Any> {
        val packetList = ArrayList<Any>()
        // Fewer than 20 bytes cannot hold one packet, so nothing is read, not even the id byte;
        // this also covers empty input.
        if (data.size < 20) {
            return packetList
        }
        // Read once from the first packet. Later packets are not checked here, but each parser
        // rechecks byte 0 of its own slice and returns an invalid object if it differs.
        val pyid = data[0]
        // oldIndex is the start of the current packet and newIndex its exclusive end.
        var oldIndex = 0
        var newIndex: Int
        // i is the end of the next packet, and the loop only admits whole packets. Example: with
        // 45 bytes, slices 0..20 and 20..40 are parsed, then i becomes 60 and the loop stops,
        // leaving 5 bytes unread.
        var i = 20
        // Walk the buffer in 20-byte packets
        while (i <= data.size) {
            newIndex = i
            // 0xFF 0xFF in bytes 1 and 2 marks the end of the data
            if (data[oldIndex + 1] == 255.toByte() && data[oldIndex + 2] == 255.toByte()) {
                // On the marker, an invalid object of the matching type is appended as a
                // terminator and reading stops; the marker packet itself is never parsed. If the
                // length is not a multiple of 20, the trailing check below appends a second
                // invalid object after this one.
                when (pyid) {
                    'q'.toByte() -> {
                        packetList.add(DataSYNCPedometerData(false))
                    }
                    'Q'.toByte() -> {
                        packetList.add(SportModeOrHRData(false))
                    }
                    'a'.toByte() -> {
                        packetList.add(SleepTrackingData(false))
                    }
                    'r'.toByte() -> {
                        packetList.add(DataSYNCPedometerData(false))
                    }
                    'R'.toByte() -> {
                        packetList.add(SportModeOrHRData(false))
                    }
                    'b'.toByte() -> {
                        packetList.add(SleepTrackingData(false))
                    }
                    's'.toByte() -> {
                        packetList.add(DataSYNCPedometerDataNew(false))
                    }
                    'S'.toByte() -> {
                        packetList.add(
                                SportModeOrHRDataNew(false))
                    }
                    'c'.toByte() -> {
                        packetList.add(SleepTrackingDataNew(false))
                    }
                    else -> {
                    }
                }
                break
            }
            when {
                // A parsed packet is kept only if its year reads other than 255 (0xFF) and its
                // month is at most 12; otherwise it is dropped silently. Layouts differ, so the
                // year comes from byte 4 for 'q', 'r', 'Q' and 'R' but from byte 3 for the other
                // ids.
                pyid == 'q'.toByte() -> {
                    val pedometerData: DataSYNCPedometerData = getPedometerData(data.copyOfRange(oldIndex, newIndex))
                    if (pedometerData.years != 255 && pedometerData.month <= 12) {
                        packetList.add(pedometerData)
                    }
                }
                pyid == 'Q'.toByte() -> {
                    val sportModeOrHRData: SportModeOrHRData = getSportModeOrHRData(data.copyOfRange(oldIndex, newIndex))
                    if (sportModeOrHRData.years != 255 && sportModeOrHRData.month <= 12) {
                        packetList.add(sportModeOrHRData)
                    }
                }
                pyid == 'a'.toByte() -> {
                    val sleepTrackingData: SleepTrackingData = getSleepTrackingData(data.copyOfRange(oldIndex, newIndex))
                    if (sleepTrackingData.years != 255 && sleepTrackingData.month <= 12) {
                        packetList.add(sleepTrackingData)
                    }
                }
                pyid == 'r'.toByte() -> {
                    val pedometerData2: DataSYNCPedometerData = getPedometerData(data.copyOfRange(oldIndex, newIndex))
                    if (pedometerData2.years != 255 && pedometerData2.month <= 12) {
                        packetList.add(pedometerData2)
                    }
                }
                pyid == 'R'.toByte() -> {
                    val sportModeOrHRData2: SportModeOrHRData = getSportModeOrHRData(data.copyOfRange(oldIndex, newIndex))
                    if (sportModeOrHRData2.years != 255 && sportModeOrHRData2.month <= 12) {
                        packetList.add(sportModeOrHRData2)
                    }
                }
                pyid == 'b'.toByte() -> {
                    val sleepTrackingData2: SleepTrackingData = getSleepTrackingData(data.copyOfRange(oldIndex, newIndex))
                    if (sleepTrackingData2.years != 255 && sleepTrackingData2.month <= 12) {
                        packetList.add(sleepTrackingData2)
                    }
                }
                pyid == 's'.toByte() -> {
                    val pedometerDataNew: DataSYNCPedometerDataNew = getPedometerDataNew(data.copyOfRange(oldIndex, newIndex))
                    if (pedometerDataNew.years != 255 && pedometerDataNew.month <= 12) {
                        packetList.add(pedometerDataNew)
                    }
                }
                pyid == 'S'.toByte() -> {
                    val sportModeOrHRDataNew: SportModeOrHRDataNew = getSportModeOrHRDataNew(data.copyOfRange(oldIndex, newIndex))
                    if (sportModeOrHRDataNew.years != 255 && sportModeOrHRDataNew.month <= 12) {
                        packetList.add(sportModeOrHRDataNew)
                    }
                }
                pyid == 'c'.toByte() -> {
                    val sleepTrackingDataNew: SleepTrackingDataNew = getSleepTrackingDataNew(data.copyOfRange(oldIndex, newIndex))
                    if (sleepTrackingDataNew.years != 255 && sleepTrackingDataNew.month <= 12) {
                        packetList.add(sleepTrackingDataNew)
                    }
                }
            }
            // The next packet starts where this one ended, and i moves 20 beyond it. Both must
            // advance together, or slices would overlap or skip bytes.
            oldIndex = newIndex
            i = newIndex + 20
        }
        // A trailing partial packet is reported as an invalid entry
        if (data.size % 20 != 0) {
            // Only the type of the marker object depends on the id; the leftover bytes themselves
            // are never decoded.
            when (pyid) {
                'q'.toByte() -> packetList.add(DataSYNCPedometerData(false))
                'Q'.toByte() -> packetList.add(SportModeOrHRData(false))
                'a'.toByte() -> packetList.add(SleepTrackingData(false))
                'r'.toByte() -> packetList.add(DataSYNCPedometerData(false))
                'R'.toByte() -> packetList.add(SportModeOrHRData(false))
                'b'.toByte() -> packetList.add(SleepTrackingData(false))
                's'.toByte() -> packetList.add(DataSYNCPedometerDataNew(false))
                'S'.toByte() -> packetList.add(SportModeOrHRDataNew(false))
                'c'.toByte() -> packetList.add(SleepTrackingDataNew(false))
                else -> {
                }
            }
        }
        return packetList
    }

    /**
     * Accepts only 'a' or 'b' with exactly 20 bytes, and returns SleepTrackingData(false)
     * otherwise. Byte 0 is read before the size check, so the caller must pass a non-empty array.
     * This layout has no byte between len and the date, so the date and time start at byte 3.
     */
    fun getSleepTrackingData(data: ByteArray): SleepTrackingData {
        return if ((data[0] == 'a'.toByte() || data[0] == 'b'.toByte()) && data.size == 20) {
            val pyid: String = HelperUtil.byteToHexStr(data[1])
            val len: String = HelperUtil.byteToHexStr(data[2])
            // toUByte().toInt() keeps each byte in 0..255, so 0xFF reads as 255 rather than -1.
            // The years != 255 filter in get7PacketList relies on this.
            val years: Int = data[3].toUByte().toInt()
            val month: Int = data[4].toUByte().toInt()
            val day: Int = data[5].toUByte().toInt()
            val hour: Int = data[6].toUByte().toInt()
            val min: Int = data[7].toUByte().toInt()
            val sec: Int = data[8].toUByte().toInt()
            val lightbriefintensity: Int = data[9].toUByte().toInt()
            // A two-byte value built by HelperUtil.byteArrayToInt from bytes 10 and 11, passed in
            // buffer order.
            val lightbriefduration: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[10], data[11]))
            val deepbriefintensity: Int = data[12].toUByte().toInt()
            // This byte is kept as a two-character hex string, unlike the numeric intensity read
            // just before it.
            val deepbriefduration: String = HelperUtil.byteToHexStr(data[13])
            val intervalTime: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[14], data[15]))
            // The last four bytes, 16..19, become an eight-character hex string through fastble's
            // HexUtil.
            val time: String = HexUtil.encodeHexStr(data.copyOfRange(16, data.size))
            SleepTrackingData(true, pyid, len, years, month, day, hour, min, sec, lightbriefintensity, lightbriefduration,
                    deepbriefintensity, deepbriefduration, intervalTime, time, data)
        } else {
            SleepTrackingData(false)
        }
    }

    /**
     * Accepts 'q' or 'r' with exactly 20 bytes. Byte 3 is an extra hex-string field, so the date
     * and time sit at bytes 4..9, one byte later than in the sleep layouts.
     */
    fun getPedometerData(data: ByteArray): DataSYNCPedometerData {
        return if ((data[0] == 'q'.toByte() || data[0] == 'r'.toByte()) && data.size == 20) {
            val pyid:String=HelperUtil.byteToHexStr(data[1])
            val len:String=HelperUtil.byteToHexStr(data[2])
            val lan:String=HelperUtil.byteToHexStr(data[3])
            val years: Int = data[4].toUByte().toInt()
            val month: Int = data[5].toUByte().toInt()
            val day: Int = data[6].toUByte().toInt()
            val hour: Int = data[7].toUByte().toInt()
            val min: Int = data[8].toUByte().toInt()
            val sec: Int = data[9].toUByte().toInt()
            val audioon: Int = data[10].toUByte().toInt()
            val srcPlayCnt: Int = data[11].toUByte().toInt()
            // A four-byte step count from bytes 12..15, followed by a two-byte value from bytes
            // 16..17.
            val stepdata: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[12], data[13], data[14], data[15]))
            val calorie: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[16], data[17]))
            // The remaining bytes, 18..19, are combined into a single int.
            val time: Int = HelperUtil.byteArrayToInt(data.copyOfRange(18, data.size))
            DataSYNCPedometerData(true, pyid, len, lan, years, month, day, hour, min, sec, audioon, srcPlayCnt, stepdata, calorie,
                    time, data)
        } else {
            DataSYNCPedometerData(false)
        }
    }

    /**
     * 'Q' and 'R' with exactly 20 bytes are decoded with the same layout, written out in two
     * separate branches. Any layout change must be made in both. Any other id or length returns
     * SportModeOrHRData(false).
     */
    fun getSportModeOrHRData(data: ByteArray): SportModeOrHRData {
        if (data[0] != 'Q'.toByte()) {
            // Reached for every id other than 'Q'; only 'R' with 20 bytes is decoded here.
            return if (data[0] != 'R'.toByte() || data.size != 20) {
                SportModeOrHRData(false)
            } else {
                val pyid: String = HelperUtil.byteToHexStr(data[1])
                val len: String = HelperUtil.byteToHexStr(data[2])
                val lan: String = HelperUtil.byteToHexStr(data[3])
                val years: Int = data[4].toUByte().toInt()
                val month: Int = data[5].toUByte().toInt()
                val day: Int = data[6].toUByte().toInt()
                val hour: Int = data[7].toUByte().toInt()
                val min: Int = data[8].toUByte().toInt()
                val sec: Int = data[9].toUByte().toInt()
                val sportstatus: Int = data[10].toUByte().toInt()
                val hrstatus: Int = data[11].toUByte().toInt()
                val stepdata: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[12], data[13], data[14], data[15]))
                val hrdata_del: Int = data[16].toUByte().toInt()
                val calorie: Int = data[17].toUByte().toInt()
                val srcPlayCnt: Int = data[18].toUByte().toInt()
                // copyOfRange(19, 20) holds a single byte, so time is a two-character hex string.
                val time: String = HexUtil.encodeHexStr(data.copyOfRange(19, data.size))
                SportModeOrHRData(true, pyid, len, lan, years, month, day, hour, min, sec, sportstatus, hrstatus, stepdata,
                        hrdata_del, calorie, srcPlayCnt, time, data)
            }
        }else if (data.size != 20) {
            return SportModeOrHRData(false)
        }else {
            val pyid:String=HelperUtil.byteToHexStr(data[1])
            val len:String=HelperUtil.byteToHexStr(data[2])
            val lan:String=HelperUtil.byteToHexStr(data[3])
            val years:Int=data[4].toUByte().toInt()
            val month:Int=data[5].toUByte().toInt()
            val day:Int=data[6].toUByte().toInt()
            val hour:Int=data[7].toUByte().toInt()
            val min:Int=data[8].toUByte().toInt()
            val sec:Int=data[9].toUByte().toInt()
            val sportstatus:Int=data[10].toUByte().toInt()
            val hrstatus:Int=data[11].toUByte().toInt()
            val stepdata:Int=HelperUtil.byteArrayToInt(byteArrayOf(data[12],data[13],data[14],data[15]))
            val hrdata_del:Int=data[16].toUByte().toInt()
            val calorie:Int=data[17].toUByte().toInt()
            val srcPlayCnt:Int=data[18].toUByte().toInt()
            val time:String=HexUtil.encodeHexStr(data.copyOfRange(19,data.size))
            return SportModeOrHRData(true,pyid,len,lan,years,month,day,hour,min,sec,sportstatus,hrstatus,stepdata,hrdata_del,calorie,srcPlayCnt,time,data)
        }
    }

    /**
     * Accepts only 'c' with exactly 20 bytes. Its date and time sit at bytes 3..8, like the older
     * sleep layout.
     */
    fun getSleepTrackingDataNew(data: ByteArray): SleepTrackingDataNew {
        return if (data[0] == 'c'.toByte() && data.size == 20) {
            val pyid: String = HelperUtil.byteToHexStr(data[1])
            val len: String = HelperUtil.byteToHexStr(data[2])
            val years: Int = data[3].toUByte().toInt()
            val month: Int = data[4].toUByte().toInt()
            val day: Int = data[5].toUByte().toInt()
            val hour: Int = data[6].toUByte().toInt()
            val min: Int = data[7].toUByte().toInt()
            val sec: Int = data[8].toUByte().toInt()
            val briefintensity: Int = data[9].toUByte().toInt()
            val briefduration: Int = data[10].toUByte().toInt()
            // briefduration (byte 10) and briefDuration (bytes 11..12) are separate values whose
            // names differ only by case.
            val briefDuration: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[11], data[12]))
            val DEEPBriefduration: Int = data[13].toUByte().toInt()
            // The last six bytes, 14..19, are passed on as a raw ByteArray rather than decoded.
            val deepbriefduration: ByteArray = data.copyOfRange(14, data.size)
            SleepTrackingDataNew(true, pyid, len, years, month, day, hour, min, sec, briefintensity, briefduration,
                    briefDuration, DEEPBriefduration, deepbriefduration, data)
        } else {
            SleepTrackingDataNew(false)
        }
    }

    /**
     * Accepts only 's' with exactly 20 bytes. Here the step count is two bytes and calorie four,
     * the opposite of getPedometerData.
     */
    fun getPedometerDataNew(data: ByteArray): DataSYNCPedometerDataNew {
        return if (data[0] == 's'.toByte() && data.size == 20) {
            val pyid: String = HelperUtil.byteToHexStr(data[1])
            val len: String = HelperUtil.byteToHexStr(data[2])
            val years: Int = data[3].toUByte().toInt()
            val month: Int = data[4].toUByte().toInt()
            val day: Int = data[5].toUByte().toInt()
            val hour: Int = data[6].toUByte().toInt()
            val min: Int = data[7].toUByte().toInt()
            val sec: Int = data[8].toUByte().toInt()
            val audioon: Int = data[9].toUByte().toInt()
            val srcPlayCnt: Int = data[10].toUByte().toInt()
            // A two-byte value from bytes 11..12, in buffer order.
            val srcPlayCnt_s: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[11], data[12]))
            val stepdata: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[13], data[14]))
            val stepInterval:Int=data[15].toUByte().toInt()
            // Four bytes, 16..19, end exactly at the packet end, so every byte after the header is
            // used.
            val calorie: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[16],data[17],data[18],data[19]))
            DataSYNCPedometerDataNew(true, pyid, len, years, month, day, hour, min, sec, audioon, srcPlayCnt, srcPlayCnt_s,
                    stepdata, stepInterval, calorie, data)
        } else {
            DataSYNCPedometerDataNew(false)
        }
    }

    /**
     * Accepts only 'S' with exactly 20 bytes. Its date and time start at byte 3, unlike
     * getSportModeOrHRData, where they start at byte 4.
     */
    fun getSportModeOrHRDataNew(data: ByteArray): SportModeOrHRDataNew {
        return if (data[0] == 'S'.toByte() && data.size == 20) {
            val pyid: String = HelperUtil.byteToHexStr(data[1])
            val len: String = HelperUtil.byteToHexStr(data[2])
            val years: Int = data[3].toUByte().toInt()
            val month: Int = data[4].toUByte().toInt()
            val day: Int = data[5].toUByte().toInt()
            val hour: Int = data[6].toUByte().toInt()
            val min: Int = data[7].toUByte().toInt()
            val sec: Int = data[8].toUByte().toInt()
            val sportstatus: Int = data[9].toUByte().toInt()
            val srcPlayCnt_statu: Int = data[10].toUByte().toInt()
            val hrstatus: Int = data[11].toUByte().toInt()
            val hrInterval: Int = data[12].toUByte().toInt()
            // The step count here is two bytes (13..14), against four bytes in
            // getSportModeOrHRData.
            val stepdata: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[13], data[14]))
            val hrdata_del: Int = data[15].toUByte().toInt()
            val calorie: Int = data[17].toUByte().toInt()
            // The last two bytes, 18..19, are combined into an int, whereas the older sport layout
            // keeps its time as a hex string.
            val time: Int = HelperUtil.byteArrayToInt(byteArrayOf(data[18], data[19]))
            SportModeOrHRDataNew(true, pyid, len, years, month, day, hour, min, sec, sportstatus, srcPlayCnt_statu, hrstatus,
                    hrInterval, stepdata, hrdata_del, calorie, time, data)
        } else {
            SportModeOrHRDataNew(false)
        }
    }

    /**
     * Builds a count from header bytes 1 and 2, passed to byteArrayToInt in reverse order (byte 2
     * first), the opposite of how the parsers above combine multi-byte fields. There is no length
     * check, so the array must hold at least three bytes or the index access throws.
     */
    fun getSYNCDataSize(data:ByteArray):Int{
        return HelperUtil.byteArrayToInt(byteArrayOf(data[2],data[1]))
    }
}
