/*
 * Lists the current user's saved days for one measurement kind and lets the user jump to a day or
 * toggle its favourite. initData reads the TYPE extra, maps it to a stored type and asks the
 * ViewModel to load; initVM observes the loaded list and builds an adapter each time it changes.
 * Tapping a row closes this screen and posts HR_TO_DAY for type 1 or SPO2_TO_DAY otherwise, while
 * check changes save or delete the favourite on a background executor.
 */
package com.norrarix.oxygentest.ui.base.baseTab

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.databinding.ActivityRemarkBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.CalendarData
import com.norrarix.oxygentest.ui.adapter.HRCalendarAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.GetDataBaseUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.threadPool.PriorityRunnable

class RemarkActivity : BaseActivity<RemarkActivityViewModel, ActivityRemarkBinding>() {
    /**
     * type holds 0, copied from selectType at construction, until initData sets it to 1 or 2.
     */
    var selectType: Int? = 0
    var type: Int? = selectType

    override fun initView() {
        v.list.layoutManager = LinearLayoutManager(mContext)
    }

    override fun initClick() {
    }

    override fun initData() {
        selectType = intent.getIntExtra("TYPE", 0)
        if (selectType != null){
            // Same mapping the ViewModel applies to its query, so adapter, favourites and events
            // all use the stored type: selectType 2 gives 1, any other value gives 2.
            if (selectType == 2) {
                type = 1

            }else{
                type = 2

            }

            selectType?.let { vm.getRealmData(it) }
        }
    }

    override fun initVM() {
        vm.calendarDatas.observe(this, {
            // An empty result, including no stored rows at all, hides the list and leaves any
            // earlier adapter in place.
            if (it.isEmpty()){
                v.list.visibility = View.GONE
            }else{
                v.list.visibility = View.VISIBLE
                val calendarAdapter = HRCalendarAdapter(this,
                    it as ArrayList<CalendarData>,
                    4,
                    type!!)
                calendarAdapter.itemClick { index ->
                    finish()
                    if (type != null && type == 1) {
                        // Type 1 posts differentDays plus one, SpO2 checkGoToDays minus one as its
                        // month page does; a day two days back sends 4 or 3.
                        val dayNumber = HelperUtil.differentDays(it[index].dateTime!!) + 1
                        App.post(EventMessage(EventCode.HR_TO_DAY, null, dayNumber, 0,0.0, null, null))
                    }else{
                        val dayNumber = HelperUtil.checkGoToDays(it[index].dateTime!!) - 1
                        App.post(EventMessage(EventCode.SPO2_TO_DAY, null, dayNumber, 0,0.0, null, null))
                    }
                }
                calendarAdapter.itemCheckedChangeListener { position, isChecked ->
                    val yyyyMMdd: String = StringFormat.getDate(it[position].dateTime!!, "yyyyMMdd")
                    // Turns the row's time back into the eight-digit yyyyMMdd integer form in
                    // which saveTime is stored, the key used to save or delete the favourite.
                    val dateNumber: Int =
                        yyyyMMdd.toInt()
                    if (isChecked) {
                        // 添加收藏
                        HelperUtil.priorityExecutor.execute(
                            PriorityRunnable(
                                PriorityRunnable.Priority.HIGH
                            ) {
                                // Runs off the UI thread at HIGH priority; the row's max, min and
                                // avg must be non-null or the task throws.
                                GetDataBaseUtil.saveFavorite(dateNumber,
                                    it[position].max!!,
                                    it[position].min!!,
                                    it[position].avg!!,
                                    type!!)
                            })
                    } else {
                        // 取消收藏
                        HelperUtil.priorityExecutor.execute(
                            PriorityRunnable(
                                PriorityRunnable.Priority.HIGH
                            ) { GetDataBaseUtil.deleteFavorite(dateNumber, type!!) })
                    }
                }

                // A new adapter replaces the old one on every emission.
                v.list.adapter = calendarAdapter
            }

        })
    }
}
