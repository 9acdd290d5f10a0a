/*
 * Line chart that treats a press held for 400 ms without moving as a long press. The device
 * vibrates and the parent is told to stop intercepting touches. Moving more than 10 pixels on
 * either axis cancels the pending callback. Lifting or cancelling also cancels it, clears the
 * highlight and gives touch interception back to the parent.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent

import com.github.mikephil.charting.charts.LineChart
import com.norrarix.oxygentest.utils.HelperUtil

import kotlin.math.abs

class MyLineChart : LineChart {
    private val taskHandler = Handler(Looper.getMainLooper())
    private val downPoint = PointF()
    private val runnable by lazy {
        Runnable {
            HelperUtil.vibrateDevice(context)
            parent.requestDisallowInterceptTouchEvent(true)
        }
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downPoint.apply {
                    x = ev.x
                    y = ev.y
                }
                if (data != null) {
                    // Skipped when no data is set, so an empty chart never vibrates.
                    taskHandler.postDelayed(runnable, 400)
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_UP -> {
                taskHandler.removeCallbacks(runnable)
                highlightValue(null)
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - downPoint.x) > 10 || abs(ev.y - downPoint.y) > 10) {
                    taskHandler.removeCallbacks(runnable)
                }
            }
        }
        // Every event still reaches the chart's own touch handling.
        return super.dispatchTouchEvent(ev)
    }
}
