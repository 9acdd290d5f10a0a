package com.norrarix.oxygentest.jobs

import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.ui.setting.accountSetting.downloadRawData.DownloadRawDataActivity
import com.norrarix.oxygentest.ui.setting.dailysetup.DailySetupActivity
import com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit.LinkGoogleFitActivity
import com.norrarix.oxygentest.ui.setting.sleepsetup.SleepSetupActivity
import com.norrarix.oxygentest.ui.setting.workoutGPS.WorkoutGPSActivity
import com.norrarix.oxygentest.ui.setting.workoutSetup.WorkoutSetupActivity
import com.norrarix.oxygentest.utils.StringFormat
import com.skydoves.powerspinner.PowerSpinnerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.watch.StandInWatch

/** Jobs 29-33 of JOBS.md (goals and today's dashboard), signed in, against the stand-in watch and API server. */
@RunWith(RobolectricTestRunner::class)
class GoalsJobsTest {
    @get:Rule
    val app = AppHarness()
    private lateinit var phone: WatchHarness
    private val watch get() = phone.watch
    private val goals get() = app.server.store.userByEmail(WatchHarness.EMAIL)!!.goals

    @Before
    fun plugIn() {
        phone = WatchHarness(app)
    }

    @After
    fun unplug() = phone.release()

    private val today = WatchHarness.startOfToday()
    private val minute = 60_000L

    /** Picks this item of the goal list the spinner shows. */
    private fun pick(items: Int, text: String) {
        app.find<PowerSpinnerView>(R.id.spinner).selectItemByIndex(app.application.resources.getStringArray(items).indexOf(text))
        app.idle(50)
    }

    @Test
    fun job29_dailySetUpSetsTheStepGoalAndHeartRatePrecisionOnWatchAndServer() {
        val main = phone.openMain()
        app.click(R.id.user_setting_button)
        app.click(R.id.daily_set_up)
        app.follow(DailySetupActivity::class.java)
        pick(R.array.daily_step_goals, "8000")
        app.tap(app.find(R.id.tabs), 0.3f) // the second tab of four: code 43
        phone.posted.clear()
        app.click(R.id.saveBT)
        assertTrue(phone.idleUntil { watch.hr247Precision == 43 })

        assertEquals(8000, watch.targetStep)
        assertEquals(8000, goals["dailyStepsGoal"])
        assertEquals(43, goals["dailyHeartRate"])
        assertEquals(8000, App.goalSetting.dailyStepsGoal)
        assertTrue(EventCode.RESET_GOAL in phone.posted)
        phone.back()
        app.click(R.id.dashboard_button)
        assertEquals(StringFormat.getIntToString(8000), main.findViewById<TextView>(R.id.stepsTV).text.toString())
    }

