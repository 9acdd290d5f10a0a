/*
 * Draws the X axis grid lines only for every other axis entry, in place of the library's default
 * grid pass. Entry values are copied into a buffer as x/y pairs and converted to pixels by the
 * transformer. Each chosen pair is then passed to the inherited drawGridLine inside a canvas clip.
 */
package com.norrarix.oxygentest.view

import android.graphics.Canvas
import android.graphics.Path

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

class HRChartCustomXAxisRenderer(viewPortHandler: ViewPortHandler?, xAxis: XAxis?, trans: Transformer?) :
    XAxisRenderer(viewPortHandler, xAxis, trans) {

    override fun renderGridLines(cancas: Canvas?) {
        cancas?.let { canvas ->
            if (mXAxis.isDrawGridLinesEnabled && mXAxis.isEnabled) {
                // The clip is undone by restoreToCount at the end, so it does not affect later
                // drawing.
                val clipRestoreCount = canvas.save()
                canvas.clipRect(gridClippingRect)
                // The buffer holds two floats per entry and is reallocated only when the entry
                // count changes.
                if (mRenderGridLinesBuffer.size != mAxis.mEntryCount * 2) {
                    mRenderGridLinesBuffer = FloatArray(mXAxis.mEntryCount * 2)
                }
                val positions = mRenderGridLinesBuffer

                var i = 0
                while (i < positions.size - 1) {
                    positions[i] = mXAxis.mEntries[i / 2]
                    positions[i + 1] = mXAxis.mEntries[i / 2]
                    i += 2
                }
                mTrans.pointValuesToPixel(positions)
                setupGridPaint()
                var gridLineBuffer: Path = mRenderGridLinesPath
                gridLineBuffer.reset()
                // draw every second grid line, starting with the second entry
                for (i in 2 until positions.size step 4) {
                    // With four entries the buffer has eight slots, so i takes 2 and 6 and lines
                    // are drawn for entries 1 and 3.
                    drawGridLine(canvas, positions[i], positions[i + 1],gridLineBuffer)
                }
                canvas.restoreToCount(clipRestoreCount)
            }
        }
    }


}
