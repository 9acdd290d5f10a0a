/*
 * Draws sleep stages as a custom Android view and reports the stage segment under the finger.
 * setDataSource stores rows of [stage, start, width, duration, startStamp], with start and width
 * as fractions of the plot width, and pads any gap at either end with a wake row. onDraw puts each
 * row in the band for its stage (wake top, shallow middle, deep bottom) and writes the x-axis
 * labels under it. onTouchEvent maps the touch x back to a fraction, finds the covering row and
 * passes it to the listener, while a delayed main-thread runnable turns a held press into a
 * vibration and a stop on parent interception.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.utils.HelperUtil

/**
 * All colours are resolved once, while the view is built, so a change of theme or resource later
 * is not picked up until a new view is created.
 */
class SleepChartView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    //睡眠阶段数据
    private var timeArray: List<FloatArray>? = ArrayList()

    //x轴数据
    private var xAxisArray: HashMap<String, Float>? = HashMap()

    // 睡眠阶段柱状点击事件
    private var itemClickListener: ((Float, Float, Long, Long, isScroll: Boolean) -> Unit)? = null

    //画笔
    private lateinit var linePaint: Paint

    //文字
    private var textPaint: Paint? = null

    // 文字颜色
    private val textGrayColor = ContextCompat.getColor(this.context, R.color.gray_c6)

    // 中间添加的颜色
    private val userAddColor = ContextCompat.getColor(this.context, R.color.gray_c6)

    // 深睡颜色
    private val deepColor = ContextCompat.getColor(this.context, R.color.black_asleep_10)

    // 浅睡颜色
    private val shallowColor = ContextCompat.getColor(this.context, R.color.blue_sleep_q)

    // 清醒颜色
    private val wakeColor = ContextCompat.getColor(this.context, R.color.no_sleep)

    // 白色
    private val whiteColor = ContextCompat.getColor(this.context, R.color.white)

    // 睡眠阶段类型
    companion object {
        // Stage codes compared against element 0 of each row; they choose both the colour and the
        // vertical band a bar is drawn in.
        const val TYPE_WAKE = 1F  // 清醒
        const val TYPE_SHALLOW = 2F  // 浅睡
        const val TYPE_DEEP = 3F  // 深睡
    }

    // 线宽比例
    private val widthRatio = 0.07f

    // v形线宽比例
    private val vWidthRatio = 0.003f

    // 左右留空比例
    private val marginYRatio = 0.01f

    // 上留空比例
    private val marginTopRatio = 0.05f

    // 下留空比例
    private val marginBottomRatio = 0.05f

    // 左留空比例
    private val marginLeftRatio = 0f

    // 右留空比例
    private val marginRightRatio = 0f

    // x轴字体比例
    private val xTextRatio = 0.08f

    /**
     * Runs the long-press runnable on the main thread; the same handler is used to cancel it on
     * move, up, cancel and outside events.
     */
    private val taskHandler = Handler(Looper.getMainLooper())

    init {
        init()
    }

    /**
     * Every bar is rebuilt from timeArray on each draw; shapes are filled with FILL_AND_STROKE, so
     * each one also grows by half the stroke width on every side.
     */
    override fun onDraw(canvas: Canvas) {
        if (width <= 0 || height <= 0) return
        // For a 1000 by 500 view: yStep = 500 × 0.82 = 410 and hStep = 1000 × 0.99 = 990; the same
        // hStep and sx formulas are repeated in the touch code, so both must change together.
        val yStep = height * (1 - marginTopRatio - marginBottomRatio - xTextRatio)
        val hStep = width * (1 - marginLeftRatio - marginRightRatio - marginYRatio)

        // The three stage bands split yStep into thirds; in the example sy1 = 25, sy2 ≈ 161.7 and
        // sy3 ≈ 298.3.
        val sy1: Float = marginTopRatio * height
        val sy2: Float = marginTopRatio * height + yStep / 3
        val sy3: Float = marginTopRatio * height + yStep * 2 / 3

        // eyl1 and eyl2 end the wake and shallow bands 20 px above the next band, leaving the gap
        // that the connector tabs cross; ey makes the deep band widthRatio × hStep tall, about
        // 69.3 px in the example.
        val eyl1: Float = sy2 - 20f
        val eyl2: Float = sy3 - 20f
        val ey: Float = sy3 + widthRatio * hStep

        val sx = (marginLeftRatio + marginYRatio) * width

        linePaint.strokeWidth = vWidthRatio * hStep
        linePaint.color = ContextCompat.getColor(context, R.color.gray_e)

        // Thin grey borders at the left and right edges, running from the top down to the bottom
        // of the deep band.
        canvas.drawLine(1f, 0f, 1f, ey, linePaint)
        canvas.drawLine(width.toFloat(), 0f, width.toFloat(), ey, linePaint)


        // Labels are laid out before the bars and sit at 95% of the height, below every band.
        xAxisArray?.let { x ->
            // 绘制x轴文字
            if (x.size > 0 && textPaint != null) {
                textPaint?.let {
                    it.textSize = height * xTextRatio
                    it.color = textGrayColor
                    it.textAlign = Paint.Align.CENTER
                    x.forEach { (key: String, value: Float) ->
                        val rect = Rect()
                        it.getTextBounds(key, 0, key.length, rect)
                        val hlen: Int = rect.width() / 2
                        // A label value is a fraction of hStep, like a row start; with value 0.5
                        // in the example the label centres at 0.5 × 990 + 10 = 505.
                        val posX: Float = value * hStep + sx
                        //去掉宽度一半溢出的部分
                        if ((posX - hlen) > 0 && (hlen + posX) < width) {
                            canvas.drawText(key, posX, (1 - marginBottomRatio) * height, it)
                        }
                    }
                }
            }

        }

        // The early return on an empty list leaves only the borders and labels drawn.
        timeArray?.let { t ->
            if (t.isEmpty()) return
            linePaint.strokeWidth = vWidthRatio * hStep
            // 绘制柱状部分

            for (index in t.indices) {
                // 最后一个是清醒，不画
                if (index == t.size - 1 && t[index][0] == TYPE_WAKE) {
                    break
                }
                // Likewise a first wake row, such as the leading wake row padded in by
                // setDataSource, is not drawn; a first sleep segment starting at zero is.
                if (index == 0 && t[index][0] == TYPE_WAKE) continue
                val a = t[index]
                // Rows shorter than three values carry no position or width and are passed over.
                if (a.size < 3) continue
                // A row [2, 0.2, 0.1] in the example covers x = 208 to ex = 307.
                val x: Float = a[1] * hStep + sx
                val w: Float = a[2] * hStep
                val ex = x + w
                // This local shadows the view's width for the rest of the loop body; it is the
                // stroke width, used to widen each bar by half of it on each side.
                val width = vWidthRatio * hStep
                linePaint.shader = null
                // Wake bar: rounded top, the rectangle squares off the bottom and reaches 10 px
                // below eyl1, then white is painted over the middle of that strip so only two
                // narrow tabs at the bar's edges reach down toward the shallow band.
                if (a[0] == TYPE_WAKE) {
                    linePaint.color = wakeColor
                    canvas.drawRoundRect(
                        x - width / 2,
                        sy1,
                        ex + width / 2,
                        eyl1,
                        5F,
                        5F,
                        linePaint
                    )
                    canvas.drawRect(
                        x - width / 2,
                        sy1 + widthRatio * hStep / 2,
                        ex + width / 2,
                        eyl1 + 10f,
                        linePaint
                    )
                    // The gaps are painted in whiteColor rather than cleared, so they read as gaps
                    // only on a background of that colour.
                    linePaint.color = whiteColor
                    canvas.drawRoundRect(
                        x - width / 2 + vWidthRatio * hStep * 2,
                        eyl1,
                        ex + width / 2 - vWidthRatio * hStep * 2,
                        eyl1 + 20f,
                        5F,
                        5F,
                        linePaint
                    )
                } else if (a[0] == TYPE_SHALLOW) {
                    linePaint.color = shallowColor
                    // The two half-widths cancel, so mPos is simply the segment's midpoint, x + w
                    // / 2.
                    val mPos = x + (ex + width / 2 - x - width / 2) / 2
                    // Rows with both neighbours pick their shape from those neighbours; reading
                    // t[index + 1] and t[index - 1] here is in range because of this check.
                    if (index != 0 && index < t.size - 1) {
                        // Between two deep rows both edge tabs point down toward the deep band,
                        // the same shape as the wake bar one band lower.
                        if (t[index + 1][0] == TYPE_DEEP && t[index - 1][0] == TYPE_DEEP) {
                            canvas.drawRoundRect(
                                x - width / 2,
                                sy2,
                                ex + width / 2,
                                eyl2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRect(
                                x - width / 2,
                                sy2 + widthRatio * hStep / 2,
                                ex + width / 2,
                                eyl2 + 10f,
                                linePaint
                            )
                            linePaint.color = whiteColor
                            canvas.drawRoundRect(
                                x - width / 2 + vWidthRatio * hStep * 2,
                                eyl2,
                                ex + width / 2 - vWidthRatio * hStep * 2,
                                eyl2 + 20f,
                                5F,
                                5F,
                                linePaint
                            )
                        } else if (t[index + 1][0] == TYPE_WAKE && t[index - 1][0] == TYPE_WAKE) {
                            // Between two wake rows the bar is square, starts 10 px above sy2, and
                            // the white carve leaves both edge tabs pointing up toward the wake
                            // band.
                            canvas.drawRect(
                                x - width / 2,
                                sy2 - 10f,
                                ex + width / 2,
                                eyl2 - 2f,
                                linePaint
                            )
                            linePaint.color = whiteColor
                            canvas.drawRoundRect(
                                x - width / 2 + vWidthRatio * hStep * 2,
                                eyl1,
                                ex + width / 2 - vWidthRatio * hStep * 2,
                                sy2,
                                5F,
                                5F,
                                linePaint
                            )
                        } else if (t[index + 1][0] == TYPE_WAKE && t[index - 1][0] == TYPE_DEEP) {
                            // Deep before and wake after: the right half is raised 10 px and the
                            // left half lowered 10 px, and the two white carves leave a right tab
                            // up and a left tab down, so each edge meets its neighbour's band.
                            canvas.drawRoundRect(
                                x - width / 2,
                                sy2,
                                ex + width / 2,
                                eyl2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRect(mPos, sy2 - 10f, ex + width / 2, sy2 + 20f, linePaint)
                            canvas.drawRect(
                                x - width / 2,
                                sy2 + 20f,
                                mPos,
                                eyl2 + 10f,
                                linePaint
                            )
                            linePaint.color = whiteColor
                            canvas.drawRoundRect(
                                x - width / 2,
                                eyl1,
                                ex + width / 2 - vWidthRatio * hStep * 2,
                                sy2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRoundRect(
                                x - width / 2 + vWidthRatio * hStep * 2,
                                eyl2,
                                ex + width / 2,
                                eyl2 + 20f,
                                5F,
                                5F,
                                linePaint
                            )
                        } else {
                            // Any other pair of neighbours, for example wake before and deep
                            // after, or a shallow neighbour, gets the mirror image: left tab up
                            // and right tab down.
                            canvas.drawRoundRect(
                                x - width / 2,
                                sy2,
                                ex + width / 2,
                                eyl2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRect(
                                x - width / 2,
                                sy2 - 10f,
                                mPos,
                                sy2 + 20f,
                                linePaint
                            )
                            canvas.drawRect(
                                mPos,
                                eyl2 - 20f,
                                ex + width / 2,
                                eyl2 + 10f,
                                linePaint
                            )
                            linePaint.color = whiteColor
                            canvas.drawRoundRect(
                                x - width / 2 + vWidthRatio * hStep * 2,
                                eyl1,
                                ex + width / 2,
                                sy2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRoundRect(
                                x - width / 2,
                                eyl2,
                                ex + width / 2 - vWidthRatio * hStep * 2,
                                eyl2 + 20f,
                                5F,
                                5F,
                                linePaint
                            )
                        }
                    } else if (index == t.size - 1 || index == 0) {
                        // The first row has no previous neighbour and the last row no next one,
                        // so only the previous row's stage picks the shape.
                        if (t.getOrNull(index - 1)?.get(0) == TYPE_DEEP) {
                            // A last row after a deep row takes the deep-before shape, left tab
                            // down and right tab up.
                            canvas.drawRoundRect(
                                x - width / 2,
                                sy2,
                                ex + width / 2,
                                eyl2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRect(mPos, sy2 - 10f, ex + width / 2, sy2 + 20f, linePaint)
                            canvas.drawRect(
                                x - width / 2,
                                sy2 + 20f,
                                mPos,
                                eyl2 + 10f,
                                linePaint
                            )
                            linePaint.color = whiteColor
                            canvas.drawRoundRect(
                                x - width / 2,
                                eyl1,
                                ex + width / 2 - vWidthRatio * hStep * 2,
                                sy2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRoundRect(
                                x - width / 2 + vWidthRatio * hStep * 2,
                                eyl2,
                                ex + width / 2,
                                eyl2 + 20f,
                                5F,
                                5F,
                                linePaint
                            )
                        } else {
                            // Index 0 always lands here, since getOrNull(-1) is null;
                            // setDataSource pads a leading wake row whenever the first row starts
                            // after zero, which moves a shallow first row to index 1 and into the
                            // neighbour cases above.
                            canvas.drawRoundRect(
                                x - width / 2,
                                sy2,
                                ex + width / 2,
                                eyl2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRect(
                                x - width / 2,
                                sy2 - 10f,
                                mPos,
                                sy2 + 20f,
                                linePaint
                            )
                            canvas.drawRect(
                                mPos,
                                eyl2 - 20f,
                                ex + width / 2,
                                eyl2 + 10f,
                                linePaint
                            )
                            linePaint.color = whiteColor
                            canvas.drawRoundRect(
                                x - width / 2 + vWidthRatio * hStep * 2,
                                eyl1,
                                ex + width / 2,
                                sy2,
                                5F,
                                5F,
                                linePaint
                            )
                            canvas.drawRoundRect(
                                x - width / 2,
                                eyl2,
                                ex + width / 2 - vWidthRatio * hStep * 2,
                                eyl2 + 20f,
                                5F,
                                5F,
                                linePaint
                            )
                        }
                    }
                } else if (a[0] == TYPE_DEEP) {
                    linePaint.color = deepColor
                    // Deep bar: filled from 10 px above sy3 down to ey, then the white carve over
                    // that top strip leaves only the two edge tabs pointing up toward the shallow
                    // band.
                    canvas.drawRect(x - width / 2, sy3 - 10f, ex + width / 2, ey, linePaint)
                    linePaint.color = whiteColor
                    canvas.drawRoundRect(
                        x - width / 2 + vWidthRatio * hStep * 2,
                        eyl2,
                        ex + width / 2 - vWidthRatio * hStep * 2,
                        sy3,
                        5F,
                        5F,
                        linePaint
                    )
                }
            }
        }
    }

    /**
     * Sets up both paints once; stroke width, colour and text size are set again in onDraw before
     * each use, so the values here matter only where onDraw does not overwrite them.
     */
    private fun init() {
        linePaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL_AND_STROKE
        }
        textPaint = Paint().apply {
            color = Color.BLACK
            isDither = true
            isAntiAlias = true
            strokeWidth = 1f
        }
    }

    /**
     * Returning true on ACTION_DOWN keeps the later move and up events coming to this view; only
     * up, cancel and outside fall through to super.onTouchEvent.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        fun show() {
            val hStep = width * (1 - marginLeftRatio - marginRightRatio - marginYRatio)
            val sx = (marginLeftRatio + marginYRatio) * width
            // Converts the touch x into the same fraction as a row's start and width; with the
            // example sizes a touch at x = 505 gives i = 0.5.
            val i = (ev.x - sx) / hStep
            var x = 0f
            var type = 0f
            var duration = 0f
            var startStamp = 0f
            timeArray?.let {
                // Every row is checked and a later match overwrites an earlier one, so on a shared
                // boundary the later row is reported.
                it.forEachIndexed { _, fs ->
                    if (i < fs[1] || i > fs[1] + fs[2]) return@forEachIndexed
                    // Only five-value rows are reported; the three-value wake rows added by
                    // setDataSource are never selected, and a touch there reports type 0.
                    if (fs.size != 5) return@forEachIndexed
                    // The reported x is the segment's centre in pixels, not the touch point, for
                    // example 208 + 99 / 2 = 257.5 for the row [2, 0.2, 0.1].
                    x = sx + fs[1] * hStep + fs[2] * hStep / 2
                    type = fs[0]
                    duration = fs[3]
                    startStamp = fs[4]
                }
            }
            // With no matching row the listener still fires, with type, x, duration and startStamp
            // all zero.
            itemClickListener?.invoke(type, x, duration.toLong(), startStamp.toLong(), false)
            // 长按后震动并拦截父布局的触摸事件
            taskHandler.postDelayed(runnable, 400L)
        }

        // Same lookup as show, but flags the callback as a scroll and cancels the pending long
        // press, so a move within the first 400 ms leaves the parent free to intercept.
        fun scrollMove() {
            val hStep = width * (1 - marginLeftRatio - marginRightRatio - marginYRatio)
            val sx = (marginLeftRatio + marginYRatio) * width
            val i = (ev.x - sx) / hStep
            var x = 0f
            var type = 0f
            var duration = 0f
            var startStamp = 0f
            timeArray?.let {
                it.forEachIndexed { _, fs ->
                    if (i < fs[1] || i > fs[1] + fs[2]) return@forEachIndexed
                    if (fs.size != 5) return@forEachIndexed
                    x = sx + fs[1] * hStep + fs[2] * hStep / 2
                    type = fs[0]
                    duration = fs[3]
                    startStamp = fs[4]
                }
            }
            itemClickListener?.invoke(type, x, duration.toLong(), startStamp.toLong(), true)
            taskHandler.removeCallbacks(runnable)
        }

        when (ev.action) {
            // Ends a gesture: drops any pending long press and lets the parent intercept touches
            // again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                taskHandler.removeCallbacks(runnable)
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN -> {
                show()
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                scrollMove()
                return true
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Fires 400 ms after ACTION_DOWN unless a move or the end of the gesture cancels it; it is
     * only posted from touch handling, which runs after construction has set this field.
     */
    private val runnable = Runnable {
        if (context != null) {
            HelperUtil.vibrateDevice(context)
        }
        parent.requestDisallowInterceptTouchEvent(true)
    }


    // 设置数据源，首尾空白处补为清醒段
    fun setDataSource(timeArray: List<FloatArray>?, xAxisArray: HashMap<String, Float>?) {
        // If either argument is null the call does nothing and the previous data stays in place.
        if (timeArray == null || xAxisArray == null) return
        val linkedList: MutableList<FloatArray> = ArrayList()
        // Callers must pass at least one row, since the first and last rows are read directly;
        // with the first row starting at 0.1 a wake row [1, 0, 0.1] goes in front.
        if (timeArray[0].size > 2 && timeArray[0][1] != 0f) linkedList.add(
            floatArrayOf(
                TYPE_WAKE,
                0f,
                timeArray[0][1]
            )
        )
        // The first row is added on its own, so the loop below skips index 0 to avoid adding it
        // twice.
        linkedList.add(timeArray[0])
        timeArray.forEachIndexed { index, fs ->
            if (index != 0) linkedList.add(fs)
        }
        // With the last row [2, 0.6, 0.25] the end is 0.85, so a wake row [1, 0.85, 0.15] fills up
        // to 1; onDraw never draws these end rows, but they still shape the neighbouring shallow
        // bars.
        if (timeArray[timeArray.size - 1].size > 2 && (timeArray[timeArray.size - 1][1] + timeArray[timeArray.size - 1][2]) != 1f)
            linkedList.add(
                floatArrayOf(
                    TYPE_WAKE,
                    timeArray[timeArray.size - 1][1] + timeArray[timeArray.size - 1][2],
                    1 - timeArray[timeArray.size - 1][1] - timeArray[timeArray.size - 1][2]
                )
            )
        // The caller's label map is kept by reference, and the view is not invalidated here, so a
        // redraw waits for the next invalidate or layout pass.
        this.timeArray = linkedList
        this.xAxisArray = xAxisArray
    }

    // 绑定睡眠阶段柱状点击事件
    fun itemClickListener(itemClickListener: (Float, Float, Long, Long, Boolean) -> Unit) {
        // Replaces any earlier listener; the arguments passed are stage, centre x in pixels,
        // duration, start stamp and whether the event came from a move.
        this.itemClickListener = itemClickListener
    }
}
