package com.norrarix.oxygentest.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.view.View
import com.android.volley.RequestQueue
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.BuildConfig
import com.norrarix.oxygentest.model.WatchShowName
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Shared helpers: logging, byte and hex conversions, MD5, date spans, device and app info, file and
 * bitmap helpers, the priority executor and the Volley queue every API sender uses.
 */
object HelperUtil {

    /** Created by App.onCreate before any request is sent. */
    var requestQueue: RequestQueue? = null

    /**
     * One worker takes PriorityRunnable tasks, HIGH before NORMAL and in submission order within a
     * priority, so Realm writes of one sync never overlap.
     */
    @get:JvmName("priorityExecutorValue")
    val priorityExecutor: ThreadPoolExecutor = ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
        PriorityBlockingQueue()) { r -> Thread(r, "priority-executor").apply { isDaemon = true } }

    fun getPriorityExecutor(): ThreadPoolExecutor = priorityExecutor

    fun log(msg: String) {
        if (App.isShowLog) Log.d("OxygenTest", msg)
    }

    /** Big-endian and unsigned: [0x01, 0x02] is 258 and [0xE8] is 232. */
    fun byteArrayToInt(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or (b.toInt() and 0xFF) }

    /** The length fields of a firmware image are little-endian: [0x10, 0x00, 0x01, 0x00] is 65552. */
    fun fileByteArrayToInt(bytes: ByteArray): Int = byteArrayToInt(bytes.reversedArray())

    /** Four big-endian bytes, the form BleApi.setTargetStep sends and the watch settings report. */
    fun intToUInt8(value: Int): ByteArray =
        byteArrayOf((value shr 24).toByte(), (value shr 16).toByte(), (value shr 8).toByte(), value.toByte())

    fun byteToHexStr(b: Byte): String = String.format("%02x", b.toInt() and 0xFF)

    fun byteArrayToHexStr(bytes: ByteArray?): String = bytes?.joinToString("") { byteToHexStr(it) } ?: ""

    fun byteArrayToMacAddress(bytes: ByteArray): String = bytes.joinToString(":") { byteToHexStr(it).uppercase() }

    /** The XOR of all bytes, the check byte of an OTA packet. */
    fun getXorData(bytes: ByteArray): Byte = bytes.fold(0) { acc, b -> acc xor b.toInt() }.toByte()

    /** Lower-case hex MD5 of the UTF-8 text, the form passwords are sent in. */
    fun makeMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { byteToHexStr(it) }

    fun dip2px(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun px2dip(context: Context, px: Float): Float = px / context.resources.displayMetrics.density

    private fun dayStart(timeMillis: Long): Calendar = Calendar.getInstance().apply {
        timeInMillis = timeMillis
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    private fun daysBack(timeMillis: Long): Int {
        val from = dayStart(timeMillis)
        val today = dayStart(System.currentTimeMillis())
        var days = 0
        while (from.before(today)) {
            from.add(Calendar.DATE, 1)
            days++
        }
        return days
    }

    /** The number of calendar days from that day to today, both counted: today gives 1, yesterday 2. */
    fun differentDays(timeMillis: Long): Int = daysBack(timeMillis) + 1

    /** The number of Monday-based weeks from that week to this one, both counted. */
    fun differentWeek(timeMillis: Long): Int {
        val monday = dayStart(timeMillis).apply { add(Calendar.DATE, -((get(Calendar.DAY_OF_WEEK) + 5) % 7)) }
        return daysBack(monday.timeInMillis) / 7 + 1
    }

    /** The number of calendar months from that month to this one, both counted. */
    fun differentMonth(timeMillis: Long): Int {
        val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val now = Calendar.getInstance()
        return (now[Calendar.YEAR] - then[Calendar.YEAR]) * 12 + now[Calendar.MONTH] - then[Calendar.MONTH] + 1
    }

    /** The page a day fragment's select() takes to show that day (page count - index + 1). */
    fun checkGoToDays(timeMillis: Long): Int = daysBack(timeMillis) + 2

    /** month is 1..12. */
    fun getMaxDayForMonth(month: Int, year: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, month - 1, 1) }.getActualMaximum(Calendar.DAY_OF_MONTH)

    fun getMaxDayForYear(year: Int): Int =
        Calendar.getInstance().apply { clear(); set(year, 0, 1) }.getActualMaximum(Calendar.DAY_OF_YEAR)

    fun vibrateDevice(context: Context) {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(50L)
        }
    }

    /** The name shown for an advertised watch name; an unknown name is shown as it is. */
    fun getDeviceShowName(name: String?): String =
        WatchShowName.values().firstOrNull { it.watchName == name }?.showName ?: name.orEmpty()

    fun getAppVersion(): String = BuildConfig.VERSION_NAME

    fun getTimeZone(): String = TimeZone.getDefault().id

    fun getDeviceOS(): String = "Android ${Build.VERSION.RELEASE}"

    fun getDeviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun fileIsExists(path: String): Boolean = File(path).exists()

    /** Saves a PNG under App's cache folder, where the workout list looks for it by name. */
    fun saveMapImage(fileName: String, bitmap: Bitmap) {
        FileOutputStream(File(App.instance.cacheDir, fileName)).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Draws the laid-out view into a bitmap and hands it over on the activity's UI thread. */
    fun getBitmapFromView(view: View, activity: Activity, callback: (Bitmap) -> Unit) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        activity.runOnUiThread { callback(bitmap) }
    }
}
