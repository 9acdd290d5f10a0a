package com.norrarix.oxygentest.support

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.android.volley.RequestQueue
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.welcome.NewWelcomeScreenActivity
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.squareup.picasso.PicassoProvider
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.w3c.dom.Element
import standin.api.ApiServer
import java.io.File
import java.net.BindException
import java.net.HttpURLConnection
import java.time.Duration
import java.util.Locale
import java.util.Properties
import java.util.concurrent.atomic.AtomicInteger
import javax.xml.parsers.DocumentBuilderFactory

/**
 * Test support: the app under Robolectric against the API server stand-in on the port R.string.API names.
 * As a rule (`@get:Rule val app = AppHarness()`) it gives each test a fresh install and a running stand-in.
 */
class AppHarness : ExternalResource() {
    lateinit var server: ApiServer
    val application: App get() = RuntimeEnvironment.getApplication() as App
    private val shown = ArrayList<ActivityController<out Activity>>()
    private var answered: Any? = null
    private val requests = AtomicInteger()
    private val locale = Locale.getDefault()

    /** Every activity intent the app started and nobody followed yet, in order. */
    val started = ArrayList<Intent>()

    /** The activity on top (the last one launched or followed). */
    val current: Activity get() = shown.last().get()

    override fun before() {
        allowPatch()
        // frames (and the app's looping view animations) run as the looper's clock advances
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        ShadowApplication.setEnableOnBackInvokedCallback(enableOnBackInvokedCallback)
        freshInstall()
        server = startServer()
        BluetoothAdapter.getDefaultAdapter().enable()
        Robolectric.setupContentProvider(PicassoProvider::class.java) // merged from Picasso's manifest on a device
        HelperUtil.requestQueue!!.addRequestEventListener { _, event ->
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) requests.incrementAndGet()
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) requests.decrementAndGet()
        }
    }

    override fun after() {
        Locale.setDefault(locale)
        closeAll()
        HelperUtil.requestQueue?.stop()
        server.stop()
    }

    private fun closeAll() = shown.forEach { runCatching { if (!it.get().isDestroyed) it.destroy() } }

    /** A fresh install: no saved preferences, in a new process. */
    private fun freshInstall() {
        SharePUtil::class.java.declaredFields.filter { SharedPreferences::class.java.isAssignableFrom(it.type) }
            .forEach { it.isAccessible = true; (it.get(SharePUtil) as SharedPreferences).edit().clear().commit() }
        newProcess()
    }

    /** The app's process ends (its screens close) and a new one starts on the saved data. */
    fun restart() {
        closeAll()
        started.clear()
        newProcess()
    }

    /** App's session state as a new process has it. */
    private fun newProcess() {
        listOf("userInfoData", "savedGoalSettings", "savedNotificationSettings", "savedWatchStatus", "userSetting", "bleDevice")
            .forEach { App::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
        App.isForceKilled = true
        App.isConnect = false
        App.isInBack = true
        App.openMainActivity = false
        App.inConnectActivity = false
        App.inSportMode = false
        App.isInBackSync = false
        DataFormatUtil.setRealmLog(null)
    }

    /** Launches a screen as the app would open it once Splash has run in this process. */
    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent()): T {
        if (type.name != "com.norrarix.oxygentest.ui.SplashActivity") App.isForceKilled = false
        return show(Robolectric.buildActivity(type, intent.setClass(application, type)))
    }

    /** Opens the activity of this type that the app started (waiting for it), as the system would. */
    fun <T : Activity> follow(type: Class<T>, timeoutMs: Long = 10_000): T {
        var intent: Intent? = null
        check(idleUntil(timeoutMs) { intent = started.firstOrNull { it.component?.className == type.name }; intent != null }) {
            "${type.simpleName} was not started; started: ${started.map { it.component?.shortClassName ?: it.action }}"
        }
        started.remove(intent)
        return show(Robolectric.buildActivity(type, intent))
    }

    /** Opens the next of the app's own activities that it started, or gives null when none was. */
    @Suppress("UNCHECKED_CAST")
    fun followNext(): Activity? {
        drain()
        val intent = started.firstOrNull { it.component?.packageName == application.packageName } ?: return null
        started.remove(intent)
        return show(Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent))
    }

    /** Back from the screen on top once it finishes: it is destroyed and the one below it resumes. */
    fun back(): Activity {
        val top = shown.removeAt(shown.size - 1)
        if (!top.get().isFinishing) top.get().finish()
        runCatching { top.pause().stop() }
        top.destroy()
        shown.last().restart().resume()
        settle()
        return current
    }

    private fun <T : Activity> show(controller: ActivityController<T>): T {
        shown.lastOrNull()?.takeIf { !it.get().isDestroyed }?.let { top ->
            runCatching { top.pause().stop() }
            if (top.get().isFinishing) top.destroy()
        }
        shown.add(controller)
        controller.setup()
        idle(50)
        return controller.get()
    }

    private fun drain() {
        while (true) started += shadowOf(application).nextStartedActivity ?: break
    }

    /** Runs the main looper (its clock kept in step with real time) for ms milliseconds. */
    fun idle(ms: Long) {
        idleUntil(ms) { false }
    }

    /** Runs the main looper until cond holds (true) or timeoutMs passes (false). */
    fun idleUntil(timeoutMs: Long = 10_000, cond: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            drain()
            if (cond()) return true
            if (System.currentTimeMillis() >= end) return false
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until the app's requests to the server are answered, and a little more. */
    fun settle(timeoutMs: Long = 15_000) {
        check(idleUntil(timeoutMs) { requests.get() == 0 }) { "Requests still open after $timeoutMs ms" }
        idle(200)
    }

    /** Answers the current screen's pending permission request as a user tapping Allow; true if there was one. */
    fun allowPermissions(): Boolean {
        val request = shadowOf(current).lastRequestedPermission ?: return false
        if (request === answered) return false
        answered = request
        shadowOf(application).grantPermissions(*request.requestedPermissions)
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        return true
    }

    /** The dialog on top of the current screen, if one shows. */
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && owner(it.context) === current }

    private fun owner(context: Context): Context = if (context is ContextWrapper && context !is Activity) owner(context.baseContext) else context

    /** The view with this id in the showing dialog, else on the current screen (DialogPlus lives there). */
    fun <T : View> find(id: Int): T =
        dialog?.findViewById<T>(id) ?: current.window.decorView.findViewById<T>(id) ?: error("No view ${name(id)} on ${current.javaClass.simpleName}")

    /** Clicks the view, then lets the app's requests be answered. */
    fun click(id: Int) {
        find<View>(id).performClick()
        settle()
    }

    /** A finger down and up at this point of the view (fractions of its size). */
    fun tap(view: View, x: Float = 0.5f, y: Float = 0.5f) {
        val at = System.currentTimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(MotionEvent.obtain(at, at, it, view.width * x, view.height * y, 0))
        }
        settle()
    }

    fun type(id: Int, text: String) = find<EditText>(id).setText(text)

    fun text(id: Int) = find<TextView>(id).text.toString()

    private fun name(id: Int) = runCatching { application.resources.getResourceEntryName(id) }.getOrDefault(id.toString())

    /** The texts a user sees on the current screen and the dialog on top of it, in layout order. */
    fun texts(): List<String> = (listOf(current.window.decorView) + listOfNotNull(dialog?.window?.decorView)).flatMap { texts(it) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView -> listOfNotNull(((view.transformationMethod?.getTransformation(view.text, view) ?: view.text)
            ?.takeIf { it.isNotBlank() } ?: view.hint?.takeIf { it.isNotBlank() })?.toString()?.replace(Regex("\\s+"), " ")?.trim())
        else -> emptyList()
    }

    /** Saves the current screen (and a dialog on top) as a PNG; it needs @GraphicsMode(NATIVE). */
    fun png(file: File) {
        val decor = current.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        dialog?.window?.decorView?.takeIf { it.width > 0 }?.let {
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((decor.width - it.width) / 2f, (decor.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** One of the app's preference files, as SharePUtil holds it. */
    fun prefs(name: String) = SharePUtil::class.java.getDeclaredField(name).apply { isAccessible = true }.get(SharePUtil) as SharedPreferences

    /** An account on the stand-in, its password kept as the app sends it (MD5). */
    fun register(email: String, password: String) = server.store.addUser(email, HelperUtil.makeMD5(password))

    /** Signs in through the welcome screen's own login dialog; Main is then among [started]. */
    fun signIn(email: String, password: String) {
        launch(NewWelcomeScreenActivity::class.java)
        click(R.id.login)
        type(R.id.emailET, email)
        type(R.id.passwordET, password)
        click(R.id.loginBT)
        check(idleUntil { started.any { it.component?.className == MainActivity::class.java.name } }) {
            "The sign-in did not reach Main: ${texts()}"
        }
    }

    companion object {
        /**
         * aapt here predates android:enableOnBackInvokedCallback (build/aapt.sh leaves it out of resources.ap_):
         * the merged manifest's value, read once, goes into the ApplicationInfo, as the platform reads it.
         */
        private val enableOnBackInvokedCallback by lazy {
            val config = Properties().apply { ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties")!!.use { load(it) } }
            val manifest = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(File(config.getProperty("android_merged_manifest")))
            (manifest.getElementsByTagName("application").item(0) as Element).getAttribute("android:enableOnBackInvokedCallback") == "true"
        }

        /**
         * The JDK's HttpURLConnection refuses PATCH, Android's does not: the host's method list gets it
         * (the JVM needs --add-opens java.base/java.net=ALL-UNNAMED).
         */
        fun allowPatch() {
            val field = HttpURLConnection::class.java.getDeclaredField("methods").apply { isAccessible = true }
            val methods = field.get(null) as Array<*>
            if ("PATCH" in methods) return
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            val type = unsafe.javaClass
            type.getMethod("putObject", Any::class.java, Long::class.javaPrimitiveType, Any::class.java).invoke(unsafe,
                type.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field),
                type.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field),
                arrayOf(*methods.map { it as String }.toTypedArray(), "PATCH"))
        }

        /** The stand-in on its fixed port; other test runs on this machine may hold it for a while. */
        fun startServer(): ApiServer {
            val end = System.currentTimeMillis() + 300_000
            while (true) {
                try {
                    return ApiServer(18080).start()
                } catch (e: BindException) {
                    if (System.currentTimeMillis() > end) throw e
                    Thread.sleep(1000)
                }
            }
        }
    }
}
