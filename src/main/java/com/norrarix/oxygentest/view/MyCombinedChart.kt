/*
 * Combined chart with a long-press gesture and an extra marker branch. While a
 * SleepChartMarkerView is showing for a highlighted value, touches inside the marker's bounds go
 * to the marker instead of the chart. isShowingMarker picks the branch on every event, so the
 * branch can switch in the middle of a gesture. In the marker branch the long-press delay is 500
 * ms and ending the gesture keeps the highlight. Otherwise the delay is 400 ms and the highlight
 * is cleared. In both branches, holding still vibrates the device and blocks parent interception,
 * and moving more than 10 pixels cancels it.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent

import com.github.mikephil.charting.charts.CombinedChart
import com.norrarix.oxygentest.utils.HelperUtil

import kotlin.math.abs

class MyCombinedChart : CombinedChart {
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
        return if (isShowingMarker() && marker is SleepChartMarkerView) {
            val markerView = marker as SleepChartMarkerView

            // The hit box starts at the marker's drawn x and at y 0, and spans the marker's width
            // and height. For example, drawingPosX 120.7 and width 200 give x from 120 to 320.
            val viewRectMarker =
                Rect(markerView.drawingPosX.toInt(), 0, markerView.drawingPosX.toInt() + markerView.width, markerView.height)
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPoint.apply {
                        x = ev.x
                        y = ev.y
                    }
                    if (data != null) {
                        taskHandler.postDelayed(runnable, 500)
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_UP -> {
                    taskHandler.removeCallbacks(runnable)
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(ev.x - downPoint.x) > 10 || abs(ev.y - downPoint.y) > 10) {
                        taskHandler.removeCallbacks(runnable)
                    }
                }
            }

            // touches on the marker go to the marker view instead of the chart
            if (viewRectMarker.contains(ev.x.toInt(), ev.y.toInt())) {
                // Touches on the marker cancel any pending long press. Returning false reports the
                // event as not handled, and for ACTION_DOWN the framework then sends no more
                // events of that gesture to this chart.
                taskHandler.removeCallbacks(runnable)
                markerView.dispatchTouchEvent(ev)
                false
            } else {
                super.dispatchTouchEvent(ev)
            }
        } else {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downPoint.apply {
                        x = ev.x
                        y = ev.y
                    }
                    if (data != null) {
                        taskHandler.postDelayed(runnable, 400)
                    }
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_UP -> {
                    highlightValue(null)
                    taskHandler.removeCallbacks(runnable)
                    parent.requestDisallowInterceptTouchEvent(false)
                }
                MotionEvent.ACTION_MOVE -> {
                    if (abs(ev.x - downPoint.x) > 10 || abs(ev.y - downPoint.y) > 10) {
                        taskHandler.removeCallbacks(runnable)
                    }
                }
            }
            super.dispatchTouchEvent(ev)
        }
    }

    /**
     * True only when a marker is set, markers are drawn and at least one value is highlighted.
     */
    private fun isShowingMarker(): Boolean {
        return marker != null && isDrawMarkersEnabled && valuesToHighlight()
    }
}
