/*
 * Plays one game through SnakeActivity's own buttons, reading the score from tvPoint and the state
 * from the SnakeGameView. Looper time moves in 200 ms steps to drive the snake. Food is placed by
 * hand so the first step eats it and later steps miss it.
 */
package com.norrarix.oxygentest.snake

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norrarix.oxygentest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Job 55: a game of snake as SnakeActivity runs it: start, steer, eat and score, crash, restart. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SnakeActivityTest {

    /**
     * One step is 200 ms of main-looper time, and the test expects the snake to move one cell per
     * step.
     */
    private fun tick(steps: Int = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200L * steps))

    @Test
    fun playOneGame() {
        val activity = Robolectric.buildActivity(SnakeActivity::class.java).setup().get()
        val board = activity.requireViewById<SnakeGameView>(R.id.snake)
        val points = activity.requireViewById<TextView>(R.id.tvPoint)
        // steering before start only asks for start
        activity.move(activity.requireViewById(R.id.btnDown))
        assertEquals("Please click start button!", ShadowToast.getTextOfLatestToast())
        assertFalse(board.isStarted)

        activity.requireViewById<View>(R.id.startBT).performClick()
        assertTrue(board.isStarted)
        val head = board.blocks[0]
        // Food goes just right of the head, the way the snake moves at start, so the first step
        // eats it.
        board.food!!.row = head.row
        board.food!!.column = head.column + 1
        tick()
        assertEquals("1", points.text.toString())
        assertEquals(4, board.blocks.size)
        val food = board.food!!
        // The new food must never land on any block of the snake.
        assertTrue(board.blocks.none { it.row == food.row && it.column == food.column })
        // Parked in the corner so the run down eats nothing more.
        board.food!!.row = 0
        board.food!!.column = 0

        activity.move(activity.requireViewById(R.id.btnDown))
        tick()
        assertEquals(head.row + 1, board.blocks[0].row)
        // straight down into the bottom wall
        tick(100)
        assertFalse(board.isStarted)
        activity.requireViewById<View>(R.id.restart).performClick()
        // Restart clears the score and brings back a three-block snake that is already running.
        assertEquals("0", points.text.toString())
        assertTrue(board.isStarted)
        assertEquals(3, board.blocks.size)
    }
}
