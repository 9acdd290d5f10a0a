/*
 * Runs the firmware and calibration jobs against the WatchHarness watch, the API server and a
 * file-backed storage root. Before each test, the setup builds a new harness, points storage at a
 * temporary bucket folder, clears the SUOTA GATT singleton and registers on EventBus. From then
 * on, every UPGRADE_ERROR's arg1 is collected into errors; after the test, the subscription is
 * removed and the harness released. Tests either walk the upgrade, repair and calibration screens
 * or call UpDateFWUtil.getFWData and BleApi.dataBridge directly. The SUOTA stage is reached by
 * announcing a connection on the shadow of the singleton's GATT.
 */
package com.norrarix.oxygentest.jobs

import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.norrarix.oxygentest.api.model.FirmwareInfo
import com.norrarix.oxygentest.bleAPI.BleApi
import com.norrarix.oxygentest.bleAPI.BleDataCallBack
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.NotificationType
import com.norrarix.oxygentest.realm.data.NotificationData
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.support.WatchHarness
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.ui.setting.calibration.CalibrationActivityStep1
import com.norrarix.oxygentest.ui.setting.calibration.CalibrationActivityStep2
import com.norrarix.oxygentest.ui.setting.calibration.CheckCalibrationActivity
import com.norrarix.oxygentest.ui.setting.calibration.EndCalibrationActivity
import com.norrarix.oxygentest.ui.setting.calibration.TeachingCalibrationActivity
import com.norrarix.oxygentest.ui.setting.calibration.ZeroCalibrationActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.ui.setting.repairTool.RepairToolActivity
import com.norrarix.oxygentest.ui.setting.upgrade.CheckMainFakeActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeErrorActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeFirstStepActivity
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.UpDateFWUtil
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.watch.StandInWatch
import java.io.File
import java.time.Duration
import java.util.UUID

/** Jobs 18 and 20-23 of JOBS.md (firmware and calibration), against the stand-in watch, API server and storage. */
@RunWith(RobolectricTestRunner::class)
class FirmwareJobsTest {
    @get:Rule
    val app = AppHarness()
    @get:Rule
    val dir = TemporaryFolder()
    private lateinit var phone: WatchHarness
    /**
     * Read through the current harness each time, because the harness is only built in plugIn.
     */
    private val watch get() = phone.watch

    @Before
    fun plugIn() {
        phone = WatchHarness(app)
        // Storage reads and writes files under this test's bucket folder, which is deleted with
        // the rule.
        System.setProperty(FirebaseStorage.DIR_PROPERTY, dir.newFolder("bucket").path)
        // Clears a GATT left by an earlier test, so the waits for getGatt() below only succeed on
        // a link opened by this test.
        BluetoothGattSingleton.setGatt(null)
        EventBus.getDefault().register(this)
    }

    /**
     * Upgrade error codes in posting order; tests compare the whole list, so a duplicate error
     * would fail them.
     */
    private val errors = ArrayList<Int>()

    @Subscribe
    fun onEvent(msg: EventMessage) {
        if (msg.code == EventCode.UPGRADE_ERROR) errors.add(msg.arg1)
    }

