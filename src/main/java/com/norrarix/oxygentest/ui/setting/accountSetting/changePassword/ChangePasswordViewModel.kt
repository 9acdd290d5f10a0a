/*
 * Validates a password change and reports the outcome by posting to check, which the activity
 * observes. The checks run in order and stop at the first failure: new password equal to the old
 * one, then a confirmation mismatch, then CheckUtil.checkPW. Only when all three pass are both
 * passwords passed through HelperUtil.makeMD5 and sent with the current user id via
 * DownloadTask.changePassword.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting.changePassword

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.model.LiveSendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil

class ChangePasswordViewModel : BaseViewModel() {
    val check = MutableLiveData<LiveSendData>()
    fun checkData(oldPassword: String, newPassword: String, confirmPassword: String) {
        if (oldPassword == newPassword)
            check.value =
                LiveSendData(false, App.getString(R.string.the_same_old_and_new_password))
        else if (newPassword != confirmPassword)
            check.value = LiveSendData(false, App.getString(R.string.confirm_password_error))
        else if (!CheckUtil.checkPW(newPassword))
            check.value = LiveSendData(false, App.getString(R.string.password_error))
        else {
            val sendData = SendData(
                oldPassword = HelperUtil.makeMD5(oldPassword),
                newPassword = HelperUtil.makeMD5(newPassword),
                userId = App.userInfo.userId
            )

            DownloadTask.changePassword(sendData) {
                // Only a response code of "0000" counts as success. A null response or any other
                // code posts a failure carrying the response message, or an empty string when the
                // response or its message is null.
                if (it?.code == "0000")
                    check.value = LiveSendData(true)
                else
                    check.value = LiveSendData(false, it?.message.orEmpty())
            }
        }

    }
}
