/*
 * Parses raw byte packets into data objects for firmware version, watch status and user settings.
 * Each function reads fixed byte offsets, turns single bytes into unsigned Ints and byte pairs
 * into uppercase hex text, then builds one result object. The functions share no state and can be
 * called in any order.
 */
package com.norrarix.oxygentest.model

import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.utils.HelperUtil
import java.util.Locale

object InformationModel {
    fun Information_FWVersion(value: ByteArray): InformationFWVersionData {
        // Only an exact 4-byte array is parsed; any other length yields both versions as the text
        // "null" instead of throwing.
        if (value.size != 4) {
            val information = InformationFWVersionData("null", "null")
            return information
        } else {

            // Bytes 0–1 form the first version and bytes 2–3 the second.
            val MW_FWVerHex = HexUtil.formatHexString(value.copyOfRange(0, 2)).uppercase(Locale.getDefault())
            val BT_FWVerHex = HexUtil.formatHexString(value.copyOfRange(2, 4)).uppercase(Locale.getDefault())
            val information = InformationFWVersionData(MW_FWVerHex, BT_FWVerHex)
            return information
        }
    }

    fun Information_WatchStatus(value: ByteArray): InformationWatchStatusData {
        // There is no length check, so the array needs at least 14 bytes or indexing throws. Bytes
        // 0–7 become unsigned Ints (0..255), bytes 8 and 9 become hex text, and bytes 10–13 become
        // one Int.
        val information = InformationWatchStatusData(value[0].toUByte().toInt(), value[1].toUByte().toInt(), value[2].toUByte().toInt(), value[3].toUByte().toInt(), value[4].toUByte().toInt(), value[5].toUByte().toInt(), value[6].toUByte().toInt(), value[7].toUByte().toInt(), HelperUtil.byteToHexStr(value[8]), HelperUtil.byteToHexStr(value[9]), HelperUtil.byteArrayToInt(value.copyOfRange(10, 14)))
        return information
    }

    fun Information_WatchStatus_20(value: ByteArray): InformationWatchStatus_20Data {
        // Byte 0 is skipped; the fields run from byte 1 through byte 19, so at least 20 bytes are
        // needed.
        val activeMode: Int = value[1].toUByte().toInt()
        val RTC_Year: Int = value[2].toUByte().toInt()
        val RTC_Month: Int = value[3].toUByte().toInt()
        val RTC_Day: Int = value[4].toUByte().toInt()
        val RTC_Hour: Int = value[5].toUByte().toInt()
        val RTC_Minute: Int = value[6].toUByte().toInt()
        val RTC_Second: Int = value[7].toUByte().toInt()
        val MacByte = byteArrayOf(value[8], value[9], value[10], value[11], value[12], value[13])
        val MacAdd: String = HelperUtil.byteArrayToMacAddress(MacByte)
        val Apollo_FW = HexUtil.formatHexString(byteArrayOf(value[14], value[15])).uppercase(Locale.getDefault())
        val Dialog_FW = HexUtil.formatHexString(byteArrayOf(value[16], value[17])).uppercase(Locale.getDefault())
        val reserved = HexUtil.encodeHexStr(byteArrayOf(value[18], value[19]))

        val iwatch: InformationWatchStatus_20Data = InformationWatchStatus_20Data(activeMode, RTC_Year, RTC_Month, RTC_Day, RTC_Hour, RTC_Minute, RTC_Second, MacAdd, Apollo_FW, Dialog_FW, reserved)
        return iwatch
    }

    fun InformationWatchUserSettings(value: ByteArray): InformationWatchUserSettingsData {
        if (value.size >= 13) {
            // value[7] and value[11] use a signed toInt, so a byte of 0xFF gives -1, not 255;
            // bytes 8–10 and 12 onward are not read.
            val information = InformationWatchUserSettingsData(HelperUtil.byteToHexStr(value[1]), HelperUtil.byteToHexStr(value[2]), HelperUtil.byteArrayToInt(byteArrayOf(value[3], value[4], value[5], value[6])), value[7].toInt(), value[11].toInt())
            return information
        } else {
            // Defaults when the settings packet is too short
            val information = InformationWatchUserSettingsData(HelperUtil.byteToHexStr(0x00.toByte()), HelperUtil.byteToHexStr(0x00.toByte()), 10000, 0x00, 0x10)
            return information
        }
    }

}
