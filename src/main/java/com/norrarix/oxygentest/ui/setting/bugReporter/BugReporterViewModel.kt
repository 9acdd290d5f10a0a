/*
 * Gathers a bug report: it keeps the real paths of the chosen images, lets a caller drop one by
 * index, and makeSendData publishes the category id, message and path list through sendData.
 * start() asks the server for a Firebase token for the current user. On a success code it signs in
 * with that token and installs Play Integrity App Check.
 */
package com.norrarix.oxygentest.ui.setting.bugReporter

import androidx.lifecycle.MediatorLiveData
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.FirebaseAuth
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.model.ReporterSendData
import com.norrarix.oxygentest.ui.base.BaseViewModel

class BugReporterViewModel: BaseViewModel() {
    /**
     * Image paths in selection order; saveImageList replaces them all and remove drops one.
     */
    val list: MutableList<String> = mutableListOf()

    val sendData = MediatorLiveData<ReporterSendData>()
    /**
     * Category sent with the report; it stays 8 unless a caller changes it.
     */
    var reportCategoryId = 8

    fun start() {
        getFireBaseToken()
    }

    fun saveImageList(result: List<LocalMedia?>) {
        val tempString = mutableListOf<String>()
        for (media in result) {
            // Null entries and entries with a null realPath are skipped, so three picks with one
            // missing path give two paths.
            media?.realPath?.let { tempString.add(it)}
        }
        // The new selection replaces the old one instead of adding to it.
        list.clear()
        list.addAll(tempString)
    }

    fun remove(index: Int) {
        // index must be in 0 until list.size, or removeAt throws IndexOutOfBoundsException.
        list.removeAt(index)
    }

    fun makeSendData(message: String) {
        sendData.value = ReporterSendData(reportCategoryId, message, list)
    }

    private fun getFireBaseToken() {
        val sendData = SendData(userId = App.userInfo.userId)
        DownloadTask.getFirebaseToken(sendData) { responseData ->
            // "0000" is the server's success code; sign in with the returned custom token
            if (responseData?.code == "0000") {
                responseData.token?.let { token ->
                    val auth = FirebaseAuth.getInstance()
                    auth.signInWithCustomToken(token)

                    FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
                        PlayIntegrityAppCheckProviderFactory.getInstance()
                    )
                }
            }
        }
    }
}
