package com.norrarix.oxygentest.view

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * A combined chart renderer whose bars are drawn by BarChartCustomRenderer, with rounded corners.
 */
class CombinedChartCustomRenderer(
    chart: CombinedChart,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun createRenderers() {
        super.createRenderers()
        val chart = mChart.get() as? CombinedChart ?: return
        mRenderers = mRenderers.map {
            if (it is BarChartRenderer) {
                BarChartCustomRenderer(chart, mAnimator, mViewPortHandler, emptyList(), chart.context, 10)
            } else it
        }.toMutableList()
    }
}
