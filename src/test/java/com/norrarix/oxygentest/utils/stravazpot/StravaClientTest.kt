package com.norrarix.oxygentest.utils.stravazpot

import com.norrarix.oxygentest.utils.stravazpot.activity.api.ActivityAPI
import com.norrarix.oxygentest.utils.stravazpot.activity.model.ActivityType
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.api.AuthenticationAPI
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.AppCredentials
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig
import com.norrarix.oxygentest.utils.stravazpot.common.model.Distance
import com.norrarix.oxygentest.utils.stravazpot.common.model.Time
import com.norrarix.oxygentest.utils.stravazpot.upload.api.UploadAPI
import com.norrarix.oxygentest.utils.stravazpot.upload.model.DataType
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.time.OffsetDateTime
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

/** Job 48: the Strava client as MainViewModel.sendStrava and MakeFitFormatUtil call it, against a loopback server. */
class StravaClientTest {
    private class Call(val path: String, val auth: String?, val contentType: String?, val body: String)

    private lateinit var server: HttpServer
    private val calls = ArrayList<Call>()
    private var tokenStatus = 200

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().toString(Charsets.ISO_8859_1)
            calls.add(Call(ex.requestURI.path, ex.requestHeaders.getFirst("Authorization"), ex.requestHeaders.getFirst("Content-Type"), body))
            val (status, reply) = when (ex.requestURI.path) {
                "/oauth/token" -> tokenStatus to "{\"token_type\":\"Bearer\",\"access_token\":\"access2\",\"refresh_token\":\"refresh2\",\"expires_at\":1}"
                "/api/v3/uploads" -> 201 to "{\"id\":7,\"status\":\"Your activity is still being processed.\"}"
                else -> 201 to "{\"id\":8}"
            }
            val bytes = reply.toByteArray()
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        System.setProperty(StravaConfig.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty(StravaConfig.BASE_URL_PROPERTY)
    }

    private fun form(body: String) = body.split("&").associate {
        val (k, v) = it.split("=", limit = 2)
        k to URLDecoder.decode(v, "UTF-8")
    }

    private fun part(body: String, name: String) =
        Regex("name=\"$name\"(?:; filename=\"[^\"]*\")?\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*?)\\r\\n--", RegexOption.DOT_MATCHES_ALL)
            .find(body)!!.groupValues[1]

    private fun refresh() = AuthenticationAPI(AuthenticationConfig.create().build())
        .refreshTokenForApp(AppCredentials.with(0, "secret")).withRefreshToken("refresh1").executeRefreshToken()

    @Test
    fun refreshedTokenCreatesActivity() {
        val auth = refresh()
        assertEquals("refresh2", auth.refreshToken.toString().replace("Bearer ", ""))
        val start = Date(1_700_000_000_000L)
        ActivityAPI(StravaConfig.withToken(auth.token.toString()).build()).createActivity("Workout")
            .ofType(ActivityType.WORKOUT)
            .withDescription("tracked")
            .withElapsedTime(Time(1800))
            .withDistance(Distance(2500.5f))
            .startingOn(start)
            .execute()

        assertEquals(listOf("/oauth/token", "/api/v3/activities"), calls.map { it.path })
        assertEquals(
            mapOf("client_id" to "0", "client_secret" to "secret", "refresh_token" to "refresh1", "grant_type" to "refresh_token"),
            form(calls[0].body)
        )
        val activity = form(calls[1].body)
        assertEquals("Bearer access2", calls[1].auth)
        assertEquals("Workout", activity["name"])
        assertEquals("Workout", activity["type"])
        assertEquals("tracked", activity["description"])
        assertEquals("1800", activity["elapsed_time"])
        assertEquals("2500.5", activity["distance"])
        assertEquals(start.toInstant(), OffsetDateTime.parse(activity["start_date_local"]).toInstant())
    }

    @Test
    fun fitFileUploadsAsMultipart() {
        val fit = Files.createTempFile("report", ".fit").toFile()
        fit.writeBytes(byteArrayOf(14, 16, 0x2e, 0x46, 0x49, 0x54))
        UploadAPI(StravaConfig.withToken("Bearer access2").build()).uploadFile(fit)
            .withDescription("tracked")
            .withName("Workout")
            .isCommute(false)
            .hasTrainer(false)
            .withDataType(DataType.FIT)
            .withExternalID("watch42")
            .execute()
        fit.delete()

        val call = calls.single()
        assertEquals("/api/v3/uploads", call.path)
        assertEquals("Bearer access2", call.auth)
        assertTrue(call.contentType!!.startsWith("multipart/form-data"))
        assertTrue(call.body.contains("name=\"file\"; filename=\"${fit.name}\""))
        assertEquals(String(byteArrayOf(14, 16, 0x2e, 0x46, 0x49, 0x54), Charsets.ISO_8859_1), part(call.body, "file"))
        assertEquals("Workout", part(call.body, "name"))
        assertEquals("tracked", part(call.body, "description"))
        assertEquals("0", part(call.body, "trainer"))
        assertEquals("0", part(call.body, "commute"))
        assertEquals("fit", part(call.body, "data_type"))
        assertEquals("watch42", part(call.body, "external_id"))
    }

    /** A refused refresh throws, so sendStrava's catch stops before any upload or saved progress. */
    @Test
    fun refusedRefreshThrows() {
        tokenStatus = 401
        try {
            refresh()
            fail("no exception")
        } catch (e: IOException) {
            assertTrue(e.message!!.contains("401"))
        }
    }
}
