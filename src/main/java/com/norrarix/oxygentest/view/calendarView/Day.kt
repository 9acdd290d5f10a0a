/*
 * Holds one calendar cell's grid position, label and style flags, and draws that cell onto a
 * canvas. Each cell is width by height pixels. drawDays sizes the background from the smaller
 * dimension, then paints a filled circle and the label centered in the cell. It reuses the
 * caller's Paint and overwrites its color, style, stroke width and text size on every call.
 */
package com.norrarix.oxygentest.view.calendarView

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.content.ContextCompat

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R

import kotlin.math.min

class Day(var width: Int, var height: Int) {
    @JvmField var location_x = 0
    @JvmField var location_y: Int = 0
    @JvmField var text: String? = null
    @JvmField var textColor: Int = ContextCompat.getColor(App.context, R.color.black)
    @JvmField var bold: Boolean = false
    @JvmField var isWeekTag = false
    var dateTextSize = 0f
    @JvmField var drawCircleBelowAverage: Boolean = false
    @JvmField var drawCircleDescription: Boolean = false
    @JvmField var drawCircleFavoriteStar: Boolean = false
    var backgroundR: Int = 0
    @JvmField var backgroundStyle: Int = 0
    @JvmField var hasSPO2: Boolean = false

    fun drawDays(canvas: Canvas, paint: Paint) {
        // drawText reads backgroundR, so both draw steps must run after this line. Example: a
        // 100x80 cell gives 80, which yields a circle radius of about 26.7 and a text size of 20.
        backgroundR = min(width, height)
        drawDayCircle(canvas, paint)
        drawText(canvas, paint)
    }

    private fun drawDayCircle(canvas: Canvas, paint: Paint) {
        // Pixel center of the cell is the column times the width plus half the width. For example,
        // location_x 2 with width 100 gives 250.
        val centerX = (location_x * width + (width shr 1)).toFloat()
        val centerY = (location_y * height + (height shr 1)).toFloat()

        paint.style = Paint.Style.FILL
        if (drawCircleBelowAverage) {
            paint.color = ContextCompat.getColor(App.context, R.color.spo2_bar_left)
            paint.strokeWidth = 1f
        } else {
            paint.color = 0x0FFFFFFF
        }
        canvas.drawCircle(centerX, centerY, backgroundR / 3f, paint)
    }

    private fun drawText(canvas: Canvas, paint: Paint) {
        dateTextSize = ((backgroundR) shr 1).toFloat()
        paint.textSize = dateTextSize / 2

        paint.color = textColor

        // Text Styles
        if (bold || hasSPO2) {
            paint.style = Paint.Style.FILL_AND_STROKE
            paint.strokeWidth = 2f
        } else {
            paint.style = Paint.Style.FILL
        }

        val textBounds = Rect()
        // text must be set before drawing, because the non-null assertion throws if it is null.
        paint.getTextBounds(text!!, 0, text!!.length, textBounds)

        val textWidth = textBounds.width()
        val textHeight = textBounds.height()

        // Offsets the label's measured width so that it sits horizontally centered in the cell.
        val centerX = (location_x * width + ((width - textWidth) shr 1)).toFloat()
        // Weekday header labels use the cell midline as their baseline. Date labels push the
        // baseline down by half the text height, so the glyphs appear vertically centered.
        val centerY =
            if (isWeekTag) (location_y * height + (height shr 1)).toFloat() else (location_y * height + ((height + textHeight) shr 1)).toFloat()
        canvas.drawText(text!!, centerX, centerY, paint)
    }


    private fun drawBackground(canvas: Canvas, paint: Paint) {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
        paint.setPathEffect(null)
        canvas.drawRect(
            (location_x * width).toFloat(),
            (location_y * height).toFloat(),
            (location_x * width + width).toFloat(),
            (location_y * height + height).toFloat(),
            paint
        )

        paint.color = 0xFFE0E0E0.toInt()
        paint.style = Paint.Style.STROKE
        canvas.drawRect(
            (location_x * width).toFloat(), (location_y * height).toFloat(),
            (location_x * width + width).toFloat(), (location_y * height + height).toFloat(), paint
        )
    }
}
