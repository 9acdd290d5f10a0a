package com.norrarix.oxygentest.support

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View

/**
 * Frames as a device draws them. The host draws none, and view animations (a DialogPlus leaving, the
 * refresh spinner) advance, and end, only while drawn: this draws the screen at the clock's time for ms.
 */
fun AppHarness.drawFrames(activity: Activity, ms: Long = 800) {
    val decor = activity.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
    val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }
    val end = SystemClock.uptimeMillis() + ms
    while (SystemClock.uptimeMillis() < end) {
        val info = attachInfo.get(decor) ?: return
        info.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }.setLong(info, SystemClock.uptimeMillis())
        decor.draw(canvas)
        idle(16)
    }
}
