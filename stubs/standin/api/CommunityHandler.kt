// Stand-in for the app's API server: community groups, favourites, and the boards, improvement and
// dashboard figures computed from the pedometer steps the members uploaded (dataExchange/upload).
package standin.api

import standin.api.ApiServer.Call
import standin.api.ApiServer.Companion.BAD_REQUEST
import standin.api.ApiServer.Companion.NOT_FOUND
import standin.api.ApiServer.Companion.NOT_MEMBER
import standin.api.ApiServer.Companion.error
import standin.api.ApiServer.Companion.gson
import standin.api.ApiServer.Companion.ok
import standin.api.ApiServer.Companion.picture
import standin.api.ApiStore.Group
import standin.api.ApiStore.User
import java.time.DateTimeException
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

/**
 * Weeks start on Monday 00:00 in the group's timezone, as MathUtil.makeRank counts them. The daily
 * board ranks this week's steps so far (change: places gained since the day began), the weekly board
 * the last full week against the one before (discrepancy), and improvement this week against the last.
 */
class CommunityHandler(private val server: ApiServer) {
    private val store get() = server.store

    fun handle(c: Call): Any? {
        val p = c.path
        if (p.size == 3 && c.method == "GET" && p[1] == "userGroups")
            return ok("groups" to store.groups.values.filter { c.me.id in it.members }.map { info(it, c.me) })
        if (p.size == 3 && c.method == "GET" && p[1] == "groupInfo")
            return group(p[2].toLongOrNull())?.let { ok("communityGroupInfo" to info(it, c.me)) } ?: error(NOT_FOUND, "No such group.")
        if (p.size == 3 && c.method == "PATCH" && p[1] == "group") return edit(c)
        return when ("${c.method} ${p.drop(1).joinToString("/")}") {
            "GET group/recommend" -> recommend(c)
            "POST group/user" -> join(c)
            "DELETE group/user" -> leave(c)
            "GET group/user" -> boardOf(c) { g, _ -> rankReply(null, members(g).map { person(g, it) }) }
            "POST group" -> create(c)
            "POST favorite" -> favorite(c)
            "GET groupDailyBoard" -> boardOf(c) { g, weeks -> daily(g, c.me, weeks) }
            "GET groupWeeklyBoard" -> boardOf(c) { g, weeks -> weekly(g, c.me, weeks) }
            "GET groupImprovement" -> boardOf(c) { g, weeks -> improvement(g, c.me, weeks) }
            "GET dashboard" -> boardOf(c) { g, weeks -> dashboard(g, c.me, weeks) }
            "GET groupUserFavoriteInfo" -> favoriteInfo(c)
            else -> null
        }
    }

    private class Weeks(val day: Long, val week: Long, val lastWeek: Long, val weekBefore: Long, val zone: ZoneId, val today: LocalDate)

    private fun zone(g: Group): ZoneId = try {
        ZoneId.of(g.timezone.substringBefore(" GMT"))
    } catch (e: DateTimeException) {
        ZoneOffset.UTC
    }

    private fun weeks(g: Group): Weeks {
        val zone = zone(g)
        val today = Instant.ofEpochMilli(server.now()).atZone(zone).toLocalDate()
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val start = { d: LocalDate -> d.atStartOfDay(zone).toEpochSecond() }
        return Weeks(start(today), start(monday), start(monday.minusWeeks(1)), start(monday.minusWeeks(2)), zone, today)
    }

    private fun group(id: Long?) = id?.let { store.groups[it] }

    /** The user's favourite group, else the first group joined. */
    private fun favoriteOf(u: User) = store.groups[u.favoriteGroup]?.takeIf { u.id in it.members }
        ?: store.groups.values.firstOrNull { u.id in it.members }

    private fun members(g: Group) = g.members.mapNotNull { store.users[it] }

    private fun placeName(timezone: String) = timezone.substringBefore(" GMT").split("/")
        .let { if (it.size > 1) it.last().replace('_', ' ') + ", " + it.first() else it.first() }

    private fun info(g: Group, u: User): Map<String, Any?> {
        val weeks = weeks(g)
        return linkedMapOf(
            "communityGroupId" to g.id, "communityName" to g.name, "iconPath" to server.iconUrl(g),
            "timezone" to g.timezone, "placeName" to placeName(g.timezone), "totalUsers" to g.members.size,
            "totalSteps" to g.members.sumOf { store.steps(it, weeks.week) }, "workoutType" to g.workoutType,
            "privateStatus" to g.privateStatus, "favorite" to if (favoriteOf(u) == g) 1 else 0,
            "tempPassword" to g.tempPassword, "weeklyStartTs" to weeks.week
        )
    }