    @Test
    fun job30_job31_workoutSetUpAndGpsReachTheWatchAndServer() {
        phone.openMain()
        app.click(R.id.user_setting_button)
        app.click(R.id.workout_set_up)
        app.follow(WorkoutSetupActivity::class.java)
        pick(R.array.workout_goals, "200")
        app.tap(app.find(R.id.tabs), 0.5f) // the middle tab: code 27
        app.click(R.id.saveBT)
        assertTrue(phone.idleUntil { watch.sportHRPrecision == 27 && goals["workoutGoal"] == 200 })
        assertEquals(27, goals["workoutHeartRate"])
        phone.back()

        app.click(R.id.workout_e_gps)
        val gps = app.follow(WorkoutGPSActivity::class.java)
        app.tap(app.find(R.id.gps_recording_sb), 0.25f) // On
        assertEquals(gps.getString(R.string.go_to_settings), app.text(R.id.saveBT))
        app.click(R.id.saveBT)
        assertTrue(app.idleUntil { gps.isFinishing })
        assertEquals(1, goals["gps"])
        assertEquals(200, goals["workoutGoal"])
        assertEquals(1, App.goalSetting.gps)
        assertTrue(app.started.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
        phone.back()

        app.click(R.id.workout_set_up)
        app.follow(WorkoutSetupActivity::class.java)
        phone.posted.clear()
        app.click(R.id.saveBT) // unchanged: the GPS stays on
        assertTrue(EventCode.RESET_GOAL in phone.posted)
        assertEquals(1, goals["gps"])
    }

    @Test
    fun job32_theFirstRunGoesFromTheSetUpsToLinkingGoogleFit() {
        phone.openMain()
        app.launch(DailySetupActivity::class.java, Intent().putExtra("IS_FIRST", true))
        app.click(R.id.saveBT)
        app.follow(WorkoutSetupActivity::class.java)
        app.click(R.id.saveBT)
        app.follow(WorkoutGPSActivity::class.java)
        app.click(R.id.saveBT) // GPS left off
        app.follow(DownloadRawDataActivity::class.java)
        app.click(R.id.saveBT)
        assertTrue(app.follow(LinkGoogleFitActivity::class.java).intent.getBooleanExtra("IS_FIRST", false))

        app.launch(SleepSetupActivity::class.java, Intent().putExtra("IS_FIRST", true))
        app.click(R.id.saveBT)
        assertTrue(app.follow(LinkGoogleFitActivity::class.java).intent.getBooleanExtra("IS_FIRST", false))
        app.launch(SleepSetupActivity::class.java)
        app.click(R.id.saveBT) // from Settings it is a page to read
        assertTrue(app.current.isFinishing && app.followNext() == null)
    }

    @Test
    fun job33_theDashboardShowsTodaysFiguresFromTheWatch() {
        watch.battery = 55 // a low-battery notice is waiting unread
        val main = phone.signIn()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.connect_view).visibility) // no watch yet
        phone.pair(main)
        assertTrue(phone.idleUntil(15_000) { !main.isInSync && main.findViewById<View>(R.id.sync).isEnabled })
        assertEquals(View.GONE, main.findViewById<View>(R.id.connect_view).visibility)
        watch.addPedometerRecord(today + 5 * minute, 100) // a resting hour: its heart rate counts as resting
        watch.addPedometerRecord(today + 60 * minute, 2000)
        watch.addPedometerRecord(today + 70 * minute, 0, mode = 3, workout = 1)
        for (i in 1..30) watch.addPedometerRecord(today + (70 + i) * minute, 150, mode = 3)
        watch.addPedometerRecord(today + 101 * minute, 0, mode = 3, workout = 2)
        watch.addHeartRate(today + 3 * minute, 60, 97)
        watch.addHeartRate(today + 4 * minute, 64, 95)
        watch.addSleep(today - 60 * minute, StandInWatch.FELL_ASLEEP)
        watch.addSleep(today - 59 * minute, StandInWatch.DEEP, 4 * 3600)
        watch.addSleep(today + 181 * minute, StandInWatch.LIGHT, 3 * 3600)
        watch.addSleep(today + 361 * minute, StandInWatch.AWAKE)
        phone.posted.clear()
        main.findViewById<View>(R.id.sync).performClick()
        assertTrue(phone.idleUntil(15_000) { EventCode.SYNC_ANIMATION_STOP in phone.posted })
        app.idle(600)

        val shown = listOf(R.id.steps, R.id.stepsTV, R.id.steps_percent_TV, R.id.km, R.id.kcal, R.id.session, R.id.workout_time,
            R.id.workout_km, R.id.heart_adv, R.id.hr_lv, R.id.spo2_avg, R.id.spo2_lv, R.id.sleep_time_tv, R.id.sleep_time_lv, R.id.notify_number_tv)
            .map { main.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("6,600", "10,000", "66%", "5.4", "381", "1", "31", "3.91", "62", main.getString(R.string.fit), "96",
            main.getString(R.string.normal), "07h02", main.getString(R.string.good), "1"), shown)
    }
}
