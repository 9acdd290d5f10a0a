/*
 * Builds SportModeData from a packet, reading the two times only when the array has exactly three
 * bytes.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.utils.HelperUtil

object SportModeModel {

    fun getSportModeData(byte: ByteArray): SportModeData {
        return if (byte.size == 3)
            // Masking with 0xff reads each byte as unsigned, so 0xF0 gives 240 rather than -16.
            SportModeData(HelperUtil.byteToHexStr(byte[0]), 0xff and (byte[1]).toInt(), 0xff and (byte[2]).toInt())
        else
            SportModeData(HelperUtil.byteToHexStr(byte[0]),0,0)
    }
}
