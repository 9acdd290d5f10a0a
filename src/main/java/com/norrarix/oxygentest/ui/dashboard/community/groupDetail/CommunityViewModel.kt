/*
 * Holds the ranking data for one community group and exposes it to the UI through
 * MediatorLiveData. The data comes from one of three places: a DashRankData passed to start, a
 * cached JSON string read by startByNet, or daily and weekly boards downloaded through
 * DownloadTask. Every successful path ends in start, which publishes the group, the loading flags
 * and the daily ranking. getWeeklyListData must be called separately and reads the same rankData.
 * Rank positions go out as RANK_DATA events, with arg1 for daily and arg2 for weekly.
 * removeCommunity needs the userID and communityID that start stores.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import androidx.lifecycle.MediatorLiveData
import com.google.gson.Gson
import com.luck.picture.lib.thread.PictureThreadUtils
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.DashRankData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.SharePUtil

class CommunityViewModel : BaseViewModel() {

    //Data
    var userID = 0L

    /**
     * Source for both list builders; start replaces it, and downloadRankListData overwrites its
     * boards in place.
     */
    private var rankData : DashRankData? = null
    var groupData : MediatorLiveData<GroupInfo> = MediatorLiveData()
    var dailyList : MediatorLiveData<List<UserInfo>> = MediatorLiveData()
    var weeklyList : MediatorLiveData<List<UserInfo>> = MediatorLiveData()
    var removeType : MediatorLiveData<Boolean> = MediatorLiveData()
    private var daily : List<UserInfo>? = null

    /**
     * Set only by start from groupInfo.communityGroupId, so it stays 0 until a start with group
     * info has run.
     */
    private var communityID : Long = 0

    val isLoaded = MediatorLiveData<Boolean>()
    /**
     * Carries the current time in milliseconds, so each finished refresh, whether it succeeded or
     * failed, emits a new value.
     */
    val closeRefreshing = MediatorLiveData<Long>()

    /**
     * Assigns LiveData through value, so it must run on the main thread. It throws if
     * App.userInfo.userId is null, or if groupInfo exists without a communityGroupId.
     */
    fun start(data : DashRankData) {
        userID = App.userInfo.userId!!
        rankData = data
        data.groupInfo?.apply {
            groupData.value = this
            this@CommunityViewModel.communityID = this.communityGroupId!!
        }

        isLoaded.value = true
        closeRefreshing.value = System.currentTimeMillis()
        HelperUtil.log("Download end")
        // Only the daily list is rebuilt here; the weekly list keeps its old value until
        // getWeeklyListData runs.
        getDailyListData()
    }

    fun getDailyListData() {
        if (rankData != null) {
            // Flag 0 builds the daily board and passes the daily user's id and info. The board!!
            // throws when dailyData or its board is null.
            daily = MathUtil.makeRank(
                rankData!!.dailyData?.board!!,
                0,
                rankData!!.dailyData?.userInfo?.userId,
                rankData!!.groupInfo?.timezone,
                rankData!!.groupInfo?.placeName,
                rankData!!.dailyData?.userInfo
            )
            // Stays -1 when the daily user is absent; if the id appears more than once, the last
            // match wins. If the user is found at rank 3, arg1 is 3.
            var rank = -1
            if (daily != null) {
                for (item in daily!!) {
                    if (item.userId == rankData!!.dailyData?.userInfo?.userId) {
                        rank = item.rank!!
                    }
                }
                // The rank event is posted before dailyList changes, so listeners may see it ahead
                // of the new list.
                App.post(
                    EventMessage(
                        code = EventCode.RANK_DATA,
                        arg1 = rank
                    )
                )
                dailyList.value = daily!!
            } else {
                dailyList.value = ArrayList()
            }
        } else {
            dailyList.value = ArrayList()
        }
    }

    fun getWeeklyListData() {
        // Defaults to -1, and that value is still posted when the weekly board is empty or null.
        var topRank = -1
        if (!rankData?.weekData?.board.isNullOrEmpty()) {
            // Flag 1 builds the weekly board without a highlighted user; this result is used only
            // to find userID's rank.
            val weekRank = MathUtil.makeRank(
                rankData?.weekData?.board!!,
                1,
                null,
                rankData?.groupInfo?.timezone,
                rankData?.groupInfo?.placeName,
                null
            )
            for (item in weekRank) {
                if (item.userId == userID) {
                    topRank = item.rank!!
                }
            }
            // The list is built a second time with the same arguments for the LiveData.
            weeklyList.value = MathUtil.makeRank(
                rankData?.weekData?.board!!,
                1,
                null,
                rankData?.groupInfo?.timezone,
                rankData?.groupInfo?.placeName,
                null
            )
        } else {
            weeklyList.value = ArrayList()
        }
        App.post(
            EventMessage(
                code = EventCode.RANK_DATA,
                arg2 = topRank
            )
        )

        if (rankData?.weekData?.board == null) {
            weeklyList.value = ArrayList()
        }

    }

    /**
     * Refreshes by chaining the daily download and then the weekly one; the weekly call starts
     * only after daily returns "0000". It does nothing at all, not even closeRefreshing, when
     * rankData, its groupInfo or its communityGroupId is null.
     */
    fun downloadRankListData() {
        rankData?.groupInfo?.apply {
            this.communityGroupId?.let { groupId ->
                val data = SendData(userId = App.userInfo.userId, communityGroupId = groupId)
                DownloadTask.getGroupDailyBoard(data) { daily ->
                    if (daily?.code == "0000") {
                        rankData?.dailyData?.apply {
                            // Throws if a "0000" response has a null board.
                            this.board = daily.board!!
                        }

                        val data2 = SendData(userId = App.userInfo.userId, communityGroupId = groupId)
                        DownloadTask.getGroupWeeklyBoard(data2) { weekly ->
                            if (weekly?.code == "0000") {
                                rankData?.weekData?.apply {
                                    this.board = weekly.board!!
                                }
                                // A fresh model is posted to listeners and then passed to start,
                                // which makes it the new rankData.
                                val model = DashRankData(
                                    groupInfo = rankData?.groupInfo!!
                                )
                                model.dailyData = daily
                                model.weekData = weekly
                                App.post(
                                    EventMessage(
                                        code = EventCode.RANK_DATA,
                                        obj = model)
                                )
                                start(model)
                            } else {
                                closeRefreshing.value = System.currentTimeMillis()
                            }
                        }
                    } else {
                        closeRefreshing.value = System.currentTimeMillis()
                    }
                }
            }
        }

    }

    /**
     * Reports true only for code "0000"; a null response or any other code gives false. The
     * LiveData assignment is moved to the UI thread.
     */
    fun removeCommunity() {
        DownloadTask.removeCommunity(SendData(
            userId = userID,
            communityGroupId = communityID
        )) {
            PictureThreadUtils.runOnUiThread {
                removeType.value = it?.code == "0000"
            }
        }
    }

    /**
     * A non-empty cached JSON string takes priority, and groupId is ignored in that case. A null
     * or empty cache fetches group info by groupId. A failed fetch leaves all state untouched.
     */
    fun startByNet(groupId : Long) {
        val shared = SharePUtil.rankData
        if (shared != null) {
            if (shared.isNotEmpty()) {
                rankData = Gson().fromJson(shared,
                    DashRankData::class.java
                )
                // Throws if the cached JSON has no groupInfo.
                getRankList(rankData!!.groupInfo!!)
            } else {
                DownloadTask.getGroupInfo(SendData(
                    groupId = groupId
                )) {
                    if (it?.code == "0000") {
                        getRankList(it.communityGroupInfo!!)
                    }
                }
            }
        } else {
            DownloadTask.getGroupInfo(SendData(
                groupId = groupId
            )) {
                if (it?.code == "0000") {
                    getRankList(it.communityGroupInfo!!)
                }
            }
        }
    }

    private fun getRankList(communityGroupInfo: GroupInfo) {
        val model = DashRankData(
            groupInfo = communityGroupInfo
        )

        // Reuse cached daily data if present, otherwise download daily then weekly boards
        if (rankData != null && rankData!!.dailyData != null) {
            model.dailyData = rankData!!.dailyData
            model.weekData = if (rankData != null) rankData!!.weekData else null

            start(model)
        } else {
            DownloadTask.getGroupDailyBoard(SendData(
                userId = App.userInfo.userId,
                communityGroupId = communityGroupInfo.communityGroupId
            )) { daily ->
                if (daily?.code == "0000") {
                    model.dailyData = daily
                    rankData?.dailyData = daily
                    // If weekly data already exists, it is reused; the event is posted and start
                    // runs. The labelled return then leaves the callback so the weekly download is
                    // skipped.
                    rankData?.weekData?.apply {
                        model.weekData = this
                        App.post(
                            EventMessage(
                                code = EventCode.RANK_DATA,
                                obj = model)
                        )
                        start(model)
                        return@getGroupDailyBoard
                    }

                    // A failed daily or weekly download ends silently, without start or
                    // closeRefreshing.
                    DownloadTask.getGroupWeeklyBoard(SendData(
                        userId = App.userInfo.userId,
                        communityGroupId = communityGroupInfo.communityGroupId
                    )) { weekly ->
                        if (weekly?.code == "0000") {
                            rankData?.weekData = weekly
                            model.weekData = weekly
                            App.post(
                                EventMessage(
                                    code = EventCode.RANK_DATA,
                                    obj = model)
                            )
                            start(model)
                        }
                    }
                }
            }
        }

    }
}
