/*
 * Shows one day's blood-oxygen summary. The fragment is built by instance with page and totalPage
 * arguments, and initData reads them back. Each onResume asks the view model to load that day, and
 * the spo2Data observer fills the gauge, the min, max and average texts, the level, the pointer,
 * the favorite state and the description. The avg field is written by the observer and read by the
 * favorite and description click handlers, so those handlers send 0 until a day with readings has
 * loaded.
 */
package com.norrarix.oxygentest.ui.dashboard.spo2

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentSPO2DailyBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.dashboard.description.DescriptionActivity
import com.norrarix.oxygentest.utils.DialogUtil

class SPO2DailyFragment : BaseFragment<SPO2DailyViewModel, FragmentSPO2DailyBinding>() {
    private var isMove = false
    private var isLoaded = false
    private var movePx = 0f
    /**
     * Last loaded daily average; it stays at its previous value when a day has no readings.
     */
    private var avg: Int = 0

    private var page: Int? = null
    private var totalPage: Int? = null

    companion object {
        fun instance(page: Int, totalPage: Int): SPO2DailyFragment {
            val args = Bundle().apply {
                putInt("page", page)
                putInt("totalPage", totalPage)
            }

            val fragment = SPO2DailyFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView() {
    }

    override fun initVM() {
        // The observer owns isLoaded, so the loading indicator shows only before the first result
        // and not on later resumes.
        vm.spo2Data.observe(this) {
            dismissLoading()
            isLoaded = true

            v.favoriteStarCB.isEnabled = true

            // A day with readings always has max above zero, because the view model keeps only
            // positive values.
            if (it.max != 0) {
                avg = it.avg
                v.spo2Cb.setProgressNum(it.avg.toFloat(), App.animationTime)
                v.avgSpo2Tv.text = it.avg.toString()
                v.maxSpo2Tv.text = it.max.toString()
                v.minSpo2Tv.text = it.min.toString()
                v.spo2Level.text = it.scoreLevel
                v.spo2Value.text = getString(R.string.percent, it.avg.toString())
                v.spo2PointerIv.visibility = View.VISIBLE

                // The bar width is unknown until layout, so the pointer offset is computed in a
                // layout listener.
                if (it.avg > 85) {
                    // For example, an avg of 97 gives (15 - 3) / 15 = 0.8 of the bar width, and an
                    // avg of 85 or less leaves the pointer at the start. This listener removes
                    // itself after the first layout pass, and setPointerAnim animates only once per fragment.
                    v.spo2bar.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            v.spo2bar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            // The bar spans the range 85..100, so place the pointer proportionally
                            movePx = v.spo2bar.width * ((15f - (100 - it.avg)) / 15f)
                            setPointerAnim(v.spo2PointerIv, movePx)
                        }
                    })
                }
            } else {
                v.spo2Cb.setProgressNum(0f, 0)
                v.avgSpo2Tv.text = "--"
                v.maxSpo2Tv.text = "--"
                v.minSpo2Tv.text = "--"
                v.spo2Level.text = ""
                v.spo2Value.text = "--"
                v.spo2PointerIv.visibility = View.GONE
            }

            // Setting isChecked here also fires the listener from initClick whenever the state
            // changes, which calls saveFavorite or deleteFavorite.
            v.favoriteStarCB.isChecked = it.favoriteType

            if (it.description != null) {
                v.descriptionTV.text = it.description
            } else {
                v.descriptionTV.text = ""
            }
        }
    }

    override fun initClick() {
        v.infoIcon.setOnClickListener {
            DialogUtil.showDialog(
                    mContext, null, getString(R.string.spo2_context)
            )
        }

        // Both calls use the view model's saveTime, so they act on the day loaded by the last
        // getRealmData.
        v.favoriteStarCB.setOnCheckedChangeListener { buttonView, isChecked ->
            when (isChecked) {
                true -> vm.saveFavorite(avg)
                false -> vm.deleteFavorite()
            }
        }

        v.descriptionTV.setOnClickListener {
            startActivity(Intent(mContext, DescriptionActivity::class.java).apply {
                putExtra("SAVE_TIME", vm.saveTime)
                // Type code 2 is the same value the view model passes to saveFavorite and
                // deleteFavorite.
                putExtra("DEC_TYPE", 2)
                putExtra("DEC_AVG", avg)
            })
        }
    }

    override fun initData() {
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")
    }

    override fun onResume() {
        super.onResume()

        if (!isLoaded) showLoading()

        // The non-null assertions need arguments set by instance; without them this line throws.
        vm.getRealmData(page!!, totalPage!!)
    }

    private fun setPointerAnim(v: ImageView, movePx: Float) {
        if (!isMove) {
            isMove = true

            // Slides the pointer from its laid-out spot to movePx over 2000 ms.
            val animator = ObjectAnimator.ofFloat(v, "translationX", 0f, movePx)
            animator?.duration = 2000
            animator.start()
        }
    }
}
