/*
 * Declares a blur contract: prepare with a buffer and radius, blur bitmaps, release.
 */
package com.norrarix.oxygentest.view.blurView

import android.content.Context
import android.graphics.Bitmap

interface BlurImpl {
    fun prepare(context: Context, buffer: Bitmap, radius: Float): Boolean

    fun blur(input: Bitmap, output: Bitmap)

    fun release()
}
