/*
 * Works out how many days of sleep pages to show, counting from the current user's earliest stored
 * per-minute sleep record with time above 1000. When no such record exists, it falls back to 7.
 */
package com.norrarix.oxygentest.ui.dashboard.sleep

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.realm.data.SleepDataByMin
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.HelperUtil
import io.realm.Realm

class SleepActivityViewModel : BaseViewModel() {
    val userId = App.userInfo.userId


    fun getDaySize(): Int {
        realm = Realm.getDefaultInstance()
        realm!!
            .where(SleepDataByMin::class.java)
            .equalTo("userID", userId)
            .greaterThan("time", 1000)
            .findAll()
            .let {
                // use closes the Realm when the block ends, including on the early return, which
                // happens after min.time has been read.
                realm.use { _ ->
                    if (it != null && it.size > 0) {
                        val min = it.sort("time")
                            .first() as SleepDataByMin
                        return HelperUtil.differentDays(min.time)
                    }
                }
            }
        return 7
    }
}
