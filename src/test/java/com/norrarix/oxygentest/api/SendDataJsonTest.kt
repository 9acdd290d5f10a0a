package com.norrarix.oxygentest.api

import com.google.gson.Gson
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.SendData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The wire rules every request and reply rests on (JOBS.md F). */
class SendDataJsonTest {

    @Test
    fun bodyOmitsUnsetFieldsAndAlwaysCarriesDeviceType() {
        val json = Gson().toJson(SendData(email = "a@b.c", password = "x"))
        assertEquals("{\"email\":\"a@b.c\",\"password\":\"x\",\"deviceType\":1}", json)
    }

    @Test
    fun replyLeavesMissingFieldsNull() {
        val reply = Gson().fromJson("{\"code\":\"0000\",\"accessToken\":\"t\"}", ResponseData::class.java)
        assertEquals("0000", reply.code)
        assertEquals("t", reply.accessToken)
        assertNull(reply.userInfo)
    }
}
