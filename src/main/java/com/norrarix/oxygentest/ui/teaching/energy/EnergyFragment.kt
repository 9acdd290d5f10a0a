/*
 * Shows the energy teaching screen: four indicator ImageViews each get their own pulsing fade, and
 * a Lottie view loads the charging animation and its images from assets and plays it.
 */
package com.norrarix.oxygentest.ui.teaching.energy

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView

import com.norrarix.oxygentest.databinding.FragmentEnergyBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel

class EnergyFragment : BaseFragment<BaseViewModel, FragmentEnergyBinding>() {
    override fun initVM() {}

    override fun initView() {
        setFlickerAnim(getV().yellowLight)
        setFlickerAnim(getV().greenLight)
        setFlickerAnim(getV().blinkLight)
        setFlickerAnim(getV().looseContactLight)

        // The image folder is set before the JSON so the animation's image references resolve
        // there; repeatCount 99 means one play plus 99 repeats, not endless looping.
        getV().chargingAnim.setImageAssetsFolder("energy/anim2/")
        getV().chargingAnim.setAnimation("energy/anim2.json")
        getV().chargingAnim.repeatCount = 99
        getV().chargingAnim.playAnimation()
    }

    /**
     * Fades the view from opaque to invisible over 700 ms, then REVERSE plays it back, repeating
     * forever; each call builds a new AlphaAnimation, so the four lights do not share one
     * animation object.
     */
    private fun setFlickerAnim(v: ImageView) {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 700
        alphaAnimation.interpolator = AccelerateDecelerateInterpolator()
        alphaAnimation.repeatCount = Animation.INFINITE
        alphaAnimation.repeatMode = Animation.REVERSE
        v.animation = alphaAnimation
    }

    override fun initData() {}
    override fun initClick() {}
}
