/*
 * Requests the group's daily board for the signed-in user and publishes the user's record through
 * rankData, with the board attached in the order the server returned it.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import androidx.lifecycle.MutableLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.ui.base.BaseViewModel

class CommunityPerformanceViewModel: BaseViewModel() {

    val rankData = MutableLiveData<UserInfo>()

    fun start(groupId: Long) {
        val sendData = SendData(userId = App.userInfo.userId, communityGroupId = groupId)
        DownloadTask.getGroupDailyBoard(sendData) {
            // A null response, a code other than "0000" or a null board leaves rankData unchanged.
            if (it?.code == "0000") {
                // データ
                val userInfo = it.userInfo
                val me = UserInfo()
                me.userId = userInfo?.userId
                me.userName = userInfo?.userName
                me.no = userInfo?.no
                me.avatarPath = userInfo?.avatarPath
                me.change = userInfo?.change
                me.percent = userInfo?.percent

                // ランキング
                val main = ArrayList<UserInfo>()
                val board = it.board
                if (board != null) {
                    main.addAll(board)
                    userInfo?.board = main
                    rankData.value = userInfo!!
                }
            }
        }
    }

}
