/*
 * Drives the linked-apps flows end to end under Robolectric. A signed-in, paired phone opens
 * Settings › Apps, links Google Fit or Strava, comes back to Main, syncs watch records and then
 * checks what reached the Fitness store or the StravaServer. For each link, openApps, backToMain
 * and sync run in that order: the link screen is reached from Main, Main is brought back to the
 * front by hand, and only then does a sync push. Each test sets up its own service and removes it
 * in a finally block, and phone is released after every test.
 */
package com.norrarix.oxygentest.jobs

import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.garmin.fit.Decode
import com.garmin.fit.RecordMesg
import com.garmin.fit.MesgListener
import com.garmin.fit.MesgNum
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.ui.setting.linkApps.strava.StravaActivity
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.ui.StravaLoginActivity
import com.norrarix.oxygentest.utils.stravazpot.common.api.StravaConfig
import org.robolectric.Shadows.shadowOf
import standin.strava.StravaServer
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection
import java.net.URL
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.data.HealthDataTypes
import com.google.android.gms.fitness.data.HealthFields
import com.kyleduo.switchbutton.SwitchButton
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.PlayServicesHost
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.linkApps.AppMainActivity
import com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit.ConnectGoogleFitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import standin.watch.StandInWatch
import java.util.concurrent.TimeUnit

