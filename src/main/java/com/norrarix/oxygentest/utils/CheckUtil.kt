/*
 * Gathers checks on email and password format, the saved watch model, the firmware folder for a
 * model, recorded location points, day change, network state, token expiry and Bluetooth
 * permissions. The model checks compare SharePUtil.deviceName against WatchType names. Two of them
 * also require App.bleDevice to be set, so their answers depend on connection state held
 * elsewhere. System services come from App.context, and permission checks use a passed Context.
 * The object keeps no state of its own.
 */
package com.norrarix.oxygentest.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Patterns

import androidx.core.content.ContextCompat

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.WatchType
import com.norrarix.oxygentest.realm.data.LocationData

import io.realm.RealmList
import io.realm.RealmResults

import java.time.LocalDate
import java.util.Calendar

object CheckUtil {

    /**
     * Uses Android's built-in email pattern, and the whole string must match, not just part of it.
     */
    fun checkEmail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Requires at least one digit, at least one ASCII letter and eight or more characters, with no
     * Unicode separators or control characters. The whole string must match, so "abc12345" passes,
     * while "abcdefgh" (no digit) and "abc 12345" (space) fail.
     */
    fun checkPW(pw: String): Boolean {
        return Regex("^(?=.*\\d)(?=.*[a-zA-Z])[^\\p{Z}\\p{C}]{8,}").matches(pw)
    }

    /**
     * Maps the saved device name to version 1, 2 or 3. The when stops at its first matching
     * branch, so a name listed in two branches gets the earlier value.
     */
    fun checkWatchVer(): Int {
        // Devices not matched below count as version 3
        var ver = 3
        when {
            SharePUtil.deviceName == WatchType.SUPERCHARGER_2.watchName ||
                    SharePUtil.deviceName == WatchType.SUPERCHARGER_2_HR.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_HR.watchName -> ver = 1

            SharePUtil.deviceName == WatchType.SUPERCHARGER_2_1.watchName ||
                    SharePUtil.deviceName == WatchType.SUPERCHARGER_2_1_HR.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_1.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_1_HR.watchName -> ver = 2

            SharePUtil.deviceName == WatchType.SUPERCHARGER_2_2.watchName ||
                    SharePUtil.deviceName == WatchType.ELEKTRON.watchName ||
                    SharePUtil.deviceName == WatchType.SUPERCHARGER_2_2_HR.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_2.watchName ||
                    SharePUtil.deviceName == WatchType.ELEKTRON_HR.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_2_HR.watchName ||
                            SharePUtil.deviceName == WatchType.SEQUENT_2_HR.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_3.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_2_3_HR.watchName ||
                                SharePUtil.deviceName == WatchType.SEQUENT_2_3_E.watchName ||
                    SharePUtil.deviceName == WatchType.SEQUENT_3_HR.watchName || SharePUtil.deviceName == WatchType.SEQUENT_3.watchName -> {
                ver = 3
            }

        }
        return ver
    }

    /**
     * True only when a BLE device object is held and the saved name is one of the three
     * SEQUENT_2_3 names; connection state is not checked here.
     */
    fun checkWatch23(): Boolean {
        var watch = false
        if (App.bleDevice != null) {
            when {
                SharePUtil.deviceName == WatchType.SEQUENT_2_3.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_2_3_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_2_3_E.watchName -> {
                    watch = true
                }
            }
        }
        return watch
    }

    /**
     * Unlike checkWatch23, this also requires App.isConnect, so a listed HR model reports false
     * while disconnected.
     */
    fun checkWatchHr(): Boolean {
        var watch = false
        if (App.bleDevice != null && App.isConnect) {
            when {
                SharePUtil.deviceName == WatchType.SUPERCHARGER_2_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SUPERCHARGER_2_1_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SUPERCHARGER_2_2_HR.watchName ||
                        SharePUtil.deviceName == WatchType.ELEKTRON_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SUPERCHARGER_2_2_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_2_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_2_1_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_2_2_HR.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_2_3_HR.watchName ||
                                SharePUtil.deviceName == WatchType.SEQUENT_2_3_E.watchName ||
                        SharePUtil.deviceName == WatchType.SEQUENT_3_HR.watchName -> {
                    watch = true
                }
            }
        }
        return watch
    }

