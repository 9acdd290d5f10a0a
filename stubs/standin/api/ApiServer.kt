// Stand-in for the app's API server: a small HTTP server on the loopback (JDK com.sun.net.httpserver,
// gson) that answers the paths DownloadTask sends, with "0000" or an error code in the reply body.
package standin.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.charset.StandardCharsets.ISO_8859_1
import java.nio.charset.StandardCharsets.UTF_8
import java.util.Base64

/**
 * Port 0 takes any free port. The default is the system property standin.api.port, else 18080.
 * A token lives TOKEN_DAYS days; the app refreshes it after 170. A POST with X-HTTP-Method-Override
 * counts as the method it names (the JVM's HttpURLConnection cannot send PATCH).
 */
class ApiServer(private val requestedPort: Int = Integer.getInteger("standin.api.port", 18080)) {

    val store = ApiStore()

    /** The clock, in milliseconds. */
    var now: () -> Long = System::currentTimeMillis

    private val accounts = AccountHandler(this)
    private val data = DataHandler(this)
    private val community = CommunityHandler(this)
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(): ApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", requestedPort), 0).apply {
            createContext("/") { exchange ->
                exchange.use {
                    try {
                        serve(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        runCatching { send(it, 500, "text/plain", "Server error".toByteArray()) }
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

    /** One request: the path split into segments, its query, and its body as JSON or form data. */
    class Call(
        val method: String, val path: List<String>, val query: Map<String, String>,
        val body: JsonObject, val files: Map<String, ByteArray>, val token: String?
    ) {
        var user: ApiStore.User? = null
        val me: ApiStore.User get() = user!!

        private fun raw(name: String): JsonElement? =
            body.get(name)?.takeIf { !it.isJsonNull } ?: query[name]?.let { gson.toJsonTree(it) }

        /** The first of these fields that is given (query values "null" and "" count as not given). */
        fun str(vararg names: String): String? = names.firstNotNullOfOrNull { n ->
            raw(n)?.let { if (it.isJsonPrimitive) it.asString else null }?.takeIf { it.isNotEmpty() && it != "null" }
        }

        fun long(vararg names: String): Long? = names.firstNotNullOfOrNull { str(it)?.toDoubleOrNull()?.toLong() }
        fun int(vararg names: String): Int? = long(*names)?.toInt()
        fun double(vararg names: String): Double? = names.firstNotNullOfOrNull { str(it)?.toDoubleOrNull() }

        fun list(vararg names: String): List<String>? = names.firstNotNullOfOrNull { n ->
            raw(n)?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
        }
    }

    private fun serve(exchange: HttpExchange) {
        val method = exchange.requestHeaders.getFirst("X-HTTP-Method-Override")?.uppercase() ?: exchange.requestMethod
        val path = exchange.requestURI.rawPath.split("/").filter { it.isNotEmpty() }.map { decode(it) }
        val query = exchange.requestURI.rawQuery?.split("&")?.filter { it.isNotEmpty() }
            ?.associate { decode(it.substringBefore("=")) to decode(it.substringAfter("=", "")) } ?: emptyMap()
        when (path.firstOrNull()) {
            "pages" -> return send(exchange, 200, "text/html; charset=UTF-8",
                "<html><body><h1>${exchange.requestURI.path}</h1><p>A stand-in page.</p></body></html>".toByteArray(UTF_8))
            "files" -> return serveFile(exchange, path)
        }
        val bytes = exchange.requestBody.readBytes()
        val files = HashMap<String, ByteArray>()
        val body = try {
            parseBody(exchange.requestHeaders.getFirst("Content-Type") ?: "", bytes, files)
        } catch (e: Exception) {
            return reply(exchange, error(BAD_REQUEST, "The request body could not be read."))
        }
        val auth = exchange.requestHeaders.getFirst("Authorization")
        val call = Call(method, path, query, body, files, auth?.removePrefix("Bearer ")?.trim())
        val answer: Any? = synchronized(store) {
            val open = path.size == 2 && path[0] == "auth" && path[1] in listOf("login", "register", "forgotPassword")
            val denied = if (open) null else authorize(call)
            denied ?: when (path.firstOrNull()) {
                "auth", "member" -> accounts.handle(call)
                "firmware", "reports", "reportsV2", "dataExchange" -> data.handle(call)
                "community" -> community.handle(call)
                else -> null
            }
        }
        if (answer == null) send(exchange, 404, "application/json; charset=UTF-8",
            gson.toJson(error(NOT_FOUND, "No such endpoint: $method ${exchange.requestURI.path}")).toByteArray(UTF_8))
        else reply(exchange, answer)
    }

    private fun authorize(call: Call): Map<String, Any?>? {
        val token = call.token?.let { store.tokens[it] } ?: return error(NO_TOKEN, "Please sign in again.")
        if (now() - token.issued > TOKEN_DAYS * 86_400_000L) {
            store.tokens.remove(call.token)
            return error(TOKEN_EXPIRED, "Your session has expired. Please sign in again.")
        }
        call.user = store.users[token.userId] ?: return error(NO_TOKEN, "Please sign in again.")
        return null
    }

    /** JSON bodies, urlencoded forms and multipart forms (reportsV2) all become one JsonObject. */
    private fun parseBody(type: String, bytes: ByteArray, files: MutableMap<String, ByteArray>): JsonObject {
        val fields = LinkedHashMap<String, MutableList<String>>()
        when {
            bytes.isEmpty() -> return JsonObject()
            type.startsWith("multipart/form-data") -> {
                val boundary = "--" + type.substringAfter("boundary=").substringBefore(";").trim('"')
                for (part in String(bytes, ISO_8859_1).split(boundary).drop(1)) {
                    if (part.startsWith("--")) break
                    val head = part.substringBefore("\r\n\r\n")
                    val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(ISO_8859_1)
                    val name = Regex("\\bname=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: continue
                    val file = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1)
                    if (file != null) {
                        files[file] = content
                        fields.getOrPut(name) { ArrayList() }.add(file)
                    } else fields.getOrPut(name) { ArrayList() }.add(String(content, UTF_8))
                }
            }
            type.startsWith("application/x-www-form-urlencoded") -> String(bytes, UTF_8).split("&").filter { it.isNotEmpty() }
                .forEach { fields.getOrPut(decode(it.substringBefore("="))) { ArrayList() }.add(decode(it.substringAfter("=", ""))) }
            else -> return JsonParser.parseString(String(bytes, UTF_8)).asJsonObject
        }
        return JsonObject().apply {
            fields.forEach { (k, v) -> add(k, gson.toJsonTree(if (v.size == 1 && k != "files") v[0] else v)) }
        }
    }

    private fun serveFile(exchange: HttpExchange, path: List<String>) {
        val id = path.getOrNull(2)?.toLongOrNull()
        val file = synchronized(store) {
            when (path.getOrNull(1)) {
                "avatar" -> store.users[id]?.let { u -> u.avatar?.let { it to u.avatarType } }
                "icon" -> store.groups[id]?.let { g -> g.icon?.let { it to g.iconType } }
                else -> null
            }
        }
        if (file == null) send(exchange, 404, "text/plain", "Not found".toByteArray())
        else send(exchange, 200, file.second, file.first)
    }

    fun avatarUrl(user: ApiStore.User) = user.avatar?.let { "${baseUrl}files/avatar/${user.id}?v=${user.avatarVersion}" }
    fun iconUrl(group: ApiStore.Group) = group.icon?.let { "${baseUrl}files/icon/${group.id}?v=${group.iconVersion}" }

    private fun reply(exchange: HttpExchange, answer: Any) =
        send(exchange, 200, "application/json; charset=UTF-8", (answer as? String ?: gson.toJson(answer)).toByteArray(UTF_8))

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun decode(s: String) = try {
        URLDecoder.decode(s, "UTF-8")
    } catch (e: IllegalArgumentException) {
        s
    }

    companion object {
        const val OK = "0000"
        const val NO_TOKEN = "1001"
        const val TOKEN_EXPIRED = "1002"
        const val EMAIL_TAKEN = "2001"
        const val LOGIN_FAILED = "2002"
        const val UNKNOWN_EMAIL = "2003"
        const val WRONG_PASSWORD = "2004"
        const val BAD_REQUEST = "3001"
        const val FORBIDDEN = "4003"
        const val NOT_FOUND = "4004"
        const val NOT_MEMBER = "4005"
        const val TOKEN_DAYS = 180

        val gson = GsonBuilder().disableHtmlEscaping().create()!!

        fun ok(vararg fields: Pair<String, Any?>): Map<String, Any?> = linkedMapOf<String, Any?>("code" to OK, "message" to "OK", *fields)
        fun error(code: String, message: String): Map<String, Any?> = linkedMapOf<String, Any?>("code" to code, "message" to message)

        /** A picture the app sends as base64, with or without a "data:image/...;base64," head. */
        fun picture(value: String): Pair<ByteArray, String> {
            val type = if (value.startsWith("data:")) value.substringAfter("data:").substringBefore(";") else "image/jpeg"
            return Base64.getMimeDecoder().decode(value.substringAfter("base64,")) to type
        }
    }
}

/** Starts the stand-in: `java ... standin.api.ApiServerKt [port]`. */
fun main(args: Array<String>) {
    val server = ApiServer(args.firstOrNull()?.toInt() ?: Integer.getInteger("standin.api.port", 18080)).start()
    println("API server stand-in listening on ${server.baseUrl}")
}
