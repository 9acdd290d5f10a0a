/*
 * Draws one outlined ring per adapter item of a ViewPager2 in a horizontal row, with a single
 * filled dot added on top of that row in the same FrameLayout. setViewPager2 builds the rings and
 * places the filled dot at the current item. From then on, the registered page callback turns each
 * scroll position into a target x, and a SpringAnimation carries the filled dot there. The rings
 * and the filled dot share one slot width, dotSize plus a margin on each side, so page n's ring
 * and the dot's target for page n both sit n slots from the left.
 */
package com.norrarix.oxygentest.view.dotsIndicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.viewpager2.widget.ViewPager2
import com.norrarix.oxygentest.databinding.SpringDotLayoutBinding

/**
 * One ring per page of a ViewPager2, and a filled dot that follows the pages as they scroll and
 * springs onto the current one.
 */
class SpringDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Sizes are dp scaled by density. At density 2, a dot is 20 px with 8 px margins, so one slot
     * is 20 + 2 * 8 = 36 px.
     */
    private val density = resources.displayMetrics.density
    private val dotSize = (10 * density).toInt()
    private val dotMargin = (4 * density).toInt()
    private val dotsLayout = LinearLayout(context)
    private val selectedDot: SpringDotLayoutBinding
    private val spring: SpringAnimation
    private var viewPager: ViewPager2? = null

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // The target is the fractional page position times the slot width. Halfway from page 1
            // to page 2 (position 1, offset 0.5) on a 36 px slot gives 54 px.
            // animateToFinalPosition retargets a running spring rather than restarting it, so fast
            // scrolls stay one motion.
            spring.animateToFinalPosition((position + positionOffset) * (dotSize + 2 * dotMargin))
        }
    }

    /**
     * The row is added first so that the filled dot, added second, draws over the rings. The
     * spring needs selectedDot's root, so it is built last, starting from translationX 0.
     */
    init {
        addView(dotsLayout, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL))
        selectedDot = newDot(Color.parseColor("#1E88E5"), true)
        addView(selectedDot.root)
        spring = SpringAnimation(selectedDot.root, DynamicAnimation.TRANSLATION_X, 0f)
    }

    fun setViewPager2(viewPager2: ViewPager2) {
        // Dropping the callback from an earlier pager stops that pager from still moving the dot.
        viewPager?.unregisterOnPageChangeCallback(pageCallback)
        viewPager = viewPager2
        dotsLayout.removeAllViews()
        // The ring count is read once here. With no adapter it is 0 and only the filled dot shows.
        // A later change to the item count is not reflected until this is called again.
        repeat(viewPager2.adapter?.itemCount ?: 0) {
            dotsLayout.addView(newDot(Color.GRAY, false).root)
        }
        // This jumps straight to the current item, without the spring. Item 3 on a 36 px slot sets
        // 108 px.
        selectedDot.root.translationX = viewPager2.currentItem * (dotSize + 2f * dotMargin)
        viewPager2.registerOnPageChangeCallback(pageCallback)
    }

    private fun newDot(color: Int, filled: Boolean): SpringDotLayoutBinding {
        // The dot is inflated without attaching it to this view, so the caller must add its root.
        val dot = SpringDotLayoutBinding.inflate(LayoutInflater.from(context), this, false)
        // Clearing the background leaves the oval drawable as the only visible shape. It is filled
        // for the selected dot, or a 1.5 dp ring in the color for the others.
        dot.springDot.background = null
        dot.springDot.setImageDrawable(GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setSize(dotSize, dotSize)
            if (filled) setColor(color) else setStroke((1.5f * density).toInt(), color)
        })
        // The image view is forced to exactly dotSize in both directions, so rings and filled dot
        // are the same size and line up.
        dot.springDot.layoutParams = dot.springDot.layoutParams.apply {
            width = dotSize
            height = dotSize
        }
        dot.root.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL)
            .apply { setMargins(dotMargin, dotMargin, dotMargin, dotMargin) }
        return dot
    }
}
