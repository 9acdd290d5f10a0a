/*
 * Shows a floating tooltip for the highlighted MPAndroidChart entry, formatted by one of five
 * chart modes, and draws a black pointer from the tooltip toward the touched point. The chart
 * calls refreshContent first. It fills the text views from the entry's data object, records in
 * isDraw whether there is anything to show and, for sleep, keeps the entry's interval, then lets
 * MarkerView measure the layout. Next, draw asks getOffsetForDrawingAtPoint for a horizontal shift
 * that keeps the tooltip inside the chart. It builds the pointer path in the tooltip's own
 * coordinates, shifts the path and the layout by that amount, and renders both pinned to the top
 * of the canvas.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.HRChartData
import com.norrarix.oxygentest.model.SleepChartData
import com.norrarix.oxygentest.realm.data.ChartMarketType
import com.norrarix.oxygentest.utils.StringFormat

/**
 * showType is fixed per instance, so visibility changes made by one branch of refreshContent are
 * never undone by another branch on the same marker. previous is only read in Sleep mode, where it
 * must be non-null because it scales the sleep interval to chart pixels.
 */
class ChartMarkerView(context: Context?
                      , private val showType : ChartMarketType
                      , private val previous : Float? = null //value of previous range before current sleep point
) : MarkerView(context, R.layout.chart_marker_view) {
    private val tvContent: TextView = findViewById(R.id.tvContent)
    private val tvContent2: TextView = findViewById(R.id.tvContent2)
    /**
     * Set by every refreshContent call; when false, draw paints nothing, so entries without a data
     * object show no tooltip.
     */
    private var isDraw = false
    /**
     * Interval of the last sleep entry shown, read later by getOffsetForDrawingAtPoint; in other
     * modes it keeps its previous value.
     */
    private var sleepIntervalTime = 0

    private val stepLL: View = findViewById(R.id.stepLL)   // prime container for daily steps chart
    private val stepTV: View = findViewById(R.id.stepTV)   // container for daily steps date , hidden for other chart
    private val timeTV: TextView = findViewById(R.id.timeTV)   //   daily hr , oth hr chart time
    private val hrTV: TextView = findViewById(R.id.hrTV)  // daily steps , hr chart  , oth hr chart

    companion object {

        private const val CIRCLE_OFFSET = 0f
        private const val STOKE_WIDTH = 0f
        // Arrow depth and arrow base width in canvas pixels, used by every pointer shape in draw.
        const val ARROW_SIZE = 20
    }

    /**
     * Sets the custom data that will be displayed by the ChartMarkerView
     *
     * @param e
     * @param highlight
     */
    override fun refreshContent(e: Entry, highlight: Highlight) {
        when (showType) {
            ChartMarketType.Steps -> {
                // Steps mode expects the entry's data to be the date text as a String; any other
                // non-null type fails the cast below.
                val data = e.data
                if (data != null) {
                    stepTV.visibility = View.VISIBLE
                    tvContent2.text = data as String
                    // The value is truncated toward zero, so 1234.7 is shown as "1234 ".
                    tvContent.text = "${e.y.toInt()} "
                    isDraw = true
                } else {
                    isDraw = false
                }

            }
            ChartMarketType.HR -> {
                stepTV.visibility = View.GONE

                val data = e.data
                if (data != null) {
                    data as HRChartData
                    tvContent.text = StringFormat.getBPMRange(data.high , data.low )
                    // An empty time leaves tvContent2 showing the time of the previously shown
                    // entry; the HR_DAY and HR_OTHER branches behave the same with timeTV.
                    if (data.time.isNotEmpty())
                        tvContent2.text = data.time
                    isDraw = true
                } else {
                    isDraw = false
                }
            }
            ChartMarketType.Sleep -> {
                stepTV.visibility = View.GONE

                val data = e.data
                if (data != null) {
                    data as SleepChartData
                    tvContent.text = data.sleepType
                    tvContent2.text = data.time
                    isDraw = true
                    // Kept so that getOffsetForDrawingAtPoint, which runs later during draw, can
                    // shift the marker by this interval.
                    sleepIntervalTime = data.intervalTime
                } else {
                    isDraw = false
                }
            }
            // HR_DAY and HR_OTHER show the timeTV and hrTV pair and hide the step container and
            // the second content line.
            ChartMarketType.HR_DAY ->{
                // MARK FOR DISPLAY
                stepLL.visibility = View.GONE   // prime container
                tvContent2.visibility = View.GONE
                timeTV.visibility = View.VISIBLE
                hrTV.visibility = View.VISIBLE

                val data = e.data
                if (data != null) {
                    data as HRChartData

                    hrTV?.text = StringFormat.getHrDayMarkRange(data.high , data.low , data.avg )
                    if (data.time.isNotEmpty())
                        timeTV?.text = data.time
                    isDraw = true
                } else {
                    isDraw = false
                }

            }
            ChartMarketType.HR_OTHER ->{
                // MARK FOR DISPLAY
                stepLL.visibility = View.GONE
                tvContent2.visibility = View.GONE
                timeTV.visibility = View.VISIBLE
                hrTV.visibility = View.VISIBLE

                val data = e.data
                if (data != null) {
                    data as HRChartData

                    hrTV?.text = StringFormat.getHrOtherMarkRange(data.high , data.rest )
                    if (data.time.isNotEmpty())
                        timeTV?.text = data.time
                    isDraw = true
                } else {
                    isDraw = false
                }

            }
        }
        // MarkerView measures and lays out the view here, so this call must follow the text
        // changes; otherwise width and height in the offset and draw code would describe the
        // previous entry.
        super.refreshContent(e, highlight)
    }

    /**
     * Returns the offset of the ChartMarkerView for the given touch position of the chart,
     * keeping the marker inside the chart width
     *
     * @param posX     touch location x-position
     * @param posY     touch location y-position
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        // The three ranges match the pointer shapes in draw. With a chart 1000 px wide and a
        // marker 200 px wide, posX 900 exceeds 800, so x is -200 and the marker ends at the touch
        // point. posX 500 gives -100, which centres it. posX 50 is not past 100, so x stays 0 and
        // the marker starts at the touch point.
        val width = width.toFloat()
        // draw translates vertically by 0 regardless of this value, so the marker always sits at
        // the top of the chart.
        offset?.y = 0f

        when (showType) {
            ChartMarketType.Sleep -> {
                // Converts the interval to pixels as chart width divided by previous, then halves
                // it. For example, width 1000, previous 480 and interval 30 give 62.5, halved to
                // 31.25, which is added in each case below.
                var sleepOffset = chartView.width.toFloat() / previous!! * sleepIntervalTime
                sleepOffset = sleepOffset / 2

                if (posX > chartView.width - width) {
                    offset?.x = -width + sleepOffset
                } else {
                    offset?.x = 0f + sleepOffset
                    if (posX > width / 2) {
                        offset?.x = -(width / 2) + sleepOffset
                    }
                }
            }
            else -> {
                if (posX > chartView.width - width) {
                    offset?.x = -width
                } else {
                    offset?.x = 0f
                    if (posX > width / 2) {
                        offset?.x = -(width / 2)
                    }
                }
            }
        }
        return offset!!
    }

    /**
     * Draws the ChartMarkerView with its pointer on the given touch position of the chart
     *
     * @param canvas   the canvas on which to draw
     * @param posX     touch location x-position
     * @param posY     touch location y-position
     */
    override fun draw(canvas: Canvas, posX: Float, posY: Float) {


        // Shadows the parameter so that HR modes can move where the pointer line ends.
        var posY = posY

        if (isDraw) {
            // A new Paint and Path are built on every draw call, and the pointer is filled in
            // solid black.
            val strokePaint = Paint()
            strokePaint.style = Paint.Style.FILL
            strokePaint.color = ContextCompat.getColor(context, R.color.black)

            val width = width.toFloat()
            val height = height.toFloat()
            // Only x is used. The same shift is later applied to both the path and the marker
            // layout, which keeps the arrow aligned with the tooltip.
            val markerOffset = getOffsetForDrawingAtPoint(posX, posY)
            //Save the state of the context before draw
            val saveId = canvas.save()

            // The path is built in marker-local coordinates, with x 0 at the marker's left edge
            // and y 0 at the chart top; height is the marker's bottom edge, where the arrow
            // starts.
            val trianglePath = Path()
            trianglePath.moveTo(width, height)
            // Right case: the marker ends at the touch point, so the arrow tip and the line sit on
            // the marker's right edge at x = width.
            if (posX > chartView.width - width) {
                trianglePath.lineTo(width, (height + ARROW_SIZE) - CIRCLE_OFFSET)
                // A 1 px wide strip from the arrow tip down to posY is added only when the touched
                // point lies below the tip; otherwise only the arrow is drawn.
                if (((height + ARROW_SIZE) - CIRCLE_OFFSET) < posY) {
                    when (showType) {
                        ChartMarketType.Steps, ChartMarketType.Sleep -> {
                        }
                        // HR modes ignore the touched value's height, so every HR entry gets a
                        // strip of the same length, set by chart height minus the x-axis text size
                        // and offset.
                        ChartMarketType.HR, ChartMarketType.HR_DAY  , ChartMarketType.HR_OTHER -> {
                            // pointer line ends above the x-axis labels
                            posY = (chartView.height - (chartView.xAxis.textSize + chartView.xAxis.xOffset )  )
                        }
                    }
                    trianglePath.lineTo(width, posY)
                    trianglePath.lineTo(width + (1), posY)
                    trianglePath.lineTo(width + (1), (height + ARROW_SIZE) - CIRCLE_OFFSET)

                }
                trianglePath.lineTo(width - ARROW_SIZE, height)
                trianglePath.lineTo(width, (height / 2) - CIRCLE_OFFSET)
            } else if (posX > width / 2) {
                // Centre case: the marker is centred on the touch point, so the arrow spans
                // ARROW_SIZE around width / 2, for example 90 to 110 for a 200 px marker.
                trianglePath.lineTo((width / 2) + (ARROW_SIZE / 2), height + CIRCLE_OFFSET)
                trianglePath.lineTo(
                    (width / 2),
                    (height + ARROW_SIZE) - CIRCLE_OFFSET
                )
                if (((height + ARROW_SIZE) - CIRCLE_OFFSET) < posY) {
                    when (showType) {
                        ChartMarketType.Steps, ChartMarketType.Sleep -> {
                        }
                        ChartMarketType.HR, ChartMarketType.HR_DAY  , ChartMarketType.HR_OTHER -> {
                            posY = (chartView.height - (chartView.xAxis.textSize + chartView.xAxis.xOffset )  )
                        }
                    }
                    trianglePath.lineTo((width / 2), posY)
                    trianglePath.lineTo((width / 2) + (1), posY)
                    trianglePath.lineTo(
                        (width / 2) + (1),
                        (height + ARROW_SIZE) - CIRCLE_OFFSET
                    )
                }
                trianglePath.lineTo((width / 2) - (ARROW_SIZE / 2), height + CIRCLE_OFFSET)
                trianglePath.lineTo(0f, height)
            } else {
                // Left case: the marker starts at the touch point, so the arrow runs along the
                // bottom edge from x 0 to ARROW_SIZE with its tip under x 0.
                trianglePath.moveTo(width / 2, height + CIRCLE_OFFSET)
                trianglePath.lineTo(0f + ARROW_SIZE, height + CIRCLE_OFFSET)
                trianglePath.lineTo(0f + CIRCLE_OFFSET, (height + ARROW_SIZE) - CIRCLE_OFFSET)
                if (((height + ARROW_SIZE) - CIRCLE_OFFSET) < posY) {
                    when (showType) {
                        ChartMarketType.Steps, ChartMarketType.Sleep -> {
                        }
                        ChartMarketType.HR, ChartMarketType.HR_DAY  , ChartMarketType.HR_OTHER -> {
                            posY = (chartView.height - (chartView.xAxis.textSize + chartView.xAxis.xOffset )  )
                        }
                    }
                    trianglePath.lineTo(0f, posY)
                    trianglePath.lineTo(0f + (1), posY)
                    trianglePath.lineTo(0f + (1), (height + ARROW_SIZE) - CIRCLE_OFFSET)
                }
                trianglePath.lineTo(0f, height / 2)
            }

            // Moves the whole path horizontally into chart coordinates and leaves y unchanged,
            // because the marker is drawn from the chart top.
            trianglePath.offset((markerOffset.x + posX), (0f ))
            canvas.drawPath(trianglePath, strokePaint)


            //Draw marker
            canvas.translate(posX + markerOffset.x, 0f )
            // Calls View.draw on the canvas translated by the same shift, so the measured layout
            // lands directly above the arrow.
            draw(canvas)
            //Reset the state
            canvas.restoreToCount(saveId)
        }
    }
}
