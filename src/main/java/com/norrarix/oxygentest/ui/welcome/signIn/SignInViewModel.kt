/*
 * Validates the sign-in form and, if it passes, registers the account and then logs it in,
 * reporting back through two LiveData values. error carries a flag plus a message for the screen,
 * and check carries the final result. checkData reads only the stored consent flag, so
 * setCheckData must be called whenever the boxes change.
 */
package com.norrarix.oxygentest.ui.welcome.signIn

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.model.LiveSendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class SignInViewModel : BaseViewModel() {

    val error = MutableLiveData<LiveSendData>()
    /**
     * True only when both the terms and privacy boxes are checked.
     */
    private var acceptChecked = false
    private var emailChecked = false
    /**
     * Set directly; no sources are added.
     */
    val check = MediatorLiveData<Boolean>()

    fun start() {

    }

    fun setCheckData(terms: Boolean, privacy: Boolean, email: Boolean) {
        acceptChecked = terms && privacy
        emailChecked = email
    }

    /**
     * Checks run in the order consent, network, email format, password, and the first failure
     * picks the message: with consent given and the network up, a bad email posts false with the
     * enter-email text and stops.
     */
    fun checkData(email: String, password: String) {
        if (acceptChecked) {
            if (CheckUtil.isInternetAvailable()) {
                if (CheckUtil.checkEmail(email)) {
                    if (CheckUtil.checkPW(password)) {
                        // The true flag tells the screen to keep loading while the network calls
                        // run.
                        error.value = LiveSendData(
                            true,
                            App.getString(R.string.sign_up_with_your_email_address)
                        )
                        startSignIn(email, password)
                    } else {
                        error.value = LiveSendData(
                            false,
                            App.getString(R.string.password_error)
                        )
                    }
                } else {
                    error.value = LiveSendData(
                        false,
                        App.getString(R.string.please_enter_your_email_address)
                    )
                }
            } else {
                error.value = LiveSendData(
                    false,
                    App.getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                )
            }
        } else {
            // acceptChecked is always false in this branch, so the flag is false.
            error.value = LiveSendData(
                acceptChecked,
                App.getString(R.string.please_accept_our_terms_to_proceed_to_your_registration)
            )
        }
    }


    private fun startSignIn(email: String, password: String) {
        // The MD5 hash, not the plain password, is sent to both register and login.
        val pw = HelperUtil.makeMD5(password)
        DownloadTask.register(SendData(email, pw)) {
            // Login is tried only after register returns code "0000"; otherwise the server message
            // is shown, and it becomes the text "null" if the reply or its message is null.
            if (it?.code == "0000") {
                DownloadTask.login(SendData(email, pw, deviceToken = "")) { data ->
                    if (data?.code == "0000") {
                        // The !! operators throw if a "0000" login reply lacks userInfo, userId or
                        // accessToken.
                        SharePUtil.saveFirstLogin(data.userInfo!!.userId!!)
                        check.value = true
                        SharePUtil.saveToken(data.accessToken!!)
                    } else {
                        check.value = false
                        error.value = LiveSendData(false, App.getString(R.string.that_email_is_taken))
                    }
                }
            } else {
                error.value = LiveSendData(false, it?.message.toString())
                check.value = false
            }
        }
    }
}
