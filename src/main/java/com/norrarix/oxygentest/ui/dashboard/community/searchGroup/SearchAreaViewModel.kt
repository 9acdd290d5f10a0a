/*
 * Builds the sorted list of time zones shown by SearchAreaActivity, one entry per available zone
 * id, each written as the id followed by its GMT offset text.
 */
package com.norrarix.oxygentest.ui.dashboard.community.searchGroup

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.StringFormat
import java.util.TimeZone

class SearchAreaViewModel : BaseViewModel() {
    val areaListData: MutableLiveData<java.util.ArrayList<String>> =
        MutableLiveData<java.util.ArrayList<String>>()

    fun getAreaData(){
        val tzIds = TimeZone.getAvailableIDs()
        val areaList: ArrayList<String> = ArrayList()
        for (tzId in tzIds) {
            val timeZone = TimeZone.getTimeZone(tzId)
            areaList.add(getGMT(timeZone.rawOffset) +" "+ tzId)
        }
        // Sort by the offset prefix, then swap to "id offset" for display
        areaList.sort()
        val temp :ArrayList<String> = ArrayList()
        areaList.forEach {
            // Assumes neither the offset text nor the zone id contains a space, so a[0] is the
            // offset and a[1] is the id.
            val a = it.split(" ")
            temp.add("${a[1]} ${a[0]}")
        }
        areaListData.value = temp
    }

    private fun getGMT(times: Int): String {
        var timezone = ""
        // Integer division and remainder keep the sign, so 19800000 ms gives hour 5 and min 30,
        // while -12600000 ms gives hour -3 and min -30.
        val hour = times / (60 * 60 * 1000)
        val min = times % (60 * 60 * 1000) / (60 * 1000)
        if (times >= 0) {
            timezone = "\n(GMT+" + StringFormat.getIntToGMT(hour, min) + ")"
        } else {
            // No "+" is written for negative offsets; only the signs of hour and min reach
            // getIntToGMT.
            timezone = "\n(GMT" + StringFormat.getIntToGMT(hour, min) + ")"
        }
        return timezone
    }
}
