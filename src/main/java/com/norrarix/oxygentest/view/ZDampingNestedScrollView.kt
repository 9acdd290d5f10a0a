package com.norrarix.oxygentest.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView whose content can be pulled, damped, past the edge the screen says it is at
 * (setTop, setBottom, setBoth; resetScrollType for the middle). On release the content springs
 * back; a pull that moved the content more than 60 dp reports isDownMove (pulled down at the top) or
 * isUpMove (pulled up at the bottom). setUpDownMove(false) turns the pulling off.
 */
class ZDampingNestedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    interface UpDownMoveListener {
        fun isUpMove()

        fun isDownMove()
    }

    private companion object {
        const val MIDDLE = 0
        const val TOP = 1
        const val BOTTOM = 2
        const val BOTH = 3
        const val DAMPING = 0.4f
    }

    private var scrollType = TOP
    private var upDownMove = true
    private var listener: UpDownMoveListener? = null
    private var lastY = 0f
    /** How far the finger has pulled past the edge: above 0 down at the top, below 0 up at the bottom. */
    private var pull = 0f

    fun setOnUpDownMoveListener(listener: UpDownMoveListener?) {
        this.listener = listener
    }

    fun setUpDownMove(enabled: Boolean) {
        upDownMove = enabled
    }

    fun setTop() {
        scrollType = TOP
    }

    fun setBottom() {
        scrollType = BOTTOM
    }

    fun setBoth() {
        scrollType = BOTH
    }

    fun resetScrollType() {
        scrollType = MIDDLE
    }

    private fun canPullDown() = (scrollType == TOP || scrollType == BOTH) && !canScrollVertically(-1)

    private fun canPullUp() = (scrollType == BOTTOM || scrollType == BOTH) && !canScrollVertically(1)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val content = if (childCount > 0) getChildAt(0) else null
        if (content == null || !upDownMove) return super.dispatchTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.rawY
                pull = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - lastY
                lastY = ev.rawY
                val next = pull + dy
                pull = when {
                    pull > 0 || (pull == 0f && dy > 0 && canPullDown()) -> maxOf(next, 0f)
                    pull < 0 || (pull == 0f && dy < 0 && canPullUp()) -> minOf(next, 0f)
                    else -> 0f
                }
                content.translationY = pull * DAMPING
                if (pull != 0f) return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (pull != 0f) {
                    val moved = pull * DAMPING
                    pull = 0f
                    content.animate().translationY(0f).setDuration(200).start()
                    val trigger = 60 * resources.displayMetrics.density
                    if (moved > trigger) listener?.isDownMove()
                    else if (moved < -trigger) listener?.isUpMove()
                    ev.action = MotionEvent.ACTION_CANCEL
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