    private fun person(g: Group, u: User, vararg more: Pair<String, Any?>) = linkedMapOf<String, Any?>(
        "userId" to u.id, "userName" to u.displayName, "avatarPath" to server.avatarUrl(u),
        "owner" to if (g.ownerId == u.id) 1 else 0, *more
    )

    /** Places by value, highest first; equal values share a place (1, 1, 3) as makeRank gives them. */
    private fun places(values: Map<Long, Int>): Map<Long, Int> {
        val sorted = values.entries.sortedByDescending { it.value }
        val places = HashMap<Long, Int>()
        sorted.forEachIndexed { i, e -> places[e.key] = if (i > 0 && e.value == sorted[i - 1].value) places[sorted[i - 1].key]!! else i + 1 }
        return places
    }

    /** Boards take communityGroupId; with none given they read the user's favourite group. */
    private fun boardOf(c: Call, answer: (Group, Weeks) -> Any): Any {
        val g = (c.long("communityGroupId")?.let { group(it) ?: return error(NOT_FOUND, "No such group.") }
            ?: favoriteOf(c.me)) ?: return error(NOT_FOUND, "You are not in a group yet.")
        return answer(g, weeks(g))
    }

    /** The rank boards' shape; a user outside the group gets the empty userInfo that SendDataRankGet strips. */
    private fun rankReply(me: Map<String, Any?>?, board: List<Map<String, Any?>>): String {
        val user = if (me == null) "{\"userId\":\"\",\"userName\":\"\",\"avatarPath\":\"\",\"steps\":\"\"}" else gson.toJson(me)
        return "{\"code\":\"0000\",\"message\":\"OK\",\"userInfo\":$user,\"board\":${gson.toJson(board)}}"
    }

    private fun daily(g: Group, me: User, w: Weeks): String {
        val steps = g.members.associateWith { store.steps(it, w.week) }
        val places = places(steps)
        val before = places(g.members.associateWith { store.steps(it, w.week, w.day) })
        val board = members(g).sortedBy { places[it.id] }.map { u ->
            val target = u.goals["dailyStepsGoal"]!! * 7
            val change = if (w.day == w.week) 0 else before[u.id]!! - places[u.id]!!
            person(g, u, "steps" to steps[u.id], "no" to places[u.id], "rank" to places[u.id], "change" to change,
                "target" to target, "percent" to if (target > 0) steps[u.id]!! * 100 / target else 0)
        }
        return rankReply(board.firstOrNull { it["userId"] == me.id }, board)
    }

    private fun weekly(g: Group, me: User, w: Weeks): String {
        val last = g.members.associateWith { store.steps(it, w.lastWeek, w.week) }
        val before = g.members.associateWith { store.steps(it, w.weekBefore, w.lastWeek) }
        val gap = g.members.associateWith { last[it]!! - before[it]!! }
        val places = places(gap)
        val board = members(g).sortedBy { places[it.id] }.map { u ->
            person(g, u, "steps" to last[u.id], "lastWeekSteps" to last[u.id], "lastTwoWeekSteps" to before[u.id],
                "discrepancy" to gap[u.id], "no" to places[u.id], "rank" to places[u.id])
        }
        return rankReply(board.firstOrNull { it["userId"] == me.id }, board)
    }

    private fun improvement(g: Group, me: User, w: Weeks): Any {
        if (me.id !in g.members) return error(NOT_MEMBER, "You are not in this group.")
        val now = g.members.associateWith { store.steps(it, w.week) }
        val last = g.members.associateWith { store.steps(it, w.lastWeek, w.week) }
        val percent = g.members.associateWith {
            if (last[it]!! > 0) (now[it]!! - last[it]!!) * 100 / last[it]!! else if (now[it]!! > 0) 100 else 0
        }
        val places = places(percent)
        val board = members(g).sortedBy { places[it.id] }.map { u ->
            person(g, u, "steps" to now[u.id], "target" to last[u.id], "percent" to percent[u.id], "no" to places[u.id], "rank" to places[u.id])
        }
        return ok("userInfo" to board.first { it["userId"] == me.id }, "board" to board)
    }

