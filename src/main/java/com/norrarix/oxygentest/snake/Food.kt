/*
 * Draws food as a circle whose diameter is one grid cell's width. The circle is centred in the
 * cell whose top-left corner is at x, y.
 */
package com.norrarix.oxygentest.snake

import android.graphics.Canvas
import android.graphics.Paint

class Food(row: Int, column: Int) : GameObject(row, column) {

    override fun draw(canvas: Canvas, x: Float, y: Float, paint: Paint) {
        val radius = SnakeGameConfiguration.GRID_WIDTH / 2.0f
        //draw circle on canvas
        canvas.drawCircle(
            x+radius,y+ (SnakeGameConfiguration.GRID_HEIGHT / 2f),
            radius,
            paint
        )
    }
}
