/*
 * Builds the list of Day cells for one month view. It adds a header row of narrow weekday names,
 * greyed trailing days of the previous month, the month's own dates styled from the SpO2 and sleep
 * maps, and greyed leading days of the next month. All cells share one width, a seventh of the
 * view, and one height, the view split into the month's week count plus the header row. The
 * week-start flag decides both the header order and each date's column. The passed Calendar is
 * mutated and left on the month's last day.
 */
package com.norrarix.oxygentest.view.calendarView

import androidx.core.content.ContextCompat

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.SleepOtherListData
import com.norrarix.oxygentest.model.Spo2CalendarData
import com.norrarix.oxygentest.utils.MathUtil

import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Locale

class DayManager {
    private var spo2Map: Map<String, Spo2CalendarData>? = null
    private var sleepMap: Map<String, SleepOtherListData>? = null
    private var startSunday: Boolean = true

    companion object {
        /**
         * Two-digit day labels, indexed by day minus one. They also serve as the lookup keys into
         * both data maps.
         */
        private val dayArray = arrayOf(
            "01", "02", "03",
            "04", "05", "06",
            "07", "08", "09",
            "10", "11", "12",
            "13", "14", "15", "16", "17",
            "18", "19", "20",
            "21", "22", "23",
            "24", "25", "26", "27", "28",
            "29", "30", "31"
        )
    }

