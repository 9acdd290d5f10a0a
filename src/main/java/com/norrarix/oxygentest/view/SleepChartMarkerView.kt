/*
 * Marker for an MPAndroidChart sleep chart. refreshContent reads the highlighted entry's
 * SleepOtherListData, fills the time and score labels and decides whether to show anything. draw
 * then places the box at the chart's top, shifted by getOffsetForDrawingAtPoint, and paints a
 * black arrow down toward the point. The last entry's data is kept so that a touch can hand it to
 * the registered callback.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.SleepOtherListData

class SleepChartMarkerView(context: Context?) : MarkerView(context, R.layout.sleep_chart_marker_view) {
    companion object {
        /**
         * Distance in canvas pixels that the arrow tip reaches below the box; CIRCLE_OFFSET is 0,
         * so every tip y below works out to height + ARROW_SIZE.
         */
        const val ARROW_SIZE = 20
        private const val CIRCLE_OFFSET = 0f
    }

    private val timeTV: TextView = this.findViewById(R.id.timeTV)
    private val scoreTV: TextView = this.findViewById(R.id.scoreTV)

    /**
     * Set only by refreshContent; draw paints nothing while it is false.
     */
    private var isDraw = false
    var data: SleepOtherListData? = null
    var drawingPosX: Float = 0.0f

    private var onMarkerViewClick: ((SleepOtherListData) -> Unit)? = null

    override fun refreshContent(e: Entry, highlight: Highlight) {
        if (e.data != null) {
            val sleepOtherListData = e.data as SleepOtherListData
            data = sleepOtherListData

            // An entry with no positive time gets no marker, and the labels keep their previous
            // text.
            if (sleepOtherListData.timeMin!! > 0) {
                this.timeTV.text = data!!.timeString
                this.scoreTV.text = context.getString(R.string.score) + ": " + data!!.score

                isDraw = true
            } else {
                isDraw = false
            }
        } else {
            isDraw = false
        }

        // Called after the labels change, so that MarkerView measures and lays out the view with
        // the new text.
        super.refreshContent(e, highlight)
    }

    /**
     * The y offset of 0 keeps the box at the chart top. With width 200 and chart width 1000, posX
     * 900 gives -200 (box 700..900), posX 500 gives -100 (box 400..600) and posX 80 gives 0 (box
     * 80..280).
     */
    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val width = width.toFloat()
        offset?.y = 0f

        if (posX > chartView.width - width) {
            offset?.x = -width
        } else {
            offset?.x = 0f

            if (posX > width / 2) {
                offset?.x = -width / 2
            }
        }
        return offset!!
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        if (isDraw) {
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.color = ContextCompat.getColor(context, R.color.black)

            val width = width.toFloat()
            val height = height.toFloat()
            val offset = getOffsetForDrawingAtPoint(posX, posY)

            this.drawingPosX = posX + offset.x

            // The path is built in box-local coordinates and then shifted by the same x offset; y
            // needs no shift because the box starts at the chart top.
            val save = canvas.save()
            // Arrow from the marker box down to the highlighted point
            val path = Path()
            path.moveTo(width, height)

            // Right-edge case: the arrow hangs from the box's bottom-right corner, and when posY
            // lies below the tip, a 1-pixel strip continues down to the point.
            if (posX > chartView.width - width) {
                path.lineTo(width, height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET)
                if (height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET < posY) {
                    path.lineTo(width, posY)
                    path.lineTo(width + 1, posY)
                    path.lineTo(width + 1, height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET)
                }
                path.lineTo(width - ARROW_SIZE, height)
                path.lineTo(width, height / 2)
            } else {
                if (posX > (width / 2)) {
                    // Centred case: a triangle 20 pixels wide at the bottom middle of the box.
                    path.lineTo((width / 2 - CIRCLE_OFFSET + 10), height)

                    path.lineTo((width / 2), height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET)
                    if (height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET < posY) {
                        path.lineTo((width / 2), posY)
                        path.lineTo((width / 2 + 1), posY)
                        path.lineTo((width / 2 + 1), height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET)
                    }
                    path.lineTo((width / 2 - CIRCLE_OFFSET - 10), height)
                    path.lineTo(0f, height)
                } else {
                    // Left case: a new contour starts here, and width - width is the box's left
                    // edge.
                    path.moveTo((width / 2), height)
                    path.lineTo(width - width + ARROW_SIZE, height)
                    path.lineTo((width - width), (height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET))
                    if (height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET < posY) {
                        path.lineTo((width - width), posY)
                        path.lineTo((width - width + 1), posY)
                        path.lineTo((width - width + 1), (height + CIRCLE_OFFSET + ARROW_SIZE - CIRCLE_OFFSET))
                    }
                    path.lineTo(width - width, height / 2)
                }
            }
            path.offset(posX + offset.x, 0f)

            canvas.drawPath(path, paint)

            // View.draw renders the labels at the box position; restoreToCount then removes this
            // translation.
            canvas.translate(posX + offset.x, 0f)
            draw(canvas)
            canvas.restoreToCount(save)
        }
    }



    /**
     * A press passes the data from the latest refreshContent to the callback, and the event still
     * reaches the view.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_DOWN) {
            onMarkerViewClick?.invoke(data!!)
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Holds a single callback, so a later call replaces the earlier one.
     */
    fun onMarkerViewClickListener(onMarkerViewClick: ((SleepOtherListData) -> Unit)) {
        this.onMarkerViewClick = onMarkerViewClick
    }

}
