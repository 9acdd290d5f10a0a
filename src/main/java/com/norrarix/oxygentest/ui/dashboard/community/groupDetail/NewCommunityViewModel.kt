/*
 * Holds a community group's info as LiveData and loads it for a given group id; the detail screen
 * observes groupInfo to fill its header.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel

class NewCommunityViewModel: BaseViewModel() {

    val groupInfo = MutableLiveData<GroupInfo>()

    fun startByNet(groupId: Long) {
        // A null response, or any code other than "0000", leaves groupInfo unchanged, so observers
        // get no update.
        DownloadTask.getGroupInfo(
            SendData(
                groupId = groupId,
            )
        ) {data ->
            if (data?.code == "0000"){
                groupInfo.value = data.communityGroupInfo!!
            }
        }
    }
}
