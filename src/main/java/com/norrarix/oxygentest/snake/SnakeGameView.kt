package com.norrarix.oxygentest.snake

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import com.norrarix.oxygentest.snake.SnakeGameConfiguration.GRID_HEIGHT
import com.norrarix.oxygentest.snake.SnakeGameConfiguration.GRID_WIDTH
import com.norrarix.oxygentest.snake.callbacks.OnCrashListener
import com.norrarix.oxygentest.snake.callbacks.OnEatenFoodListener

/**
 * The snake board: as many cells as fit in the view. Once started, the snake moves one cell every
 * STEP_MILLIS on the main looper in its direction. Reaching the food it grows by one block, the
 * food moves to a free cell and the eaten listener hears of it; running into a wall or into itself
 * ends the game and the crash listener hears of it.
 */
class SnakeGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private companion object {
        const val UP = 0
        const val DOWN = 1
        const val LEFT = 2
        const val RIGHT = 3
        const val STEP_MILLIS = 200L
        val BOARD = Color.parseColor("#263238")
        val BODY = Color.parseColor("#66BB6A")
        val HEAD = Color.parseColor("#FFEB3B")
        val FOOD = Color.parseColor("#E53935")
    }

    /** True from start() until the snake crashes. */
    var isStarted = false
        private set

    /** The snake, head first. */
    internal val blocks = ArrayList<SnakeBlock>()
    internal var food: Food? = null
    private var rows = 0
    private var columns = 0
    private var direction = RIGHT
    private var nextDirection = RIGHT
    private var running = false
    private var eatenListener: OnEatenFoodListener? = null
    private var crashListener: OnCrashListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val stepRunnable = object : Runnable {
        override fun run() {
            if (!running) return
            step()
            if (running) handler.postDelayed(this, STEP_MILLIS)
        }
    }

    fun setEatenListener(listener: OnEatenFoodListener?) {
        eatenListener = listener
    }

    fun setCrashListener(listener: OnCrashListener?) {
        crashListener = listener
    }

    /**
     * Starts a new game: a snake of three blocks in the middle of the board, heading right.
     */
    fun start() {
        blocks.clear()
        for (i in 0 until 3) blocks.add(SnakeBlock(rows / 2, columns / 2 - i, i == 0))
        direction = RIGHT
        nextDirection = RIGHT
        food = null
        placeFood()
        isStarted = true
        setRunning(true)
        invalidate()
    }

    /**
     * 0 up, 1 down, 2 left, 3 right, taken at the next move. Turning straight back onto the
     * snake's own neck is ignored.
     */
    fun setDirection(direction: Int) {
        val back = when (this.direction) {
            UP -> DOWN
            DOWN -> UP
            LEFT -> RIGHT
            else -> LEFT
        }
        if (direction in UP..RIGHT && direction != back) nextDirection = direction
    }

    /**
     * Runs or stops the clock of a started game.
     */
    fun setRunning(running: Boolean) {
        this.running = running && isStarted
        handler.removeCallbacks(stepRunnable)
        if (this.running) handler.postDelayed(stepRunnable, STEP_MILLIS)
    }

    private fun step() {
        direction = nextDirection
        val head = blocks[0]
        val row = head.row + when (direction) {
            UP -> -1
            DOWN -> 1
            else -> 0
        }
        val column = head.column + when (direction) {
            LEFT -> -1
            RIGHT -> 1
            else -> 0
        }
        val eats = food?.let { it.row == row && it.column == column } == true
        // Unless the snake eats, its tail leaves its cell in this same move.
        val body = if (eats) blocks else blocks.subList(0, blocks.size - 1)
        if (row !in 0 until rows || column !in 0 until columns || body.any { it.row == row && it.column == column }) {
            isStarted = false
            setRunning(false)
            invalidate()
            crashListener?.onCrash()
            return
        }
        head.isHead = false
        blocks.add(0, SnakeBlock(row, column, true))
        if (eats) {
            placeFood()
            eatenListener?.onEaten()
        } else {
            blocks.removeAt(blocks.size - 1)
        }
        invalidate()
    }

    /** Moves the food to a random free cell; on a full board there is none. */
    private fun placeFood() {
        val free = ArrayList<Pair<Int, Int>>()
        for (r in 0 until rows) for (c in 0 until columns) {
            if (blocks.none { it.row == r && it.column == c }) free.add(r to c)
        }
        food = free.randomOrNull()?.let { (r, c) ->
            (food ?: Food(r, c)).apply {
                row = r
                column = c
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        columns = w / GRID_WIDTH
        rows = h / GRID_HEIGHT
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = BOARD
        canvas.drawRect(0f, 0f, (columns * GRID_WIDTH).toFloat(), (rows * GRID_HEIGHT).toFloat(), paint)
        food?.let {
            paint.color = FOOD
            it.draw(canvas, (it.column * GRID_WIDTH).toFloat(), (it.row * GRID_HEIGHT).toFloat(), paint)
        }
        for (block in blocks) {
            paint.color = if (block.isHead) HEAD else BODY
            block.draw(canvas, (block.column * GRID_WIDTH).toFloat(), (block.row * GRID_HEIGHT).toFloat(), paint)
        }
    }
}
