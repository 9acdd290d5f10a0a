/*
 * Links a Strava account for the signed-in user, or unlinks it. initData picks the control to show
 * from the stored token. The sign-in button opens StravaLoginActivity, and its login code returns
 * through onActivityResult. That code is traded for tokens on the priority executor, and the UI is
 * then updated back on the main thread. The only shared state is SharePUtil's Strava entries,
 * keyed by user id. Entries for other accounts on the device are never touched.
 */
package com.norrarix.oxygentest.ui.setting.linkApps.strava

import android.app.Activity
import android.content.Intent
import android.view.View
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.Constant
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityStravaBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.api.AuthenticationAPI
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.model.AppCredentials
import com.norrarix.oxygentest.utils.stravazpot.authenticaton.ui.StravaLoginActivity
import com.norrarix.oxygentest.utils.stravazpot.common.api.AuthenticationConfig
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable

/**
 * Links Strava: the login stores the refresh token that MainViewModel.sendStrava uses after each
 * sync; turning the switch off removes it.
 */
class StravaActivity : BaseActivity<BaseViewModel, ActivityStravaBinding>() {

    override fun initView() {
    }

    override fun initClick() {
        // Only turning the switch off does anything; linking goes through signInButton.
        v.stravaSb.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                // The `!!` throws when no user is signed in. Removal is keyed by user id, so only
                // this account is unlinked.
                SharePUtil.removeStravaRefreshToken(App.userInfo.userId!!)
                // Hides the switch and brings back the sign-in button, so the user can link again.
                showLinked(false)
            }
        }
        v.signInButton.setOnClickListener {
            val intent = Intent(this, StravaLoginActivity::class.java)
            // StravaLoginActivity reads this with getIntExtra, so it must be an Int; the same
            // value goes into AppCredentials.with below.
            intent.putExtra(StravaLoginActivity.EXTRA_CLIENT_ID, Constant.STRAVA_ID)
            startActivityForResult(intent, REQUEST_LOGIN)
        }
        // Nothing to save here: linking and unlinking are already stored when they happen.
        v.saveBT.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        // Linked only when a non-empty refresh token is stored; null and "" both show the sign-in
        // button.
        showLinked(!SharePUtil.getStravaRefreshToken(App.userInfo.userId!!).isNullOrEmpty())
    }

    override fun initVM() {
    }

    private fun showLinked(linked: Boolean) {
        v.signInButton.visibility = if (linked) View.GONE else View.VISIBLE
        v.stravaSb.visibility = if (linked) View.VISIBLE else View.GONE
        // Checking the switch calls its listener with isChecked true, which does nothing, so this
        // does not remove the token.
        if (linked) v.stravaSb.isChecked = true
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled login, which includes a redirect without a code, leaves the stored state
        // unchanged.
        if (requestCode != REQUEST_LOGIN || resultCode != Activity.RESULT_OK) return
        val code = data?.getStringExtra(StravaLoginActivity.RESULT_CODE) ?: return
        // Read on the main thread before the task starts, so the token is saved under the user who
        // started the login.
        val userId = App.userInfo.userId!!
        // Paired with dismissLoading in the runOnUiThread block below, which runs on success and
        // failure alike.
        showLoading()
        // The token request goes over the network, so it runs off the main thread.
        HelperUtil.getPriorityExecutor().execute(PriorityRunnable(PriorityRunnable.Priority.HIGH, Runnable {
            // True only when the token trade and both saves finish without throwing.
            val linked = try {
                val result = AuthenticationAPI(AuthenticationConfig.create().build())
                    .getTokenForApp(AppCredentials.with(Constant.STRAVA_ID, Constant.STRAVA_KEY))
                    .withCode(code).execute()
                // Token.toString prefixes "Bearer ", so a returned value abc becomes "Bearer abc",
                // and this stores plain "abc".
                SharePUtil.saveStravaRefreshToken(userId, result.refreshToken.toString().replace("Bearer ", ""))
                // Workouts are pushed from the time of linking on.
                SharePUtil.saveLastUploadStrava(userId, System.currentTimeMillis())
                true
            } catch (ex: Exception) {
                // Any exception, network or parsing, becomes false; it is logged only when
                // App.isShowLog is on.
                HelperUtil.log("Strava error :$ex")
                false
            }
            runOnUiThread {
                dismissLoading()
                if (linked) {
                    showLinked(true)
                } else {
                    // The switch stays hidden and the sign-in button stays, so the user can try
                    // again.
                    ToastUtil.showSnackBar(this, getString(R.string.connect_fail))
                }
            }
        }))
    }

    companion object {
        /**
         * Tags the login launch so onActivityResult ignores results from other requests.
         */
        private const val REQUEST_LOGIN = 1
    }
}
