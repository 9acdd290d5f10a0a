/*
 * Single callback, no arguments and no result, for eaten-food notifications.
 */
package com.norrarix.oxygentest.snake.callbacks

interface OnEatenFoodListener {
    fun onEaten()
}
