/*
 * Fades pages by distance from centre: alpha 1 centred, 0.5 one page away.
 */
package com.norrarix.oxygentest.view

import android.view.View

import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class TabTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.apply {
            alpha = (1 - abs(position / 2))
        }
    }
}
