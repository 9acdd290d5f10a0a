/*
 * Builds a loading indicator from a watch-face image whose minute and hour hands spin, plus, in
 * mode 2, an extra activity image that swings back and forth. Construction reads styled attributes
 * into fields and inflates one of two layouts. onFinishInflate then finds the child images,
 * applies scale, alpha and preset rotations, and builds the animations in initAnim. That setup has
 * to finish before start, stop or setAlpha, which dereference the children with !!. start launches
 * the minute hand, and its start callback launches the hour hand.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import com.norrarix.oxygentest.R

class WatchLoading : LinearLayout {

    /**
     * All four animations are null until initAnim runs, and the activity pair stays null unless
     * mode is 2.
     */
    var rotateLeftAnimation: RotateAnimation? = null
    var rotateRightAnimation: RotateAnimation? = null
    var activityLeftAnimation: RotateAnimation? = null
    var activityRightAnimation: RotateAnimation? = null

    private var watch: ImageView? = null
    private var hour: ImageView? = null
    private var min: ImageView? = null
    private var activity: ImageView? = null
    /**
     * Keeps start from launching the animations a second time; stop resets it.
     */
    private var isStart = false
    private var scale = 0F
    /**
     * Mode 1 picks the old layout without the activity image, and mode 2 picks the newer layout
     * that has it.
     */
    private var mode: Int = 1
    /**
     * These rotations are in degrees, and 0 means the image keeps the rotation its layout gives
     * it.
     */
    private var activityRot = 0F
    private var hourRot = 0F
    private var minRot = 0F
    private var alphaValue = 0F
    private var layoutID = 0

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

    fun isStart() = isStart

    private fun initView(context: Context, attrs: AttributeSet?) {
        // A missing attribute falls back to scale 1, alpha 1, rotation 0 and mode 1.
        if (attrs != null) {
            // Indices into R.styleable.watchLoading
            val array = context.obtainStyledAttributes(attrs, R.styleable.watchLoading)
            scale = array.getFloat(4, 1F)
            mode = array.getInteger(5, 1)
            activityRot = array.getFloat(0, 0F)
            minRot = array.getFloat(3, 0F)
            hourRot = array.getFloat(2, 0F)
            alphaValue = array.getFloat(1, 1F)
            layoutID = when (mode) {
                1 -> R.layout.old_watch_loading
                2 -> R.layout.watch_loading
                else -> layoutID
            }
            array.recycle()
        }else{
            layoutID = R.layout.old_watch_loading
            scale = 1F
            alphaValue = 1F
        }
        // The layout's children are attached straight to this LinearLayout.
        LayoutInflater.from(context).inflate(layoutID, this, true)
        // A view created in code is never inflated from XML, so its children are set up here.
        if (attrs == null) onFinishInflate()
    }

    /**
     * The framework calls this for views inflated from XML, and initView calls it for views built
     * in code, so setup runs once on either path.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        min = findViewById(R.id.min)
        hour = findViewById(R.id.hour)
        watch = findViewById(R.id.imageView)
        // Scale is applied to the hands and the activity image, never to the watch face.
        min?.scaleX = scale
        min?.scaleY = scale
        hour?.scaleX = scale
        hour?.scaleY = scale
        watch?.alpha = alphaValue
        hour?.alpha = alphaValue
        min?.alpha = alphaValue
        // For example, minRot 90 leaves the minute hand turned a quarter turn at rest, while 0
        // leaves it as laid out.
        if (!(minRot == 0F)) {
            min?.rotation = minRot
        }
        if (!(hourRot == 0F)) {
            hour?.rotation = hourRot
        }

        if (mode == 2) {
            activity = findViewById(R.id.activity_iv)
            activity?.scaleX = scale
            activity?.scaleY = scale
            activity?.alpha = alphaValue
            if (!(activityRot == 0F)) {
                activity?.rotation = activityRot
            }
        }
        initAnim()
    }

    private fun initAnim() {

        if (mode == 2) {
            // The activity image swings 240 degrees counter-clockwise in DURATION milliseconds.
            // Each of the pair starts the other when it ends, so one full swing out and back takes
            // 6000 ms and keeps going until the animation is cleared.
            activityLeftAnimation = RotateAnimation(
                0F,
                -240F,
                Animation.RELATIVE_TO_SELF,
                PIVOT_X,
                Animation.RELATIVE_TO_SELF,
                PIVOT_Y
            )
            activityLeftAnimation?.apply {
                duration = DURATION.toLong()
                interpolator = LinearInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        activity!!.startAnimation(activityRightAnimation)
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }
                })
            }

            activityRightAnimation = RotateAnimation(
                -240F,
                0F,
                Animation.RELATIVE_TO_SELF,
                PIVOT_X,
                Animation.RELATIVE_TO_SELF,
                PIVOT_Y
            )

            activityRightAnimation?.apply {
                duration = DURATION.toLong()
                interpolator = LinearInterpolator()
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        activity!!.startAnimation(activityLeftAnimation)
                    }

                    override fun onAnimationStart(animation: Animation) {
                    }
                })
            }
        }
        // On every repeat the hour hand turns clockwise from 0 to 359 degrees around its own
        // centre over 3000 ms, with no end.
        rotateRightAnimation = RotateAnimation(
            0F,
            DEGREE.toFloat(),
            Animation.RELATIVE_TO_SELF,
            PIVOT_X,
            Animation.RELATIVE_TO_SELF,
            PIVOT_Y
        )

        rotateRightAnimation?.apply {
            repeatCount = Animation.INFINITE
            duration = DURATION.toLong()
            interpolator = LinearInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }
            })
        }

        // The minute hand turns by the same amount, counter-clockwise.
        rotateLeftAnimation = RotateAnimation(
            0F,
            -DEGREE.toFloat(),
            Animation.RELATIVE_TO_SELF,
            PIVOT_X,
            Animation.RELATIVE_TO_SELF,
            PIVOT_Y
        )

        rotateLeftAnimation?.apply {
            repeatCount = Animation.INFINITE
            duration = DURATION.toLong()
            interpolator = LinearInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                }

                // Starting the hour hand here ties it to the minute hand's start, because start
                // itself only launches the minute hand.
                override fun onAnimationStart(animation: Animation) {
                    startRightAnim()
                }
            })
        }

    }


    private fun startLeftAnim() {
        min!!.startAnimation(rotateLeftAnimation)
    }

    private fun startRightAnim() {
        hour!!.startAnimation(rotateRightAnimation)
    }

    private fun startActivity() {
        activity!!.startAnimation(activityLeftAnimation)
    }

    /**
     * A second call while the animations are running does nothing.
     */
    fun start() {
        if (isStart) {
            return
        }
        isStart = true
        startLeftAnim()
        if (mode == 2) startActivity()
    }

    /**
     * Unlike start, this runs whether or not the animations were started, but it needs
     * onFinishInflate to have found the children.
     */
    fun stop() {
        isStart = false
        min!!.clearAnimation()
        hour!!.clearAnimation()
        if (mode == 2) activity!!.clearAnimation()
    }

    /**
     * The value goes to each child image and not to this layout, so the layout's own alpha stays
     * as it was.
     */
    override fun setAlpha(alpha: Float) {
        watch!!.alpha = alpha
        hour!!.alpha = alpha
        min!!.alpha = alpha
        if (mode == 2) activity!!.alpha = alpha
    }

    companion object {
        private const val DEGREE = 359
        /**
         * Every animation takes this as its duration in milliseconds.
         */
        private const val DURATION = 3000
        private const val PIVOT_X = 0.5f
        private const val PIVOT_Y = 0.5f
    }


}
