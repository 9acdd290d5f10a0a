/*
 * Requests a community group's dashboard for the current user and publishes it through
 * communityDashboardData, which the fragment observes. The yearly step list is rebuilt into
 * exactly twelve monthly entries for the current year.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import android.annotation.SuppressLint
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.YearInfo
import com.norrarix.oxygentest.model.CommunityDashboard
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.StringFormat

import java.time.LocalDate
import java.util.Calendar

class CommunityDashboardViewModel : BaseViewModel() {
    val communityDashboardData = MutableLiveData<CommunityDashboard>()

    fun start(groupId: Long) {
        val sendData = SendData(userId = App.userInfo.userId, communityGroupId = groupId)
        DownloadTask.getCommunityDashboard(sendData) {
            // A null response, or one whose code is not "0000", leaves the LiveData untouched, so
            // the screen keeps what it showed before.
            if (it == null || it.code != "0000") return@getCommunityDashboard
            val stepsChange = it.stepsChange
            val pointsChange = it.pointsChange

            val communityDashboard = CommunityDashboard(it.steps, stepsChange, it.points, pointsChange)
            val yearInfo = ArrayList<YearInfo>()

            @SuppressLint("ObsoleteSdkInt") val today =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LocalDate.now().year.toString()
                } else {
                    Calendar.getInstance().get(Calendar.YEAR).toString()
                }

            // Build all twelve months of the current year, filling in steps from the response where the month matches
            for (index in 1..12) {
                // Response months are keyed by the year string followed by the two-digit month,
                // while the output item keeps only the month part. Months missing from the
                // response keep 0 steps. If several items share a key, the last one wins.
                val month = today + StringFormat.getIntTo2DigitsString(index)
                val yearItem = YearInfo(StringFormat.getIntTo2DigitsString(index), 0)
                it.yearInfo?.forEach { item ->
                    if (item.month != null && item.month == month) {
                        yearItem.steps = item.steps
                    }
                }
                yearInfo.add(yearItem)
            }
            communityDashboard.yearInfo = yearInfo
            communityDashboardData.value = communityDashboard
        }
    }
}
