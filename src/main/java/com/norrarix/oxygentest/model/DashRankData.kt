/*
 * Bundles a community id with user info, group info and two rank responses, one daily and one
 * weekly, all nullable and mutable.
 */
package com.norrarix.oxygentest.model

import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.ResponseDataRank
import com.norrarix.oxygentest.api.model.UserInfo

data class DashRankData (
    var communityId: Long? = 0,
    var userData: UserInfo? = null,
    var groupInfo: GroupInfo? = null,
    var dailyData: ResponseDataRank? = null,
    var weekData: ResponseDataRank? = null

)
