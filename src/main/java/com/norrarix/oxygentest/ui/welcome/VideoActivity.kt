/*
 * Plays a bundled raw video full-screen behind a transparent status bar and loops it, while a
 * bottom text line fades in and out and switches between two strings on each cycle. A touch on the
 * video stops the text animation and playback, opens NewWelcomeScreenActivity and finishes this
 * activity. The isShowAnimation flag ties the two together: the touch handler clears it so the
 * fade-out listener stops restarting the animation.
 */
package com.norrarix.oxygentest.ui.welcome

import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityVideoBinding
import com.norrarix.oxygentest.ui.base.BaseActivity

class VideoActivity : BaseActivity<VideoViewModel, ActivityVideoBinding>() {
    override fun initVM() {}
    override fun initData() {}
    var changeText = false
    private var isShowAnimation = true
    override fun initView() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        window.statusBarColor = Color.TRANSPARENT
        val uri = Uri.parse("android.resource://" + packageName + "/" + R.raw.home_page_background)
        v.viewVideo.setVideoURI(uri)
        v.viewVideo.setOnPreparedListener { mp: MediaPlayer ->
            // Scale the view so the video fills it without distortion
            val videoRatio = mp.videoWidth.toFloat() / mp.videoHeight
            val screenRatio = v.viewVideo.width.toFloat() / v.viewVideo.height
            val scaleX = videoRatio / screenRatio
            // A 16:9 video (1.78) in a 9:16 view (0.5625) gives scaleX 3.16, so the view is
            // widened and the sides are cropped; a narrower video instead gets a vertical scale of
            // 1/scaleX.
            if (scaleX >= 1f) v.viewVideo.scaleX = scaleX else v.viewVideo.scaleY = 1f / scaleX
            mp.start()
            mp.isLooping
        }
        // Restarting on completion is what makes the video loop.
        v.viewVideo.setOnCompletionListener { mp: MediaPlayer -> mp.start() }
        val animation1 = AlphaAnimation(0.0f, 1.0f)
        animation1.duration = 1000
        //Disappear Animation
        val animation2 = AlphaAnimation(1.0f, 0.0f)
        // The fade-out starts at 3000 ms, after the 1000 ms fade-in, so the text stays fully
        // visible for about 2 s and the cycle lasts 4 s.
        animation2.startOffset = 3000
        animation2.duration = 1000
        val s = AnimationSet(true)
        s.addAnimation(animation1)
        s.addAnimation(animation2)
        // The listener sits on the last animation, so its end marks the end of each full cycle,
        // where the text is swapped and the set is started again.
        animation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isShowAnimation = true
            }

            override fun onAnimationEnd(animation: Animation) {
                if (isShowAnimation) {
                    changeText = !changeText
                    v.logoBottomText.text =
                        if (changeText) getString(R.string.powered_by_you) else getString(R.string.inspired_by_nature)
                    v.logoBottomText.startAnimation(s)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        v.logoBottomText.startAnimation(s)
    }

    override fun initClick() {
        v.viewVideo.setOnTouchListener { _, _ ->
            isShowAnimation = false
            v.logoBottomText.clearAnimation()
            v.viewVideo.stopPlayback()
            startActivity(Intent(this@VideoActivity, NewWelcomeScreenActivity::class.java))
            finish()
            // Returning false leaves the touch event unconsumed.
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()

    }
}
