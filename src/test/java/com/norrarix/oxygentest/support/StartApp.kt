package com.norrarix.oxygentest.support

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.ui.SplashActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): the API server stand-in, then the app under Robolectric from the manifest's launcher,
 * a user answering its dialogs. Each screen that comes up is printed with its texts and saved as a PNG
 * under target/start/. Not a test: `mvn -q test -Dtest=StartApp` runs it.
 * -Dstart.email / -Dstart.password: the account registered on the stand-in and signed in (empty email: none).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
class StartApp {
    @get:Rule
    val app = AppHarness()
    private val dir = File("target/start").apply { deleteRecursively(); mkdirs() }
    private var shots = 0

    @Test
    fun start() {
        val email = System.getProperty("start.email", "start@example.com")
        val password = System.getProperty("start.password", "start1234")
        println("API server stand-in: ${app.server.baseUrl}\n-- A fresh install, started from the launcher")
        launcher("the first launch explains the permissions")
        app.click(R.id.yesButton)
        app.allowPermissions()
        next()
        val video = app.current.findViewById<android.view.View>(R.id.viewVideo)
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        next()
        if (email.isEmpty()) return
        if (app.server.store.userByEmail(email) == null) app.register(email, password)
        println("-- Sign in as $email through the login dialog")
        app.click(R.id.login)
        app.type(R.id.emailET, email)
        app.type(R.id.passwordET, password)
        show("the login dialog")
        app.click(R.id.loginBT)
        next()
        println("-- The app started again from the launcher, signed in")
        app.restart()
        launcher()
        app.allowPermissions()
        next()
    }

    private fun launcher(note: String = "") {
        app.launch(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        show(note)
    }

    /** Waits for the next screen the app starts, opens it and shows it once its replies are in. */
    private fun next() {
        val before = app.current
        var next: Activity? = null
        check(app.idleUntil(15_000) { next = app.followNext(); next != null }) {
            "No screen came after ${before.javaClass.simpleName}: ${app.texts()}"
        }
        app.idle(1500)
        show()
    }

    private fun show(note: String = "") {
        val name = app.current.javaClass.simpleName
        val file = File(dir, "%02d-%s.png".format(++shots, name))
        app.png(file)
        println("[$shots] $name${if (note.isEmpty()) "" else " ($note)"}\n    texts: ${app.texts()}\n    screen: $file")
    }
}
