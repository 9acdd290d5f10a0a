package com.norrarix.oxygentest.ui.setting.sleepsetup

import android.content.Context
import android.content.Intent
import android.view.inputmethod.InputMethodManager
import com.norrarix.oxygentest.databinding.ActivitySleepSetupBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit.LinkGoogleFitActivity

/**
 * Gated by the IS_FIRST extra: in the sign-in flow saving continues to Google Fit linking and the
 * back key is ignored.
 */
class SleepSetupActivity : BaseActivity<SleepSetupViewModel, ActivitySleepSetupBinding>() {

    // Check if the page is called from the sign-in page
    private var isFirst = false

    override fun initClick() {
        v.saveBT.setOnClickListener {
            // Take user to the next page according to the from-page state.
            if (isFirst){
                val intent = Intent(this, LinkGoogleFitActivity::class.java)
                intent.putExtra("IS_FIRST", isFirst)
                startActivity(intent)
            }
            finish()
        }

        // Touching the scroll area hides the soft keyboard; returning false leaves the touch
        // unconsumed, so scrolling still works.
        v.scrollView.setOnTouchListener { _, _ ->
            val imm: InputMethodManager =
                getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            false
        }
    }

    override fun initData() {
        // Get the information of the source page
        if (intent.getBooleanExtra("IS_FIRST", false)){
            isFirst = true
        }
    }

    override fun initView() {

    }

    override fun initVM() {

    }

    /**
     * set in sign in flow, user can not press back button.
     */
    override fun exitOnBackPressed() {
        if (!isFirst) {
            super.exitOnBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