    /** The stand-in watch connected as App.bleDevice, without the app's screens. */
    private fun connectWatch() {
        // Connects through BleManager directly, with the watch's own name, MAC address and RSSI.
        val device = BleDevice(watch.getName(), watch.getMac(), watch.getRssi())
        BleManager.getInstance().connect(device, object : BleGattCallback() {
            override fun onStartConnect() {}
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {}
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) { App.bleDevice = bleDevice }
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
        })
        // The failure callbacks do nothing, so a failed connection shows up only as this check
        // throwing when the wait runs out.
        check(app.idleUntil { App.bleDevice != null })
    }

    @After
    fun unplug() {
        // Unregisters so the bus does not keep this test instance and deliver to it after the test
        // ends.
        EventBus.getDefault().unregister(this)
        phone.release()
    }

    /**
     * The inbox entries the firmware-update prompt creates in Realm.
     */
    private fun fwEntries(realm: Realm) =
        realm.where(NotificationData::class.java).equalTo("clickType", NotificationType.FW_UPDATE.rawValue).findAll()

    @Test
    fun job21_aNewerFirmwareNotifiesOncePerVersionAndWatch() {
        watch.dialogFw = 0x0110 // the server offers 0118
        phone.openMain()
        val manager = app.application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)
        // The firmware prompt is posted under notification id 100.
        assertTrue(app.idleUntil { notifications.getNotification(100) != null })
        val notification = notifications.getNotification(100)
        assertEquals("FW_UPGRADE", notification.channelId)
        val realm = Realm.getDefaultInstance()
        // One inbox entry goes with the notification.
        assertEquals(1, fwEntries(realm).size)

        // Clears the notifications and posted events so the reconnection below is judged alone.
        manager.cancelAll()
        phone.posted.clear()
        watch.dropLink() // the same version on the next connection: no second prompt
        assertTrue(phone.idleUntil { EventCode.CONNECT in phone.posted && App.isConnect })
        app.idle(1000)
        assertNull(notifications.getNotification(100))
        // The same version on the same watch adds neither a notification nor an inbox entry.
        assertEquals(1, fwEntries(realm).size)

        // the tap opens the pass-through screen, which clears the inbox entry and opens the upgrade
        app.launch(CheckMainFakeActivity::class.java, shadowOf(notification.contentIntent).savedIntent)
        app.follow(UpgradeFirstStepActivity::class.java)
        assertEquals(0, fwEntries(realm).size)
        // The Realm instance opened by this test is closed here.
        realm.close()
    }

    @Test
    fun job23_anOldWatchIsSentToTheUpgradeOnConnect() {
        // A watch whose firmware value is set before pairing; connecting to it opens the upgrade
        // instead of the normal flow.
        BleManager.getInstance().setPeripheral(StandInWatch("SEQUENT 2 HR").apply { apolloFw = 0x0125 })
        phone.signIn().let { phone.pair(it) }
        val upgrade = app.follow(UpgradeFirstStepActivity::class.java)
        // The upgrade is opened with NO_SYNC set.
        assertTrue(upgrade.intent.getBooleanExtra("NO_SYNC", false))
        assertTrue(app.idleUntil { app.text(R.id.saveBT).isNotEmpty() && app.find<android.view.View>(R.id.saveBT).isEnabled })
    }

    @Test
    fun job22_theUpgradeFetchesAndSplitsTheImageAndEndsAtTheSuotaStageWithItsCode() {
        watch.dialogFw = 0x0110 // the Dialog part is behind: the upgrade is SUOTA only
        phone.openMain()
        app.click(R.id.user_setting_button)
        app.click(R.id.update_your_watch)
        app.follow(UpgradeFirstStepActivity::class.java)
        assertTrue(app.idleUntil { app.find<View>(R.id.saveBT).isEnabled })
        // The version line and release notes served for this firmware appear on the first step.
        assertTrue(app.texts().containsAll(listOf("Firmware 2.05 / 1.18", "Faster sync", "Lower battery use")))
        app.click(R.id.saveBT) // 80 % is above the floor: a sync first, then the upgrade
        // Waits up to 20000 because the sync runs before the upgrade screen opens.
        app.follow(UpgradeActivity::class.java, 20_000)
        // the tutorial beside it: steps 6 to 8 show their own pages, not step 4's
        val upgrade = app.current as FragmentActivity
        // Pages are ViewPager2 fragments tagged "f" plus their position. The check looks for step
        // 4's view R.id.context on the page's fragment.
        fun showsStep4(position: Int): Boolean {
            upgrade.findViewById<ViewPager2>(R.id.view_pager).currentItem = position
            app.idle(300)
            return upgrade.supportFragmentManager.findFragmentByTag("f$position")!!.requireView().findViewById<View>(R.id.context) != null
        }
        // Positions 3, 5, 6 and 7 are steps 4, 6, 7 and 8, so only the first may show step 4's
        // view.
        assertEquals(listOf(true, false, false, false), listOf(3, 5, 6, 7).map { showsStep4(it) })

        app.click(R.id.button) // to the Bluetooth settings (API 33+), where the user turns it off...
        // The adapter is switched off and the state change is broadcast by hand; the screen reacts
        // to the broadcast.
        BluetoothAdapter.getDefaultAdapter().disable()
        app.application.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_OFF))
        assertTrue(app.idleUntil { app.dialog != null && app.text(R.id.title) == app.application.getString(R.string.please_turn_on_ble) })
        app.click(R.id.button) // ...and on again; the service connects the watch
        BluetoothAdapter.getDefaultAdapter().enable()
        app.application.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON))

        // Once Bluetooth is on, the SUOTA link opens within 20000 and the MTU is set to 247.
        assertTrue(phone.idleUntil(20_000) { BluetoothGattSingleton.getGatt() != null })
        assertEquals(247, watch.mtu)
        // The total size of the upgrade was announced before the transfer stage.
        assertTrue(EventCode.UPGRADE_ALL_SIZE in phone.posted)
        // The SUOTA link comes up; none of the watch's services is one the code can name (its SUOTA UUIDs are blank).
        val suota = shadowOf(BluetoothGattSingleton.getGatt())
        // The single service added has a random UUID, so none of the services the code looks for
        // is found.
        suota.addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY))
        suota.notifyConnection(StandInWatch.DEFAULT_MAC)
        val error = app.follow(UpgradeErrorActivity::class.java)
        // The error screen receives code 4, and exactly one UPGRADE_ERROR, also with code 4, was
        // posted.
        assertEquals(4, error.intent.getIntExtra("ERROR_CODE", 0))
        assertEquals(listOf(4), errors)
    }

    @Test
    fun aRefusedFirmwareCheckShowsTheServersMessageAndADoneButton() {
        phone.openMain()
        SharePUtil.saveToken("expired") // the server refuses the check
        app.click(R.id.user_setting_button)
        app.click(R.id.update_your_watch)
        val first = app.follow(UpgradeFirstStepActivity::class.java)
        assertTrue(app.idleUntil { app.find<View>(R.id.saveBT).isEnabled })
        assertTrue(app.texts().toString(), "Please sign in again." in app.texts())
        // After a refused check, the button reads done and closes the screen instead of starting
        // an upgrade.
        assertEquals(app.application.getString(R.string.done), app.text(R.id.saveBT))
        app.click(R.id.saveBT)
        assertTrue(first.isFinishing)
    }

    @Test
    fun belowTheBatteryFloorOf79TheUpgradeDoesNotStart() {
        // One below the floor of 79 named in this test.
        watch.battery = 78
        watch.dialogFw = 0x0110
        phone.openMain()
        app.click(R.id.user_setting_button)
        app.click(R.id.update_your_watch)
        val first = app.follow(UpgradeFirstStepActivity::class.java)
        assertTrue(app.idleUntil { app.find<View>(R.id.saveBT).isEnabled })
        app.click(R.id.saveBT)
        // The low-power dialog is shown in place of the upgrade; its button closes the first step.
        assertEquals(app.application.getString(R.string.update_low_power), app.text(R.id.title))
        app.click(R.id.button)
        assertTrue(first.isFinishing)
        app.idle(500)
        // After half a second, no UpgradeActivity has been started at all.
        assertTrue(app.started.none { it.component?.className == UpgradeActivity::class.java.name })
    }

    @Test
    fun anImageMissingOrTooShortEndsTheUpgradeWithCodeOne() {
        // Firebase sign-in and App Check are set up before the download, as the app does before it
        // reads storage.
        FirebaseAuth.getInstance().signInWithCustomToken("token")
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        App.watchStatus.apollo_FW = "0205"
        val info = FirmwareInfo(deviceModel = "SEQUENT 2.3 HR", needToUpdate = 2, downloadUrl = "firmware/t/fw.img")
        // With no file in storage yet, the fetch fails and posts UPGRADE_DOWNLOAD_ERROR, which is
        // not recorded in errors.
        UpDateFWUtil.getFWData(info)
        assertTrue(app.idleUntil { EventCode.UPGRADE_DOWNLOAD_ERROR in phone.posted })

        // a Dialog part of 500 bytes (its length, little-endian, at 0) cut at 400
        File(FirebaseStorage.getRootDir(), "firmware/t/fw.img").apply { parentFile!!.mkdirs() }.writeBytes(byteArrayOf(-12, 1) + ByteArray(398))
        // This time the file exists but is shorter than its own header claims, so the split fails
        // with code 1.
        UpDateFWUtil.getFWData(info)
        assertTrue(app.idleUntil { EventCode.UPGRADE_ERROR in phone.posted })
        assertEquals(listOf(1), errors)
        // No total size is announced for an image that failed to split.
        assertTrue(EventCode.UPGRADE_ALL_SIZE !in phone.posted)
    }

    @Test
    fun apolloPacketsEndWithAShortOneAndALostLinkFailsTheTransfer() {
        connectWatch()
        // Transfer mode 1 is used for the packet test.
        App.fastOTAType = 1
        val results = ArrayList<Any?>()
        // Writes from the connection so far are skipped, so only this transfer's packets are
        // counted.
        val sent = watch.written.size
        BleApi.dataBridge(ByteArray(250) { it.toByte() }, BleDataCallBack { results.add(it) })
        assertTrue(app.idleUntil(10_000) { results.isNotEmpty() })
        // 250 bytes go out as two full packets of 120 and a last one of 10.
        assertEquals(listOf(120, 120, 10), watch.written.drop(sent).map { it.size })
        // A completed transfer reports 0xAA to the callback, once.
        assertEquals(listOf<Any?>(0xAA), results)

        watch.dropLink()
        BleApi.dataBridge(ByteArray(250), BleDataCallBack { results.add(it) })
        assertTrue(app.idleUntil { results.size == 2 })
        // With the link dropped, the second transfer reports 0xFF instead.
        assertEquals(0xFF, results[1])
    }

    /** Drags a finger round the dial's centre across 6 o'clock, clockwise for positive degrees, in moves of 5° that the screen takes one at a time. */
    private fun turn(dial: View, degrees: Int) {
        // The circle has its centre at x = width / 2, y = 2r, so 180° is the bottom point at y =
        // 3r. From that point, x grows with sin and y falls with cos.
        val r = dial.height / 4.0
        fun touch(action: Int, deg: Int) {
            val rad = Math.toRadians(deg.toDouble())
            dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (dial.width / 2 + r * Math.sin(rad)).toFloat(), (2 * r - r * Math.cos(rad)).toFloat(), 0))
            app.idle(250)
        }
        // The drag is centred on 6 o'clock. For 20 it goes down at 170°, moves to 175, 180, 185
        // and 190, and lifts at 190. For -20 it runs from 190 down to 170.
        val from = 180 - degrees / 2
        touch(MotionEvent.ACTION_DOWN, from)
        for (d in 1..Math.abs(degrees) / 5) touch(MotionEvent.ACTION_MOVE, from + d * 5 * Integer.signum(degrees))
        touch(MotionEvent.ACTION_UP, from + degrees)
    }

    /** Runs the looper a second at a time until the screen's progress shows 100 %. */
    private fun untilFull() {
        val percent = app.find<TextView>(R.id.percentTV)
        // At most 40 seconds of looper time. Each pass advances one second only while the text is
        // not yet "100 %".
        repeat(40) { if (percent.text.toString() != "100 %") shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
    }

    @Test
    fun job20_calibrationMovesTheHourThenTheMinuteHand() {
        phone.openMain()
        app.click(R.id.user_setting_button)
        app.click(R.id.calibrate)
        app.follow(TeachingCalibrationActivity::class.java)
        app.click(R.id.start_button)
        app.follow(ZeroCalibrationActivity::class.java)
        app.launch(CheckCalibrationActivity::class.java) // the zeroing screen covered a moment, then back to it
        app.back()
        // The zeroing screen shows its progress for its full length, and no CALIBRATION_RETURN_AA
        // is posted.
        untilFull() // the zeroing's own progress: its command is blank and gets no answer
        assertTrue(EventCode.CALIBRATION_RETURN_AA !in phone.posted)
        app.follow(CheckCalibrationActivity::class.java)
        app.click(R.id.no_button) // the hands are not at 12: set them by hand

        app.follow(CalibrationActivityStep1::class.java)
        turn(app.find(R.id.clockTP), 20)
        // A clockwise turn on the first step moves only the hour hand, forwards.
        assertTrue(watch.hourHandMoves > 0)
        app.click(R.id.nextBT)
        app.follow(CalibrationActivityStep2::class.java)
        turn(app.find(R.id.clockTP), -20)
        // A counter-clockwise turn on the second step moves the minute hand backwards.
        assertTrue(watch.minuteHandMoves < 0)
        // The hour hand's count is kept to prove that the end screen does not move it again.
        val hour = watch.hourHandMoves
        app.click(R.id.nextBT)

        val end = app.follow(EndCalibrationActivity::class.java)
        // The end screen finishes itself once its progress reaches 100 %.
        untilFull()
        assertTrue(end.isFinishing)
        assertEquals(hour, watch.hourHandMoves)
    }

    /** From Connect, the header held for 3 s opens the repair tool; a rescan lists the watch in range and a tap starts the repair. */
    private fun repairTheListedWatch(): RepairToolActivity {
        phone.signIn()
        app.click(R.id.user_setting_button)
        app.click(R.id.connect_a_watch)
        val connect = app.follow(ConnectActivity::class.java)
        // Permissions are granted and focus delivered so the connect screen starts scanning.
        app.allowPermissions()
        connect.onWindowFocusChanged(true)
        assertTrue(phone.idleUntil { connect.findViewById<RecyclerView>(R.id.device_rl).findViewHolderForAdapterPosition(0) != null })
        // A press with no release, then three seconds of looper time, makes a long press on the
        // step-2 header.
        app.find<View>(R.id.textViewStep2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        val repair = app.follow(RepairToolActivity::class.java)
        app.click(R.id.re_scan)
        val list = repair.findViewById<RecyclerView>(R.id.device_rl)
        assertTrue(phone.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        // Tapping the first listed device starts the repair on it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.data).performClick()
        return repair
    }

    @Test
    fun job18_theHiddenRepairToolFlashesTheBundledImage() {
        // A new watch becomes the peripheral. This local shadows the class's watch property for
        // the rest of the test.
        val watch = StandInWatch("SEQUENT 2 HR").also { BleManager.getInstance().setPeripheral(it) }
        val repair = repairTheListedWatch()
        assertTrue(app.idleUntil { BluetoothGattSingleton.getGatt() != null })
        assertEquals(247, watch.mtu)
        app.idle(1200) // the update starts a second after the SUOTA link is opened

        val suota = shadowOf(BluetoothGattSingleton.getGatt())
        suota.addDiscoverableService(BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY))
        suota.notifyConnection(StandInWatch.DEFAULT_MAC)
        // As in job 22, the SUOTA stage ends with a single error of code 4.
        assertTrue(app.idleUntil { errors == listOf(4) })
        // the image under fw_data/2h/: 260 bytes and the CRC, in a block of 240 and a short one of 21
        assertEquals(listOf(240, 21), (0 until App.suota.file.numberOfBlocks).map { b -> App.suota.file.getBlock(b).sumOf { it.size } })
        // The repair screen closes by itself within 5000 once the attempt has ended.
        assertTrue(app.idleUntil(5_000) { repair.isFinishing })
    }
}
