/*
 * Turns numbers, times and dates into display strings from a stateless object whose functions can
 * be called in any order. Number helpers wrap DecimalFormat or String.format and fall back to
 * toString if formatting throws. Date helpers build a new SimpleDateFormat on each call, so they
 * follow the default locale and time zone. Several functions read localized labels through App,
 * and the time helpers reuse getIntTo2DigitsString for zero padding.
 */
package com.norrarix.oxygentest.utils

import android.util.Base64
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.ln
import kotlin.math.pow

object StringFormat {
    /**
     * %,d groups thousands by the default locale, so 1234567 becomes 1,234,567 with an English
     * locale.
     */
    fun getIntToString(value: Int): String {
        return try {
            String.format("%,d", value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * Keeps up to two decimals and drops trailing zeros, so 3.456f gives 3.46 and 2.0f gives 2.
     */
    fun getFloatToStringBy2(value: Float): String {
        return try {
            val df = DecimalFormat("#.##")
            df.format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * The pattern has no fraction digits, so the value is rounded to a whole number: 42.7f gives
     * 43.
     */
    fun getFloatToStringBy2InUpgradeFW(value: Float): String {
        return try {
            val df = DecimalFormat("###")
            df.format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    fun getFloatToString(value: Float): String {
        return try {
            val df = DecimalFormat("#.#")
            df.format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    /**
     * Pads to at least two digits: 5 gives 05, while 123 stays 123.
     */
    fun getIntTo2DigitsString(value: Int): String {
        return try {
            val df = DecimalFormat("00")
            df.format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    fun getIntToTimeInSleep(hour: Int, min: Int): String {
        return "" + hour + "h " + getIntTo2DigitsString(min) + "m"
    }

    fun getIntToTimeInWorkOutByHM(hour: Int, min: Int): String {
        return if (hour > 0) "" + hour + "h " + getIntTo2DigitsString(min) + "m" else "${min}m"
    }

    /**
     * Splits a minute count, so 125 gives 2' 05".
     */
    fun getIntToTimeInWorkOutChart(time: Int): String {
        val hour = time / 60
        val min = time % 60
        return "${hour}\' ${getIntTo2DigitsString(min)}\""
    }

    fun getIntToTimeInWorkOut(hour: Long, min: Long, sec: Long): String {
        return "" + hour + ":" + DecimalFormat("00").format(min) + ":" + DecimalFormat("00").format(sec)
    }

    fun getDate(time: Long, dateFormat: String): String {
        val date = Date(time)
        val formatter = SimpleDateFormat(dateFormat)
        return formatter.format(date)
    }

    /**
     * A min of Int.MAX_VALUE, or one equal to max, counts as absent, and a max of 0 gives an empty
     * string.
     */
    fun getHrDayMarkRange(max: Int, min: Int, avg: Int): CharSequence {
        val mMin = if (min == Int.MAX_VALUE || max == min) 0 else min
        return if (max == 0)
            ""
        else if (mMin == 0)
            "${App.context.getString(R.string.max)} $max/${App.context.getString(R.string.min)} $max\n${App.context.getString(R.string.avg)} $max"
        else
            "${App.context.getString(R.string.max)} $max/${App.context.getString(R.string.min)} $min\n${App.context.getString(R.string.avg)} $avg"
    }

    /**
     * A zero value means no reading, so the result is rest only, high only, both joined by a
     * slash, or -- when both are zero.
     */
    fun getHrOtherMarkRange(max: Int, rest: Int): CharSequence {
        return if (max == 0 && rest != 0)
            App.context.getString(R.string.rest) + " $rest"
        else if (max != 0 && rest == 0)
            App.context.getString(R.string.high) + " $max"
        else if (max != 0 && rest != 0)
            App.context.getString(R.string.high) + " $max/${App.context.getString(R.string.rest) + " $rest"}"
        else
            "--"
    }

    /**
     * For example, max 120 and min 60 give 60-120 plus the bpm label, while a min equal to 120 or
     * Int.MAX_VALUE shows only 120.
     */
    fun getBPMRange(max: Int, min: Int): CharSequence {
        val mMin = if (min == Int.MAX_VALUE || max == min) 0 else min
        return if (max == 0)
            ""
        else if (mMin == 0)
            "$max " + App.context.getString(R.string.bpm)
        else
            "$min-$max " + App.context.getString(R.string.bpm)
    }

    fun getMonthString(month: Int): String {
        val cal = Calendar.getInstance()
        // Calendar months are zero-based, hence month - 1, and day 1 exists in every month. MM
        // yields two digits, so 3 gives 03.
        cal.set(2000, month - 1, 1)
        return SimpleDateFormat("MM").format(cal.time)
    }

    fun getWeekDayString(year: Int, month: Int, day: Int): String  {
        val cal = Calendar.getInstance()
        cal.set(year, month - 1, day)
        return SimpleDateFormat("EEE").format(cal.time)
    }

    fun getWeekDayString(time: Long): String {
        return SimpleDateFormat("EEE").format(time)
    }

    fun getIntToGMT(hour: Int, min: Int): String {
        return "${getIntTo2DigitsString(hour)}:${getIntTo2DigitsString(min)}"
    }

    /**
     * type picks the label: 0 an hour span, 1 or 2 a day and month, 3 a month, 4 a clock time, 5 a
     * one-hour span and 6 minutes as h' mm". Any other type gives an empty string.
     */
    fun getStepCMString(type: Int, time: Long): String  {
        return when (type) {
            0 -> {
                val cal = Calendar.getInstance()
                cal.timeInMillis = time
                // The end hour is HOUR_OF_DAY + 1 and does not wrap, so a time in hour 23 ends in
                // 24 h.
                getDate(cal.timeInMillis, "dd MMM 'at' H 'h' - ") + "${(cal.get(Calendar.HOUR_OF_DAY) + 1)} h"
            }
            1, 2 -> {
                return getDate(time, "dd MMMM")
            }
            3 -> {
                return getDate(time, "MMMM")
            }

            4 -> {
                return getDate(time, "HH:mm")
            }
            5 -> {
                val fromTime = getDate(time, "HH:mm")
                // Adds one hour less one minute, so 14:00 gives 14:00 - 14:59 with a trailing
                // space.
                val toTime = getDate(time + 3600000 - 60000, "HH:mm")
                return "$fromTime - $toTime" + " "
            }
            6 -> {
                getIntToTimeInWorkOutChart(time.toInt())
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Reads the whole file into memory and always labels it as JPEG. Base64.DEFAULT breaks the
     * output into lines, and a missing file makes readBytes throw.
     */
    fun getBase64(fileName: String): String {
        val bytes = File(fileName).readBytes()
        val base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
        return "data:image/jpeg;base64,$base64"
    }

    fun getRankingString(number: Int): String {
        return when (number) {
            1 -> {
                App.getString(R.string.st)
            }
            2 -> {
                App.getString(R.string.nd)
            }
            3 -> {
                App.getString(R.string.rd)
            }
            else -> {
                App.getString(R.string.th)
            }
        }
    }

    fun getMembers(count: Long): String {
        if (count < 1000) {
            // Less than 1000
            return "" + count
        }

        // exp counts thousand groups: 1500 gives ln 1500 / ln 1000 ≈ 1.06, so exp is 1 and the
        // result is 1.5 k. Long.MAX_VALUE reaches exp 6, the last letter E.
        val exp = (ln(count.toDouble()) / ln(1000.0)).toInt()
        return String.format("%.1f %c", count / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
    }
}
