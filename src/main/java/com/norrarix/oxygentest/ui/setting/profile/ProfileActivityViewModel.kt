/*
 * Loads the user's profile into LiveData fields that the profile screen observes, and sends edited
 * values back to the server. `start` fetches the profile when online; when offline it copies the
 * cached `App.userInfo` into the fields, and only on the first call. Raw values for upload (birth
 * date as yyyy-MM-dd, country code, Base64 avatar) are kept apart from their display strings.
 * `saveData` first deletes the server avatar if the local marker says so, then uploads and
 * re-fetches the profile. The result is reported through `isUpdate`.
 */
package com.norrarix.oxygentest.ui.setting.profile

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.model.UrlAndUriData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import java.io.File
import java.text.SimpleDateFormat

class ProfileActivityViewModel : BaseViewModel() {
    var countryString = MutableLiveData<String>()
    var birthString = MutableLiveData<String>()
    var firstName = MutableLiveData<String>()
    var surname = MutableLiveData<String>()
    var countryNameCode = MutableLiveData<String>()
    /**
     * Base64 text of the chosen avatar file, sent as `avatar` on upload; `setUrlString(null)`
     * resets it to null.
     */
    private var fileToBase64: String? = null
    var isUpdate = MutableLiveData<Boolean>()
    var setUserIcon = MutableLiveData<UrlAndUriData>()
    /**
     * Limits the offline fallback in `start` to a single fill, so later offline calls do not
     * overwrite fields the user has edited.
     */
    var first = true
    /**
     * Birth date in yyyy-MM-dd for the server, while `birthString` holds the same date in the
     * display pattern.
     */
    private var keepBirth = ""
    private var keepCountry: String = ""
    private var keepCountryNameCode: String = ""
    private var urlData: UrlAndUriData? = null
    /**
     * Display pattern supplied to `start`; `setBirth` also formats with it, so `start` should run
     * first.
     */
    private var dateFormat: String = ""

    fun start(format: String) {
        this.dateFormat = format
        if (CheckUtil.isInternetAvailable()) {
            DownloadTask.profile { data ->
                if (data != null && data.code == "0000") {
                    // The `!!` on all three parts means a "0000" reply missing any of them throws
                    // here.
                    App.setUserInfo(data.userInfo!!, data.notificationSettings!!, data.goalSettings!!)
                    data.userInfo?.dateOfBirth?.let {
                        if (!TextUtils.isEmpty(data.userInfo?.dateOfBirth)){
                            // For example, "1990-05-17" is parsed to epoch millis and then
                            // reformatted with `dateFormat`; a pattern of "dd/MM/yyyy" would give
                            // "17/05/1990".
                            val format = SimpleDateFormat("yyyy-MM-dd")
                            val date = format.parse(data.userInfo?.dateOfBirth!!)
                            val dob = date.time
                            birthString.value = StringFormat.getDate(dob, this.dateFormat)
                            keepBirth = data.userInfo?.dateOfBirth!!
                        }
                    }
                    data.userInfo?.country?.let {
                        if (!TextUtils.isEmpty(data.userInfo?.country)){
                            countryNameCode.value = data.userInfo?.country!!
                        }
                    }
                    data.userInfo?.firstName?.let {
                        if (!TextUtils.isEmpty(data.userInfo?.firstName)){
                            firstName.value = data.userInfo?.firstName!!
                        }
                    }

                    data.userInfo?.surname?.let {
                        if (!TextUtils.isEmpty(data.userInfo?.surname)){
                            surname.value = data.userInfo?.surname!!
                        }
                    }

                    // A locally stored icon path for this user wins over the server's
                    // `avatar_path`; an empty path or the "N/A" marker falls back to the URL.
                    val iconPath = SharePUtil.getUserIcon(data.userInfo?.userId)
                    if (TextUtils.isEmpty(iconPath) || iconPath == "N/A") {
                        data.userInfo?.avatar_path?.let {
                            urlData = UrlAndUriData(
                                url = data.userInfo?.avatar_path
                            )
                        }
                    } else {
                        urlData = UrlAndUriData(
                            uri = Uri.fromFile(File(iconPath))
                        )
                        // Re-encodes the local file so that a later save uploads it again and
                        // refreshes the stored path.
                        saveImage(iconPath)
                    }
                    // Posts only when one of the branches above produced icon data.
                    urlData?.let { setUserIcon.value = urlData }
                }
            }
        } else {
            // Offline path: uses cached user info, applying a non-null value even when it is
            // empty.
            if (first) {
                first = false
                App.userInfo.dateOfBirth?.let {
                    if (App.userInfo.dateOfBirth!!.isNotEmpty()) {
                        val format = SimpleDateFormat("yyyy-MM-dd")
                        val date = format.parse(App.userInfo.dateOfBirth!!)
                        val dob = date.time
                        birthString.value = StringFormat.getDate(dob, this.dateFormat)
                        keepBirth = App.userInfo.dateOfBirth!!
                    }
                }

                App.userInfo.country?.let {
                    countryNameCode.value = App.userInfo.country!!
                }

                App.userInfo.firstName?.let {
                    firstName.value = App.userInfo.firstName!!
                }

                App.userInfo.surname?.let {
                    surname.value = App.userInfo.surname!!
                }
            }
        }
    }


