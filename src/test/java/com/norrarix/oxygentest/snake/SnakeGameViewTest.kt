/*
 * Checks SnakeGameView's movement on its own: a 400 px square board that counts crash and eat
 * callbacks, started with food parked at (0, 9), away from the snake's row. Cells are (row,
 * column) pairs read from blocks, head first. Each 200 ms of main-looper time moves the snake one
 * cell. The direction codes used here are 0 up, 1 down and 2 left, and the snake starts moving
 * right.
 */
package com.norrarix.oxygentest.snake

import android.app.Application
import android.os.Looper
import android.view.View
import com.norrarix.oxygentest.snake.callbacks.OnCrashListener
import com.norrarix.oxygentest.snake.callbacks.OnEatenFoodListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The snake's rules of movement and crashing (job 55), on the board as SnakeActivity drives it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnakeGameViewTest {

    private lateinit var board: SnakeGameView
    private var eaten = 0
    private var crashes = 0

    @Before
    fun setUp() {
        board = SnakeGameView(RuntimeEnvironment.getApplication())
        // 10 x 10 cells of 40 px
        val spec = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)
        board.measure(spec, spec)
        board.layout(0, 0, 400, 400)
        board.setEatenListener(object : OnEatenFoodListener {
            override fun onEaten() {
                eaten++
            }
        })
        board.setCrashListener(object : OnCrashListener {
            override fun onCrash() {
                crashes++
            }
        })
        // start lays the snake out at (5,5), (5,4), (5,3) facing right; the food is moved
        // afterwards to where each test wants it.
        board.start()
        putFood(0, 9)
    }

    private fun putFood(row: Int, column: Int) {
        board.food!!.row = row
        board.food!!.column = column
    }

    private fun tick(steps: Int = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200L * steps))

    private fun cells() = board.blocks.map { it.row to it.column }

    @Test
    fun snakeMovesOnTheClockTurnsButNotBackAndStopsWhenNotRunning() {
        assertEquals(listOf(5 to 5, 5 to 4, 5 to 3), cells())
        tick()
        assertEquals(listOf(5 to 6, 5 to 5, 5 to 4), cells())
        board.setDirection(2) // straight back: ignored
        tick()
        assertEquals(5 to 7, cells()[0])
        board.setDirection(1)
        tick()
        // Turning down puts the head one row lower; the body follows and the old tail (5, 6) is
        // dropped.
        assertEquals(listOf(6 to 7, 5 to 7, 5 to 6), cells())
        assertTrue(board.blocks[0].isHead && board.blocks.drop(1).none { it.isHead })
        board.setRunning(false)
        // Three steps with running off leave the head where it was.
        tick(3)
        assertEquals(6 to 7, cells()[0])
    }

    @Test
    fun runningIntoItselfEndsTheGameButFollowingTheTailDoesNot() {
        putFood(5, 6)
        tick()
        putFood(5, 7)
        tick() // five blocks, head at (5, 7)
        putFood(0, 0)
        // The five blocks go to (6,7), (5,7), (5,6), (5,5), (5,4), then to (6,6), (6,7), (5,7),
        // (5,6), (5,5). The step up then reaches (5,6), while only (5,5) is being vacated.
        board.setDirection(1)
        tick()
        board.setDirection(2)
        tick()
        board.setDirection(0)
        tick() // (5, 6) is still body
        assertEquals(1, crashes)
        assertFalse(board.isStarted)
    }

    @Test
    fun theHeadMayTakeTheCellTheTailLeaves() {
        putFood(5, 6)
        tick() // four blocks: a square turn brings the head onto the tail's cell as it leaves
        putFood(0, 0)
        // The four blocks go to (6,6), (5,6), (5,5), (5,4), then to (6,5), (6,6), (5,6), (5,5).
        // The step up reaches (5,5) just as that tail block moves on.
        board.setDirection(1)
        tick()
        board.setDirection(2)
        tick()
        board.setDirection(0)
        tick()
        // No crash is counted, and the snake is still moving with its head on the old tail cell.
        assertEquals(0, crashes)
        assertEquals(5 to 5, cells()[0])
    }
}
