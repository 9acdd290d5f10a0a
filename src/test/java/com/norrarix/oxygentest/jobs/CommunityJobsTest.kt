/*
 * Drives the community screens end to end under Robolectric with native graphics. Each test
 * registers users and groups straight into the harness's server store, uploads steps, signs in
 * through the real sign-in screens, then clicks through the activities and checks both the rows a
 * user would read and the store's records. rows and texts read what is shown, pullDown fakes a
 * finger drag, and pickAPhoto feeds a cropped JPEG back through the photo picker's result
 * listener. Real view animations are switched on before each test and off after it, so animations
 * advance only when drawFrames draws a frame.
 */
package com.norrarix.oxygentest.jobs

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.Steps
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.support.drawFrames
import com.norrarix.oxygentest.ui.dashboard.community.CommunityMainActivity
import com.norrarix.oxygentest.ui.dashboard.community.createAndEditGroup.CreateAndEditGroupActivity
import com.norrarix.oxygentest.ui.dashboard.community.groupDetail.CommunityActivity
import com.norrarix.oxygentest.ui.dashboard.community.groupDetail.NewCommunityActivity
import com.norrarix.oxygentest.ui.dashboard.community.searchGroup.SearchAreaActivity
import com.norrarix.oxygentest.ui.dashboard.community.searchGroup.SearchGroupActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.changeLanguage.ChangeLanguageActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.view.RankTextView
import com.norrarix.oxygentest.view.TabView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowView
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import java.util.TimeZone
import java.time.LocalDate
import java.time.ZoneId