    /**
     * The group's figures: steps, all members' steps last month (stepsChange: percent against the month
     * before); points, its health score, the members' average share of their daily step goal met last
     * month, at most 100 each (pointsChange: against the month before); yearInfo, its steps each month
     * of this year.
     */
    private fun dashboard(g: Group, me: User, w: Weeks): Any {
        if (me.id !in g.members) return error(NOT_MEMBER, "You are not in this group.")
        val steps = { u: Long, m: LocalDate -> store.steps(u, m.atStartOfDay(w.zone).toEpochSecond(), m.plusMonths(1).atStartOfDay(w.zone).toEpochSecond()) }
        val total = { m: LocalDate -> g.members.sumOf { steps(it, m) } }
        val score = { m: LocalDate ->
            members(g).map { u -> minOf(100, steps(u.id, m) * 100 / (u.goals["dailyStepsGoal"]!!.coerceAtLeast(1) * m.lengthOfMonth())) }.average().toInt()
        }
        val lastMonth = w.today.withDayOfMonth(1).minusMonths(1)
        val (last, before) = total(lastMonth) to total(lastMonth.minusMonths(1))
        val (points, lastPoints) = score(lastMonth) to score(lastMonth.minusMonths(1))
        val year = (1..12).map { m -> mapOf("month" to "%d%02d".format(w.today.year, m), "steps" to total(LocalDate.of(w.today.year, m, 1))) }
        return ok(
            "steps" to last.toString(), "stepsChange" to (if (before > 0) (last - before) * 100 / before else 0).toString(),
            "points" to points.toString(), "pointsChange" to (points - lastPoints).toString(), "yearInfo" to year
        )
    }

    private fun favoriteInfo(c: Call): Any {
        val g = favoriteOf(c.me) ?: return error(NOT_FOUND, "You are not in a group yet.")
        val w = weeks(g)
        val place = places(g.members.associateWith { store.steps(it, w.week) })[c.me.id]
        val info = info(g, c.me)
        return ok("performanceNo" to place.toString(), *listOf("communityGroupId", "communityName", "placeName", "iconPath",
            "timezone", "privateStatus", "weeklyStartTs").map { it to info[it] }.toTypedArray())
    }

    /** searchType 2: every group the user is not in; 1: those whose name holds communityName and/or whose timezone is timezone. */
    private fun recommend(c: Call): Any {
        val name = c.str("communityName")?.trim()
        val zone = c.str("timezone")?.trim()
        val filter = c.int("searchType") == 1
        val found = store.groups.values.filter { g ->
            c.me.id !in g.members && (!filter || ((name == null || g.name.contains(name, true)) &&
                (zone == null || g.timezone.substringBefore(" GMT").equals(zone, true))))
        }.sortedByDescending { it.members.size }
        return ok("groups" to found.map { info(it, c.me) })
    }

    private fun join(c: Call): Any {
        val g = group(c.long("communityGroupId")) ?: return error(NOT_FOUND, "No such group.")
        g.members.add(c.me.id)
        return ok("communityGroupInfo" to info(g, c.me))
    }

    private fun leave(c: Call): Any {
        val g = group(c.long("communityGroupId")) ?: return error(NOT_FOUND, "No such group.")
        if (!g.members.remove(c.me.id)) return error(NOT_MEMBER, "You are not in this group.")
        if (c.me.favoriteGroup == g.id) c.me.favoriteGroup = null
        return ok()
    }

    private fun create(c: Call): Any {
        if (c.str("communityName").isNullOrBlank()) return error(BAD_REQUEST, "A group needs a name.")
        val g = store.addGroup(c.me.id)
        return apply(g, c) ?: ok("communityGroupId" to g.id, "communityGroupInfo" to info(g, c.me))
    }

    private fun edit(c: Call): Any {
        val g = group(c.path[2].toLongOrNull() ?: c.long("communityGroupId"))
            ?: return error(NOT_FOUND, "No such group.")
        if (c.me.id !in g.members) return error(NOT_MEMBER, "You are not in this group.")
        return apply(g, c) ?: ok("communityGroupInfo" to info(g, c.me))
    }

    /** Sets the fields given; a private group gets a password the app asks for before joining. */
    private fun apply(g: Group, c: Call): Any? {
        c.str("communityName")?.takeIf { it.isNotBlank() }?.let { g.name = it.trim() }
        c.str("timezone")?.let { g.timezone = it }
        c.int("workoutType")?.let { g.workoutType = it }
        c.int("private")?.let {
            g.privateStatus = it
            g.tempPassword = if (it == 1) g.tempPassword ?: store.newPassword() else null
        }
        c.str("icon")?.let {
            val (bytes, type) = try {
                picture(it)
            } catch (e: IllegalArgumentException) {
                return error(BAD_REQUEST, "The picture could not be read.")
            }
            g.icon = bytes
            g.iconType = type
            g.iconVersion++
        }
        return null
    }

    private fun favorite(c: Call): Any {
        val g = group(c.long("communityGroupId")) ?: return error(NOT_FOUND, "No such group.")
        if (c.me.id !in g.members) return error(NOT_MEMBER, "You are not in this group.")
        c.me.favoriteGroup = g.id
        return ok()
    }
}
