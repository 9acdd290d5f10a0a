package com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit

import android.content.Intent
import com.norrarix.oxygentest.databinding.ActivityLinkGoogleFitBinding
import com.norrarix.oxygentest.databinding.ActivityLinkGoogleFitEndBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.teaching.signIn.SingInTeachingActivity

/**
 * The last step of the first-run set-up: link Google Fit (ConnectGoogleFitActivity) or leave it
 * for later. Linking ends on the "done" page; both ways then go on to the sign-in teaching.
 */
class LinkGoogleFitActivity : BaseActivity<LinkGoogleFitViewModel, ActivityLinkGoogleFitBinding>() {

    private var isFirst = false

    override fun initView() {
    }

    override fun initClick() {
        v.activateBT.setOnClickListener {
            startActivityForResult(Intent(this, ConnectGoogleFitActivity::class.java), REQUEST_LINK)
        }
        v.laterBT.setOnClickListener {
            next()
        }
    }

    override fun initData() {
        isFirst = intent.getBooleanExtra("IS_FIRST", false)
    }

    override fun initVM() {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ConnectGoogleFitActivity closes with its save button, so any return shows the end page.
        if (requestCode == REQUEST_LINK) {
            val end = ActivityLinkGoogleFitEndBinding.inflate(layoutInflater)
            setContentView(end.root)
            end.doneBT.setOnClickListener {
                next()
            }
        }
    }

    private fun next() {
        if (isFirst) {
            val intent = Intent(this, SingInTeachingActivity::class.java)
            intent.putExtra("IS_FIRST", isFirst)
            startActivity(intent)
        }
        finish()
    }

    /**
     * set in sign in flow, user can not press back button.
     */
    override fun exitOnBackPressed() {
        if (!isFirst) {
            super.exitOnBackPressed()
        }
    }

    companion object {
        private const val REQUEST_LINK = 1
    }
}
