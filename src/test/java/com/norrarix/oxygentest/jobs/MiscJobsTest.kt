/*
 * Runs the help and miscellaneous flows from a launcher start of a signed-in user: the watch
 * manual, teaching prompts and tutorials, web pages, the problem report with pictures and log, the
 * rate prompt, the app-details shortcut, the hidden snake game and the version label. Most tests
 * call startSignedIn, later and settings in that order before their own steps. Started intents
 * collect in app.started; later and startedOnce remove the ones they match, so each check sees
 * only new starts. The report tests point FirebaseStorage at a folder in the test's temporary
 * directory and read the uploaded log back from it.
 */
package com.norrarix.oxygentest.jobs

import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.storage.FirebaseStorage
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.BuildConfig
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.realm.data.BleLogData
import com.norrarix.oxygentest.snake.SnakeActivity
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.ui.SplashActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.bugReporter.BugReporterActivity
import com.norrarix.oxygentest.ui.setting.bugReporter.UploadLogActivity
import com.norrarix.oxygentest.ui.setting.calibration.TeachingCalibrationActivity
import com.norrarix.oxygentest.ui.setting.yap.YapActivity
import com.norrarix.oxygentest.ui.teaching.FakeCalibrationActivity
import com.norrarix.oxygentest.ui.teaching.FakeSettingActivity
import com.norrarix.oxygentest.ui.teaching.TeachingMainActivity
import com.norrarix.oxygentest.ui.teaching.energy.EnergyFragment
import com.norrarix.oxygentest.ui.teaching.function.FunctionFragment
import com.norrarix.oxygentest.ui.teaching.function.TeachingActivity
import com.norrarix.oxygentest.ui.teaching.subdial.SubdialFragment
import com.norrarix.oxygentest.ui.webview.WebViewActivity
import com.norrarix.oxygentest.utils.SharePUtil
import com.skydoves.powerspinner.PowerSpinnerView
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Jobs 49-56 of JOBS.md (help and the rest): each from the app's start, signed in, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MiscJobsTest {
    @get:Rule
    val app = AppHarness()

    /**
     * Gives each test a fresh directory, removed after it; the report tests keep both the storage
     * bucket and the picked pictures there.
     */
    @get:Rule
    val dir = TemporaryFolder()

    /** Signs in once, then starts the app from the launcher as a user does; Main opens. */
    private fun startSignedIn(): MainActivity {
        app.register("ann@example.com", "secret12")
        app.signIn("ann@example.com", "secret12")
        // Cleared after sign-in, so later checks see only the intents started from the launcher
        // start onward.
        app.started.clear()
        // Launched with the launcher action and category, as a home-screen tap would launch it.
        app.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        // Splash's yes button and then the permission prompts must be answered before Main can be
        // followed.
        app.click(R.id.yesButton)
        app.allowPermissions()
        return app.follow(MainActivity::class.java)
    }

    /** Main's first prompt, "learn how to operate your watch?", answered Later: its practice screen opens. */
    private fun later() {
        app.click(R.id.leftButton)
        // removeIf returns true only when a FakeSettingActivity start was recorded, and it removes
        // that start so later single() lookups never see it.
        assertTrue(app.started.removeIf { it.component?.className == FakeSettingActivity::class.java.name })
    }

    private fun settings() = app.click(R.id.user_setting_button)

    /**
     * Idles 50 ms, then requires exactly one started intent for type and removes it; a second call
     * for the same class therefore sees only the next start, as job 49 does with TeachingActivity.
     */
    private fun startedOnce(type: Class<*>): Intent {
        app.idle(50)
        val intent = app.started.single { it.component?.className == type.name }
        app.started.remove(intent)
        return intent
    }

    /**
     * Sends a down and an up with the same time at (x, 1), which is a tap with no movement; x
     * defaults to 1, near the left edge.
     */
    private fun tap(view: View, x: Float = 1f) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    @Test
    fun job49_watchManualWithItsTabsAndPages() {
        startSignedIn()
        later()
        settings()
        app.click(R.id.openManualActivity)
        app.follow(TeachingMainActivity::class.java)
        app.back() // left at once, its first tab still sliding in: nothing follows
        app.click(R.id.openManualActivity)
        val manual = app.follow(TeachingMainActivity::class.java)
        // The one fragment that is added and not hidden; single fails if two are ever shown at
        // once.
        fun shown() = manual.supportFragmentManager.fragments.single { it.isAdded && !it.isHidden }
        assertTrue(shown() is SubdialFragment)
        val tabs = manual.requireViewById<View>(R.id.tabs)
        // A tap at the middle of the tab strip must bring up EnergyFragment, and one at the last
        // pixel FunctionFragment; each is followed by 400 ms so the switch can finish.
        tap(tabs, tabs.width / 2f)
        app.idle(400)
        assertTrue(shown() is EnergyFragment)
        tap(tabs, tabs.width - 1f)
        app.idle(400)
        assertTrue(shown() is FunctionFragment)

        // function: the heart-rate and SpO2 pages, and the calibration demo
        app.click(R.id.heartrate_ll)
        // The TYPE extra tells the pages apart: heart rate is expected as 2 and SpO2 as 3.
        assertEquals(2, startedOnce(TeachingActivity::class.java).getIntExtra("TYPE", 0))
        app.click(R.id.spo2_ll)
        assertEquals(3, startedOnce(TeachingActivity::class.java).getIntExtra("TYPE", 0))
        app.click(R.id.video_btn)
        // The video button opens a view intent at the tutorial_url string; it is removed so that
        // later ACTION_VIEW lookups do not find it.
        val video = app.started.single { it.action == Intent.ACTION_VIEW }
        assertEquals(manual.getString(R.string.tutorial_url), video.dataString)
        app.started.remove(video)
        app.click(R.id.calibrate_ll)
        app.follow(FakeCalibrationActivity::class.java)
        // Tapping the calibration demo starts TeachingCalibrationActivity with FROM_TEACHING set
        // to true.
        app.click(R.id.fatherView)
        assertTrue(startedOnce(TeachingCalibrationActivity::class.java).getBooleanExtra("FROM_TEACHING", false))

        // the workout pages: six, the last one finishes
        manual.requireViewById<View>(R.id.workout_ll).performClick()
        val pages = app.follow(TeachingActivity::class.java)
        val pager = pages.requireViewById<ViewPager2>(R.id.view_pager)
        // Six pages; the done button reads Cancel until the last page, index 5, is shown, then
        // Finish, and clicking it finishes the screen.
        assertEquals(6, pager.adapter!!.itemCount)
        assertEquals(pages.getString(R.string.cancel), app.text(R.id.doneBT))
        pager.currentItem = 5
        app.idle(100)
        assertEquals(pages.getString(R.string.finish), app.text(R.id.doneBT))
        app.click(R.id.doneBT)
        assertTrue(pages.isFinishing)
    }

    /** The app started again from the launcher by a signed-in user. */
    private fun restart(): MainActivity {
        // Unlike startSignedIn, this makes no sign-in and no Splash yes click; only the permission
        // prompts are answered.
        app.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        app.allowPermissions()
        return app.follow(MainActivity::class.java)
    }

    @Test
    fun job50_teachingPromptsAndTutorials() {
        val main = startSignedIn()
        assertEquals(main.getString(R.string.do_you_want_to_learn_how_to_operate_your_sequent_watch), app.text(R.id.title))
        later()
        // Answering Later stores 1 in showTeachingType; Yes on the next open stores 3.
        assertEquals(1, SharePUtil.showTeachingType)

        // a watch was paired before and is not in reach now: the next open also shows the first-sync overlay
        SharePUtil.saveLastDeviceData("C0:FF:EE:00:00:01")
        val again = restart()
        assertEquals(View.VISIBLE, again.requireViewById<View>(R.id.sync_LL).visibility)
        app.click(R.id.rightButton) // Yes: the manual
        startedOnce(TeachingMainActivity::class.java)
        assertEquals(3, SharePUtil.showTeachingType)
        app.click(R.id.cancel_icon) // closes the overlay; with its switch left off it stays closed for good
        assertEquals(View.GONE, again.requireViewById<View>(R.id.sync_LL).visibility)
        assertFalse(SharePUtil.showSyncTeachingType)

        // A third open shows no dialog and keeps the overlay hidden, since both prompts have been
        // answered.
        val third = restart()
        assertNull(app.dialog)
        assertEquals(View.GONE, third.requireViewById<View>(R.id.sync_LL).visibility)

        // the first look at heart rate opens its tutorial, later looks don't
        app.click(R.id.hr_view)
        val tab = app.follow(com.norrarix.oxygentest.ui.base.baseTab.TabActivity::class.java)
        assertEquals(2, startedOnce(TeachingActivity::class.java).getIntExtra("TYPE", 0))
        // The tab screen is finished and hr_view clicked again on Main; no TeachingActivity start
        // may follow.
        tab.finish()
        third.requireViewById<View>(R.id.hr_view).performClick()
        app.follow(com.norrarix.oxygentest.ui.base.baseTab.TabActivity::class.java)
        app.idle(100)
        assertTrue(app.started.none { it.component?.className == TeachingActivity::class.java.name })
    }

    @Test
    fun job51_webPagesLoadTheirAddresses() {
        val main = startSignedIn()
        later()
        settings()
        // Each settings row id is mapped to the string resource that holds the URL its WebView
        // must load.
        val pages = mapOf(R.id.online_help to R.string.online_help_url, R.id.see_our_watches to R.string.see_our_watches_url,
            R.id.general_terms to R.string.general_terms_url, R.id.privacy_policy to R.string.privacy_url,
            R.id.disclaimer to R.string.disclaimer_url)
        for ((button, url) in pages) {
            main.requireViewById<View>(button).performClick()
            val page = app.follow(WebViewActivity::class.java)
            val web = page.requireViewById<WebView>(R.id.webview)
            assertEquals(main.getString(url), shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)
            // Finished each time, so the next click reaches Main again.
            page.finish()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun job52_reportAProblemWithImagesAndTheBleLog() {
        // FirebaseStorage is pointed at a folder inside the temporary directory, so the uploaded
        // log can be read back as a file below.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, dir.newFolder("bucket").path)
        val main = startSignedIn()
        later()
        settings()
        app.click(R.id.reportProblem)
        val report = app.follow(BugReporterActivity::class.java)
        app.idle(500) // Firebase sign-in and App Check, as the screen starts them
        // Index 2 fills the text box with its template; the report then carries category id 3,
        // just as index 1 gives 2 in the next test.
        report.requireViewById<PowerSpinnerView>(R.id.spinner).selectItemByIndex(2)
        assertEquals(report.getString(R.string.bug_report_d3), app.text(R.id.reportEdit))
        app.type(R.id.reportEdit, "The watch drops the link every evening.")
        app.click(R.id.attachmentIV)
        // the gallery hands back two pictures
        val shots = (1..2).map { n ->
            dir.newFile("shot$n.png").apply {
                // Two PNGs of 8x8 and 16x8 pixels, so their bytes differ and the check on shot2
                // cannot pass with shot1's content.
                outputStream().use { Bitmap.createBitmap(8 * n, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // Hands the picked files straight to the picture selector's result listener, with realPath
        // set to each file.
        PictureSelectionConfig.listener.onResult(shots.map { LocalMedia().apply { realPath = it.path } }.toMutableList())
        app.click(R.id.doneBT)
        app.click(R.id.rightButton) // GDPR: yes
        app.follow(UploadLogActivity::class.java)
        app.follow(YapActivity::class.java)

        // The last report the API server received.
        val sent = app.server.store.reports.last()
        assertEquals("3", sent.fields["report_category_id"])
        assertEquals("The watch drops the link every evening.", sent.fields["reason"])
        assertEquals(setOf("shot1.png", "shot2.png"), sent.files.keys)
        assertTrue(shots[1].readBytes().contentEquals(sent.files["shot2.png"]))
        // storePath is relative to FirebaseStorage's root dir, and the log uploaded there must
        // contain Create application.
        val log = File(FirebaseStorage.getRootDir(), sent.storePath!!).readText()
        assertTrue(log, log.contains("Create application"))
        // After the upload, the logDB realm holds no BleLogData rows.
        val realm = Realm.getInstance(RealmConfiguration.Builder().name("logDB").schemaVersion(10L).build())
        assertEquals(0, realm.where(BleLogData::class.java).findAll().size)
        realm.close()
    }

    /** The same form with no message and no pictures: consent asked first, then a report without a reason. */
    @Test
    fun reportWithNoMessage() {
        System.setProperty(FirebaseStorage.DIR_PROPERTY, dir.newFolder("bucket").path)
        startSignedIn()
        later()
        settings()
        app.click(R.id.reportProblem)
        val report = app.follow(BugReporterActivity::class.java)
        app.idle(500)
        report.requireViewById<PowerSpinnerView>(R.id.spinner).selectItemByIndex(1) // its template is empty
        assertEquals("", app.text(R.id.reportEdit))
        app.click(R.id.doneBT)
        app.click(R.id.leftButton) // GDPR: cancel
        // Cancel on the consent dialog sends nothing; the second try, answered Yes, sends a single
        // report.
        assertTrue(app.server.store.reports.isEmpty())
        app.click(R.id.doneBT)
        app.click(R.id.rightButton)
        app.follow(UploadLogActivity::class.java)
        app.follow(YapActivity::class.java)
        val sent = app.server.store.reports.single()
        assertEquals("2", sent.fields["report_category_id"])
        // With an empty text box, the reason field is absent rather than empty.
        assertFalse(sent.fields.containsKey("reason"))
        assertTrue(sent.files.isEmpty())
        // The log file is uploaded even with no message and no pictures.
        assertTrue(File(FirebaseStorage.getRootDir(), sent.storePath!!).isFile)
    }

    @Test
    fun job53_ratePromptAfterTenOpensInItsWindow() {
        startSignedIn()
        later()
        // ten opens counted since the window opened eight days ago
        SharePUtil.saveRateTime(System.currentTimeMillis() - 8 * 86_400_000L)
        SharePUtil.saveRateOpenTime(10)
        restart()
        app.click(R.id.leftButton) // the teaching prompt, shown over it
        // The rate dialog must be the only dialog still showing; its yes button opens the store
        // page.
        ShadowDialog.getShownDialogs().single { it.isShowing }.requireViewById<View>(R.id.yesButton).performClick()
        app.idle(50)
        val store = app.started.single { it.action == Intent.ACTION_VIEW }
        assertEquals("market://details?id=${BuildConfig.APPLICATION_ID}", store.dataString)
        // Both counters read -1 once the user has been sent to rate.
        assertEquals(-1L, SharePUtil.rateTime)
        assertEquals(-1, SharePUtil.rateOpenTime)
    }

    @Test
    fun job54_systemAuthorizationsOpenTheAppDetails() {
        startSignedIn()
        later()
        settings()
        app.click(R.id.system_authorizations)
        val details = app.started.single { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
        assertEquals("package:${app.application.packageName}", details.dataString)
        // The details intent must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue(details.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun job55_tenTapsOnTheDashboardTitleOpenTheSnake() {
        val main = startSignedIn()
        later()
        val title = main.requireViewById<View>(R.id.title)
        // Nine taps start nothing; only the tenth opens SnakeActivity.
        repeat(9) { tap(title) }
        app.idle(50)
        assertTrue(app.started.none { it.component?.className == SnakeActivity::class.java.name })
        tap(title)
        app.follow(SnakeActivity::class.java)
    }

    @Test
    fun job56_appVersionInTheSettingsFooter() {
        startSignedIn()
        later()
        settings()
        // The exact label text, version number included.
        assertEquals("Version 1.00.43", app.text(R.id.appVersion))
    }
}
