package com.norrarix.oxygentest.snake

import android.graphics.Canvas
import android.graphics.Paint

/**
 * A thing on the snake board, at a row and column of the grid.
 */
abstract class GameObject(var row: Int, var column: Int) {

    /**
     * Draws the object in the cell whose top left corner is (x, y): by default the cell filled,
     * less a one-pixel gap that shows the grid.
     */
    open fun draw(canvas: Canvas, x: Float, y: Float, paint: Paint) {
        canvas.drawRect(
            x + 1, y + 1,
            x + SnakeGameConfiguration.GRID_WIDTH - 1, y + SnakeGameConfiguration.GRID_HEIGHT - 1,
            paint
        )
    }
}
