/*
 * Turns a press held for a set time into an action. ACTION_DOWN posts a delayed Runnable on the
 * given handler, and lifting or cancelling withdraws it.
 */
package com.norrarix.oxygentest.utils

import android.annotation.SuppressLint
import android.os.Handler
import android.view.MotionEvent
import android.view.View

object LongClickUtil {

    /** Holding the view for holdMillis runs action; lifting or cancelling earlier does nothing. */
    @SuppressLint("ClickableViewAccessibility")
    fun setLongClick(handler: Handler, view: View, holdMillis: Long, action: () -> Unit) {
        // One Runnable instance is needed so removeCallbacks finds exactly the post that
        // ACTION_DOWN made.
        val runnable = Runnable { action() }
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> handler.postDelayed(runnable, holdMillis)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> handler.removeCallbacks(runnable)
            }
            // Returning true consumes every touch, so the view's own click and long-click handling
            // never runs.
            true
        }
    }
}
