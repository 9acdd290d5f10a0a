/*
 * Implements BlurImpl as a no-op: prepare always returns false, and blur and release do nothing.
 */
package com.norrarix.oxygentest.view.blurView

import android.content.Context
import android.graphics.Bitmap

class EmptyBlurImpl: BlurImpl {
    override fun prepare(context: Context, buffer: Bitmap, radius: Float): Boolean = false

    override fun blur(input: Bitmap, output: Bitmap)  = Unit

    override fun release() = Unit
}
