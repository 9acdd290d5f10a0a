package com.norrarix.oxygentest.support

import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.realm.data.PedometerByHour
import com.norrarix.oxygentest.utils.SharePUtil
import io.realm.Realm
import standin.api.ApiStore
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/** Steps for the community tests: watch records as the app uploads them, and the hour rows a sync leaves in Realm. */
object Steps {
    /** Monday 00:00 of this week (or weeksAgo before) in the zone a new group takes, in ms. */
    fun weekStart(weeksAgo: Long = 0): Long = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        .minusWeeks(weeksAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** The user's upload of these (time, steps) records through the app's sender, with the user's own session. */
    fun upload(app: AppHarness, user: ApiStore.User, vararg steps: Pair<Long, Int>) {
        val token = SharePUtil.getToken()
        SharePUtil.saveToken(app.server.store.issueToken(user.id, System.currentTimeMillis()))
        var code: String? = null
        DownloadTask.uploadRawData(SendData(userId = user.id, deviceUuid = "c0ffee000001", firmwareVersion = "00010001",
            rawData = steps.map { WatchHarness.pedometerRecord(it.first, it.second).joinToString("") { b -> "%02x".format(b) } })) { code = it.code }
        check(app.idleUntil { code != null } && code == "0000") { "upload: $code" }
        SharePUtil.saveToken(token ?: "")
    }

    /** An hour row as the sync writes it for the user (time in ms). */
    fun saveLocal(userId: Long, time: Long, steps: Int) {
        val realm = Realm.getDefaultInstance()
        realm.executeTransaction { it.createObject(PedometerByHour::class.java).also { row -> row.userID = userId; row.time = time; row.steps = steps } }
        realm.close()
    }
}
