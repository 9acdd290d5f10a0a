package com.norrarix.oxygentest.ui.main

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.model.GoalSettings
import com.norrarix.oxygentest.api.model.NotificationSettings
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.utils.SharePUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 53's schedule as each open of Main runs it (MainViewModel.start): the window, the count of ten, the switch-off. */
@RunWith(RobolectricTestRunner::class)
class RateScheduleTest {
    private val day = 86_400_000L
    private val minute = 60_000L

    @Before
    fun signedIn() {
        App.setUserInfo(UserInfo(userId = 7), NotificationSettings(), GoalSettings())
        SharePUtil.saveFirstLogin(7)
    }

    /** One open of Main with the schedule as stored; true when it asks for a rating. */
    private fun open(rateTime: Long, opens: Int): Boolean {
        SharePUtil.saveRateTime(rateTime)
        SharePUtil.saveRateOpenTime(opens)
        val vm = MainViewModel()
        vm.start()
        return vm.isShowRateDialog.value == true
    }

    @Test
    fun firstOpenStartsTheWindowAndCountsItself() {
        val before = System.currentTimeMillis()
        assertEquals(false, open(0, 0))
        assertTrue(SharePUtil.rateTime >= before)
        assertEquals(1, SharePUtil.rateOpenTime)
    }

    @Test
    fun opensCountUntilSevenDaysThenTenOrMoreAsk() {
        val now = System.currentTimeMillis()
        // a minute before the seventh day: counted, not asked
        assertEquals(false, open(now - 7 * day + minute, 9))
        assertEquals(10, SharePUtil.rateOpenTime)
        // past the seventh day with ten: asked once, and the next window opens half a year on
        assertEquals(true, open(now - 7 * day - minute, 10))
        assertEquals(0, SharePUtil.rateOpenTime)
        assertTrue(SharePUtil.rateTime - now in 180 * day..180 * day + minute)
        // past it with nine: not asked, the window moves all the same
        assertEquals(false, open(now - 7 * day - minute, 9))
        assertEquals(0, SharePUtil.rateOpenTime)
        assertTrue(SharePUtil.rateTime - now in 180 * day..180 * day + minute)
    }

    @Test
    fun opensBeforeTheWindowAndAfterYesAreNotCounted() {
        val now = System.currentTimeMillis()
        // the window starts 173 days before rateTime: a minute earlier nothing counts
        val rateTime = now + 173 * day + minute
        assertEquals(false, open(rateTime, 3))
        assertEquals(3, SharePUtil.rateOpenTime)
        assertEquals(rateTime, SharePUtil.rateTime)
        // -1 ("yes, rated") switches it off for good
        assertEquals(false, open(-1, -1))
        assertEquals(-1L, SharePUtil.rateTime)
        assertEquals(-1, SharePUtil.rateOpenTime)
    }
}
