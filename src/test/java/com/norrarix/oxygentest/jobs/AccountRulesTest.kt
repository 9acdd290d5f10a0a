/*
 * Checks the refusals and edge paths that the account flows rest on, using the same harness.
 * CheckUtil's password rule is tested directly. Sign-up, sign-in, password reset, password change
 * and avatar removal are then fed bad input. Each case asserts the message shown, that the
 * server's store stayed as it was, and that no activity was started. The last tests drive
 * SplashActivity from a launcher intent to check token refresh and a denied permission.
 */
package com.norrarix.oxygentest.jobs

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.support.AppHarness
import com.norrarix.oxygentest.ui.SplashActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.changePassword.ChangePasswordActivity
import com.norrarix.oxygentest.ui.setting.profile.ProfileActivity
import com.norrarix.oxygentest.ui.welcome.NewWelcomeScreenActivity
import com.norrarix.oxygentest.ui.welcome.VideoActivity
import com.norrarix.oxygentest.ui.welcome.signIn.SignInActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The rules and error paths the account jobs rest on: the password rule, refused input, the token's refresh. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AccountRulesTest {
    @get:Rule
    val app = AppHarness()

    /**
     * Shorthand for comparing screen text with the app's localized strings.
     */
    private fun string(id: Int) = app.application.getString(id)

    @Test
    fun thePasswordRuleWantsEightCharactersWithALetterAndADigit() {
        // Both passing strings are nine characters with at least one letter and one digit.
        assertTrue(CheckUtil.checkPW("walk2work"))
        assertTrue(CheckUtil.checkPW("12345678a"))
        assertFalse(CheckUtil.checkPW("walk2wo")) // seven
        assertFalse(CheckUtil.checkPW("walkwork"))
        assertFalse(CheckUtil.checkPW("12345678"))
        // Ten characters with a letter and a digit still fail, because of the space.
        assertFalse(CheckUtil.checkPW("walk 2work"))
    }

    @Test
    fun signUpRefusesUncheckedTermsAWeakPasswordAndATakenEmail() {
        // Registering first means the final attempt meets a taken email.
        app.register("bob@example.com", "walk2work")
        app.launch(SignInActivity::class.java)
        app.type(R.id.emailET, "bob@example.com")
        app.type(R.id.passwordET, "walk2work")
        // With neither box ticked, the terms message is shown before anything else is checked.
        app.click(R.id.nextBT)
        assertEquals(string(R.string.please_accept_our_terms_to_proceed_to_your_registration), app.text(R.id.error_message_tv))
        app.find<CheckBox>(R.id.checkBT1).isChecked = true
        app.find<CheckBox>(R.id.checkBT2).isChecked = true
        app.type(R.id.passwordET, "walkwork")
        app.click(R.id.nextBT)
        assertEquals(string(R.string.password_error), app.text(R.id.error_message_tv))
        app.type(R.id.passwordET, "walk2work")
        app.click(R.id.nextBT)
        // This text comes from the server's reply, shown as is in the red error color.
        assertEquals("That email is taken.", app.text(R.id.error_message_tv))
        assertEquals(ContextCompat.getColor(app.application, R.color.red_error), app.find<TextView>(R.id.error_message_tv).currentTextColor)
        // Only the first registration exists, and no screen was started.
        assertEquals(1, app.server.store.users.size)
        assertTrue(app.started.isEmpty())
    }

    @Test
    fun signUpRefusesTheTermsWithoutThePrivacyBox() {
        app.launch(SignInActivity::class.java)
        app.type(R.id.emailET, "bob@example.com")
        app.type(R.id.confirm_emailET, "bob@example.com")
        app.type(R.id.passwordET, "walk2work")
        app.find<CheckBox>(R.id.checkBT1).isChecked = true
        // Only the first box is ticked here, which is still refused.
        app.click(R.id.nextBT)
        assertEquals(string(R.string.please_accept_our_terms_to_proceed_to_your_registration), app.text(R.id.error_message_tv))
        assertTrue(app.server.store.users.isEmpty())
        assertTrue(app.started.isEmpty())
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndSavesNoToken() {
        app.register("ann@example.com", "secret12")
        app.launch(NewWelcomeScreenActivity::class.java)
        app.click(R.id.login)
        app.type(R.id.emailET, "ann@example.com")
        // The password is one digit off the registered one.
        app.type(R.id.passwordET, "secret13")
        app.click(R.id.loginBT)
        assertEquals("Incorrect email or password.", app.text(R.id.warnTV))
        // The login button stays enabled after the refusal, so another try is possible.
        assertTrue(app.find<View>(R.id.loginBT).isEnabled)
        assertEquals("", SharePUtil.getToken())
        assertTrue(app.started.isEmpty())
    }

    @Test
    fun anEmptyOrUnknownEmailResetsNoPassword() {
        val user = app.register("ann@example.com", "secret12")
        app.launch(NewWelcomeScreenActivity::class.java)
        app.click(R.id.login)
        app.click(R.id.forgot_password)
        app.idle(1000)
        // An empty email gives the local message and keeps step1 visible. An unknown one shows
        // reset_password_error. Neither counts a reset for the registered user.
        app.click(R.id.reset_pw_BT)
        assertEquals(string(R.string.please_enter_your_email_address), app.text(R.id.forgetWornTV))
        assertEquals(View.VISIBLE, app.find<View>(R.id.step1).visibility)
        app.type(R.id.emailET, "nobody@example.com")
        app.click(R.id.reset_pw_BT)
        assertEquals(string(R.string.reset_password_error), app.text(R.id.warnTV))
        assertEquals(0, user.resetRequests)
    }

    @Test
    fun changingThePasswordChecksTheFieldsThenTheCurrentPassword() {
        val user = app.register("ann@example.com", "secret12")
        app.signIn("ann@example.com", "secret12")
        app.launch(ChangePasswordActivity::class.java)
        // Types the three fields, saves, and returns every text on screen, so each case checks for
        // its message.
        fun change(old: String, new: String, confirm: String): List<String> {
            app.type(R.id.current_password, old)
            app.type(R.id.new_password, new)
            app.type(R.id.confirm_new_password, confirm)
            app.click(R.id.saveBT)
            return app.texts()
        }
        // Cases in order: new equals old, confirm mismatch, new password breaking the rule, then a
        // wrong current password that only the server can judge.
        assertTrue(change("secret12", "secret12", "secret12").contains(string(R.string.the_same_old_and_new_password)))
        assertTrue(change("secret12", "better34", "better35").contains(string(R.string.confirm_password_error)))
        assertTrue(change("secret12", "", "").contains(string(R.string.password_error)))
        assertTrue(change("secret99", "better34", "better34").contains("The current password is incorrect."))
        // None of the four attempts changed the password, and the screen stays open.
        assertEquals(HelperUtil.makeMD5("secret12"), user.password)
        assertFalse(app.current.isFinishing)
    }

    @Test
    fun aRemovedAvatarIsDeletedOnTheServerBeforeTheProfileIsSaved() {
        val user = app.register("ann@example.com", "secret12").apply { avatar = byteArrayOf(1, 2, 3) }
        app.signIn("ann@example.com", "secret12")
        app.launch(ProfileActivity::class.java)
        app.settle()
        app.click(R.id.imageCl)
        app.click(R.id.deletePhotoButton)
        // Until save, the local icon entry is marked N/A. Saving removes the server avatar and
        // then clears the entry.
        assertEquals("N/A", SharePUtil.getUserIcon(user.id))
        app.click(R.id.saveBT)
        assertEquals(null, user.avatar)
        assertEquals("", SharePUtil.getUserIcon(user.id))
        assertTrue(app.current.isFinishing)
    }

    /**
     * The explanation dialog only appears on a first launch, so it is clicked only when shown.
     * allowPermissions then grants whatever is asked.
     */
    private fun launcher() {
        app.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        if (app.dialog != null) app.click(R.id.yesButton) // the first launch's explanation
        app.allowPermissions()
    }

    @Test
    fun splashRefreshesATokenPastItsRefreshTimeAndDropsOneTheServerRefuses() {
        val user = app.register("ann@example.com", "secret12")
        val token = app.server.store.issueToken(user.id, System.currentTimeMillis())
        SharePUtil.saveToken(token)
        // A TokenTime one millisecond in the past makes the splash refresh the token.
        app.prefs("LoginData").edit().putLong("TokenTime", System.currentTimeMillis() - 1).commit()
        launcher()
        app.follow(MainActivity::class.java)
        // The refresh issued a new token for the same user, and the user info was saved.
        assertNotEquals(token, SharePUtil.getToken())
        assertEquals(user.id, app.server.store.tokens[SharePUtil.getToken()]!!.userId)
        assertEquals(user.id, SharePUtil.getUserInfo().userId)

        app.restart() // 181 days on, past the server's 180
        // The server's clock moves 181 days ahead, so the refresh is refused and the splash opens
        // the welcome screen instead of main.
        app.server.now = { System.currentTimeMillis() + 181 * 86_400_000L }
        app.prefs("LoginData").edit().putLong("TokenTime", System.currentTimeMillis() - 1).commit()
        launcher()
        app.follow(NewWelcomeScreenActivity::class.java)
    }

    @Test
    fun aDeniedPermissionDoesNotStopTheStart() {
        val splash = app.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        app.click(R.id.yesButton)
        // Answers the splash's own permission request, with its request code, by denying every
        // permission.
        val asked = shadowOf(splash).lastRequestedPermission
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Even so, the start goes on to the video and the splash finishes.
        app.follow(VideoActivity::class.java)
        assertTrue(splash.isFinishing)
    }
}
