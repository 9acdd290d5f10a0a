package com.norrarix.oxygentest.snake

/**
 * The size of one cell of the snake board, in pixels.
 */
object SnakeGameConfiguration {
    const val GRID_WIDTH = 40
    const val GRID_HEIGHT = 40
}