    fun createDayByCalendar(
        calendar: Calendar,
        width: Int,
        height: Int,
        weekTextColor: Int
    ): List<Day> {
        val days: MutableList<Day> = ArrayList()

        if (startSunday) {
            calendar.firstDayOfWeek = Calendar.SUNDAY
        } else {
            calendar.firstDayOfWeek = Calendar.MONDAY
        }

        val dayWidth = width / 7
        // Example: a month spanning 5 weeks in a 600-pixel-high view gives 600/6 = 100 per row,
        // with row 0 being the weekday header.
        val dayHeight = height / (calendar.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1)

        for (i in 0..6) {
            val day = Day(dayWidth, dayHeight)
            day.location_x = i
            day.location_y = 0

            if (startSunday) {
                // DayOfWeek numbers Monday 1 to Sunday 7. With a Sunday start, column 0 takes 7
                // and columns 1 to 6 take 1 to 6.
                if (i == 0) day.text = DayOfWeek.of(7)
                    .getDisplayName(TextStyle.NARROW, Locale.getDefault())
                else day.text = DayOfWeek.of(i)
                    .getDisplayName(TextStyle.NARROW, Locale.getDefault())
            } else {
                day.text = DayOfWeek.of(i + 1)
                    .getDisplayName(TextStyle.NARROW, Locale.getDefault())
            }

            day.isWeekTag = true
            day.textColor = weekTextColor
            day.bold = true
            days.add(day)
        }

        val maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Moving to day 1 finds the weekday on which the month starts. maxDay is read before this
        // move.
        calendar[Calendar.DAY_OF_MONTH] = 1
        var firstWeekDay: Int
        if (startSunday) {
            firstWeekDay = calendar[Calendar.DAY_OF_WEEK]
        } else {
            firstWeekDay = MathUtil.getMonDay(calendar[Calendar.DAY_OF_WEEK]) + 1
        }

        calendar.add(Calendar.MONTH, -1)
        val maxDayInLastMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.add(Calendar.MONTH, 1)
        // This reduces to firstWeekDay - 1, the number of padding columns before day 1. For
        // example, a month starting on Wednesday (4) with a Sunday start gives 3 padding cells.
        val startIndex = 7 - (7 - firstWeekDay) - 1
        if (firstWeekDay > 1) {
            for (idx in 0..<startIndex) {
                val day = Day(dayWidth, dayHeight)
                // Takes the last startIndex dates of the previous month. With a 30-day month and 3
                // padding cells, this reads indices 27 to 29, which are labels 28, 29 and 30.
                day.text = dayArray[maxDayInLastMonth - startIndex + idx]
                day.textColor = 0xFFB3B3B3.toInt()
                day.location_y = 1
                day.location_x = idx
                day.backgroundStyle = 0
                days.add(day)
            }
        }

        for (j in 0..<maxDay) {
            val i = j + 1

            val day = Day(dayWidth, dayHeight)

            day.text = dayArray[j]

            // A positive SpO2 value sets the highlight color and hasSPO2, which makes the label
            // stroked. A value in 1..94 also adds the below-average circle. Any entry present in
            // the map must carry a non-null spo2.
            if (!spo2Map.isNullOrEmpty() && spo2Map!!.containsKey(dayArray[j])) {
                if (spo2Map!![dayArray[j]]!!.spo2!! > 0) {
                    day.hasSPO2 = true
                    day.textColor = ContextCompat.getColor(App.context, R.color.spo2_bar_right)
                }
                if (spo2Map!![dayArray[j]]!!.spo2!! in 1..94) {
                    day.drawCircleBelowAverage = true
                }
                if (spo2Map!![dayArray[j]]!!.hasDescription) {
                    day.drawCircleDescription = true
                }
                if (spo2Map!![dayArray[j]]!!.hasFavoriteStar) {
                    day.drawCircleFavoriteStar = true
                }
            }
            // Sleep data is applied after SpO2. A day with positive sleep minutes therefore ends
            // with the sleep text color, even if it also has SpO2.
            if (!sleepMap.isNullOrEmpty() && sleepMap!!.containsKey(dayArray[j])) {
                if (sleepMap!![dayArray[j]]!!.hasDescription) {
                    day.drawCircleDescription = true
                }
                if (sleepMap!![dayArray[j]]!!.timeMin != null && sleepMap!![dayArray[j]]!!.timeMin!! > 0) {
                    day.textColor = ContextCompat.getColor(App.context, R.color.blue_sleep_q)
                    day.bold = true
                }
            }

            // Row is the week of the month, which starts at 1 because row 0 is the header. Column
            // is the weekday shifted to the chosen week start.
            calendar[Calendar.DAY_OF_MONTH] = i

            day.location_y = calendar[Calendar.WEEK_OF_MONTH]
            if (startSunday) {
                day.location_x = calendar[Calendar.DAY_OF_WEEK] - 1
            } else {
                day.location_x = MathUtil.getMonDay(calendar[Calendar.DAY_OF_WEEK])
            }
            day.backgroundStyle = 1
            days.add(day)
        }

        // The calendar now sits on the month's last date, so this is that date's one-based column.
        val lastDay: Int
        if (startSunday) {
            lastDay = calendar[Calendar.DAY_OF_WEEK]
        } else {
            lastDay = MathUtil.getMonDay(calendar[Calendar.DAY_OF_WEEK]) + 1
        }


        if (lastDay < 7) {
            // Fills the rest of the last row with next-month dates, adding them from the highest
            // down. For example, a last day on Thursday (5) with a Sunday start adds label 02 at
            // column 6, then 01 at column 5.
            for (k in 7 - lastDay downTo 1) {
                val day = Day(dayWidth, dayHeight)
                day.text = dayArray[k - 1]
                day.textColor = -5000269
                day.location_y = calendar[Calendar.WEEK_OF_MONTH]
                if (startSunday) {
                    day.location_x = calendar[Calendar.DAY_OF_WEEK] + k - 1
                } else {
                    day.location_x = calendar[Calendar.DAY_OF_WEEK] + k - 2
                }
                day.backgroundStyle = 0
                days.add(day)
            }
        }
        return days
    }

    /**
     * The stored map is only read on the next createDayByCalendar call and does not trigger a
     * redraw.
     */
    fun setData(map: Map<String, Spo2CalendarData>?) {
        spo2Map = map
    }

    fun setSleepData(sleepListMap: Map<String, SleepOtherListData>?) {
        this.sleepMap = sleepListMap
    }

    fun setWeekStartIsSunDay(isSunday: Boolean) {
        this.startSunday = isSunday
    }
}
