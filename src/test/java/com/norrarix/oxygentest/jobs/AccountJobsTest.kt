/*
 * Drives the account and onboarding screens in Robolectric through the AppHarness rule. The rule
 * launches activities, types into and clicks views by id, follows the activities they start, and
 * exposes the server's store. Each test first arranges users on that store, usually by registering
 * and signing in. It then walks a screen flow as a person would and checks both the server's
 * records and the app's SharePUtil state. Native graphics mode lets real bitmaps be made and
 * compressed, as job05 does.
 */
package com.norrarix.oxygentest.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.ui.SplashActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.AccountSettingActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.changeLanguage.ChangeLanguageActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.changePassword.ChangePasswordActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.downloadRawData.DownloadRawDataActivity
import com.norrarix.oxygentest.ui.setting.bodyComposition.BodyCompositionActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.ui.setting.emailNotifications.EmailNotificationsActivity
import com.norrarix.oxygentest.ui.setting.profile.ProfileActivity
import com.norrarix.oxygentest.ui.setting.units.UnitsActivity
import com.norrarix.oxygentest.ui.setting.yap.YapActivity
import com.norrarix.oxygentest.ui.webview.WebViewActivity
import com.norrarix.oxygentest.ui.welcome.NewWelcomeScreenActivity
import com.norrarix.oxygentest.ui.welcome.VideoActivity
import com.norrarix.oxygentest.ui.welcome.signIn.SignInActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.view.TabView
import com.wx.wheelview.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.Locale

