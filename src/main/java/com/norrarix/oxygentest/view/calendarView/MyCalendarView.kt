/*
 * Custom View that draws a month grid and turns taps into day callbacks. The Calendar given to
 * setCalendar picks the month and the week start. Every onDraw rebuilds all cells through
 * DayManager from the measured size. The SpO2 and sleep maps go to DayManager and are also kept
 * here for click lookups. onTouchEvent maps a touch to the same grid: on ACTION_DOWN it rejects
 * header and padding cells, and on ACTION_UP it resolves the date and invokes the matching
 * listeners. setCalendar must be called before any touch reaches the view.
 */
package com.norrarix.oxygentest.view.calendarView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.SleepOtherListData
import com.norrarix.oxygentest.model.Spo2CalendarData
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat

import java.util.Calendar

class MyCalendarView : View {

    private var paint: Paint? = null
    private val dayManager = DayManager()
    private var calendar: Calendar? = null
    private var startSunday = true
    private var weeklyTextColor = 0
    private var spo2Map: Map<String, Spo2CalendarData>? = null
    private var sleepMap: Map<String, SleepOtherListData>? = null
    private var onDayItemClick: ((calendarView: MyCalendarView, dayTime: Long, spo2: Spo2CalendarData, index_x: Int, index_y: Int) -> Unit)? =
        null
    private var onSleepDayItemClick: ((calendarView: MyCalendarView, dayTime: Long, sleepListData: SleepOtherListData, index_x: Int, index_y: Int) -> Unit)? =
        null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    /**
     * The view keeps the caller's Calendar object itself, and DayManager moves its day-of-month on
     * every draw.
     */
    fun setCalendar(calendar: Calendar?, isFirstDayIsSunday: Boolean) {
        this.calendar = calendar
        startSunday = isFirstDayIsSunday
        dayManager.setWeekStartIsSunDay(isFirstDayIsSunday)
        invalidate()
    }

