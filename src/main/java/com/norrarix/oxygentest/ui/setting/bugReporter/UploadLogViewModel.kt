/*
 * Sends a bug report built from device and app details through DownloadTask.reportsV2 and, when
 * the server accepts it, streams the stored watch log to Firebase Storage at the path the server
 * returned. Two LiveData fields carry the outcome to the UI: showString gets a success or failure
 * text and percent tracks progress. The connected-watch and fallback branches follow the same
 * request, upload, URL-check and delete order, but differ in which log they read and delete.
 */
package com.norrarix.oxygentest.ui.setting.bugReporter

import androidx.lifecycle.MediatorLiveData
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.Constant
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadDataCallback
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class UploadLogViewModel : BaseViewModel() {

    /**
     * Gets a localized success or failure text; on failure the server or Storage error message is
     * appended after a space.
     */
    val showString = MediatorLiveData<String>()
    /**
     * Progress from 0 to 100. It drops to 0 after a Storage failure but is left unchanged when the
     * server rejects the report.
     */
    val percent = MediatorLiveData<Float>()

    fun uploadReportData(reportCategoryId: Int, message: String?, fileNameList: ArrayList<String>?) {
        val sendData = SendData(
                is_ota = 0,
                user_id = App.userInfo.userId,
                os = HelperUtil.getDeviceOS(),
                os_ver = HelperUtil.getAppVersion(),
                model = HelperUtil.getDeviceName(),
                time_zone = HelperUtil.getTimeZone(),
                platform = 1,
                report_category_id = reportCategoryId,
        )
        // An empty message is treated like null, so reason stays unset instead of being sent as an
        // empty string.
        message?.let {
            if (it.isNotEmpty()) sendData.reason = message
        }
        if (!fileNameList.isNullOrEmpty()) sendData.files = fileNameList

        // The live-watch branch needs both the connection flag and a non-null bleDevice; otherwise
        // saved or placeholder values are used.
        if (App.isConnect && App.bleDevice != null) {
            val watchStatus = App.watchStatus
            sendData.apply {
                // Colons are stripped and letters lowercased, so "AA:BB:CC:DD:EE:FF" is sent as
                // "aabbccddeeff".
                device_uuid = SharePUtil.getLastDeviceMAC().replace(":", "").lowercase()
                device_model = SharePUtil.getDeviceName()
                // The two firmware fields are combined with + and the result is lowercased.
                firmware_version = "${watchStatus.apollo_FW + watchStatus.dialog_FW}".lowercase()
            }

            DownloadTask.reportsV2(sendData, object : DownloadDataCallback {
                override fun serverRequestCallback(data: ResponseData) {
                    // Only code "0000" starts the upload; any other code shows data.message and
                    // stops there.
                    if (data.code == "0000") {
                        val inputStreamData = DataFormatUtil.getBleLogInputStream(SharePUtil.getLastDeviceMAC())

                        // storePath and inputStream are force-unwrapped, so an accepted response
                        // without them throws. Upload progress is scaled to 90, so 500 of 1000
                        // bytes shows 45, and the last 10 is left for the URL step.
                        Firebase.storage(Constant.FIREBASE_URL).reference.child(data.storePath!!).putStream(inputStreamData.inputStream!!)
                            .addOnProgressListener { percent.value = (it.bytesTransferred / inputStreamData.size!!.toFloat()) * 90 }
                            .addOnSuccessListener {
                                // Fetching the download URL from the same path confirms the upload
                                // before anything is deleted.
                                Firebase.storage(Constant.FIREBASE_URL).reference.child(data.storePath!!).downloadUrl
                                    .addOnSuccessListener {
                                        // Logs are deleted only after that confirmation, so a
                                        // failed upload leaves them in place.
                                        DataFormatUtil.deleteAllBleLog(SharePUtil.getLastDeviceMAC())
                                        showString.value = "${App.getString(R.string.success)}"
                                        percent.value = 100f
                                    }
                                    .addOnFailureListener {
                                        showString.value = "${App.getString(R.string.failure)} ${it.message}"
                                        percent.value = 0f
                                    }
                            }
                            .addOnFailureListener {
                                showString.value = "${App.getString(R.string.failure)} ${it.message}"
                                percent.value = 0f
                            }
                    } else {
                        showString.value = "${App.getString(R.string.failure)} ${data.message}"
                    }
                }
            })
        } else {
            // No connected watch: fall back to placeholder device values
            val deviceMAC = SharePUtil.getLastDeviceMAC().replace(":", "").lowercase().ifEmpty { "FFFFFFFFFFFF" }
            // Without saved values, the MAC falls back to twelve Fs and the name to "ALL-DEVICE".
            val deviceName = SharePUtil.getDeviceName().ifEmpty { "ALL-DEVICE" }
            sendData.apply {
                device_uuid = deviceMAC
                device_model = deviceName
                // A fixed firmware string is sent because no watch status is read in this branch.
                firmware_version = "all-dev."
            }
            DownloadTask.reportsV2(sendData, object : DownloadDataCallback {
                override fun serverRequestCallback(data: ResponseData) {
                    if (data.code == "0000") {
                        // The log is read by the fixed placeholder MAC, not the saved one, even
                        // when a saved MAC exists.
                        val inputStreamData = DataFormatUtil.getBleLogInputStream("FFFFFFFFFFFF")
                        Firebase.storage(Constant.FIREBASE_URL).reference.child(data.storePath!!).putStream(inputStreamData.inputStream!!)
                            .addOnProgressListener { percent.value = (it.bytesTransferred / inputStreamData.size!!.toFloat()) * 90 }
                            .addOnSuccessListener {
                                Firebase.storage(Constant.FIREBASE_URL).reference.child(data.storePath!!).downloadUrl
                                    .addOnSuccessListener {
                                        // null is passed here instead of a MAC, unlike the
                                        // connected branch.
                                        DataFormatUtil.deleteAllBleLog(null)
                                        showString.value = "${App.getString(R.string.success)}"
                                        percent.value = 100f
                                    }
                                    .addOnFailureListener {
                                        showString.value = "${App.getString(R.string.failure)} ${it.message}"
                                        percent.value = 0f
                                    }
                            }
                            .addOnFailureListener {
                                showString.value = "${App.getString(R.string.failure)} ${it.message}"
                                percent.value = 0f
                            }
                    } else {
                        showString.value = "${App.getString(R.string.failure)} ${data.message}"
                    }
                }
            })
        }
    }
}
