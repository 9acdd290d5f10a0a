/*
 * While master is dragged, slave is fake-dragged by the same share of its own width; when master
 * settles, slave snaps to master's page.
 */
package com.norrarix.oxygentest.view

import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Mirrors swipes on master onto slave through fake drags, turning the page fraction into pixels
 * of slave's width.
 */
class SyncViewPagerPageChangeCallBack(
    private val master: ViewPager2,
    private val slave: ViewPager2
) : ViewPager2.OnPageChangeCallback() {

    var offset: Float = 0f
    private var currentOffset: Float = 0f
    private var maxOffset = 0
    private var dragby = 0f

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        offset = maxOffset *positionOffset

        // dragby is the change in pixels since the last call: with width 1000, a fraction going
        // from 0.30 to 0.35 gives -50. A wrap such as 0.98 to 0 gives 980, which is over half the
        // width, so it is skipped.
        dragby = currentOffset - offset
        if (abs(dragby) < maxOffset * 0.5) {
            slave.fakeDragBy(dragby)
        }
        currentOffset = offset
    }

    override fun onPageSelected(position: Int) {
        if (slave.isFakeDragging != true) slave.setCurrentItem(position, false)
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                slave.endFakeDrag()
                slave.setCurrentItem(master.currentItem, true)
            }

            ViewPager2.SCROLL_STATE_DRAGGING -> {
                if (slave.isFakeDragging != true) slave.beginFakeDrag()
                // Width is cached once, so offsets stay 0 until the first drag.
                if (maxOffset == 0) maxOffset = slave.width
            }
        }
    }
}
