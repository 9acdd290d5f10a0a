/*
 * Requests the group improvement board for the signed-in user and publishes the user's own record,
 * carrying the ranking sorted by percent, through rankData.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import androidx.lifecycle.MutableLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.ui.base.BaseViewModel

class CommunityImprovementViewModel: BaseViewModel() {

    val rankData = MutableLiveData<UserInfo>()

    fun start(groupId: Long) {
        val sendData = SendData(userId = App.userInfo.userId, communityGroupId = groupId)
        DownloadTask.getGroupImprovement(sendData) {
            // Nothing is published when the response is null, its code is not "0000", or board is
            // null.
            if (it?.code == "0000") {
                // 自分のデータ
                val userInfo = it.userInfo
                // ランキング
                val board = it.board
                if (board != null) {
                    // Descending order puts the highest percent first, e.g. 10, 30, 20 becomes 30,
                    // 20, 10.
                    if (board.size > 1) board.sortByDescending { a -> a.percent }
                    userInfo?.board = board
                    rankData.value = userInfo!!
                }
            }
        }
    }
}