/** Jobs 42-46 of JOBS.md (community), signed in, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommunityJobsTest {
    /**
     * JUnit builds a new test-class instance for each test, so every test gets its own AppHarness
     * with an empty server store.
     */
    @get:Rule
    val app = AppHarness()

    /**
     * One hour in milliseconds; adding it to a week or day start puts an upload inside that period
     * instead of on its boundary.
     */
    private val hour = 3_600_000L

    /**
     * Views animate only while drawn (drawFrames), as on a device. Robolectric's stand-in runs every started
     * animation, even on a detached view, so the DialogPlus menus that dismiss again when dismissed never stop.
     */
    @Before
    fun animateOnlyWhatIsDrawn() = ShadowView.setUseRealViewAnimations(true)

    /**
     * The setting is static on ShadowView, so it is reset here; otherwise it would carry over to
     * tests that expect Robolectric's default animation handling.
     */
    @After
    fun restoreAnimations() = ShadowView.setUseRealViewAnimations(false)

    /**
     * Signs in, follows to MainActivity and delivers window focus by hand before settling, so
     * whatever MainActivity does on gaining focus has run before the caller reads its views.
     */
    private fun signedIn(email: String): MainActivity {
        app.signIn(email, PASSWORD)
        val main = app.follow(MainActivity::class.java)
        main.onWindowFocusChanged(true)
        app.settle()
        return main
    }

    /** The rows of a list as a user reads them: each row's texts joined. */
    private fun rows(list: RecyclerView): List<String> {
        // Waits up to 2000 for at least one laid-out child. Only attached children are read, so
        // rows scrolled out of view are missing. If the wait times out, the result is an empty
        // list.
        app.idleUntil(2000) { list.childCount > 0 }
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" ") }
    }

    /**
     * Depth-first in child order. Hidden views and all their children are skipped, and blank texts
     * are dropped. A ranking row built from separate TextViews therefore reads "1 st 5000 steps"
     * followed by the name.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A finger dragging the list down from its top. */
    private fun pullDown(view: ViewGroup) {
        // Every event shares one down time and event time. The drag starts at y 10, moves in 20
        // steps of 40 pixels and lifts at y 810, an 800-pixel pull at x 50.
        val down = System.currentTimeMillis()
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, down, action, 50f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 40) }
        touch(MotionEvent.ACTION_UP, 810f)
        app.drawFrames(view.context as Activity) // the spinner settles; its animation's end starts the refresh
    }

    /** The group's photo picked in the photo dialog and cropped by the picker; gives the cropped file. */
    private fun pickAPhoto(): File {
        // Opens the photo dialog from the headshot and chooses to select a photo. Frames are then
        // drawn so the dialog's animation runs before the picker result arrives.
        app.click(R.id.headshot)
        app.click(R.id.selectPhoto)
        app.drawFrames(app.current)
        // A black 250 by 250 RGB JPEG in the app's cache directory serves as the cropped image.
        val icon = File(app.application.cacheDir, "crop.jpeg").apply { ImageIO.write(BufferedImage(250, 250, BufferedImage.TYPE_INT_RGB), "jpeg", this) }
        // The listener is the static one held by the picker's config, so the activity receives the
        // result as if a crop had just finished.
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { cutPath = icon.path })) // the picker's crop
        return icon
    }

    @Test
    fun job42_theTileAndBothBoardsRankTheMembersByTheirUploadedSteps() {
        val ann = app.register("ann@example.org", PASSWORD)
        val bob = app.register("bob@example.org", PASSWORD)
        // The second user owns the group and the first is its member. The device's default zone is
        // used so the app's week boundaries match those of Steps.weekStart.
        app.server.store.addGroup(bob.id).apply { name = "Walkers"; timezone = TimeZone.getDefault().id; members.add(ann.id) }
        val week = Steps.weekStart()
        val lastWeek = Steps.weekStart(1)
        Steps.upload(app, bob, week + hour to 5000, lastWeek + hour to 1000)
        Steps.upload(app, ann, week + hour to 3000, lastWeek + hour to 2000)
        // This phone's own record for this week, matching what was uploaded.
        Steps.saveLocal(ann.id, week + hour, 3000)

        val main = signedIn(ann.email)
        val tile = main.findViewById<View>(R.id.community_view)
        assertTrue(app.idleUntil { tile.isEnabled })
        val rank = { id: Int -> main.findViewById<RankTextView>(id).findViewById<TextView>(R.id.number).text.toString() }
        // By this week's totals, 3000 against 5000, the signed-in member is second. By last week's
        // gain over an empty week before, 2000 against 1000, they are first.
        assertEquals("2" to "1", rank(R.id.preRank) to rank(R.id.improvementRank))

        tile.performClick()
        val board = app.follow(CommunityActivity::class.java)
        val list = board.findViewById<RecyclerView>(R.id.rankList)
        // The default tab ranks this week's totals in descending order.
        assertEquals(listOf("1 st 5000 steps bob", "2 nd 3000 steps ann"), rows(list))

        board.findViewById<TabView>(R.id.tabs).select(1, false) // last week's gain over the week before
        assertEquals(listOf("1 st +2000 steps ann", "2 nd +1000 steps bob"), rows(list))
        board.findViewById<TabView>(R.id.tabs).select(0, false)

        // A later hour this week for the owner: 5000 plus 4000 gives the 9000 expected once the
        // pull-to-refresh has reloaded the board.
        Steps.upload(app, bob, week + 2 * hour to 4000)
        pullDown(board.findViewById(R.id.swipeRL))
        assertTrue(app.idleUntil { rows(list).firstOrNull() == "1 st 9000 steps bob" })

        app.click(R.id.helpIv)
        // The texts on screen are the failure message, so a missing help text shows what was
        // displayed instead.
        assertTrue(app.texts().toString(), app.texts().contains(board.getString(R.string.total_daily_steps_per_week_help)))
    }

    @Test
    fun job43_aUserFindsGroupsByNameAndTimezoneAndJoinsAPrivateOneWithItsPassword() {
        val ola = app.register("ola@example.org", PASSWORD)
        val cai = app.register("cai@example.org", PASSWORD)
        fun group(name: String, zone: String) = app.server.store.addGroup(ola.id).apply { this.name = name; timezone = zone }
        // Only this group is private, with a lower-case password that the join below must match.
        val taipei = group("Taipei walkers", "Asia/Taipei").apply { privateStatus = 1; tempPassword = "k7q2x" }
        group("Harbour walkers", "Europe/Oslo")
        group("Taipei runners", "Asia/Taipei")

        val main = signedIn(cai.email)
        val tile = main.findViewById<View>(R.id.community_view)
        assertTrue(app.idleUntil { tile.isEnabled }) // no group yet: the tile opens the list of groups
        tile.performClick()
        val groups = app.follow(CommunityMainActivity::class.java)
        // With no group joined yet, the list shows all three groups.
        assertEquals(3, rows(groups.findViewById(R.id.listRV)).size)

        app.click(R.id.search_ll)
        val search = app.follow(SearchGroupActivity::class.java)
        app.click(R.id.locationTagTV)
        val area = app.follow(SearchAreaActivity::class.java)
        app.type(R.id.search_edit, "Asia/Taipei")
        val zones = area.findViewById<RecyclerView>(R.id.listRV)
        // Typing the full zone name must narrow the zone list to exactly one entry.
        assertTrue(app.idleUntil { zones.adapter?.itemCount == 1 })
        // Called only to wait until that entry's row is laid out, so getChildAt(0) below is not
        // null.
        rows(zones)
        zones.getChildAt(0).performClick()
        assertTrue(area.isFinishing)
        app.back()
        // With the Asia/Taipei zone chosen, "walk" leaves exactly one group: "Harbour walkers" is
        // in another zone and "Taipei runners" lacks "walk".
        app.type(R.id.search_edit, "walk")
        val found = search.findViewById<RecyclerView>(R.id.listRV)
        assertTrue(app.idleUntil { found.adapter?.itemCount == 1 })
        println(rows(found))
        assertTrue(rows(found).single().startsWith("Taipei walkers"))
        search.finish()
        app.back()

        // Finds the group's row by its shown text among the laid-out children. single fails if
        // there is no such row or more than one.
        val row = groups.findViewById<RecyclerView>(R.id.listRV).let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
            .single { texts(it).contains("Taipei walkers") }
        row.findViewById<View>(R.id.addGroupBT).performClick()
        app.click(R.id.nextButton) // the community's privacy note, shown before the first join
        // The password is typed in upper case while the stored one is lower case; the join below
        // must still succeed.
        app.type(R.id.inputET, "K7Q2X")
        app.click(R.id.addIV)
        val board = app.follow(CommunityActivity::class.java)
        // Membership is checked in the server store itself, not only on the board screen.
        assertTrue(cai.id in taipei.members)
        assertTrue(app.idleUntil { board.findViewById<TextView>(R.id.groupName).text == "Taipei walkers" })
    }

    @Test
    fun job43_aNameWithAnAmpersandFindsOnlyThatGroup() {
        val ola = app.register("ola@example.org", PASSWORD)
        val cai = app.register("cai@example.org", PASSWORD)
        listOf("R&D", "R").forEach { n -> app.server.store.addGroup(ola.id).apply { name = n; timezone = TimeZone.getDefault().id } }

        signedIn(cai.email)
        val search = app.launch(SearchGroupActivity::class.java)
        val found = search.findViewById<RecyclerView>(R.id.listRV)
        assertTrue(app.idleUntil { found.adapter?.itemCount == 2 }) // no filter yet: both groups
        app.type(R.id.search_edit, "R&D")
        // Only the group named exactly "R&D" may remain; "R" must not match.
        assertTrue(app.idleUntil { found.adapter?.itemCount == 1 })
        assertTrue(rows(found).single().startsWith("R&D"))
    }

    @Test
    fun job44_leavingTakesTheMemberOffTheGroupAndTheTileBackToTheGroupList() {
        val ann = app.register("ann@example.org", PASSWORD)
        val bob = app.register("bob@example.org", PASSWORD)
        val group = app.server.store.addGroup(bob.id).apply { name = "Walkers"; timezone = TimeZone.getDefault().id; members.add(ann.id) }

        val main = signedIn(ann.email)
        val tile = main.findViewById<View>(R.id.community_view)
        assertTrue(app.idleUntil { tile.isEnabled })
        tile.performClick()
        val board = app.follow(CommunityActivity::class.java)
        // Two rows: the owner and the signed-in member.
        assertEquals(2, rows(board.findViewById(R.id.rankList)).size)
        // The options menu item opens the group's action dialog, where leave is chosen next.
        shadowOf(board).clickMenuItem(R.id.openDialog)
        app.click(R.id.leaveTV)
        // Frames are drawn so the action dialog's exit animation finishes before the confirmation
        // is clicked.
        app.drawFrames(board)
        app.click(R.id.addIV) // "Leave" in the confirmation
        assertTrue(app.idleUntil { board.isFinishing })
        // Only the owner is left in the store's member set.
        assertEquals(setOf(bob.id), group.members)

        // With no group left, the same tile now opens the group list instead of a board.
        app.back()
        tile.performClick()
        app.follow(CommunityMainActivity::class.java)
    }

    @Test
    fun job45_aPhotoPickedThenDeletedIsNotSentAsTheIcon() {
        signedIn(app.register("ann@example.org", PASSWORD).email)
        // The TEST extra opens the list in the mode that shows the add-group button.
        app.launch(CommunityMainActivity::class.java, Intent().putExtra("TEST", true))
        app.click(R.id.add_group)
        app.follow(CreateAndEditGroupActivity::class.java)
        app.type(R.id.nameET, "Dawn walkers")
        pickAPhoto()
        app.click(R.id.headshot)
        // The photo is deleted after being picked, before saving.
        app.click(R.id.deletePhotoButton)
        app.click(R.id.save)
        assertTrue(app.idleUntil { app.current.isFinishing })
        // The single stored group has no icon, though a photo had been picked.
        assertEquals(null, app.server.store.groups.values.single().icon)
    }

    @Test
    fun job45_aGroupIsCreatedWithItsSettingsAndIconThenEditedFromItsBoard() {
        val ann = app.register("ann@example.org", PASSWORD)
        val main = signedIn(ann.email)
        app.launch(CommunityMainActivity::class.java, Intent().putExtra("TEST", true)) // test mode, with "+"
        app.click(R.id.add_group)
        app.follow(CreateAndEditGroupActivity::class.java)
        app.type(R.id.nameET, "Dawn walkers")
        app.click(R.id.workoutType)
        app.click(R.id.walking)
        app.drawFrames(app.current) // the choice slides away
        app.find<CompoundButton>(R.id.privateBT).performClick() // the switch toggles; its change listener records it
        val icon = pickAPhoto()
        app.click(R.id.save)
        assertTrue(app.idleUntil { app.current.isFinishing })
        val group = app.server.store.groups.values.single()
        // Walking is stored as workout type 1, the private switch as privateStatus 1, and the
        // timezone defaults to the device's zone.
        assertEquals(listOf("Dawn walkers", 1, 1, TimeZone.getDefault().id), listOf(group.name, group.workoutType, group.privateStatus, group.timezone))
        // A private group is given a temporary password. The stored icon matches the cropped file
        // byte for byte.
        assertTrue(group.tempPassword != null && group.icon!!.contentEquals(icon.readBytes()))

        // Backs out to the main screen and gives it focus again so the tile reflects the new group
        // before it is clicked.
        app.back()
        app.current.finish()
        app.back()
        main.onWindowFocusChanged(true)
        app.settle()
        main.findViewById<View>(R.id.community_view).performClick()
        val board = app.follow(CommunityActivity::class.java)
        shadowOf(board).clickMenuItem(R.id.openDialog)
        app.click(R.id.settingTV)
        app.drawFrames(board)
        val edit = app.follow(CreateAndEditGroupActivity::class.java)
        // The edit screen loads the group's saved name, workout type and privacy asynchronously,
        // so it is waited for.
        assertTrue(app.idleUntil { app.text(R.id.nameET) == "Dawn walkers" })
        assertEquals(board.getString(R.string.walking), app.text(R.id.workoutType))
        assertTrue(edit.findViewById<CompoundButton>(R.id.privateBT).isChecked)
        app.type(R.id.nameET, "Dusk runners")
        app.click(R.id.workoutType)
        app.click(R.id.running)
        app.drawFrames(app.current)
        app.click(R.id.save)
        assertTrue(app.idleUntil { edit.isFinishing })
        // Running is stored as workout type 2. Privacy is unchanged because the switch was not
        // touched.
        assertEquals(listOf("Dusk runners", 2, 1), listOf(group.name, group.workoutType, group.privateStatus))
    }

    @Test
    fun job46_theTestModeStatisticsShowTheGroupsDashboardPerformanceAndImprovement() {
        // A daily goal of 50 steps, against which the points below are counted.
        val ann = app.register("ann@example.org", PASSWORD).apply { goals["dailyStepsGoal"] = 50 }
        val bob = app.register("bob@example.org", PASSWORD)
        app.server.store.addGroup(bob.id).apply { name = "Walkers"; timezone = TimeZone.getDefault().id; members.add(ann.id) }
        // Gives the 15th of the month that lies the given number of months back, at local noon.
        // Mid-month at midday keeps each upload inside its month whatever that month's length.
        val month = { ago: Long -> LocalDate.now().withDayOfMonth(15).minusMonths(ago).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() + 12 * hour }
        Steps.upload(app, bob, month(1) to 5000, month(2) to 2000)
        Steps.upload(app, ann, month(1) to 3000, month(2) to 2000, WatchHarness.startOfToday() + 60_000 to 4000)

        signedIn(ann.email)
        app.launch(ChangeLanguageActivity::class.java) // the hidden debug menu
        app.click(R.id.community)
        val stats = app.follow(NewCommunityActivity::class.java)
        // Last month's total for both members: 5000 plus 3000 is 8000.
        assertTrue(app.idleUntil { app.text(R.id.stepTV).startsWith("8000") }) // both members last month
        // The month before had 2000 plus 2000, so 8000 against 4000 is a 100 % rise.
        assertEquals("100%", app.text(R.id.steps_percent_TV)) // against 4000 the month before
        assertEquals("50" + stats.getString(R.string.point), app.text(R.id.pointTV)) // goals met: ann 100 %, bob 1 %

        val tabs = stats.findViewById<TabView>(R.id.tabs)
        // Taps at a fraction of the tab bar's width to choose a tab.
        app.tap(tabs, 0.5f) // performance: this week's steps
        app.idle(500)
        assertEquals(stats.getString(R.string.last_7_days_average_daily_steps), app.text(R.id.selectTypeTV))
        // Today's 4000 steps for the signed-in member appear in this week's performance ranking.
        assertTrue(app.idleUntil { rows(stats.findViewById(R.id.rankRV)).any { "4000" in it && "ann" in it } })
        app.tap(tabs, 0.85f) // improvement: this week against the last
        app.idle(500)
        assertEquals(stats.getString(R.string.daily_average_steps_achievement_this_week), app.text(R.id.selectTypeTV))
        val improved = rows(stats.improvementFragment.requireView().findViewById(R.id.rankRV))
        // The row must end in 100 for the signed-in member. The list is the failure message.
        assertTrue(improved.toString(), improved.any { "ann" in it && it.endsWith("100") }) // from none last week
    }

    /**
     * Every registration in this class uses this password, and the sign-in helper types it again.
     */
    companion object {
        const val PASSWORD = "Walk1ng4ever"
    }
}
