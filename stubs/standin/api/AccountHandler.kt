// Stand-in for the app's API server: accounts (auth/*) and the member's profile and settings (member/*).
package standin.api

import standin.api.ApiServer.Call
import standin.api.ApiServer.Companion.BAD_REQUEST
import standin.api.ApiServer.Companion.EMAIL_TAKEN
import standin.api.ApiServer.Companion.FORBIDDEN
import standin.api.ApiServer.Companion.LOGIN_FAILED
import standin.api.ApiServer.Companion.TOKEN_DAYS
import standin.api.ApiServer.Companion.UNKNOWN_EMAIL
import standin.api.ApiServer.Companion.WRONG_PASSWORD
import standin.api.ApiServer.Companion.error
import standin.api.ApiServer.Companion.gson
import standin.api.ApiServer.Companion.ok
import standin.api.ApiServer.Companion.picture
import java.util.Base64

/** Passwords arrive as MD5 hex and are kept as they arrive. */
class AccountHandler(private val server: ApiServer) {
    private val store get() = server.store

    fun handle(c: Call): Any? = when {
        c.path[0] == "auth" -> if (c.method == "POST" && c.path.size == 2) auth(c) else null
        c.path.size == 2 && c.path[1] == "profile" -> if (c.method == "GET") profile(c.me) else null
        else -> member(c)
    }

    private fun auth(c: Call): Any? = when (c.path[1]) {
        "register" -> {
            val email = c.str("email")
            val password = c.str("password")
            when {
                email.isNullOrBlank() || password.isNullOrBlank() -> error(BAD_REQUEST, "An email and a password are needed.")
                store.userByEmail(email) != null -> error(EMAIL_TAKEN, "That email is taken.")
                else -> store.addUser(email, password).let { ok("userInfo" to mapOf("userId" to it.id, "email" to it.email)) }
            }
        }
        "login" -> {
            val user = c.str("email")?.let { store.userByEmail(it) }
            if (user == null || user.password != c.str("password")) error(LOGIN_FAILED, "Incorrect email or password.")
            else tokenReply(user)
        }
        "forgotPassword" -> c.str("email")?.let { store.userByEmail(it) }
            ?.let { it.resetRequests++; ok("message" to "A link to reset your password was sent to ${it.email}.") }
            ?: error(UNKNOWN_EMAIL, "No account uses this email.")
        "refresh" -> tokenReply(c.me)
        "logout" -> {
            store.tokens.remove(c.token)
            ok()
        }
        "changePassword" -> when {
            c.str("oldPassword") != c.me.password -> error(WRONG_PASSWORD, "The current password is incorrect.")
            c.str("newPassword").isNullOrBlank() -> error(BAD_REQUEST, "A new password is needed.")
            else -> {
                c.me.password = c.str("newPassword")!!
                ok()
            }
        }
        "delete" -> {
            store.deleteUser(c.me.id)
            ok()
        }
        // A Firebase custom token: an unsigned JWT naming the user, for the sign-in stand-in
        "firebaseToken" -> {
            // Firebase Authentication rejects a custom token that is not signed with a service
            // account's private key or that lacks the iss, sub and aud claims. This token has an
            // empty signature and carries only uid, iat and exp.
            val seconds = server.now() / 1000
            val part = { json: Any -> Base64.getUrlEncoder().withoutPadding().encodeToString(gson.toJson(json).toByteArray()) }
            val claims = mapOf("uid" to c.me.id.toString(), "iat" to seconds, "exp" to seconds + 3600)
            ok("token" to part(mapOf("alg" to "none", "typ" to "JWT")) + "." + part(claims) + ".")
        }
        else -> null
    }

    private fun tokenReply(user: ApiStore.User) = ok(
        "accessToken" to store.issueToken(user.id, server.now()), "tokenType" to "Bearer",
        "expiresIn" to TOKEN_DAYS * 86400, "userInfo" to mapOf("userId" to user.id, "email" to user.email)
    )

    private fun profile(u: ApiStore.User) = ok(
        "userInfo" to linkedMapOf(
            "userId" to u.id, "email" to u.email, "firstName" to u.firstName, "surname" to u.surname,
            "dateOfBirth" to u.dateOfBirth, "country" to u.country, "gender" to u.gender,
            "height" to u.height, "weight" to u.weight, "avatar_path" to server.avatarUrl(u)
        ),
        "notificationSettings" to u.notifications,
        "goalSettings" to u.goals
    )

    /** PATCH member/{id}, PATCH member/deleteInfo/{id}, POST member/notification/{id}, PATCH member/setup/{id}. */
    private fun member(c: Call): Any? {
        val action = if (c.path.size == 3) c.path[1] else if (c.path.size == 2) "" else return null
        val id = c.path.last().toLongOrNull() ?: return null
        val method = when (action) {
            "", "deleteInfo", "setup" -> "PATCH"
            "notification" -> "POST"
            else -> return null
        }
        if (c.method != method) return null
        if (id != c.me.id) return error(FORBIDDEN, "This is not your account.")
        val u = c.me
        when (action) {
            "" -> {
                c.str("firstName")?.let { u.firstName = it }
                c.str("surname")?.let { u.surname = it }
                c.str("dateOfBirth")?.let { u.dateOfBirth = it }
                c.str("country")?.let { u.country = it }
                c.int("gender")?.let { u.gender = it }
                c.double("height")?.let { u.height = it }
                c.double("weight")?.let { u.weight = it }
                c.str("avatar_base64", "avatar")?.let {
                    val (bytes, type) = try {
                        picture(it)
                    } catch (e: IllegalArgumentException) {
                        return error(BAD_REQUEST, "The picture could not be read.")
                    }
                    u.avatar = bytes
                    u.avatarType = type
                    u.avatarVersion++
                }
            }
            "deleteInfo" -> {
                val fields = c.list("deleteColumns")
                    ?: return error(BAD_REQUEST, "Name the fields to delete.")
                for (field in fields) when (field) {
                    "avatar" -> u.avatar = null
                    "firstName" -> u.firstName = null
                    "surname" -> u.surname = null
                    "dateOfBirth" -> u.dateOfBirth = null
                    "country" -> u.country = null
                    "gender" -> u.gender = null
                }
            }
            "notification" -> u.notifications.keys.forEach { key -> c.int(key)?.let { u.notifications[key] = it } }
            "setup" -> {
                val given = u.goals.keys.filter { key -> c.int(key)?.also { u.goals[key] = it } != null }
                if (given.isEmpty()) return error(BAD_REQUEST, "No goal was given.")
            }
        }
        return ok()
    }
}
