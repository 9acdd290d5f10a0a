/*
 * Displays a rank as a number followed by a suffix text chosen by StringFormat.getRankingString.
 * Construction inflates rank_view into this view and reads optional pixel sizes from XML
 * attributes. onFinishInflate then finds the two TextViews, so setTextColor and setNumber work
 * only after that point. setNumber reapplies the sizes on each call, then either fills in the
 * suffix or hides it.
 */
package com.norrarix.oxygentest.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat

class RankTextView : LinearLayout {
    private var number: TextView? = null
    private var numberT: TextView? = null

    /**
     * Pixel values from XML attributes; -1 means not set, and setNumber then keeps the layout's
     * own value.
     */
    private var numberSize = -1f
    private var numberTSize = -1f
    private var numberTWeight = -1f
    private var numberTPadding = -1f

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        mContext = context
        // With attachToRoot set to true, the layout's children are added under this LinearLayout,
        // where findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.rank_view, this, true)
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.RankTextView)
            numberSize = array.getDimensionPixelSize(R.styleable.RankTextView_rsize, -1).toFloat()
            numberTSize = array.getDimensionPixelSize(R.styleable.RankTextView_tsize, -1).toFloat()
            numberTPadding = array.getDimensionPixelSize(R.styleable.RankTextView_tpadding, -1).toFloat()
            numberTWeight = array.getDimensionPixelSize(R.styleable.RankTextView_tweight, -1).toFloat()
            array.recycle()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        number = findViewById(R.id.number)
        numberT = findViewById(R.id.numberT)
    }

    /**
     * res is a color resource id, resolved against the context, and both texts get the same color.
     */
    fun setTextColor(res: Int) {
        numberT!!.setTextColor(ContextCompat.getColor(getContext(), res))
        number!!.setTextColor(ContextCompat.getColor(getContext(), res))
    }

    @SuppressLint("SetTextI18n")
    fun setNumber(num: Int) {
        // The value passed to the suffix lookup is reduced, while the displayed number stays num:
        // 61 stays 61, above 20 keeps the last digit (23 -> 3, 30 -> 0) unless it ends in 11..13
        // (111 -> 11), 1..19 pass through, and 20 becomes 0.
        val rankNum = if (num == 61) 61 else if (num > 20 && num % 100 !in 11..13) num % 10 else num % 20
        // The suffix comes from the reduced value: 23 gives the suffix for 3, while 23 is still
        // the number shown.
        val digit: CharSequence = StringFormat.getRankingString(rankNum)
        // The textSize setter takes scaled pixels, so the pixel attribute is converted by px2dip
        // first.
        if (numberTSize != -1f) {
            numberT!!.textSize = HelperUtil.px2dip(
                getContext(),
                numberTSize
            )
        }
        if (numberTPadding != -1f) {
            numberT!!.setPadding(0, 0, 0, numberTPadding.toInt())
        }
        // The tweight attribute, read as a dimension, sets the suffix view's width in pixels.
        if (numberTWeight != -1f) {
            numberT!!.width = numberTWeight.toInt()
        }
        if (numberSize != -1f) {
            number!!.textSize = HelperUtil.px2dip(
                getContext(),
                numberSize
            )
        }
        // A zero or negative rank shows -- and hides the suffix view entirely.
        if (num > 0) {
            numberT!!.visibility = VISIBLE
            number!!.text = "" + num
            numberT!!.text = digit
        } else {
            number!!.text = "--"
            numberT!!.visibility = GONE
        }
    }
}
