/*
 * Sends each request through the app's senders to a local ApiServer and waits on the test thread
 * for the reply callback. await saves a freshly issued token for the test user, sends, then
 * alternately idles Robolectric's main looper and sleeps until a reply arrives or 10 seconds pass.
 * Each test then checks both the reply and what the server's store recorded.
 */
package com.norrarix.oxygentest.api

import android.os.Looper
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.utils.SharePUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.api.ApiServer
import java.io.File

/** The DELETE and multipart senders, through App's Volley queue to the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SendersTest {
    private val server = ApiServer(0).start()
    private val user = server.store.addUser("a@b.c", "x")

    @After
    fun stop() = server.stop()

    private fun await(send: ((ResponseData) -> Unit) -> Unit): ResponseData {
        var reply: ResponseData? = null
        SharePUtil.saveToken(server.store.issueToken(user.id, System.currentTimeMillis()))
        // Volley delivers responses on the main thread, which under Robolectric only runs when its
        // looper is idled. The loop therefore idles it, and the sleep gives the network threads
        // time to work.
        send { reply = it }
        val end = System.currentTimeMillis() + 10_000
        while (reply == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // If no reply arrives within 10 seconds, this fails with a NullPointerException rather
        // than an assertion message.
        return reply!!
    }

    @Test
    fun leavingAGroupSendsItsFieldsWithTheDelete() {
        val group = server.store.addGroup(999).apply { members.add(user.id) }
        // The user and group ids travel with the DELETE, and the server must drop the user from
        // the group.
        val reply = await { SendDataDelete(server.baseUrl + "community/group/user", SendData(userId = user.id, communityGroupId = group.id), it) }
        assertEquals("0000", reply.code)
        assertTrue(user.id !in group.members)
    }

    @Test
    fun aReportCarriesItsFieldsAndFiles() {
        // The bytes include 0 and -1, so a multipart body that altered or cut binary data would
        // not match.
        val image = File(App.instance.cacheDir, "shot.png").apply { writeBytes(byteArrayOf(1, 2, 3, 0, -1)) }
        // The non-ASCII reason checks that text fields keep their encoding through the form.
        val sendData = SendData(user_id = user.id, report_category_id = 3, reason = "é ok", files = listOf(image.path))
        val reply = await { done -> SendDataFormData(server.baseUrl + "reportsV2", sendData, object : DownloadDataCallback {
            override fun serverRequestCallback(data: ResponseData) = done(data)
        }) }
        assertNotNull(reply.storePath)
        val report = server.store.reports.last()
        assertEquals("é ok" to "3", report.fields["reason"] to report.fields["report_category_id"])
        // The stored bytes are compared as Ints, since arrays compare by reference.
        assertEquals(listOf(1, 2, 3, 0, -1), report.files["shot.png"]!!.map { it.toInt() })
    }
}
