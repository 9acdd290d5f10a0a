package com.norrarix.oxygentest.api

import com.google.gson.Gson
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.ResponseDataRank
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import standin.api.ApiServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.time.LocalDateTime
import java.time.ZoneOffset

/** The server rules the jobs rest on, over HTTP as the app sends them (JOBS.md F), read back with the app's models. */
class ServerRulesTest {
    private val server = ApiServer(0).start()

    @After
    fun stop() = server.stop()

    private fun send(method: String, path: String, body: Any? = null, token: String? = null): String {
        val c = URL(server.baseUrl + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
        token?.let { c.setRequestProperty("Authorization", "Bearer $it") }
        if (body != null) {
            c.doOutput = true
            c.outputStream.write(Gson().toJson(body).toByteArray())
        }
        return c.inputStream.readBytes().decodeToString()
    }

    private fun call(method: String, path: String, body: Any? = null, token: String? = null) =
        Gson().fromJson(send(method, path, body, token), ResponseData::class.java)

    private fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun signUp(email: String): String {
        call("POST", "auth/register", mapOf("email" to email, "password" to md5("Secret123")))
        return call("POST", "auth/login", mapOf("email" to email, "password" to md5("Secret123"), "deviceToken" to "")).accessToken!!
    }

    /** A pedometer record as the watch sends it: 's' carries its steps at bytes 13-14, 'q' at bytes 18-19. */
    private fun pedometer(tag: Char, time: LocalDateTime, steps: Int): String {
        val b = IntArray(20)
        b[0] = tag.code
        listOf(time.year - 2000, time.monthValue, time.dayOfMonth, time.hour, time.minute, time.second).forEachIndexed { i, v -> b[5 + i] = v }
        val at = if (tag == 's') 13 else 18
        b[at] = steps shr 8
        b[at + 1] = steps and 255
        return b.joinToString("") { "%02x".format(it) }
    }

    @Test
    fun signUpSignInAndPasswordRules() {
        val body = mapOf("email" to "ann@example.org", "password" to md5("Secret123"), "deviceType" to 1)
        assertEquals("0000", call("POST", "auth/register", body).code)
        assertNotEquals("0000", call("POST", "auth/register", body).code)
        assertNotEquals("0000", call("POST", "auth/login", body + ("password" to md5("secret123"))).code)
        val login = call("POST", "auth/login", body + ("deviceToken" to ""))
        assertEquals("0000", login.code)
        val profile = call("GET", "member/profile", token = login.accessToken)
        assertEquals(login.userInfo!!.userId, profile.userInfo!!.userId)
        assertEquals(10000, profile.goalSettings!!.dailyStepsGoal)
        assertEquals(0, profile.notificationSettings!!.news)

        val change = mapOf("oldPassword" to md5("Wrong999"), "newPassword" to md5("Other456"), "userId" to login.userInfo!!.userId)
        assertNotEquals("0000", call("POST", "auth/changePassword", change, login.accessToken).code)
        assertEquals("0000", call("POST", "auth/changePassword", change + ("oldPassword" to md5("Secret123")), login.accessToken).code)
        assertEquals("0000", call("POST", "auth/login", body + ("password" to md5("Other456"))).code)
        assertNotEquals("0000", call("POST", "auth/forgotPassword", mapOf("email" to "nobody@example.org")).code)
    }

    @Test
    fun aTokenIsRequiredAndEnds() {
        val token = signUp("bob@example.org")
        assertNotEquals("0000", call("GET", "member/profile").code)
        assertNotEquals("0000", call("GET", "member/profile", token = "unknown").code)
        val later = System.currentTimeMillis() + 181 * 86_400_000L
        server.now = { later }
        assertNotEquals("0000", call("GET", "member/profile", token = token).code)
        server.now = System::currentTimeMillis
        val fresh = signUp("bob@example.org")
        assertEquals("0000", call("POST", "auth/logout", emptyMap<String, Any>(), fresh).code)
        assertNotEquals("0000", call("GET", "member/profile", token = fresh).code)
    }

    @Test
    fun boardRanksMembersByUploadedSteps() {
        val ann = signUp("ann@example.org")
        val bob = signUp("bob@example.org")
        val group = call("POST", "community/group", mapOf("communityName" to "Walkers", "timezone" to "UTC", "workoutType" to 1, "private" to 0), ann)
        val id = group.communityGroupId!!
        assertEquals("0000", call("POST", "community/group/user", mapOf("communityGroupId" to id), bob).code)
        val now = LocalDateTime.now(ZoneOffset.UTC).withNano(0)
        val annUpload = mapOf("deviceUuid" to "aabbccddee01", "rawData" to listOf(pedometer('s', now, 300)), "firmwareVersion" to "01300110")
        call("POST", "dataExchange/upload", annUpload, ann)
        call("POST", "dataExchange/upload", annUpload, ann)
        call("POST", "dataExchange/upload", mapOf("deviceUuid" to "aabbccddee02", "rawData" to listOf(pedometer('q', now, 700))), bob)

        // Read as SendDataRankGet reads it, the empty userInfo of someone outside the group stripped first
        val rank = { token: String ->
            Gson().fromJson(send("GET", "community/groupDailyBoard?userId=0&communityGroupId=$id", token = token)
                .replace("\"userInfo\":{\"userId\":\"\",\"userName\":\"\",\"avatarPath\":\"\",\"steps\":\"\"},", ""),
                ResponseDataRank::class.java)
        }
        val board = rank(bob)
        assertEquals(listOf(700 to 1, 300 to 2), board.board!!.map { it.steps to it.no })
        assertEquals(1, board.userInfo!!.no)
        val outsider = rank(signUp("cy@example.org"))
        assertEquals("0000", outsider.code)
        assertNull(outsider.userInfo)
        assertEquals(2, outsider.board!!.size)
    }

    @Test
    fun rawRecordsComeBackByTypeInTenDayWindows() {
        val token = signUp("ann@example.org")
        val time = LocalDateTime.of(2024, 5, 6, 7, 8, 9)
        val hex = pedometer('s', time, 120)
        call("POST", "dataExchange/upload", mapOf("deviceUuid" to "aabbccddee01", "rawData" to listOf(hex, "0011")), token)
        val at = time.toEpochSecond(ZoneOffset.UTC)
        val info = call("GET", "dataExchange/info?userId=0&deviceUuid=aabbccddee01&rawDataType=0", token = token).rawDataInfo!!
        assertEquals(1, info.pedometer!!.totalCount)
        assertEquals(at, info.pedometer!!.startTimestamp)
        assertNull(info.sleep!!.startTimestamp)
        val device = call("GET", "dataExchange/download?userId=0&rawDataType=0&timestampStart=${at + 100}&timestampEnd=${at - 86400}", token = token).devicesInfo!!.single()
        assertEquals(listOf(hex), device.pedometerRawData)
        assertEquals(emptyList<String>(), device.pedometer71RawData)
        assertNotEquals("0000", call("GET", "dataExchange/download?userId=0&rawDataType=0&timestampStart=${at - 11 * 86400}&timestampEnd=$at", token = token).code)
    }

    @Test
    fun firmwareLevelComparesBothParts() {
        val token = signUp("ann@example.org")
        val level = { model: String, version: String ->
            call("POST", "firmware/", mapOf("deviceModel" to model, "firmwareVersion" to version), token).firmwareInfo!!
        }
        assertEquals(1, level("SEQUENT 3", "02000120").needToUpdate)
        assertEquals(3, level("SEQUENT 3", "02000110").needToUpdate)
        assertEquals(0, level("SEQUENT 3", "02100120").needToUpdate)
        assertEquals("", level("No such watch", "02100120").deviceModel)
    }
}
