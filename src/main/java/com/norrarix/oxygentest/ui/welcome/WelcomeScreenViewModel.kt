/*
 * Runs the welcome screen's login and password-reset requests and reports the outcome through
 * LiveData. login sends the email with an MD5 hash of the password. On code "0000" it saves the
 * access token and then calls getProfile, which stores the user, notification and goal settings in
 * App before it sets isLogin. Failures post an error LiveSendData to dialogErrorData. resetDialog
 * posts a non-error state that carries the prompt strings.
 */
package com.norrarix.oxygentest.ui.welcome

import androidx.lifecycle.MediatorLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.model.LiveSendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class WelcomeScreenViewModel : BaseViewModel() {

    val isLogin = MediatorLiveData<Boolean>()
    val dialogErrorData = MediatorLiveData<LiveSendData>()
    fun login(email: String, pw: String) {
        // The loading flag is cleared when the login reply arrives, before the profile request
        // finishes.
        isShowLoading.value = true
        val sendData = SendData(email, HelperUtil.makeMD5(pw), null, null, null, null, "")

        DownloadTask.login(sendData) {
            isShowLoading.value = false
            if (it?.code == "0000") {
                SharePUtil.saveToken(it.accessToken!!)
                getProfile()
            } else {
                // A null reply fails the code check, and orEmpty turns its missing message into an
                // empty string.
                dialogErrorData.value = LiveSendData(true, it?.message.orEmpty())
            }
        }
    }

    private fun getProfile() {
        DownloadTask.profile {
            if (it?.code == "0000") {
                App.setUserInfo(
                    it.userInfo!!,
                    it.notificationSettings!!,
                    it.goalSettings!!
                )
            } else {
                dialogErrorData.value = LiveSendData(true, it?.message.orEmpty())
            }
            // This is set on every reply, so observers receive false after a failed or null
            // profile reply.
            isLogin.value = it?.code == "0000"
        }
    }

    fun forgetPw(email: String) {
        isShowLoading.value = true

        val sendData = SendData(email)

        DownloadTask.forgetPassword(sendData) {
            isShowLoading.value = false
            // Success posts nothing; any other reply, including null, shows fixed error text
            // rather than the server message.
            if (it?.code != "0000") {
                dialogErrorData.value =
                    LiveSendData(true, App.getString(R.string.reset_password_error))
            }
        }
    }

    fun resetDialog(){
        dialogErrorData.value = LiveSendData(
            false,
            App.getString(R.string.login_with_your_email_address),
            App.getString(R.string.no_worries_we_can_reset_it)
        )
    }
}
