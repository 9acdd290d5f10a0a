/*
 * Exercises four of the app's own views under Robolectric with a plain Application: TabView,
 * NestedRadioGroup with NestedRadioLayout, HookView and ZDampingNestedScrollView. Each view is
 * laid out at a fixed size from the origin, so touch coordinates fall on known positions, and each
 * touch is one MotionEvent sent through dispatchTouchEvent. Animated results are awaited by
 * advancing the main looper with idle. Each test therefore checks both what a view reports at once
 * and what it reports only after the looper runs.
 */
package com.norrarix.oxygentest.view

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.norrarix.oxygentest.view.hookview.HookView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The rules of the own views that screens rest on: tab selection, radio groups, the hook's end, pulls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewRulesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Advances the main looper clock by millis (1 s by default) and runs everything due by then;
     * the animations here are expected to end within it.
     */
    private fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * EXACTLY specs fix the size at width by height, and laying out at 0,0 puts view coordinates
     * and touch coordinates in the same frame.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, width, height)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        // Down time and event time are both 0, so a MOVE or UP carries the same times as its DOWN.
        val event = MotionEvent.obtain(0, 0, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun tabViewReportsTheSelectedIndexFromSelectAndFromATap() {
        val tabs = TabView(context)
        // Comma-separated titles give three tabs, indexed 0 to 2.
        tabs.setTitle("Day,Week,Month")
        layOut(tabs, 300, 40)
        val reported = ArrayList<Int>()
        tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                reported.add(index)
            }
        })
        // Without animation the listener hears the index at once.
        tabs.select(1, false)
        assertEquals(listOf(1), reported)
        // animated: told when the pill arrives, so a listener set just after still hears it
        tabs.select(0, true)
        assertEquals(listOf(1), reported)
        idle()
        assertEquals(listOf(1, 0), reported)
        // x 250 in the 300-wide view lands on the last of the three tabs, reported as 2 once the
        // looper runs.
        touch(tabs, MotionEvent.ACTION_DOWN, 250f, 20f)
        touch(tabs, MotionEvent.ACTION_UP, 250f, 20f)
        idle()
        assertEquals(listOf(1, 0, 2), reported)
        // a tap on the tab already selected reports nothing
        touch(tabs, MotionEvent.ACTION_DOWN, 290f, 20f)
        touch(tabs, MotionEvent.ACTION_UP, 290f, 20f)
        idle()
        assertEquals(listOf(1, 0, 2), reported)
    }

    @Test
    fun nestedRadioGroupKeepsOneLayoutCheckedAndReportsTheUnchecking() {
        val group = NestedRadioGroup(context)
        // The two radio layouts sit inside a LinearLayout one level below the group, and the group
        // still keeps them exclusive.
        val row = LinearLayout(context)
        val female = NestedRadioLayout(context)
        val male = NestedRadioLayout(context)
        row.addView(female)
        row.addView(male)
        group.addView(row)
        val femaleChanges = ArrayList<Boolean>()
        female.setOnCheckedChangeListener(object : BaseRadioLayout.OnCheckedChangeListener {
            override fun onCheckedChanged(baseRadioLayout: BaseRadioLayout?, checked: Boolean) {
                assertTrue(baseRadioLayout === female)
                femaleChanges.add(checked)
            }
        })
        female.setChecked(true)
        // Checking an already checked layout again reports nothing, so female's listener holds a
        // single true from these two calls.
        female.setChecked(true)
        assertTrue(female.isChecked && !male.isChecked)
        // Clicking male checks and selects it and unchecks female, which reports false.
        male.performClick()
        assertTrue(male.isChecked && male.isSelected)
        assertFalse(female.isChecked || female.isSelected)
        // a tap on a checked radio leaves it checked
        male.performClick()
        assertTrue(male.isChecked)
        // true from the first setChecked and false from male's first click; the repeated
        // setChecked and the second click add nothing.
        assertEquals(listOf(true, false), femaleChanges)
    }

    @Test
    fun hookViewReportsTheEndOfItsAnimationUnlessCleared() {
        val hook = HookView(context)
        layOut(hook, 100, 100)
        var ends = 0
        hook.setOnAnimationListener(object : HookView.OnAnimationListener {
            override fun animationEnd() {
                ends++
            }
        })
        // A full run with the looper advanced reports the end exactly once.
        hook.startAnim()
        idle()
        assertEquals(1, ends)
        // a sync tap cleans the hook while it draws: no end is reported
        hook.startAnim()
        // cleanUI right after startAnim, before the looper runs, so the end that idle would
        // deliver is never counted.
        hook.cleanUI()
        idle()
        assertEquals(1, ends)
    }

    @Test
    fun dampingScrollViewReportsAPullPastTheEdgeItIsAt() {
        // The single 100-tall child in a 400-tall view leaves nothing to scroll, so the view is at
        // its top and bottom edge at once.
        val scroll = ZDampingNestedScrollView(context)
        scroll.addView(View(context), LinearLayout.LayoutParams(400, 100))
        layOut(scroll, 400, 400)
        val moves = ArrayList<String>()
        scroll.setOnUpDownMoveListener(object : ZDampingNestedScrollView.UpDownMoveListener {
            override fun isUpMove() {
                moves.add("up")
            }

            override fun isDownMove() {
                moves.add("down")
            }
        })
        // Sends DOWN, two MOVEs (halfway, then at the end) and UP at the end.
        fun pull(fromY: Float, toY: Float) {
            touch(scroll, MotionEvent.ACTION_DOWN, 200f, fromY)
            touch(scroll, MotionEvent.ACTION_MOVE, 200f, (fromY + toY) / 2)
            touch(scroll, MotionEvent.ACTION_MOVE, 200f, toY)
            touch(scroll, MotionEvent.ACTION_UP, 200f, toY)
        }
        // With setTop only the downward pull from 50 to 350 reports, as "down".
        scroll.setTop()
        pull(350f, 50f) // up at the top: nothing
        pull(50f, 350f)
        scroll.setBoth()
        pull(350f, 50f)
        // A 30 px pull reports nothing.
        pull(50f, 80f) // too short
        // After resetScrollType even a long downward pull reports nothing.
        scroll.resetScrollType()
        pull(50f, 350f)
        scroll.setBoth()
        // setUpDownMove(false) silences reports although both edges are set.
        scroll.setUpDownMove(false)
        pull(350f, 50f)
        // Only two of the six pulls report: the downward one under setTop and the first upward one
        // under setBoth.
        assertEquals(listOf("down", "up"), moves)
    }
}
