/*
 * Draws a dashed, round-capped arc that spins while it alternately lengthens and shortens. The
 * animation runs as a self-sustaining onDraw loop. Each frame advances the angle and the arc
 * length, then calls invalidate to request the next frame, and the loop stops once isStart is
 * false. start and stop only set that flag and request a redraw. onSizeChanged sets the drawing
 * bounds and resets the arc length, so it must run before the first started frame.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.utils.HelperUtil

class RotateLoading : View {
    companion object {
        private const val DEFAULT_WIDTH = 4
        private const val DEFAULT_SPEED_OF_DEGREE = 10
        private const val DEFAULT_SHADOW_POSITION = 2
    }

    private var loadingRectF: RectF? = null
    private var shadowRectF: RectF? = null
    private var mPaint: Paint? = null
    private var arc = 0f
    private var speedOfArc = 0f
    private var topDegree = 10
    private var loadingColor = 0
    internal var width = 0
    private var speedOfDegree = 10
    private var shadowPosition = 0
    private var changeBigger = true
    private var isStart = false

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

    private fun initView(context: Context, attrs: AttributeSet?) {
        loadingColor = Color.WHITE
        width = HelperUtil.dip2px(context, DEFAULT_WIDTH.toFloat())
        // The defaults are converted from dp to pixels, while the shadow_position and
        // loading_speed attributes below are taken as plain integers.
        shadowPosition = HelperUtil.dip2px(getContext(), DEFAULT_SHADOW_POSITION.toFloat())
        speedOfDegree = DEFAULT_SPEED_OF_DEGREE
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RotateLoading)
            loadingColor = array.getColor(R.styleable.RotateLoading_loading_color, Color.WHITE)
            width = array.getDimensionPixelSize(
                R.styleable.RotateLoading_loading_width,
                HelperUtil.dip2px(context, DEFAULT_WIDTH.toFloat())
            )
            shadowPosition = array.getInt(
                R.styleable.RotateLoading_shadow_position,
                DEFAULT_SHADOW_POSITION
            )
            speedOfDegree = array.getInt(
                R.styleable.RotateLoading_loading_speed,
                DEFAULT_SPEED_OF_DEGREE
            )
            array.recycle()
        }
        // The arc length changes by a quarter of the rotation step: the default speed 10 shr 2 =
        // 2, so the arc grows by 2 degrees and shrinks by 4 degrees per frame.
        speedOfArc = (speedOfDegree shr 2).toFloat()
        mPaint = Paint()
        mPaint!!.color = loadingColor
        mPaint!!.isAntiAlias = true
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.strokeWidth = width.toFloat()
        mPaint!!.strokeCap = Paint.Cap.ROUND
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        arc = 10f
        // Inset by twice the stroke width so that the stroke and its round caps stay in bounds; a
        // 100 px view with a width of 8 gives 16 to 84.
        loadingRectF =
            RectF(
                width.toFloat() * 2,
                width.toFloat() * 2,
                w - width.toFloat() * 2,
                h - width.toFloat() * 2
            )
        shadowRectF = RectF(
            width.toFloat() * 2 + shadowPosition,
            width.toFloat() * 2 + shadowPosition,
            w - width.toFloat() * 2 + shadowPosition,
            h - width.toFloat() * 2 + shadowPosition
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isStart) {
            return
        }

        val pathEffect: PathEffect = DashPathEffect(floatArrayOf(70f, 30f), 0f)
        mPaint!!.pathEffect = pathEffect
        mPaint!!.color = loadingColor

        // A negative sweep draws backwards from topDegree, so the arc trails behind its leading
        // end.
        canvas.drawArc(loadingRectF!!, topDegree.toFloat(), -arc, false, mPaint!!)

        // Keeps the angle at or below 360; for example, 355 + 10 becomes 5.
        if (topDegree + speedOfDegree > 360) {
            topDegree = topDegree + speedOfDegree - 360
        } else {
            topDegree += speedOfDegree
        }

        // invalidate is called only while the length can still change; at a bound, the flip below
        // schedules the next frame instead.
        if (changeBigger) {
            if (arc < 340) {
                arc += speedOfArc
                invalidate()
            }
        } else {
            if (arc > 10) {
                arc -= speedOfArc * 2
                invalidate()
            }
        }

        // With the defaults, the arc runs from 10 up to 340, then shrinks by 4 down to 8, so later
        // cycles span 8 to 340.
        if (arc >= 340 || arc <= 10) {
            changeBigger = !changeBigger
            // Pauses the drawing thread for 100 ms only when the arc has just turned to grow at
            // exactly speedOfDegree; with the defaults it turns at 8, so no pause happens.
            if (arc == speedOfDegree.toFloat() && changeBigger) {
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
            invalidate()
        }
    }

    /**
     * start the rotate loading
     */
    fun start() {
        isStart = true
        invalidate()
    }

    /**
     * stop the rotate loading
     */
    fun stop() {
        // The requested redraw runs after the flag is cleared, so that frame draws nothing, which
        // erases the arc and ends the loop.
        invalidate()
        isStart = false
    }
}