/** Jobs 1-13 of JOBS.md (account and onboarding), through the app's screens against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountJobsTest {
    @get:Rule
    val app = AppHarness()

    /**
     * Registers on the server, then signs in through the app. It returns the server's user record,
     * so tests can preset or read that user's fields.
     */
    private fun signedIn() = app.register("ann@example.com", "secret12").also {
        app.signIn("ann@example.com", "secret12")
    }

    /** Back on this step, the key as the system delivers it to the focused window: the step stays open. */
    private fun keptOnBack(step: Activity) {
        // The key goes through the window's ViewRootImpl rather than a direct call to
        // onBackPressed, so the window's own key handling takes part. The window is given focus
        // first, because keys go to the focused window. The 50 ms idle gives a finish time to
        // happen before the check.
        val root = step.window.decorView.viewRootImpl
        root.windowFocusChanged(true)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { root.dispatchInputEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        app.idle(50)
        assertFalse(step.isFinishing)
    }

    @Test
    fun job01_freshInstallShowsTheIntroVideoThenTheWelcomeScreen() {
        // This starts the splash screen the way the home screen would, with MAIN and LAUNCHER.
        app.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        app.click(R.id.yesButton) // the first launch explains the permissions, then asks for them
        // allowPermissions is true here because a permission request was made.
        assertTrue(app.allowPermissions())
        val video = app.follow(VideoActivity::class.java)
        assertEquals(app.application.getString(R.string.inspired_by_nature), app.text(R.id.logo_bottom_text))
        app.tap(video.findViewById(R.id.viewVideo))
        app.follow(NewWelcomeScreenActivity::class.java)
        // The video screen must finish once it hands over to the welcome screen.
        assertTrue(video.isFinishing)
        // The screen's texts serve as the failure message, showing what was on screen instead.
        assertTrue(app.texts().toString(), app.find<View>(R.id.createAnAccount).isShown)
    }

    @Test
    fun job01_theNextLaunchAsksForNoPermissionsOnceTheyAreGranted() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        app.launch(SplashActivity::class.java, launcher)
        app.click(R.id.yesButton)
        assertTrue(app.allowPermissions())
        app.follow(VideoActivity::class.java)
        // After a restart, no permission is asked, so allowPermissions is false, yet the start
        // still reaches the video.
        app.restart()
        app.launch(SplashActivity::class.java, launcher)
        assertFalse(app.allowPermissions())
        app.follow(VideoActivity::class.java)
    }

    @Test
    fun job02_signInWithEmailAndPassword() {
        val user = app.register("ann@example.com", "secret12")
        app.signIn("ann@example.com", "secret12")
        val welcome = app.current
        app.follow(MainActivity::class.java)
        assertTrue(welcome.isFinishing)
        // The saved token must map, on the server, to the registered user.
        assertEquals(user.id, app.server.store.tokens[SharePUtil.getToken()]!!.userId)
        assertEquals("ann@example.com", App.userInfo.email)
        // The refresh time must lie more than 169 days ahead.
        assertTrue(SharePUtil.refreshTokenTime > System.currentTimeMillis() + 169 * 86_400_000L)
    }

    @Test
    fun job03_resetAForgottenPassword() {
        val user = app.register("ann@example.com", "secret12")
        app.launch(NewWelcomeScreenActivity::class.java)
        app.click(R.id.login)
        app.click(R.id.forgot_password)
        // Without this pause, typing would hit the login sheet's field rather than the reset
        // sheet's.
        app.idle(1000) // the login sheet slides out, the reset sheet in
        app.type(R.id.emailET, "ann@example.com")
        app.click(R.id.reset_pw_BT)
        // Exactly one reset request reached the server, and step2 becomes visible.
        assertEquals(1, user.resetRequests)
        assertEquals(View.VISIBLE, app.find<View>(R.id.step2).visibility)
    }

    @Test
    fun job04_createAnAccountThenProfileUnitsBodyCompositionToConnect() {
        app.launch(NewWelcomeScreenActivity::class.java)
        app.click(R.id.createAnAccount)
        app.follow(SignInActivity::class.java)
        app.type(R.id.emailET, "bob@example.com")
        app.type(R.id.confirm_emailET, "bob@example.com")
        app.type(R.id.passwordET, "walk2work")
        // Both terms boxes are ticked. AccountRulesTest shows that one alone is refused.
        app.find<CheckBox>(R.id.checkBT1).isChecked = true
        app.find<CheckBox>(R.id.checkBT2).isChecked = true
        app.click(R.id.nextBT)
        // Each onboarding step is checked to stay open on back before the flow moves on.
        keptOnBack(app.follow(ProfileActivity::class.java))
        val user = app.server.store.userByEmail("bob@example.com")!!
        // The stored password equals HelperUtil.makeMD5 of the typed one, not the plain text.
        assertEquals(HelperUtil.makeMD5("walk2work"), user.password)
        assertTrue(SharePUtil.errorSetting)
        assertEquals(user.id, app.server.store.tokens[SharePUtil.getToken()]!!.userId)
        app.type(R.id.firstName, "Bob")
        app.type(R.id.surname, "Stone")
        app.click(R.id.saveBT)
        assertEquals("Bob" to "Stone", user.firstName to user.surname)
        keptOnBack(app.follow(UnitsActivity::class.java))
        // Units and body composition are saved with whatever values they open with.
        app.click(R.id.saveBT)
        keptOnBack(app.follow(BodyCompositionActivity::class.java))
        app.click(R.id.saveBT)
        keptOnBack(app.follow(YapActivity::class.java))
        app.click(R.id.doneBT)
        // The flow ends on ConnectActivity, opened with SIGN_IN set to true.
        assertTrue(app.follow(ConnectActivity::class.java).intent.getBooleanExtra("SIGN_IN", false))
    }

    @Test
    fun job05_editTheProfileWithAnAvatarFromTheGallery() {
        // These server-side fields are set before launch, so the screen must load and show them.
        val user = signedIn().apply { firstName = "Ann"; surname = "Lee"; country = "FR"; dateOfBirth = "1990-05-17" }
        app.launch(ProfileActivity::class.java)
        app.settle()
        assertEquals("Ann", app.text(R.id.firstName))
        assertEquals("FR", app.find<com.hbb20.CountryCodePicker>(R.id.ccp).selectedCountryNameCode)
        app.click(R.id.imageCl)
        app.click(R.id.selectPhoto)
        // This only checks that a picker library activity was started. Its result is fed next by
        // calling the library's static listener directly.
        assertTrue(app.started.any { it.component?.packageName == "com.luck.picture.lib" || it.component?.className?.startsWith("com.luck") == true })
        // the gallery's answer, as the picker returns it: the cropped file
        val crop = File(app.application.cacheDir, "crop.jpeg")
        // An 8 x 8 red JPEG stands for the picked photo. Both path and cutPath point at it below.
        crop.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        PictureSelectionConfig.listener.onResult(listOf(LocalMedia().apply { path = crop.path; cutPath = crop.path }))
        app.type(R.id.firstName, "Anna")
        app.click(R.id.saveBT)
        assertEquals("Anna", user.firstName)
        // Fields left unedited must reach the server unchanged.
        assertEquals("1990-05-17" to "FR", user.dateOfBirth to user.country)
        // The uploaded avatar must be byte for byte the cropped file, and the user's local icon
        // path points at it.
        assertTrue(crop.readBytes().contentEquals(user.avatar))
        assertEquals(crop.path, SharePUtil.getUserIcon(user.id))
        assertTrue(app.current.isFinishing)
    }

    @Test
    fun job06_chooseUnits() {
        signedIn()
        app.launch(UnitsActivity::class.java)
        // Each tap lands three quarters across its switch. Height is not touched and must stay
        // metric.
        app.tap(app.find<TabView>(R.id.weight_sb), x = 0.75f)
        app.tap(app.find<TabView>(R.id.distance_sb), x = 0.75f)
        // The 300 ms pause lets the switches settle before saving.
        app.idle(300)
        app.click(R.id.saveBT)
        assertFalse(SharePUtil.isMetricUnitWeight())
        assertTrue(SharePUtil.isMetricUnitHeight())
        assertFalse(SharePUtil.isMetricUnitDistance())
        assertTrue(app.current.isFinishing)
    }

    @Test
    fun job07_setBodyComposition() {
        val user = signedIn().apply { height = 160.0; weight = 55.0; gender = 1 }
        app.launch(BodyCompositionActivity::class.java)
        app.settle()
        assertEquals(app.application.getString(R.string.cm, "160"), app.text(R.id.heightTV))
        app.click(R.id.heightTV)
        // Index 82 on a list starting at 100 cm is 182 cm, checked on the server below.
        app.find<WheelView<String>>(R.id.mWheelView1).setSelection(82) // the list starts at 100 cm
        app.click(R.id.ok)
        app.click(R.id.female_rb)
        app.click(R.id.saveBT)
        // Height changes to 182 and gender from 1 to 2, while weight, untouched, keeps 55.
        assertEquals(182.0, user.height, 0.0)
        assertEquals(55.0, user.weight, 0.0)
        assertEquals(2, user.gender)
        assertTrue(app.current.isFinishing)
    }

    @Test
    fun job08_changeThePassword() {
        val user = signedIn()
        app.launch(ChangePasswordActivity::class.java)
        app.type(R.id.current_password, "secret12")
        app.type(R.id.new_password, "better34")
        app.type(R.id.confirm_new_password, "better34")
        app.click(R.id.saveBT)
        // The server must now hold the MD5 of the new password.
        assertEquals(HelperUtil.makeMD5("better34"), user.password)
        assertTrue(app.current.isFinishing)
    }

    @Test
    fun job09_deleteTheAccount() {
        val user = signedIn()
        app.launch(AccountSettingActivity::class.java)
        assertEquals("ann@example.com", app.text(R.id.user_email_tv))
        app.click(R.id.deleteAccountBT)
        // This confirms the delete in its dialog.
        app.click(R.id.yesButton)
        // The user is gone from the server and the saved token is cleared before the welcome
        // screen opens.
        assertNull(app.server.store.users[user.id])
        assertEquals("", SharePUtil.getToken())
        app.follow(NewWelcomeScreenActivity::class.java)
    }

    @Test
    fun job10_logOut() {
        signedIn()
        app.follow(MainActivity::class.java)
        // Logout is reached from the main screen's user settings button.
        app.click(R.id.user_setting_button)
        app.click(R.id.logoutBT)
        assertEquals("", SharePUtil.getToken())
        app.follow(NewWelcomeScreenActivity::class.java)
    }

    @Test
    fun job11_emailNotificationPreferences() {
        val user = signedIn().apply { notifications["news"] = 1 }
        // notifications["news"] is set after signedIn's own sign-in, so this second one is needed
        // for the switch to show it.
        app.signIn("ann@example.com", "secret12") // the cache takes the server's settings at sign-in
        app.launch(EmailNotificationsActivity::class.java)
        assertTrue(app.find<CompoundButton>(R.id.news_about_sequent_sb).isChecked)
        app.find<CompoundButton>(R.id.weekly_report_sb).isChecked = true
        app.find<CompoundButton>(R.id.news_about_sequent_sb).isChecked = false
        app.click(R.id.saveBT)
        app.settle()
        // The whole map is compared. Both edits are saved, and the two keys not touched are sent
        // as 0.
        assertEquals(mapOf("weeklyReport" to 1, "motivationUpdates" to 0, "news" to 0, "research" to 0), user.notifications.toMap())
    }

    @Test
    fun job12_backupPreference() {
        val user = signedIn()
        app.launch(DownloadRawDataActivity::class.java)
        assertEquals(app.application.getString(R.string.backup), app.text(R.id.titleTV))
        app.click(R.id.learn_more_TV)
        // Learn more opens the web view with the privacy URL in its URL extra.
        assertEquals(app.application.getString(R.string.privacy_url), app.follow(WebViewActivity::class.java).intent.getStringExtra("URL"))
        app.launch(DownloadRawDataActivity::class.java)
        app.find<CompoundButton>(R.id.download_sb).isChecked = true
        app.click(R.id.saveBT)
        // The backup choice is stored per user id.
        assertTrue(SharePUtil.getDownloadType(user.id))
    }

    @Test
    fun job13_hiddenLanguageMenu() {
        signedIn()
        app.launch(AccountSettingActivity::class.java)
        val title = app.find<View>(R.id.setting_title)
        // Only a down event is sent. Idling 1100 ms with the press still held opens the hidden
        // language menu.
        title.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        app.idle(1100)
        app.follow(ChangeLanguageActivity::class.java)
        app.find<View>(R.id.france).performClick() // the screens are then recreated in French
        assertTrue(app.current.isFinishing)
        // Choosing France must switch the default locale to Locale.FRANCE.
        assertEquals(Locale.FRANCE, Locale.getDefault())
    }
}
