/*
 * Single callback, no arguments and no result, for crash notifications.
 */
package com.norrarix.oxygentest.snake.callbacks

interface OnCrashListener {
    fun onCrash()
}
