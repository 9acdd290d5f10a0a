/*
 * Base for screens that pair an activity with a ViewModel and a view binding, both resolved by
 * reflection from the subclass's two generic type arguments. onCreate sends a force-killed process
 * back to the splash screen, applies a default configuration, routes back presses to
 * exitOnBackPressed, builds the ViewModel and binding, then registers on the default EventBus and
 * runs initView, initClick, initData and initVM in that order. Bus events reach handleEvent, which
 * closes the screen on logout, and onDestroy unregisters. One lazily created loading dialog is
 * shared by the show and dismiss helpers.
 */
package com.norrarix.oxygentest.ui.base

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.window.OnBackInvokedDispatcher

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.SplashActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.ProgressDialog
import com.zeugmasolutions.localehelper.LocaleAwareCompatActivity

import java.lang.reflect.ParameterizedType
import java.text.ParseException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class BaseActivity<VM : BaseViewModel, VB : ViewBinding> : LocaleAwareCompatActivity() {

    lateinit var mContext: FragmentActivity
    lateinit var vm: VM
    @get:JvmName("binding")
    lateinit var v: VB

    /** The binding, in the call form the screens use. */
    fun getV(): VB = v
    private var loadingDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen other than the splash restarts the app at the splash and finishes itself; the
        // rest of onCreate still runs afterwards.
        if (App.isForceKilled) {
            if (this !is SplashActivity) {
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
            }
        }

        initResources()

        // From Android 13 the platform back-invocation dispatcher is used; older versions use the
        // AndroidX dispatcher tied to this activity's lifecycle, and both end in
        // exitOnBackPressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                exitOnBackPressed()
            }
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        HelperUtil.log("handleOnBackPressed: Exit")
                        exitOnBackPressed()
                    }
                }
            )
        }

        // The direct superclass must be BaseActivity with concrete type arguments: index 0 is the
        // ViewModel class and index 1 a binding class with a static inflate(LayoutInflater), or
        // these casts fail.
        vm = ViewModelProvider(this)[(javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>]
        v =
            ((javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<*>).getMethod(
                "inflate",
                LayoutInflater::class.java
            ).invoke(
                null,
                layoutInflater
            ) as VB
        setContentView(v.root)
        mContext = this

        // The bus is registered before any hook runs, so events posted from within the hooks
        // already reach handleEvent.
        init()
        initView()
        initClick()
        initData()
        initVM()
    }

    /**
     * The default applies a fresh default Configuration to this activity's resources; it runs
     * before inflation, so the layout is built with it.
     */
    open fun initResources(): Resources {
        val res = super.getResources()
        val config = Configuration()
        config.setToDefaults()
        res.updateConfiguration(config, res.displayMetrics)
        return res
    }

    open fun exitOnBackPressed() {
        finish()
    }

    override fun onDestroy() {
        // This matches the registration in init; an override of onDestroy that skips super leaves
        // the activity registered on the bus.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * With the default thread mode, the event is delivered on whichever thread posted it, whatever
     * the method name suggests.
     */
    @Subscribe
    fun onEventMainThread(msg: EventMessage) {
        handleEvent(msg)
    }

    open fun getClassName(): String {
        return try {
            javaClass.name
        } catch (e: Exception) {
            "BaseActivity"
        }
    }

    /**
     * 与[initVM]之间有先后顺序
     */
    private fun init() {
        EventBus.getDefault().register(this)
    }

    @Throws(ParseException::class)
    abstract fun initView()

    abstract fun initClick()

    /**
     * 与[initVM]之间有先后顺序
     */
    @Throws(ParseException::class)
    abstract fun initData()

    /**
     * 与[initData]之间有先后顺序
     * to do something after initData
     */
    abstract fun initVM()

    /**
     * The first call creates one non-cancelable dialog; later calls only show that same instance
     * again.
     */
    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this)
            loadingDialog!!.setTheme(1)
            loadingDialog!!.setCancelable(false)
        }
        loadingDialog!!.show()
    }

    /**
     * The message is set only when the dialog is created, so if a dialog already exists the new
     * text is not applied.
     */
    fun showLoading(string: String) {
        if (loadingDialog == null) {
            loadingDialog = ProgressDialog(this)
            loadingDialog!!.setTheme(1)
            loadingDialog!!.setCancelable(false)
            loadingDialog!!.setMessage(string)
        }
        loadingDialog!!.show()
    }

    /**
     * Clearing the field makes the next showLoading build a new dialog, which is what lets a new
     * message take effect.
     */
    fun dismissLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * With no dialog this reports false; otherwise it returns the dialog's own isShow flag.
     */
    fun isLoadingShow(): Boolean {
        return if (loadingDialog == null) {
            false
        } else {
            loadingDialog!!.isShow
        }
    }

    /**
     * An override that does not call super no longer finishes the screen on LOGIN_OUT.
     */
    open fun handleEvent(msg: EventMessage) {
        if (msg.code == EventCode.LOGIN_OUT) {
            finish()
        }
    }
}
