/*
 * Loads the current user's favourite-and-description rows of one stored type from Realm and
 * publishes them as CalendarData through calendarDatas, which RemarkActivity observes.
 */
package com.norrarix.oxygentest.ui.base.baseTab

import androidx.lifecycle.MutableLiveData

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.model.CalendarData
import com.norrarix.oxygentest.realm.data.FavoriteAndDescriptionData
import com.norrarix.oxygentest.ui.base.BaseViewModel

import io.realm.Realm

import java.text.SimpleDateFormat

class RemarkActivityViewModel : BaseViewModel() {

    val calendarDatas = MutableLiveData<List<CalendarData>>()

    fun getRealmData(selectType: Int) {

        //将yyyyMMdd格式的日期解析为时间
        val sdf2 = SimpleDateFormat("yyyyMMdd")
        // 获取 Realm 实例
        realm = Realm.getDefaultInstance()
        // Same mapping as RemarkActivity: selectType 2 queries type 1, anything else type 2.
        val type: Int = if (selectType == 2) 1 else 2
        // saveTime holds a yyyyMMdd integer, so greaterThan keeps only days after that threshold.
        val data = realm!!.where(FavoriteAndDescriptionData::class.java)
            .equalTo("type", type)
            .equalTo("userID", App.userInfo.userId)
            .greaterThan("saveTime", 20200101).findAll()
        val calendarDatas: MutableList<CalendarData> = ArrayList()
        if (data.isEmpty() || data.size <= 0)
        else {
            //有数据
            for (h in data) {
                val calendarData = CalendarData()
                calendarData.hasDescription = h.description != ""
                calendarData.hasFavorite = h.favoriteType
                calendarData.min = h.min
                calendarData.max = h.max
                calendarData.avg = h.avg
                // Rows with saveTime 0 are dropped; the others are parsed as yyyyMMdd into epoch
                // milliseconds.
                if (h.saveTime != 0) {
                    val datasd = sdf2.parse(h.saveTime.toString())
                    calendarData.dateTime = datasd?.time
                    calendarDatas.add(calendarData)
                }
            }
        }
        // Fields were copied into plain CalendarData first, since Realm results can't be read
        // after close.
        realm!!.close()
        // Setting value directly requires the main thread, so getRealmData must be called from it.
        this.calendarDatas.value = calendarDatas
    }
}
