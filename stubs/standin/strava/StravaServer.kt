// Stand-in for the Strava API that utils.stravazpot talks to: a small HTTP server on the loopback
// (JDK com.sun.net.httpserver, gson). It approves logins, issues and rotates tokens, and keeps the
// activities and activity files it is sent.
package standin.strava

import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.ISO_8859_1
import java.nio.charset.StandardCharsets.UTF_8
import java.util.UUID

/**
 * Port 0 takes any free port; the default is the system property standin.strava.port, else 18081,
 * the address the client's strava.base.url falls back to. The athlete approves every login at once.
 */
class StravaServer(private val requestedPort: Int = Integer.getInteger("standin.strava.port", 18081)) {

    class Activity(val id: Long, val fields: Map<String, String>)
    class Upload(val id: Long, val fields: Map<String, String>, val fileName: String, val file: ByteArray)

    private class Grant(val access: String, val refresh: String, val expiresAt: Long)

    private val codes = HashSet<String>()
    private val grants = ArrayList<Grant>()
    val activities = ArrayList<Activity>()
    val uploads = ArrayList<Upload>()

    private var server: HttpServer? = null
    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): StravaServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0).apply {
            createContext("/") { exchange ->
                exchange.use {
                    try {
                        synchronized(this@StravaServer) { serve(it) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runCatching { json(it, 500, mapOf("message" to "Server error")) }
                    }
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val query = form(ex.requestURI.rawQuery ?: "")
        when ("${ex.requestMethod} $path") {
            "GET oauth/authorize" -> authorize(ex, query)
            "POST oauth/token" -> token(ex, form(String(ex.requestBody.readBytes(), UTF_8)))
            "POST api/v3/activities" -> bearer(ex) ?: createActivity(ex, form(String(ex.requestBody.readBytes(), UTF_8)))
            "POST api/v3/uploads" -> bearer(ex) ?: upload(ex)
            else -> json(ex, 404, mapOf("message" to "Record Not Found", "errors" to listOf(mapOf("resource" to path, "code" to "invalid"))))
        }
    }

    /** Sends the browser on to redirect_uri with a one-time code. */
    private fun authorize(ex: HttpExchange, q: Map<String, String>) {
        val redirect = q["redirect_uri"]
        if (redirect.isNullOrEmpty() || q["client_id"] == null || q["response_type"] != "code") {
            return json(ex, 400, fault("redirect_uri", "invalid"))
        }
        val code = UUID.randomUUID().toString().replace("-", "")
        codes.add(code)
        // The state is always empty here, unlike Strava, which sends back the state value the
        // authorize request carried; this stub never reads that parameter.
        ex.responseHeaders.set("Location", "$redirect${if ('?' in redirect) '&' else '?'}state=&code=$code&scope=read,${q["scope"] ?: ""}")
        ex.sendResponseHeaders(302, -1)
    }

    /** A login code or a live refresh token buys a new pair; the old refresh token then stops working. */
    private fun token(ex: HttpExchange, f: Map<String, String>) {
        if (f["client_id"] == null || f["client_secret"] == null) return json(ex, 400, fault("client_id", "invalid"))
        when (f["grant_type"]) {
            "authorization_code" -> if (!codes.remove(f["code"])) return json(ex, 400, fault("code", "invalid"))
            "refresh_token" -> if (!grants.removeIf { it.refresh == f["refresh_token"] }) return json(ex, 400, fault("refresh_token", "invalid"))
            else -> return json(ex, 400, fault("grant_type", "invalid"))
        }
        val expiresAt = System.currentTimeMillis() / 1000 + 6 * 3600
        val grant = Grant(UUID.randomUUID().toString(), UUID.randomUUID().toString(), expiresAt)
        grants.add(grant)
        // Unlike Strava, whose authorization_code exchange also returns a summary athlete object,
        // this reply carries only the token fields.
        json(ex, 200, mapOf("token_type" to "Bearer", "access_token" to grant.access, "refresh_token" to grant.refresh,
            "expires_at" to expiresAt, "expires_in" to 6 * 3600))
    }

    /** null when the Authorization header carries a live access token, else the refusal already sent. */
    private fun bearer(ex: HttpExchange): Unit? {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val now = System.currentTimeMillis() / 1000
        return if (grants.any { it.access == token && it.expiresAt > now }) null
        else json(ex, 401, fault("Athlete", "invalid", "Authorization Error"))
    }

    private fun createActivity(ex: HttpExchange, f: Map<String, String>) {
        // Only type is taken as the activity kind here, so a request naming it just by sport_type
        // is refused, unlike Strava, which accepts sport_type in its place.
        val missing = listOf("name", "type", "start_date_local", "elapsed_time").firstOrNull { f[it].isNullOrEmpty() }
        if (missing != null) return json(ex, 400, fault(missing, "missing"))
        val activity = Activity(nextId(), f)
        activities.add(activity)
        // The reply is the id plus the form fields as sent, not the full activity object Strava
        // returns.
        json(ex, 201, mapOf("id" to activity.id) + f)
    }

    /** Multipart: the file part and the text fields; the file is kept as sent. */
    private fun upload(ex: HttpExchange) {
        val type = ex.requestHeaders.getFirst("Content-Type") ?: ""
        if (!type.startsWith("multipart/form-data")) return json(ex, 400, fault("file", "missing"))
        val boundary = "--" + type.substringAfter("boundary=").substringBefore(";").trim('"')
        val fields = LinkedHashMap<String, String>()
        var fileName: String? = null
        var file: ByteArray? = null
        for (part in String(ex.requestBody.readBytes(), ISO_8859_1).split(boundary).drop(1)) {
            if (part.startsWith("--")) break
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
            val filename = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
            if (name == "file" && filename != null) {
                fileName = filename
                file = content.toByteArray(ISO_8859_1)
            } else fields[name] = String(content.toByteArray(ISO_8859_1), UTF_8)
        }
        if (file == null || fileName == null) return json(ex, 400, fault("file", "missing"))
        // Strava also accepts fit.gz, tcx.gz and gpx.gz; this stub refuses them with a 400.
        if (fields["data_type"] !in listOf("fit", "tcx", "gpx")) return json(ex, 400, fault("data_type", "invalid"))
        val upload = Upload(nextId(), fields, fileName, file)
        uploads.add(upload)
        json(ex, 201, mapOf("id" to upload.id, "id_str" to upload.id.toString(), "external_id" to fields["external_id"],
            "error" to null, "status" to "Your activity is still being processed.", "activity_id" to null))
    }

    private fun nextId() = (activities.size + uploads.size + 1).toLong()

    private fun fault(field: String, code: String, message: String = "Bad Request") =
        mapOf("message" to message, "errors" to listOf(mapOf("resource" to "Application", "field" to field, "code" to code)))

    private fun form(s: String): Map<String, String> = s.split("&").filter { it.isNotEmpty() }
        .associate { URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8") }

    private fun json(ex: HttpExchange, status: Int, body: Any) {
        val bytes = gson.toJson(body).toByteArray(UTF_8)
        ex.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    companion object {
        private val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    }
}

/** Starts the stand-in: `java ... standin.strava.StravaServerKt [port]`. */
fun main(args: Array<String>) {
    val server = StravaServer(args.firstOrNull()?.toInt() ?: Integer.getInteger("standin.strava.port", 18081)).start()
    println("Strava stand-in listening on ${server.baseUrl}")
}
