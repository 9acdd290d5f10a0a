/*
 * Shows one page of workout or activity data for a day, week, month or year period in a
 * RecyclerView. initView reads the arguments packed by instance, starts the ViewModel loads and
 * computes the period's start and end times for a new adapter. The LiveData observers in initVM
 * pass each loaded result to that adapter. Tapping an item opens WorkOutDetailActivity with that
 * workout's start and end times.
 */
package com.norrarix.oxygentest.ui.dashboard.workoutAndActivity

import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.GoogleMap
import com.norrarix.oxygentest.databinding.FragmentWorkoutAndActivityBinding
import com.norrarix.oxygentest.model.WorkOutListData
import com.norrarix.oxygentest.ui.adapter.WorkOutAndActivityAdapter
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.view.SpacesItemDecoration
import java.text.SimpleDateFormat
import java.util.Calendar

class WorkOutAndActivityFragment : BaseFragment<WorkOutAndActivityFragmentViewModel, FragmentWorkoutAndActivityBinding>() {

    private var isLoaded: Boolean = false
    private var isActivity: Boolean? = null
    private var selectType: Int? = null
    private var page: Int? = null
    private var totalPage: Int? = null
    var list: MutableList<WorkOutListData> = mutableListOf()

    companion object {
        // Packs the four values into the arguments Bundle under the exact keys that initView reads
        // back, so the keys in both places must match.
        fun instance(isActivity: Boolean, selectType: Int, page: Int, totalPage: Int): WorkOutAndActivityFragment {
            val bundle = Bundle()
            bundle.putBoolean("isActivity", isActivity)
            bundle.putInt("selectType", selectType)
            bundle.putInt("page", page)
            bundle.putInt("totalPage", totalPage)
            val workOutAndActivityFragment = WorkOutAndActivityFragment()
            workOutAndActivityFragment.arguments = bundle
            return workOutAndActivityFragment
        }
    }

    override fun initVM() {
        vm.workOutList.observe(this, {
            // Replaces the list field as well, so the item-click handler indexes the same list the
            // adapter was just given.
            this.list = it as MutableList<WorkOutListData>
            adapter?.setWorkoutList(it)
        })
        vm.dayData.observe(this, {
            adapter?.setDayData(it)
        })
        vm.weekData.observe(this, {
            adapter?.setWeekData(it)
        })
        vm.monthData.observe(this, {
            adapter?.setMonthData(it)
        })
        vm.yearData.observe(this, {
            // The year result ends the loading indicator, which initView shows only for type 3.
            dismissLoading()
            isLoaded = true
            adapter?.setYearData(it)
        })
        vm.hrDayData.observe(this, {
            adapter?.setHrDayData(it)
        })
        vm.hrWeekData.observe(this, {
            adapter?.setHrWeekData(it)
        })
        vm.hrMonthData.observe(this, {
            adapter?.setHrMonthData(it)
        })
        vm.hrYearData.observe(this, {
            adapter?.setHrYearData(it)
        })
    }

