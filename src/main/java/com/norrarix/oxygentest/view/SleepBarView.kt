/*
 * Draws a sleep summary as an arc: a background arc from startAngle across sweepAngle, then one
 * coloured segment per SleepData entry, laid end to end. init reads colours, angles and stroke
 * width from XML attributes and builds four round-capped stroke paints. onMeasure sizes the view
 * and sets the arc rectangle that onDraw reuses. setProgress stores the entries and either draws
 * them at full length or restarts a grow-in animation, where each onDraw call widens the segments
 * and asks for another frame.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.model.SleepData
import com.norrarix.oxygentest.utils.HelperUtil

class SleepBarView : View {
    /**
     * 起始点
     */
    private var startAngle: Float = 180f

    /**
     * 圆弧划过的角度
     */
    private var sweepAngle: Float = 180f

    /**
     * 圆弧宽度
     */
    private var barWidth: Float = 0f

    /**
     * 最大值
     */
    private var maxNum: Float = 0f

    /**
     * 默认大小
     */
    private var defaultSize: Int = 0

    /**
     * 外部矩阵
     */
    private var mRectF: RectF? = null
    /**
     * 内部刷子
     */
    private lateinit var progressPaintType1: Paint
    private lateinit var progressPaintType2: Paint
    private lateinit var progressPaintType3: Paint
    /**
     * 外部刷子
     */
    private lateinit var bgPaint: Paint

    /**
     * The third component of each entry picks the paint (1, 2, or anything else for the third
     * colour), and the fourth is the segment length in maxNum units.
     */
    private var progressData: List<SleepData>? = null
    /**
     * Animated scale in degrees, which grows by 2 per frame from 2 up to 180.
     */
    private var times = 2
    private var animationMode: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }


    /**
     * 初始化各参数
     *
     * @param context
     * @param attrs
     */
    private fun init(context: Context, attrs: AttributeSet) {
        // Values are read by position in the styleable array, so reordering the declared
        // attributes changes which value each index returns.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SleepBarView)
        val color1 = ta.getColor(0, context.resources.getColor(R.color.blue_sleep_q))
        val color2 = ta.getColor(1, context.resources.getColor(R.color.black_asleep_10))
        val color3 = ta.getColor(2, context.resources.getColor(R.color.no_sleep))
        val color4 = ta.getColor(4, Color.GRAY)
        startAngle = ta.getFloat(6, 180f)
        sweepAngle = ta.getFloat(7, 180f)
        barWidth = ta.getDimension(3, HelperUtil.dip2px(context, 4f).toFloat())
        ta.recycle()
        //最大值默认是100
        maxNum = 100f
        defaultSize = HelperUtil.dip2px(context, 100f)
        mRectF = RectF()
        progressPaintType1 = Paint()
        progressPaintType1.color = color1
        progressPaintType1.isAntiAlias = true
        progressPaintType1.strokeWidth = barWidth
        progressPaintType1.style = Paint.Style.STROKE
        progressPaintType1.strokeCap = Paint.Cap.ROUND
        progressPaintType2 = Paint()
        progressPaintType2.style = Paint.Style.STROKE
        progressPaintType2.color = color2
        progressPaintType2.isAntiAlias = true
        progressPaintType2.strokeWidth = barWidth
        progressPaintType2.strokeCap = Paint.Cap.ROUND
        progressPaintType3 = Paint()
        progressPaintType3.style = Paint.Style.STROKE
        progressPaintType3.color = color3
        progressPaintType3.isAntiAlias = true
        progressPaintType3.strokeWidth = barWidth
        progressPaintType3.strokeCap = Paint.Cap.ROUND

        bgPaint = Paint()
        bgPaint.style = Paint.Style.STROKE
        bgPaint.color = color4
        bgPaint.isAntiAlias = true
        bgPaint.strokeWidth = barWidth
        bgPaint.strokeCap = Paint.Cap.ROUND

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // measureSize returns the exact size, the default capped by the limit, or the default when
        // the size is unspecified.
        val heightSpecSize = measureSize(defaultSize, heightMeasureSpec)
        val widthSpecSize = measureSize(defaultSize, widthMeasureSpec)
        val radius: Int = Math.min(widthSpecSize, heightSpecSize)//取宽高中的最小值
        // Past a half circle the arc reaches below the centre, so it needs the full square plus
        // the stroke. Otherwise half the square plus the stroke is enough.
        if (sweepAngle > 180) {
            setMeasuredDimension(radius, (radius + barWidth).toInt())
        } else {
            setMeasuredDimension(radius, (radius / 2 + barWidth).toInt())

        }
        val length = radius.toFloat()
        if (length >= barWidth * 2) {
            // Insetting by half the stroke keeps the stroke inside the view. For example, a length
            // of 200 with barWidth 8 gives (4,4,196,196). When the view is narrower than two
            // strokes, this is skipped and the earlier rect is kept.
            mRectF!!.set(barWidth / 2, barWidth / 2, length - barWidth / 2, length - barWidth / 2)
        }


    }


    override fun onDraw(canvas: Canvas) {
        // Segments scale to 180 degrees, not to sweepAngle. For example, a time of 25 with maxNum
        // 100 sweeps 25/100*180 = 45 degrees.
        val realTimes = if (this.animationMode) times else 180
        canvas.drawArc(mRectF!!, startAngle, sweepAngle, false, bgPaint)

        var start = startAngle
        progressData?.also {
            if (it.isNotEmpty()) {
                for ((_, _, sleepStatus, time) in it) {
                    if (sleepStatus != null && sleepStatus == 1) {
                        canvas.drawArc(mRectF!!, start, (time!!.toFloat() / maxNum) * realTimes, false, progressPaintType1)
                    } else if (sleepStatus != null && sleepStatus == 2) {

                        canvas.drawArc(mRectF!!, start, (time!!.toFloat() / maxNum) * realTimes, false, progressPaintType2)
                    } else {
                        canvas.drawArc(mRectF!!, start, (time!!.toFloat() / maxNum) * realTimes, false, progressPaintType3)

                    }
                    // The next segment begins where this one ended, so the segments stay
                    // contiguous.
                    start += (time!!.toFloat() / maxNum) * realTimes

                }

                // Each frame adds 2 degrees of scale and redraws, so reaching 180 takes about 90
                // frames.
                if (this.animationMode && times < 180) {
                    times += 2
                    invalidate()
                }
                super.onDraw(canvas)
            }
        }
    }

    /**
     * 根据XML的设定获取宽或者高
     *
     * @param def
     * @param measureSpec
     * @return
     */
    private fun measureSize(def: Int, measureSpec: Int): Int {
        var result = def
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)

        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(def, specSize)
        }

        return result
    }

    /**
     * 设置最大值
     *
     * @param maxNum
     */
    fun setMaxNum(maxNum: Float) {
        // This only affects later draws, because nothing here invalidates the view.
        this.maxNum = maxNum
    }


    /**
     * 一次性设置进度
     */
    fun setProgress(data: List<SleepData>, animationMode: Boolean) {
        // Resetting times makes every call restart the animation from 2 degrees.
        this.animationMode = animationMode
        progressData = data
        times = 2
        invalidate()
    }

}
