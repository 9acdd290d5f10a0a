package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Draws bars with rounded corners of radius pixels. drawableIds holds one entry per bar: a
 * drawable drawn on top of that bar (R.drawable.running_man for a bar with sport mode), or 0 for
 * none.
 */
class BarChartCustomRenderer(
    chart: BarDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
    private val drawableIds: List<Int>,
    private val context: Context,
    private val radius: Int
) : BarChartRenderer(chart, animator, viewPortHandler) {

    private val drawables = HashMap<Int, Drawable?>()

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)
        val barWidthHalf = mChart.barData.barWidth / 2f
        val phaseY = mAnimator.phaseY
        for (j in 0 until dataSet.entryCount) {
            val e = dataSet.getEntryForIndex(j)
            if (mChart.isDrawBarShadowEnabled) {
                prepareBarHighlight(e.x, 0f, 0f, barWidthHalf, trans)
                c.drawRect(mBarRect.left, mViewPortHandler.contentTop(), mBarRect.right, mViewPortHandler.contentBottom(), mShadowPaint)
            }
            prepareBarHighlight(e.x, e.y * phaseY, 0f, barWidthHalf, trans)
            mRenderPaint.color = dataSet.getColor(j)
            val r = minOf(radius.toFloat(), mBarRect.width() / 2, mBarRect.height() / 2)
            c.drawRoundRect(mBarRect, r, r, mRenderPaint)
            val id = drawableIds.getOrNull(j) ?: 0
            if (id != 0) {
                drawables.getOrPut(id) { ContextCompat.getDrawable(context, id) }?.let {
                    val size = mBarRect.width().toInt()
                    val left = mBarRect.left.toInt()
                    val bottom = mBarRect.top.toInt()
                    it.setBounds(left, bottom - size, left + size, bottom)
                    it.draw(c)
                }
            }
        }
    }
}
