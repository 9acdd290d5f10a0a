package com.norrarix.oxygentest.utils

import android.app.ActivityManager
import android.content.Context
import com.norrarix.oxygentest.App

object ServiceUtil {

    /** Whether a service of this app's class is running now. */
    fun isServiceRunning(cls: Class<*>): Boolean {
        val manager = App.context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == cls.name }
    }
}
