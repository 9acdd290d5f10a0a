/*
 * Collects the group form's pending values and turns them into SendData requests that create,
 * fetch or update a group through DownloadTask. Each setter only records a value. Nothing is sent
 * until saveGroup or updateGroup runs, and those read whatever has been set by then. Results come
 * back through two LiveData: groupInfo carries a fetched group and isSave the outcome of a write.
 */
package com.norrarix.oxygentest.ui.dashboard.community.createAndEditGroup

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat

class CreateAndEditGroupViewModel : BaseViewModel() {

    /**
     * Base64 text of the cropped icon file, or null when no icon was picked or it was removed.
     * Only a non-null value is sent as icon.
     */
    private var fileToBase64: String? = null

    private var activityType: Int? = null

    private var timeZoneId: String? = null

    /**
     * 1 means private and 0 public. It stays null until the switch's listener fires.
     */
    private var privateType: Int? = null

    val groupInfo = MutableLiveData<GroupInfo>()
    val isSave = MutableLiveData<Boolean>()
    private var groupInfoData: GroupInfo? = null

    fun saveImage(fileName: String) {
        fileToBase64 = StringFormat.getBase64(fileName)
        // The raw file path, not the Base64 text, is stored under the current user id.
        SharePUtil.saveUserIcon(App.userInfo.userId, fileName)
    }

    fun removeImage() {
        fileToBase64 = null
    }

    fun saveActivityType(activityType: Int) {
        this.activityType = activityType
    }

    fun saveTimeZone(id: String?) {
        timeZoneId = id
    }

    fun saveGroup(name: String) {
        val sendSata = SendData(
            userId = App.userInfo.userId,
            timezone = timeZoneId,
            communityName = name,
            workoutType = activityType,
            private = privateType
        )

        fileToBase64?.let {
            sendSata.icon = it
        }

        // Response code 0000 counts as success and posts true, which makes the activity finish.
        // Any other code posts false, and a null response leaves isSave unchanged.
        DownloadTask.createGroup(sendSata) {

            it?.let { response ->
                isSave.value = response.code == "0000"
            }
        }
    }

    fun savePrivateType(checked: Boolean) {
        privateType = if (checked) 1 else 0
    }

    fun getGroupInfo(groupID: Long) {
        val sendSata = SendData(
            groupId = groupID
        )

        DownloadTask.getGroupInfo(sendSata) { it ->
            if (it?.code == "0000")
                // The form is filled only when the response succeeds and contains a group.
                // Otherwise nothing is posted.
                it.communityGroupInfo?.let {
                    groupInfoData = it
                    groupInfo.value = it
                }

        }
    }

    fun updateGroup(name: String, groupID: Long) {
        val sendSata = SendData(
            userId = App.userInfo.userId,
            communityGroupId = groupID
        )

        // Only copy over the values that were set
        if (name != sendSata.communityName) {
            sendSata.communityName = name
        }
        // Unlike saveGroup, values that were never set are not passed, so those fields keep
        // SendData's own defaults.
        activityType?.let {
            sendSata.workoutType = it
        }
        privateType?.let {
            sendSata.private = it
        }
        timeZoneId?.let {
            sendSata.timezone = it
        }
        fileToBase64?.let {
            sendSata.icon = it
        }

        DownloadTask.patchGroup(sendSata) {
            it?.let { response ->
                isSave.value = response.code == "0000"
            }
        }
    }
}