    override fun initView() {
        isActivity = arguments?.getBoolean("isActivity")
        selectType = arguments?.getInt("selectType")
        page = arguments?.getInt("page")
        totalPage = arguments?.getInt("totalPage")

        // These assertions throw if the fragment was created without arguments, so it should be
        // built through instance.
        val pageNum = page!!
        val totalPageNum = totalPage!!
        val type = selectType!!

        // Positive types (week, month, year) use the ByThread loaders; type 0 and any lower value
        // use the plain ones.
        if (type > 0) {
            vm.getRealmDataByThread(pageNum, totalPageNum, type)
            vm.getWorkOutListByThread(pageNum, totalPageNum, type)
        } else {
            vm.getRealmData(pageNum, totalPageNum, type)
            vm.getWorkOutList(pageNum, totalPageNum, type)
        }
        val tempCalendar = MathUtil.getCalendar(pageNum, totalPageNum, type)
        val tempCalendar2 = Calendar.getInstance()
        // 0 = day, 1 = week, 2 = month, 3 = year
        when (type) {
            0 -> {
                isLoaded = true
                // Day: start at 00:00:00 and end at 23:59:59 on the same date. Calendar.set leaves
                // milliseconds untouched, which is why both bounds are truncated to whole seconds
                // below.
                tempCalendar.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
                tempCalendar2.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
            }
            1 -> {
                isLoaded = true
                tempCalendar.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)
                tempCalendar2.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), tempCalendar.get(Calendar.DAY_OF_MONTH), 23, 59, 59)
                // Week: the end is six days after the start date, so a start on the 3rd gives an
                // end of the 9th at 23:59:59.
                tempCalendar2.add(Calendar.DAY_OF_MONTH, 6)
            }
            2 -> {
                isLoaded = true
                // Calendar.MONTH is zero-based, so adding 1 passes a month number from 1 to 12;
                // for example, March has MONTH 2 and is passed as 3.
                val maxDay = HelperUtil.getMaxDayForMonth(tempCalendar[Calendar.MONTH] + 1, tempCalendar[Calendar.YEAR])
                tempCalendar.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), 1, 0, 0, 0)
                tempCalendar2.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH), maxDay, 23, 59, 59)
            }
            3 -> {
                // Year is the only type that leaves isLoaded false, so it alone shows the loading
                // indicator until yearData arrives.
                isLoaded = false
                tempCalendar.set(tempCalendar.get(Calendar.YEAR), 0, 1, 0, 0, 0)
                // Month 0 is January and month 11 is December, so the bounds span January 1
                // 00:00:00 to December 31 23:59:59.
                tempCalendar2.set(tempCalendar.get(Calendar.YEAR), 11, 31, 23, 59, 59)
            }
        }

        // Joins the locale's date and time patterns with a space so the adapter can format
        // timestamps. The casts assume both formats are SimpleDateFormat.
        val dateFormat = DateFormat.getDateFormat(context) as SimpleDateFormat
        val timeFormat = DateFormat.getTimeFormat(context) as SimpleDateFormat
        var commonPattern = dateFormat.toPattern()
        commonPattern += " " + timeFormat.toPattern()

        // The adapter below also receives page + 1 == totalPage, which is true only for the last
        // page; for example, page 4 with totalPage 5 gives true.
        if (!isLoaded) {
            showLoading()
        }
        // Period bounds are truncated to whole seconds
        adapter = WorkOutAndActivityAdapter(
            mContext, list, isActivity!!, selectType!!, page!! + 1 == totalPage,
            tempCalendar.timeInMillis / 1000 * 1000, tempCalendar2.timeInMillis / 1000 * 1000,commonPattern
        )
        adapter?.itemClick { _, newPosition ->
            val item = list[newPosition]
            val intent = Intent(mContext, WorkOutDetailActivity::class.java)
            intent.putExtra("startTime", item.startTime)
            intent.putExtra("endTime", item.endTime)
            startActivity(intent)
        }
        v.recyclerView.layoutManager = LinearLayoutManager(mContext)
        v.recyclerView.addItemDecoration(
            SpacesItemDecoration(
                HelperUtil.dip2px(
                    mContext,
                    20f
                )
            )
        )
        // When a map row is recycled, its GoogleMap is cleared and set to MAP_TYPE_NONE so the
        // reused view starts empty.
        v.recyclerView.addRecyclerListener {
            if (it is WorkOutAndActivityAdapter.MapViewHolder) {
                val store = it.map
                if (store != null) {
                    store.clear()
                    store.mapType = GoogleMap.MAP_TYPE_NONE
                }
            }
        }
        v.recyclerView.adapter = adapter
    }

    var adapter: WorkOutAndActivityAdapter? = null

    override fun initData() {
    }

    /**
     * Marks the fragment visible and calls the adapter's startProgressNum before the superclass
     * resumes.
     */
    override fun onResume() {
        setUserVisibleHint(true)
        adapter?.startProgressNum()
        super.onResume()
    }

    override fun onPause() {
        setUserVisibleHint(false)
        super.onPause()
    }

    override fun onDestroyView() {
        // Detaches the adapter so the destroyed RecyclerView no longer references it; the adapter
        // field itself is kept.
        v.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun initClick() {
    }

}
