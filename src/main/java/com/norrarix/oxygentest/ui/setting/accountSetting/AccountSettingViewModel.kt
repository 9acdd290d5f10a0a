/*
 * Holds the account screen's state as LiveData: email is filled from App.userInfo, and
 * deleteAccount from the callback of DownloadTask.deleteAccount.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting

import androidx.lifecycle.MediatorLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel

class AccountSettingViewModel : BaseViewModel() {
    val deleteAccount = MediatorLiveData<Boolean>()
    val email = MediatorLiveData<String>()

    fun deleteAccount() {
        DownloadTask.deleteAccount(SendData(userId = App.userInfo.userId)) {
            it?.let {
                // True only when the response code equals "0000".
                deleteAccount.value = it.code == "0000"
            }
        }
    }

    fun getUserEmail() {
        // A null email leaves the LiveData unset, so the text view keeps its layout text.
        App.userInfo.email?.let {
            email.value = it
        }
    }
}