    /**
     * Location counts as enabled when either the GPS or the network provider is on.
     */
    fun isOpenLocation(): Boolean {
        val locManager = App.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        return locManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Returns a relative firmware folder for a model name. Several names share one folder, for
     * example ELEKTRON and SEQUENT_2_2 both give fw_data/22/. Any unlisted name returns an empty
     * string.
     */
    fun checkRepairPath(name: String): String {
        val path = when {
            name == WatchType.SUPERCHARGER_2.watchName ||
                    name == WatchType.SEQUENT_2.watchName -> "fw_data/2/"

            name == WatchType.SUPERCHARGER_2_HR.watchName ||
                    name == WatchType.SEQUENT_2_HR.watchName -> "fw_data/2h/"

            name == WatchType.SUPERCHARGER_2_1.watchName ||
                    name == WatchType.SEQUENT_2_1.watchName -> "fw_data/21/"

            name == WatchType.SUPERCHARGER_2_1_HR.watchName ||
                    name == WatchType.SEQUENT_2_1_HR.watchName -> "fw_data/21h/"

            name == WatchType.SUPERCHARGER_2_2.watchName ||
                    name == WatchType.ELEKTRON.watchName ||
                    name == WatchType.SEQUENT_2_2.watchName -> "fw_data/22/"

            name == WatchType.SUPERCHARGER_2_2_HR.watchName ||
                    name == WatchType.ELEKTRON_HR.watchName ||
                    name == WatchType.SEQUENT_2_2_HR.watchName -> "fw_data/22h/"

            name == WatchType.SEQUENT_2_3.watchName -> "fw_data/23/"
            name == WatchType.SEQUENT_2_3_HR.watchName -> "fw_data/23h/"
            name == WatchType.SEQUENT_2_3_E.watchName -> "fw_data/23e/"
name == WatchType.SEQUENT_3_HR.watchName -> "fw_data/3h/"
                        name == WatchType.SEQUENT_3.watchName -> "fw_data/3/"
            else -> ""
        }
        return path
    }

    /**
     * Needs two or more points. The first point is kept only when MathUtil puts it under 200 from
     * the second, and all later points are copied in order. A one-point result is cleared, so two
     * inputs 500 apart give an empty list, as does any input with fewer than two points.
     */
    fun checkLocationRM(it: RealmResults<LocationData>): RealmList<LocationData> {
        val list = RealmList<LocationData>()
        if (it.isNotEmpty() && it.size >= 2) {
            // Keep the first point only if it lies close to the second one
            if (MathUtil.getDistanceFromGPS(
                    it[0].lat,
                    it[0].lng,
                    it[1].lat,
                    it[1].lng
                ) < 200
            ) {
                list.add(it[0])
            }
            for (j in 1 until it.size) {
                list.add(it[j])
            }
            if (list.size < 2) {
                list.clear()
            }
        }
        return list
    }

    /**
     * Compares only the day of the month, using LocalDate from API 26 and Calendar before it. A
     * keepDate of 14 against today's 15 returns true, but the same day number in the next month
     * returns false.
     */
    fun checkResetDashboardUI(keepDate: Int): Boolean {
        val localDate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate.now().dayOfMonth
        } else {
            val calendar: Calendar = Calendar.getInstance()
            calendar.get(Calendar.DAY_OF_MONTH)
        }
        return keepDate != localDate
    }

    /**
     * The JvmName gives this getter its own JVM name, because its default name
     * isInternetAvailable() would clash with the function below.
     */
    @get:JvmName("isInternetAvailableValue") val isInternetAvailable: Boolean get() = isInternetAvailable()

    /**
     * Only the active network is checked. A missing network or missing capabilities gives false,
     * and a Wi-Fi, cellular or Ethernet transport gives true.
     */
    fun isInternetAvailable(): Boolean {
        var result = false
        val connectivityManager =
            App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.run {
            activeNetwork?.run {
                result = getNetworkCapabilities(this)?.run {
                    when {
                        hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                } ?: false
            }
        }
        return result
    }

    /**
     * True once the current epoch milliseconds pass the stored refresh time; an equal value does
     * not yet count.
     */
    fun isNeedRefreshToken(): Boolean {
        return System.currentTimeMillis() > SharePUtil.refreshTokenTime
    }

    /**
     * From Android 12 the connect, scan and advertise permissions must all be granted. Older
     * versions check the BLUETOOTH and BLUETOOTH_ADMIN permissions instead.
     */
    fun hasBLEPermission(mContext: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_ADVERTISE) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED
        }
}
