/*
 * Animates a stroked circle and then a check mark inside it, driven by one ValueAnimator running
 * from 0 to 1 over 800 ms. startAnim and cleanUI both call stop first, so at most one animator
 * exists at a time. onSizeChanged fits the circle's bounds and rebuilds the hook path for each new
 * size. onDraw reads progress to decide how much of each to stroke. Nothing is drawn until
 * startAnim runs, because progress starts at 0.
 */
package com.norrarix.oxygentest.view.hookview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A check mark that draws itself: first the circle, then the hook. The listener hears when the
 * drawing ends; cleanUI stops it and clears the view without telling the listener.
 */
class HookView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnAnimationListener {
        fun animationEnd()
    }

    private val density = resources.displayMetrics.density
    /**
     * The stroke width, 3 dp, is also used in onSizeChanged as the inset that keeps the stroke
     * inside the view. Round caps and joins round the line ends and the hook's corner.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#43A047")
        style = Paint.Style.STROKE
        strokeWidth = 3 * density
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val rectF = RectF()
    private val hook = Path()
    /**
     * This path is reset and refilled on each frame with the part of the hook drawn so far.
     */
    private val hookPart = Path()
    /** 0 to 1: the first half draws the circle, the second the hook. */
    private var progress = 0f
    private var animator: ValueAnimator? = null
    private var listener: OnAnimationListener? = null

    fun setOnAnimationListener(listener: OnAnimationListener?) {
        this.listener = listener
    }

    /**
     * Calling this mid-run discards the old run, so only the new run's end reaches the listener.
     */
    fun startAnim() {
        stop()
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(800).apply {
            addUpdateListener {
                // Each frame stores the animated value, and invalidate leads to onDraw reading it.
                progress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd also runs when an animator is cancelled. That is why stop
                    // removes listeners before cancelling.
                    listener?.animationEnd()
                }
            })
            start()
        }
    }

    fun cleanUI() {
        stop()
        progress = 0f
        invalidate()
    }

    private fun stop() {
        // Listeners go first, so the end callback raised by cancel finds none and animationEnd is
        // not called.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Takes a centred square of the shorter side and shrinks it by the stroke width on every
        // side. For a 100 x 60 view with a 6 px stroke: side 60 gives left 26, top 6, right 74,
        // bottom 54, an inner width of 48.
        val side = minOf(w, h).toFloat()
        val inset = paint.strokeWidth
        rectF.set((w - side) / 2 + inset, (h - side) / 2 + inset, (w + side) / 2 - inset, (h + side) / 2 - inset)
        val s = rectF.width()
        hook.reset()
        // The hook's three points are fractions of the inner square's width, measured from its
        // top-left corner, so the check scales with the view.
        hook.moveTo(rectF.left + s * 0.27f, rectF.top + s * 0.52f)
        hook.lineTo(rectF.left + s * 0.44f, rectF.top + s * 0.68f)
        hook.lineTo(rectF.left + s * 0.74f, rectF.top + s * 0.36f)
    }

    override fun onDraw(canvas: Canvas) {
        // A progress of 0 means not started or cleared by cleanUI, so nothing is drawn.
        if (progress <= 0f) return
        // The sweep starts at the top and grows with twice the progress, capped at a full turn.
        // Progress 0.25 sweeps 180 degrees, and any progress from 0.5 up draws the whole circle.
        canvas.drawArc(rectF, -90f, 360f * minOf(progress * 2, 1f), false, paint)
        if (progress > 0.5f) {
            val measure = PathMeasure(hook, false)
            hookPart.reset()
            // The second half maps onto the hook's length. At progress 0.75, the first half of the
            // hook is drawn. The segment starts with a moveTo so it is not joined to anything
            // earlier.
            measure.getSegment(0f, measure.length * (progress - 0.5f) * 2, hookPart, true)
            canvas.drawPath(hookPart, paint)
        }
    }
}
