package com.norrarix.oxygentest.support

import android.app.Activity
import android.content.Intent
import android.os.Parcel
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.SignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf

/**
 * Test support: the part of Google Play services that the served sign-in library hands over to on a device.
 * The device counts as having Play services (the library keeps that answer in GoogleSignInClient's cached
 * availability mode, 4), and Play services' sign-in screen grants what the app asks for, answering in the
 * parcel form it sends back across processes.
 */
class PlayServicesHost(private val app: AppHarness, private val email: String = "ann@gmail.example") {
    private val id = "1" + email.hashCode().toUInt()
    private val mode = GoogleSignInClient::class.java.getDeclaredField("zba").apply { isAccessible = true }

    /**
     * Play services' background sign-in service (a revoke's remote half) runs in its own process and is not
     * rebuilt: the library clears the stored account at once, and its remote call gets no answer here.
     */
    fun install() = mode.setInt(null, 4)

    fun uninstall() = mode.setInt(null, 1)

    /**
     * Runs the library's sign-in hub that the app started, grants the scopes it asks Play services for, and
     * hands the hub's answer back to the app's screen that asked.
     */
    fun grant(caller: Activity) {
        app.idle(50)
        val hubIntent = app.started.first { it.component?.className == SignInHubActivity::class.java.name }
        val hub = app.follow(SignInHubActivity::class.java)
        val signIn = app.started.first { it.action == "com.google.android.gms.auth.GOOGLE_SIGN_IN" && it.`package` == "com.google.android.gms" }
        app.started.remove(signIn)
        val options = readOptions(signIn.getParcelableExtra("config")!!)
        shadowOf(hub).receiveResult(signIn, Activity.RESULT_OK, Intent().putExtra("signInAccount", account(options.scopes)))
        check(app.idleUntil { hub.isFinishing }) { "The sign-in hub did not finish" }
        assertEquals(Activity.RESULT_OK, shadowOf(hub).resultCode)
        shadowOf(caller).receiveResult(hubIntent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
        app.idle(100)
    }

    /** The options inside the hub's SignInConfiguration (field 5), as Play services unparcels them. */
    private fun readOptions(config: android.os.Parcelable): GoogleSignInOptions {
        val p = Parcel.obtain()
        config.writeToParcel(p, 0)
        p.setDataPosition(0)
        val end = SafeParcelReader.validateObjectHeader(p)
        var options: GoogleSignInOptions? = null
        while (p.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(p)
            if (SafeParcelReader.getFieldId(header) == 5) options = SafeParcelReader.createParcelable(p, header, GoogleSignInOptions.CREATOR)
            else SafeParcelReader.skipUnknownField(p, header)
        }
        p.recycle()
        return options!!
    }

    /** A SignInAccount for [email] with [scopes] granted, built from the parcel Play services sends. */
    private fun account(scopes: List<Scope>): SignInAccount {
        val p = Parcel.obtain()
        val outer = SafeParcelWriter.beginObjectHeader(p)
        SafeParcelWriter.writeString(p, 4, email, false)
        val p2 = Parcel.obtain()
        val inner = SafeParcelWriter.beginObjectHeader(p2)
        SafeParcelWriter.writeInt(p2, 1, 3)
        SafeParcelWriter.writeString(p2, 2, id, false)
        SafeParcelWriter.writeString(p2, 4, email, false)
        SafeParcelWriter.writeString(p2, 5, "Ann", false)
        SafeParcelWriter.writeLong(p2, 8, System.currentTimeMillis() / 1000 + 3600)
        SafeParcelWriter.writeString(p2, 9, "ann-obfuscated", false)
        SafeParcelWriter.writeTypedList(p2, 10, scopes, false)
        SafeParcelWriter.finishObjectHeader(p2, inner)
        p2.setDataPosition(0)
        val google = GoogleSignInAccount.CREATOR.createFromParcel(p2)
        p2.recycle()
        SafeParcelWriter.writeParcelable(p, 7, google, 0, false)
        SafeParcelWriter.writeString(p, 8, id, false)
        SafeParcelWriter.finishObjectHeader(p, outer)
        p.setDataPosition(0)
        val account = SignInAccount.CREATOR.createFromParcel(p)
        p.recycle()
        return account
    }
}