    fun saveData(firstName: String, surname: String) {
        // "N/A" marks a removed avatar, so it is deleted on the server before uploading
        if (SharePUtil.getUserIcon(App.userInfo.userId) == "N/A") {
            isShowLoading.value = true
            DownloadTask.deleteMemberData(
                App.userInfo.userId!!,
                SendData(deleteColumns = listOf("avatar"))
            ) {
                SharePUtil.deleteUserIcon()
                uploadUserData(firstName, surname)
            }
        } else {
            uploadUserData(firstName, surname)
        }
    }

    /**
     * Sends the names together with the kept birth, country code and avatar, then re-fetches the
     * profile so `App` holds what the server stored.
     */
    private fun uploadUserData(firstName: String, surname: String) {
        isShowLoading.value = true
        DownloadTask.setMemberData(
            App.userInfo.userId ?: SharePUtil.getUserInfo().userId!!,
            UserInfo(
                firstName = firstName, surname = surname,
                dateOfBirth = keepBirth, country = keepCountryNameCode, avatar = fileToBase64
            )
        ) {
            DownloadTask.profile { data ->
                data?.let {
                    // The cached user info is replaced only on a "0000" reply.
                    if (data.code == "0000") App.setUserInfo(
                        data.userInfo!!,
                        data.notificationSettings!!,
                        data.goalSettings!!
                    )
                }
                // Loading is cleared even when the reply is null, but `isUpdate` is posted only
                // for a non-null reply, true just for code "0000".
                isShowLoading.value = false
                data?.let {
                    isUpdate.value = data.code == "0000"
                }
            }
        }
    }

    /**
     * Stores the display name for the screen and the country code that `uploadUserData` sends.
     */
    fun setCountry(string: String, selectedCountryNameCode: String) {
        keepCountry = string
        keepCountryNameCode = selectedCountryNameCode
        countryString.value = keepCountry
    }

    fun setBirth(time: Long) {
        // For example, the millis for 17 May 1990 become "1990-05-17" for upload, while
        // `birthString` gets the display form.
        keepBirth = StringFormat.getDate(time, "yyyy-MM-dd")
        birthString.value = StringFormat.getDate(time, dateFormat)
    }

    /**
     * Encodes the file for the next upload and records its path as this user's icon, so `start`
     * prefers it later.
     */
    fun saveImage(fileName: String) {
        fileToBase64 = StringFormat.getBase64(fileName)
        SharePUtil.saveUserIcon(App.userInfo.userId, fileName)
    }

    fun setUrlString(uri: Uri?) {
        // Clearing keeps the existing `urlData` object but empties both its uri and url.
        if (uri == null) {
            fileToBase64 = null
            urlData?.uri = null
            urlData?.url = null
        } else {
            // A new uri replaces only the uri, leaving any url in place; `setUserIcon` is not
            // posted here.
            if (urlData != null) {
                urlData?.uri = uri
            } else {
                urlData = UrlAndUriData(uri = uri)
            }
        }
    }
}