    private fun initView(context: Context?, attrs: AttributeSet?) {
        paint = Paint()
        paint?.isAntiAlias = true
        attrs?.let {
            // Reads index 0 of the MyCalendarView styleable as the weekday header color,
            // defaulting to sky_blue_spo2. Without attrs, weeklyTextColor stays 0.
            val ta = context?.obtainStyledAttributes(it, R.styleable.MyCalendarView)
            weeklyTextColor = ta?.getColor(
                0, ContextCompat.getColor(
                    context!!,
                    R.color.sky_blue_spo2
                )
            )!!
            ta.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        calendar?.let {
            // Cells are rebuilt on every draw, so map or calendar changes show only after the next
            // invalidate.
            val days = dayManager.createDayByCalendar(
                it,
                measuredWidth, measuredHeight, weeklyTextColor)
            for (day in days) {
                day.drawDays(canvas, paint!!)
            }
        }
    }

    /**
     * Does not invalidate, so the new data appears on the next draw.
     */
    fun setSpo2Data(map: Map<String, Spo2CalendarData>) {
        spo2Map = map
        dayManager.setData(map)
    }

    fun setSleepData(map: Map<String, SleepOtherListData>?) {
        sleepMap = map
        dayManager.setSleepData(map)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Works on a clone so that resolving the touched date leaves the drawn calendar untouched.
        // calendar must already be set.
        val clone = calendar!!.clone() as Calendar
        val x = event.x
        val y = event.y

        // Get The location of which element are touched
        // How many width is this box
        val locationX = ((7 * x) / measuredWidth).toInt()
        // How many height is this box
        if (startSunday) {
            clone.firstDayOfWeek = Calendar.SUNDAY
        } else {
            clone.firstDayOfWeek = Calendar.MONDAY
        }
        // Column and row come from scaling the touch point to 7 columns and to the week count plus
        // the header row, matching DayManager. For example, x 250 in a 700-wide view gives column
        // 2, and y 350 in a 600-high, five-week view gives row 3.
        val locationY = (((clone.getActualMaximum(Calendar.WEEK_OF_MONTH) + 1) * y) / measuredHeight).toInt()
        // Returning false on ACTION_DOWN declines the gesture, so no ACTION_UP follows for header
        // taps or for padding cells before day 1 or after the last day.
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (startSunday) {
                if (locationY == 1) {
                    // In row 1, columns before the first date's weekday column hold previous-month
                    // padding.
                    clone[Calendar.DAY_OF_MONTH] = 1
                    if (locationX < clone[Calendar.DAY_OF_WEEK] - 1) {
                        return false
                    }
                    return true
                }
                if (locationY == clone.getActualMaximum(Calendar.WEEK_OF_MONTH)) {
                    // In the last row, columns after the last date's column hold next-month
                    // padding.
                    clone[Calendar.DAY_OF_MONTH] = clone.getActualMaximum(Calendar.DAY_OF_MONTH)
                    if (locationX > clone[Calendar.DAY_OF_WEEK] - 1) {
                        return false
                    }
                    return true
                }
                if (locationY == 0) {
                    return false
                }
            } else {
                if (locationY == 1) {
                    clone[Calendar.DAY_OF_MONTH] = 1
                    if (locationX < MathUtil.getMonDay(clone[Calendar.DAY_OF_WEEK])) {
                        return false
                    }
                    return true
                }
                if (locationY == clone.getActualMaximum(Calendar.WEEK_OF_MONTH)) {
                    clone[Calendar.DAY_OF_MONTH] = clone.getActualMaximum(Calendar.DAY_OF_MONTH)
                    if (locationX > MathUtil.getMonDay(clone[Calendar.DAY_OF_WEEK])) {
                        return false
                    }
                    return true
                }
                if (locationY == 0) {
                    return false
                }
            }
        }
        if (MotionEvent.ACTION_UP == event.action) {
            if (startSunday) {
                clone.firstDayOfWeek = Calendar.SUNDAY
                // Setting week of month and weekday rebuilds the date from the cell. With a Monday
                // start, DAY_OF_WEEK gets column + 2, so column 0 maps to Calendar.MONDAY.
                clone[Calendar.WEEK_OF_MONTH] = locationY
                clone[Calendar.DAY_OF_WEEK] = locationX + 1
            } else {
                clone.firstDayOfWeek = Calendar.MONDAY
                clone[Calendar.WEEK_OF_MONTH] = locationY
                clone[Calendar.DAY_OF_WEEK] = locationX + 2
                HelperUtil.log("locationY " + locationY + "  locationX" + locationX)
            }
            if (onDayItemClick != null) {
                // Formats the resolved time with pattern "dd" to build the map key. The listener
                // fires only when the map holds an entry for that key.
                val date = StringFormat.getDate(clone.timeInMillis, "dd")
                if (spo2Map != null) {
                    spo2Map!![date]?.let {
                        onDayItemClick!!.invoke(this,clone.timeInMillis, it, locationX, locationY)
                    }
                }
            }
            // Both listeners can fire for a single tap when both maps contain the date.
            if (onSleepDayItemClick != null) {
                val date = StringFormat.getDate(clone.timeInMillis, "dd")
                if (sleepMap != null) {
                    sleepMap!![date]?.let {
                        onSleepDayItemClick!!.invoke(this,clone.timeInMillis, it, locationX, locationY)
                    }
                }
            }
        }
        // Any other action, such as a move, is consumed without effect.
        return true
    }

    /**
     * Replaces any earlier listener, because only one SpO2 click callback is kept.
     */
    fun setOnDayClickListener(onDayItemClick: (calendarView: MyCalendarView, dayTime: Long, spo2: Spo2CalendarData, index_x: Int, index_y: Int) -> Unit) {
        this.onDayItemClick = onDayItemClick
    }

    fun setOnSleepDayClickListener(onDayItemClick: (calendarView: MyCalendarView, dayTime: Long, sleepListData: SleepOtherListData, index_x: Int, index_y: Int) -> Unit) {
        this.onSleepDayItemClick = onDayItemClick
    }
}