/** Jobs 47 and 48 of JOBS.md (linked apps): signed in, paired, the push after a sync into the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class LinkedAppsJobsTest {
    @get:Rule
    val app = AppHarness()
    /**
     * Lazy, so the WatchHarness is built inside the test body after the app rule has run; unplug
     * releases it after each test.
     */
    private val phone by lazy { WatchHarness(app) }
    /**
     * A getter, so every use reads phone.watch afresh instead of keeping a value taken at
     * construction.
     */
    private val watch get() = phone.watch
    /**
     * One minute in milliseconds; every record time below is a whole-minute offset from t.
     */
    private val minute = 60_000L

    @After
    fun unplug() = phone.release()

    /** Settings › Apps on Main, then the given app's row. */
    private fun openApps(main: MainActivity, row: Int) {
        // The clicks must run in this order: the settings button, then the apps button, whose
        // AppMainActivity must be followed before the row click can reach its list.
        app.click(R.id.user_setting_button)
        app.click(R.id.appsButton)
        app.follow(AppMainActivity::class.java)
        app.click(row)
    }

    /** Back from the link screen to Main (the apps list closed itself when it opened it), as the system resumes Main. */
    @Suppress("UNCHECKED_CAST")
    private fun backToMain(main: MainActivity) {
        // Reads AppHarness's private field named shown by reflection, so renaming or retyping that
        // field breaks this helper at run time; the cast is unchecked.
        val shown = AppHarness::class.java.getDeclaredField("shown").apply { isAccessible = true }
            .get(app) as MutableList<ActivityController<out Activity>>
        // Pops controllers until main is on top; if main is not in the list, the loop empties it
        // and last() throws NoSuchElementException.
        while (shown.last().get() !== main) {
            val top = shown.removeAt(shown.size - 1)
            // Screens that already finished themselves are only dropped, not taken through pause,
            // stop and destroy a second time.
            if (!top.get().isDestroyed) top.pause().stop().destroy()
        }
        // Restart and then resume, as a stopped Main comes back; the 50 ms idle lets its resume
        // work run.
        shown.last().restart().resume()
        app.idle(50)
    }

    private fun sync(main: MainActivity) {
        // Cleared first so that the wait below sees only this sync's SYNC_ANIMATION_STOP, not one
        // left from an earlier sync.
        phone.posted.clear()
        main.findViewById<View>(R.id.sync).performClick()
        // Fails the test if the sync animation has not stopped within 15 000 ms of idling.
        assertTrue(phone.idleUntil(15_000) { EventCode.SYNC_ANIMATION_STOP in phone.posted })
    }

    @Test
    fun job47_googleFitLinkPushAndUnlink() {
        // Installed before Main opens and uninstalled in finally, so later tests start without it
        // even when an assertion fails.
        val host = PlayServicesHost(app)
        host.install()
        try {
            val main = phone.openMain()
            openApps(main, R.id.googleFitLL)
            val fit = app.follow(ConnectGoogleFitActivity::class.java)
            // Clicks the first child of the sign_in_button group, not the group itself.
            fit.requireViewById<ViewGroup>(R.id.sign_in_button).getChildAt(0).performClick()
            // denied at first: the snackbar's SETTINGS opens this app's details; then a second try is allowed
            val request = shadowOf(fit).lastRequestedPermission
            // Answers the activity's own request with a denial, passing back its request code and
            // permissions so that the result matches.
            fit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            app.idle(50)
            app.click(com.google.android.material.R.id.snackbar_action)
            // single fails unless exactly one details-settings intent was started, and its data
            // must be this app's package URI.
            assertEquals("package:${app.application.packageName}", app.started.single { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }.dataString)
            fit.requireViewById<ViewGroup>(R.id.sign_in_button).getChildAt(0).performClick()
            // Second attempt: the runtime permission is granted, then host completes the account
            // grant for fit.
            app.allowPermissions() // activity recognition
            host.grant(fit)
            // Linked state: the switch is shown and the sign-in button is gone.
            assertEquals(View.VISIBLE, fit.requireViewById<View>(R.id.google_fit_sb).visibility)
            assertEquals(View.GONE, fit.requireViewById<View>(R.id.sign_in_button).visibility)
            // Saved before leaving; backToMain then drops the link screen and resumes Main.
            fit.requireViewById<View>(R.id.saveBT).performClick()
            backToMain(main)

            // after linking: a run, heart rate with SpO2, a night's sleep
            val t = (System.currentTimeMillis() / minute + 2) * minute
            // workout = 1 on the first record and 2 on the last bracket one workout; the checks on
            // run below expect its start and end to equal those of the first and last step points.
            watch.addPedometerRecord(t + minute, 120, mode = 3, workout = 1)
            watch.addPedometerRecord(t + 2 * minute, 150, mode = 3)
            watch.addPedometerRecord(t + 3 * minute, 140, mode = 3, workout = 2)
            // One reading with heart rate 118 and SpO2 97; each must become a single point of its
            // own data type.
            watch.addHeartRate(t + 2 * minute, 118, 97)
            watch.addSleep(t + 4 * minute, StandInWatch.LIGHT, 1800)
            watch.addSleep(t + 34 * minute, StandInWatch.DEEP, 3600)
            sync(main)
            // Waits up to 5 s for four stored sessions, then idles 200 ms more before the data
            // sets are read.
            assertTrue(app.idleUntil(5_000) { Fitness.getStoredSessions().size == 4 })
            app.idle(200)
            // Gathers every point of one data type across all stored data sets, in store order.
            fun points(type: DataType) = Fitness.getStoredDataSets().filter { it.dataType == type }.flatMap { it.dataPoints }
            val steps = points(DataType.TYPE_STEP_COUNT_DELTA)
            assertEquals(listOf(120, 150, 140), steps.map { it.getValue(Field.FIELD_STEPS).asInt() })
            // Counts only calorie points above zero: three, one for each step record.
            assertEquals(3, points(DataType.TYPE_CALORIES_EXPENDED).count { it.getValue(Field.FIELD_CALORIES).asFloat() > 0 })
            assertEquals(listOf(118f), points(DataType.TYPE_HEART_RATE_BPM).map { it.getValue(Field.FIELD_BPM).asFloat() })
            assertEquals(listOf(97f), points(HealthDataTypes.TYPE_OXYGEN_SATURATION).map { it.getValue(HealthFields.FIELD_OXYGEN_SATURATION).asFloat() })
            // In Google Fit's sleep segment values, 4 is light and 5 is deep, matching the LIGHT
            // then DEEP records.
            assertEquals(listOf(4, 5), points(DataType.TYPE_SLEEP_SEGMENT).map { it.getValue(Field.FIELD_SLEEP_SEGMENT_TYPE).asInt() })
            // single fails unless exactly one stored session has the running activity.
            val run = Fitness.getStoredSessions().single { it.session.activity == "running" }.session
            assertEquals(main.getString(R.string.running), run.name)
            assertEquals(steps.first().getStartTime(TimeUnit.MILLISECONDS), run.getStartTime(TimeUnit.MILLISECONDS))
            assertEquals(steps.last().getEndTime(TimeUnit.MILLISECONDS), run.getEndTime(TimeUnit.MILLISECONDS))

            // unlink: the switch off disables Fit and revokes the grant; later syncs push nothing
            openApps(main, R.id.googleFitLL)
            val again = app.follow(ConnectGoogleFitActivity::class.java)
            // The reopened screen must show the switch checked; clicking it turns the link off.
            val linked = again.requireViewById<SwitchButton>(R.id.google_fit_sb)
            assertTrue(linked.visibility == View.VISIBLE && linked.isChecked)
            linked.performClick()
            app.idle(200)
            // After unlinking, no Google account is left signed in for the app.
            assertNull(GoogleSignIn.getLastSignedInAccount(app.application))
            again.requireViewById<View>(R.id.saveBT).performClick()
            backToMain(main)
            // Counted after unlinking, so any data set that the next sync adds shows up as a
            // difference.
            val before = Fitness.getStoredDataSets().size
            watch.addPedometerRecord(t + 5 * minute, 90)
            sync(main)
            // A further 1.5 s of idle gives a push time to happen before the count is compared.
            app.idle(1500)
            assertEquals(before, Fitness.getStoredDataSets().size)
        } finally {
            host.uninstall()
        }
    }

    @Test
    fun job48_stravaLinkThenWorkoutsPushedAfterASync() {
        // Its base URL is set under StravaConfig.BASE_URL_PROPERTY before the app opens, and the
        // property is cleared with the server stopped in finally.
        val strava = StravaServer(0).start()
        System.setProperty(StravaConfig.BASE_URL_PROPERTY, strava.baseUrl)
        try {
            val main = phone.openMain()
            openApps(main, R.id.stravaLL)
            val link = app.follow(StravaActivity::class.java)
            app.click(R.id.sign_in_button)
            val login = app.follow(StravaLoginActivity::class.java)
            // the login page, as the WebView's browser loads it: approved, it sends the browser on with a code
            val web = login.requireViewById<WebView>(R.id.login_webview)
            // Fetches the page the WebView was told to load; redirects are turned off so the 302
            // and its Location header can be read instead of followed.
            val page = URL(shadowOf(web).lastLoadedUrl).openConnection() as HttpURLConnection
            page.instanceFollowRedirects = false
            assertEquals(302, page.responseCode)
            val redirect = Uri.parse(page.getHeaderField("Location"))
            // Hands the redirect to the login screen's WebViewClient as a main-frame GET redirect;
            // true means the client took it over instead of letting the WebView load it.
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, object : WebResourceRequest {
                override fun getUrl() = redirect
                override fun isForMainFrame() = true
                override fun isRedirect() = true
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }))
            // Handling the code finishes the login screen with a result.
            assertTrue(login.isFinishing)
            // receiveResult delivers the login's result code and intent to link's
            // onActivityResult.
            shadowOf(link).receiveResult(login.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
            // !! fails the test at once if no user is signed in.
            val userId = App.userInfo.userId!!
            assertTrue(app.idleUntil { link.requireViewById<View>(R.id.strava_sb).visibility == View.VISIBLE })
            // The refresh token stored by linking, kept so it can be compared after the push.
            val firstToken = SharePUtil.getStravaRefreshToken(userId)!!
            link.requireViewById<View>(R.id.saveBT).performClick()
            backToMain(main)

            // two workouts after linking: one with heart rate (a FIT file), one without (a created activity)
            val t = (System.currentTimeMillis() / minute + 2) * minute
            // First workout, from t+1 to t+3 minutes, with heart rates at t+2 and t+3; it is
            // expected as one FIT upload.
            watch.addPedometerRecord(t + minute, 120, mode = 3, workout = 1)
            watch.addPedometerRecord(t + 2 * minute, 150, mode = 3)
            watch.addPedometerRecord(t + 3 * minute, 140, mode = 3, workout = 2)
            watch.addHeartRate(t + 2 * minute, 121)
            watch.addHeartRate(t + 3 * minute, 133)
            // Second workout, from t+11 to t+12 minutes, with no heart rate in its span; it is
            // expected as one created activity.
            watch.addPedometerRecord(t + 11 * minute, 100, mode = 3, workout = 1)
            watch.addPedometerRecord(t + 12 * minute, 110, mode = 3, workout = 2)
            sync(main)
            // Each read of the two lists holds strava's monitor; the wait ends when their sizes
            // add up to two, within 10 s.
            assertTrue(app.idleUntil(10_000) { synchronized(strava) { strava.uploads.size + strava.activities.size } == 2 })

            val upload = synchronized(strava) { strava.uploads.single() }
            assertEquals("fit", upload.fields["data_type"])
            assertEquals(main.getString(R.string.workout), upload.fields["name"])
            val records = ArrayList<RecordMesg>()
            // Decodes the uploaded bytes with the FIT SDK and keeps only record messages, in file
            // order; their heart rates must be 121 then 133.
            Decode().read(ByteArrayInputStream(upload.file), MesgListener { if (it.num == MesgNum.RECORD) records.add(RecordMesg(it)) })
            assertEquals(listOf<Short>(121, 133), records.map { it.heartRate })
            val created = synchronized(strava) { strava.activities.single() }
            assertEquals("Workout", created.fields["type"])
            assertEquals(main.getString(R.string.tracked_by_sequent_oxygo), created.fields["description"])
            // the refresh before the push replaced the stored token
            assertTrue(app.idleUntil { SharePUtil.getStravaRefreshToken(userId) != firstToken })
        } finally {
            // Cleared before stop in finally, so the property does not outlive this test.
            System.clearProperty(StravaConfig.BASE_URL_PROPERTY)
            strava.stop()
        }
    }
}
