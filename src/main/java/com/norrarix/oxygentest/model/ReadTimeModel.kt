/*
 * Decodes fixed-layout byte packets into model objects: byte 0 becomes a header string, and later
 * bytes become unsigned values or one multi-byte integer.
 */
package com.norrarix.oxygentest.model

import com.clj.fastble.utils.HexUtil
import com.norrarix.oxygentest.utils.HelperUtil

object ReadTimeModel {

    /**
     * Needs at least three bytes, or indexing throws.
     */
    fun getHRData(byte: ByteArray): RealTimeHRData {
        return RealTimeHRData(
            HelperUtil.byteToHexStr(byte[0]),
            byte[1].toUByte().toInt(),
            byte[2].toUByte().toInt(),
        )
    }


    /**
     * Each of bytes 1 to 6 passes through toUByte, so 0xFF reads as 255, not -1.
     */
    fun getGSensorData(byte: ByteArray): GSensorData {
        return GSensorData(
            HexUtil.encodeHexStr(byteArrayOf(byte[0])),
            byte[1].toUByte().toInt(),
            byte[2].toUByte().toInt(),
            byte[3].toUByte().toInt(),
            byte[4].toUByte().toInt(),
            byte[5].toUByte().toInt(),
            byte[6].toUByte().toInt()
        )
    }

    /**
     * Arrays shorter than five bytes throw an index exception.
     */
    fun getPedometerData(byte: ByteArray): RTPedometerData {
        return RTPedometerData(
            HelperUtil.byteToHexStr(byte[0]),
            HelperUtil.byteArrayToInt(byteArrayOf(byte[1], byte[2], byte[3], byte[4]))
        )
    }
}
