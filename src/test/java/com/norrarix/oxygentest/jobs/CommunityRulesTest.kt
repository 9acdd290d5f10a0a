/*
 * Checks the rules under jobs 42 and 43 without the sign-in screens. The daily board is fetched
 * through DownloadTask and ranked with MathUtil.makeRank, as the view model does. A wrong group
 * password and a search with no match are also driven through their screens. Each test sets up a
 * session by writing App.userInfo and saving a token issued by the server store, so the passwords
 * given at registration are never typed.
 */
package com.norrarix.oxygentest.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.ResponseDataRank
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.Steps
import com.norrarix.oxygentest.ui.dashboard.community.CommunityMainActivity
import com.norrarix.oxygentest.ui.dashboard.community.searchGroup.SearchGroupActivity
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.SharePUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.api.ApiStore
import java.util.TimeZone

/** The rules jobs 42 and 43 rest on: the daily ranking with the user's own steps, the group password, an empty search. */
@RunWith(RobolectricTestRunner::class)
class CommunityRulesTest {
    @get:Rule
    val app = AppHarness()

    private val hour = 3_600_000L

    /** The session a sign-in leaves. */
    private fun signedIn(user: ApiStore.User) {
        // These two steps are all the session these tests need: the user held by App and a token
        // the server store accepts, issued at the current time.
        App.userInfo = UserInfo(userId = user.id, email = user.email)
        SharePUtil.saveToken(app.server.store.issueToken(user.id, System.currentTimeMillis()))
    }

    @Test
    fun theDailyRankCountsTheOwnStepsFromThisPhoneSinceMondayAndSharesPlacesOnEqualSteps() {
        val ann = app.register("ann@example.org", "x")
        val bob = app.register("bob@example.org", "x")
        val cai = app.register("cai@example.org", "x")
        // Three members: the owner and the two added here.
        val group = app.server.store.addGroup(bob.id).apply { timezone = TimeZone.getDefault().id; members += listOf(ann.id, cai.id) }
        val week = Steps.weekStart()
        Steps.upload(app, ann, week + hour to 1000) // the server has only part of ann's week
        Steps.upload(app, bob, week + hour to 7000)
        Steps.upload(app, cai, week + hour to 5000)
        // this phone: an hour synced twice counts once, at its highest; last Sunday does not count
        Steps.saveLocal(ann.id, week + hour, 2000)
        Steps.saveLocal(ann.id, week + hour, 4000)
        Steps.saveLocal(ann.id, week + 2 * hour, 3000)
        Steps.saveLocal(ann.id, week - hour, 9000)

        signedIn(ann)
        var daily: ResponseDataRank? = null
        // The callback only stores the response; the test then waits until it has arrived.
        DownloadTask.getGroupDailyBoard(SendData(userId = ann.id, communityGroupId = group.id)) { daily = it }
        assertTrue(app.idleUntil { daily != null })
        // as CommunityViewModel ranks the daily board
        val ranked = MathUtil.makeRank(daily!!.board!!, 0, daily!!.userInfo?.userId, group.timezone, null, daily!!.userInfo)
        // The phone's 7000 replaces the server's 1000 rather than adding to it, tying with the
        // owner's 7000. Ties share rank 1, and the next member is ranked 3, not 2.
        assertEquals(listOf(Triple(bob.id, 7000, 1), Triple(ann.id, 7000, 1), Triple(cai.id, 5000, 3)),
            ranked.map { Triple(it.userId, it.steps, it.rank) })
    }

    @Test
    fun aWrongGroupPasswordJoinsNothing() {
        val ola = app.register("ola@example.org", "x")
        val cai = app.register("cai@example.org", "x")
        // A private group whose password is compared against the one typed below.
        val group = app.server.store.addGroup(ola.id).apply { name = "Taipei walkers"; privateStatus = 1; tempPassword = "k7q2x" }
        signedIn(cai)
        SharePUtil.saveShowCommunityPrivacyType() // the privacy note was read before
        val groups = app.launch(CommunityMainActivity::class.java)
        val list = groups.findViewById<RecyclerView>(R.id.listRV)
        assertTrue(app.idleUntil { list.childCount == 1 })
        val join = list.getChildAt(0).findViewById<View>(R.id.addGroupBT)
        join.performClick()
        // One character short of the group's password.
        app.type(R.id.inputET, "k7q2")
        app.click(R.id.addIV)
        app.idle(500)
        // The store still holds only the owner.
        assertEquals(setOf(ola.id), group.members)
        // Nothing was started, the list screen stays open, and the join button can be pressed
        // again.
        assertTrue(app.started.isEmpty() && !groups.isFinishing && join.isEnabled)
    }

    @Test
    fun aSearchWithNoMatchShowsNoGroups() {
        val ola = app.register("ola@example.org", "x")
        app.server.store.addGroup(ola.id).apply { name = "Taipei walkers" }
        signedIn(app.register("cai@example.org", "x"))
        val search = app.launch(SearchGroupActivity::class.java)
        val list = search.findViewById<RecyclerView>(R.id.listRV)
        // Before anything is typed, the one existing group is listed.
        assertTrue(app.idleUntil { list.adapter?.itemCount == 1 })
        app.type(R.id.search_edit, "runners")
        // A query matching no group name empties the adapter; the test checks the item count, not
        // the visible rows.
        assertTrue(app.idleUntil { list.adapter?.itemCount == 0 })
    }
}
