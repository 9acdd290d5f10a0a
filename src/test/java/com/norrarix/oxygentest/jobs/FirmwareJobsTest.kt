package com.norrarix.oxygentest.jobs

import android.app.NotificationManager
import android.content.Context
import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.model.NotificationType
import com.norrarix.oxygentest.realm.data.NotificationData
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.ui.setting.upgrade.CheckMainFakeActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeFirstStepActivity
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.watch.StandInWatch

/** Jobs 18 and 20-23 of JOBS.md (firmware and calibration), against the stand-in watch, API server and storage. */
@RunWith(RobolectricTestRunner::class)
class FirmwareJobsTest {
    @get:Rule
    val app = AppHarness()
    private lateinit var phone: WatchHarness
    private val watch get() = phone.watch

    @Before
    fun plugIn() {
        phone = WatchHarness(app)
    }

    @After
    fun unplug() = phone.release()

    private fun fwEntries(realm: Realm) =
        realm.where(NotificationData::class.java).equalTo("clickType", NotificationType.FW_UPDATE.rawValue).findAll()

    @Test
    fun job21_aNewerFirmwareNotifiesOncePerVersionAndWatch() {
        watch.dialogFw = 0x0110 // the server offers 0118
        phone.openMain()
        val manager = app.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        assertTrue(app.idleUntil { notifications.getNotification(100) != null })
        val notification = notifications.getNotification(100)
        assertEquals("FW_UPGRADE", notification.channelId)
        val realm = Realm.getDefaultInstance()
        assertEquals(1, fwEntries(realm).size)

        manager.cancelAll()
        phone.posted.clear()
        watch.dropLink() // the same version on the next connection: no second prompt
        assertTrue(phone.idleUntil { EventCode.CONNECT in phone.posted && App.isConnect })
        app.idle(1000)
        assertNull(notifications.getNotification(100))
        assertEquals(1, fwEntries(realm).size)

        // the tap opens the pass-through screen, which clears the inbox entry and opens the upgrade
        app.launch(CheckMainFakeActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
        app.follow(UpgradeFirstStepActivity::class.java)
        assertEquals(0, fwEntries(realm).size)
        realm.close()
    }

    @Test
    fun job23_anOldWatchIsSentToTheUpgradeOnConnect() {
        BleManager.getInstance().setPeripheral(StandInWatch("SEQUENT 2 HR").apply { apolloFw = 0x0125 })
        phone.signIn().let { phone.pair(it) }
        val upgrade = app.follow(UpgradeFirstStepActivity::class.java)
        assertTrue(upgrade.intent.getBooleanExtra("NO_SYNC", false))
        assertTrue(app.idleUntil { app.text(R.id.saveBT).isNotEmpty() && app.find<android.view.View>(R.id.saveBT).isEnabled })
    }
}
