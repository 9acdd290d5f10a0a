/*
 * Shows a looping Lottie loading animation inflated from the sign_in_anim layout. Every
 * constructor inflates the layout into this view and then calls init. Init finds the animation
 * view and points it at the bundled image folder and JSON file, and callers then start and stop
 * playback with the two public methods.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.norrarix.oxygentest.R

class LogoLoadingView : LinearLayout {
    val view: View
    private var lottieView: LottieAnimationView? = null

    constructor(context: Context) : super(context){
        view = View.inflate(this.context, R.layout.sign_in_anim, this)
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        view = View.inflate(this.context, R.layout.sign_in_anim, this)
        this.init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        view = View.inflate(this.context, R.layout.sign_in_anim, this)
        this.init()
    }


    private fun init() {
        lottieView = view.findViewById(R.id.lottieView)

        lottieView?.run {
            imageAssetsFolder = "logo_loading/image/"
            setAnimation("logo_loading/loading.json")
            // Repeats 999 times after the first play rather than looping forever.
            repeatCount = 999
        }
    }

    /**
     * Throws if the layout has no view with id lottieView, because init then leaves the field
     * null.
     */
    fun startAmin(){
        lottieView!!.playAnimation()
    }

    fun stopAmin(){
        lottieView!!.cancelAnimation()
    }

}
