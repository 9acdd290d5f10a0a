/*
 * Holds the community screen's group lists and join result as LiveData. Each request sends a
 * SendData built from App.userInfo.userId through DownloadTask. A LiveData is updated only when
 * the response code equals "0000" and, for the lists, when groups is non-null. Any other response
 * leaves the current value unchanged.
 */
package com.norrarix.oxygentest.ui.dashboard.community

import androidx.lifecycle.MediatorLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel

class CommunityMainViewModel : BaseViewModel() {
    var groupList = MediatorLiveData<ArrayList<GroupInfo>>()
    var myGroupList = MediatorLiveData<ArrayList<GroupInfo>>()
    var addType = MediatorLiveData<Long>()

    fun addCommunity(groupID: Long) {
        val body = SendData()
        body.userId = App.userInfo.userId
        body.communityGroupId = groupID
        DownloadTask.addCommunity(
            body
        ) {
            if (it?.code == "0000") {
                // The posted value is the requested groupID, not a value read from the response.
                addType.value = groupID
            }
        }
    }

    fun getMyGroupList_2() {
        DownloadTask.getUserGroups(SendData(null,null,App.userInfo.userId)) {
            if (it?.code == "0000") {
                // getMyGroupList_2 feeds myGroupList and getAllGroupList feeds groupList, so the
                // activity can tell which tab the data belongs to.
                it.groups?.let { groupList ->
                    myGroupList.value = groupList
                }
            }
        }
    }

    fun getAllGroupList() {
        DownloadTask.searchGroup(
            SendData(null,null,App.userInfo.userId)
        ) {
            if (it?.code == "0000") {
                it.groups?.let { groupList ->
                    this.groupList.value = groupList
                }
            }
        }
    }

    fun setFavorite(groupInfo: GroupInfo) {
        // Only the user id, a literal 0 and the group's communityGroupId are set, by position. The
        // callback is empty, so the response is not read.
        DownloadTask.favoriteGroup(
            SendData(
                null,null,
                App.userInfo.userId,null,null,
                null,null,0,null,null,
                null,null,null,null,null,
                null,null,null,null,null,
                null,null,null,null,null,
                null,null,null,null,null,
                null,
                groupInfo.communityGroupId
            )
        ) {
        }
    }
}
