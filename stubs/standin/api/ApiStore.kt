// Stand-in for the app's API server: the in-memory store behind it (accounts, tokens, settings,
// raw watch records, groups and reports) and the record and step rules the boards rest on.
package standin.api

import java.security.SecureRandom
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.ZoneOffset

class ApiStore {

    class User(val id: Long, var email: String, var password: String) {
        var firstName: String? = null
        var surname: String? = null
        var dateOfBirth: String? = null
        var country: String? = null
        var gender: Int? = null
        var height = 170.0
        var weight = 70.0
        var avatar: ByteArray? = null
        var avatarType = "image/jpeg"
        var avatarVersion = 0
        var resetRequests = 0
        var favoriteGroup: Long? = null
        val notifications = linkedMapOf("weeklyReport" to 0, "motivationUpdates" to 0, "news" to 0, "research" to 0)

        // The app's own defaults (GoalSettings), so a new account and a fresh install agree
        val goals = linkedMapOf(
            "dailyStepsGoal" to 10000, "dailyHeartRate" to 255, "workoutGoal" to 150,
            "workoutHeartRate" to 28, "gps" to -1
        )

        val displayName: String
            get() = listOfNotNull(firstName, surname).joinToString(" ").trim()
                .ifEmpty { email.substringBefore("@") }
    }

    class Token(val userId: Long, val issued: Long)

    /** One 20-byte watch record; time in seconds, read from the record as the app's parsers read it. */
    class Record(val hex: String, val type: String, val time: Long, val steps: Int)

    class Device(val id: Int, val uuid: String) {
        var firmwareVersion: String? = null
        val records = LinkedHashMap<String, Record>()
    }

    class Group(val id: Long, val ownerId: Long) {
        var name = ""
        var timezone = "UTC"
        var workoutType: Int? = null
        var privateStatus = 0
        var tempPassword: String? = null
        var icon: ByteArray? = null
        var iconType = "image/jpeg"
        var iconVersion = 0
        val members = LinkedHashSet<Long>()
    }

    class Report(val ticketNo: String, val userId: Long, val fields: Map<String, Any?>, val files: Map<String, ByteArray>, val storePath: String?)

    val users = LinkedHashMap<Long, User>()
    val tokens = HashMap<String, Token>()
    val devices = HashMap<Long, LinkedHashMap<String, Device>>()
    val groups = LinkedHashMap<Long, Group>()
    val reports = ArrayList<Report>()
    private var nextUser = 1001L
    private var nextGroup = 1L
    private var nextDevice = 1
    private val random = SecureRandom()

    fun userByEmail(email: String) = users.values.firstOrNull { it.email.equals(email.trim(), true) }

    fun addUser(email: String, password: String) = User(nextUser++, email.trim(), password).also { users[it.id] = it }

    fun issueToken(userId: Long, now: Long): String {
        val token = ByteArray(24).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[token] = Token(userId, now)
        return token
    }

    fun deleteUser(id: Long) {
        users.remove(id)
        tokens.values.removeIf { it.userId == id }
        devices.remove(id)
        groups.values.forEach { it.members.remove(id) }
    }

    fun device(userId: Long, uuid: String) =
        devices.getOrPut(userId) { LinkedHashMap() }.getOrPut(uuid) { Device(nextDevice++, uuid) }

    fun addGroup(ownerId: Long) = Group(nextGroup++, ownerId).also { groups[it.id] = it; it.members.add(ownerId) }

    fun newPassword(): String = (1..6).map { "abcdefghjkmnpqrstuvwxyz23456789"[random.nextInt(31)] }.joinToString("")

    fun records(userId: Long) = devices[userId]?.values?.flatMap { it.records.values } ?: emptyList()

    /** Steps the user's pedometer records hold with from <= time < to (seconds). */
    fun steps(userId: Long, from: Long, to: Long = Long.MAX_VALUE) =
        records(userId).filter { it.time in from until to }.sumOf { it.steps }

    companion object {
        // Record tags (byte 0) as DataSYNCModel parses them, and the DevicesInfo list each goes to
        val TYPES = listOf("health", "activity", "pedometer", "sport", "sleep", "pedometer71")

        /**
         * Reads a record as the app's parsers do: the tag picks the type; the date sits at bytes 4-9
         * for the old sleep records ('a', 'b') and at bytes 5-10 for the others (two-digit year,
         * read as UTC like DataFormatUtil does); the interval steps are bytes 18-19 of 'q'/'r'
         * (interval_Pedometer) and bytes 13-14 of 's' (interval_Steps), big-endian.
         * Null for a record the app could not read.
         */
        fun decode(hex: String): Record? {
            if (hex.length != 40 || !hex.all { it in '0'..'9' || it.lowercaseChar() in 'a'..'f' }) return null
            val b = IntArray(20) { hex.substring(it * 2, it * 2 + 2).toInt(16) }
            val type = when (b[0].toChar()) {
                'q', 'r' -> "pedometer71"
                's' -> "pedometer"
                'Q', 'R' -> "sport"
                'S' -> "health"
                'a', 'b' -> "sleep"
                'c' -> "activity"
                else -> return null
            }
            val d = if (type == "sleep") 4 else 5
            if (b[d] == 255) return null
            val time = try {
                LocalDateTime.of(2000 + b[d], b[d + 1], b[d + 2], b[d + 3], b[d + 4], b[d + 5]).toEpochSecond(ZoneOffset.UTC)
            } catch (e: DateTimeException) {
                return null
            }
            val steps = when (type) {
                "pedometer71" -> (b[18] shl 8) or b[19]
                "pedometer" -> (b[13] shl 8) or b[14]
                else -> 0
            }
            return Record(hex.lowercase(), type, time, steps)
        }
    }
}
