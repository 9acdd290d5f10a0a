package com.norrarix.oxygentest

import com.google.gson.Gson
import com.norrarix.oxygentest.api.model.GoalSettings
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.BatteryData
import com.norrarix.oxygentest.utils.SharePUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The battery rules jobs 17 and 28 rest on: the shown (drifting) level of App.setBattery and its low-power warning. */
@RunWith(RobolectricTestRunner::class)
class AppBatteryTest {

    /** The level shown after a reading of [real] when the watch last reported a change [days] ago. */
    private fun shown(real: Int, days: Double, changed: Int = real): Int {
        val then = System.currentTimeMillis() - (days * 86_400_000L).toLong()
        SharePUtil.saveBattery(Gson().toJson(BatteryData(then, changed, changed)))
        App.setBattery(real)
        return SharePUtil.getBattery().fakeBattery
    }

    @Test
    fun theShownLevelDriftsDownWithTheDaysSinceAChangeWithinItsFloors() {
        App.goalSetting = GoalSettings()
        assertEquals(77, shown(77, 30.0, changed = 90)) // a new level shows as read
        assertEquals(79, shown(80, 5.0)) // 0.2 a day
        App.goalSetting = GoalSettings(dailyHeartRate = 43) // 24/7 heart rate: 0.9 a day
        assertEquals(76, shown(80, 5.0))
        assertEquals(58, shown(85, 30.0))
        assertEquals(71, shown(80, 20.0)) // 60, 70, 80, 90: never 10 below
        assertEquals(81, shown(95, 30.0))
        assertEquals(100, shown(100, 30.0))
    }

    @Test
    fun aReadingAtSixtyOrBelowWarnsOnceInFourteenDaysAndAHigherOneRearmsIt() {
        val posted = ArrayList<EventCode>()
        val listener = object {
            @Subscribe
            fun on(msg: EventMessage) {
                posted.add(msg.code)
            }
        }
        EventBus.getDefault().register(listener)
        SharePUtil.saveLastDeviceData("D2:4F:0A:31:7C:05")
        SharePUtil.cleanLowPowerTime()

        App.setBattery(61)
        assertTrue(posted.isEmpty())
        App.setBattery(60)
        assertEquals(listOf(EventCode.LOW_POWER), posted)
        assertTrue(SharePUtil.checkLowPowerTime())
        App.setBattery(55)
        assertEquals(2, posted.size)
        assertFalse(SharePUtil.checkLowPowerTime()) // Main's notification: once in 14 days

        App.setBattery(70)
        assertTrue(SharePUtil.checkLowPowerTime())
        EventBus.getDefault().unregister(listener)
    }
}
