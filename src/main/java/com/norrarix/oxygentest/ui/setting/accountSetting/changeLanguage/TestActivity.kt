package com.norrarix.oxygentest.ui.setting.accountSetting.changeLanguage

import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.ResponseData
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.databinding.ActivityTestBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * Community API tester from the hidden menu: each button sends one community call and prints the
 * reply. The group is the one the last reply named; with none, the server reads the favourite.
 */
class TestActivity : BaseActivity<BaseViewModel, ActivityTestBinding>() {
    private var groupId: Long? = null

    override fun initClick() {
        v.UserFavorite.setOnClickListener {
            DownloadTask.favoriteGroup(SendData(userId = App.userInfo.userId, communityGroupId = groupId)) { show(it) }
        }
        v.dashboard.setOnClickListener {
            DownloadTask.getCommunityDashboard(SendData(userId = App.userInfo.userId, communityGroupId = groupId)) { show(it) }
        }
        v.groupUserFavoriteInfo.setOnClickListener {
            DownloadTask.getGroupUserFavoriteInfo(SendData(userId = App.userInfo.userId)) { show(it) }
        }
        v.improvement.setOnClickListener {
            DownloadTask.getGroupImprovement(SendData(userId = App.userInfo.userId, communityGroupId = groupId)) { show(it) }
        }
    }

    private fun show(data: ResponseData) {
        data.communityGroupId?.let { groupId = it }
        v.output.text = Gson().toJson(data)
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initVM() {
    }
}
