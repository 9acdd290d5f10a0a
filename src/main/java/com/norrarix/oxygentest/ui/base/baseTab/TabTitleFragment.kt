/*
 * Builds the title of one page in a paged day, week, month or year view. A caller creates the
 * fragment with newInstance, which stores the page index, page count and period type as arguments.
 * initView reads them back and puts the label from getTitleName into the title view.
 */
package com.norrarix.oxygentest.ui.base.baseTab

import android.os.Bundle
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.FragmentTabTitleBinding
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.StringFormat
import java.util.Calendar

class TabTitleFragment :
    BaseFragment<BaseViewModel, FragmentTabTitleBinding>() {

    /**
     * These stay zero until initView copies them from the arguments.
     */
    private var page: Int = 0
    private var totalPage: Int = 0
    private var selectType: Int = 0

    /**
     * Returns a new fragment instead of configuring this one. The key strings must match those
     * initView reads, or the values come back as zero.
     */
    fun newInstance(page: Int, totalPage: Int, selectType: Int): TabTitleFragment {
        val args = Bundle()
        args.putInt("page", page)
        args.putInt("totalPage", totalPage)
        args.putInt("selectType", selectType)

        val fragment = TabTitleFragment()
        fragment.arguments = args

        return fragment
    }


    override fun initVM() {

    }

    override fun initView() {
        // arguments!! throws if the fragment was created without arguments.
        page = (arguments!!.getInt("page"))
        totalPage = (arguments!!.getInt("totalPage"))
        selectType = (arguments!!.getInt("selectType"))

        v.title.setText(getTitleName())
    }


    /**
     * Returns an empty string when selectType is outside 0 to 3, since no branch matches.
     */
    private fun getTitleName() : CharSequence {
        var title = ""

        // selectType: 0 = day, 1 = week, 2 = month, 3 = year
        when (selectType) {
            0 -> {
                val cal = MathUtil.getCalendar(page, totalPage, selectType)
                // The last page is today and the one before it is yesterday. With totalPage 7,
                // page 6 gives today, page 5 yesterday and page 4 a formatted weekday and date.
                title = if (totalPage == page + 1)
                    App.instance.getString(R.string.today)
                else if (totalPage == page + 2)
                    App.instance.getString(R.string.yesterday)
                else
                    StringFormat.getDate(cal.timeInMillis, "EEEE, MMM dd")
            }
            1 -> {
                val cal = MathUtil.getCalendar(page, totalPage, selectType)
                // The clone leaves cal unchanged as the start of the range, and the end is six
                // days later, so the label spans seven days.
                val endcal = cal.clone() as Calendar
                endcal.add(Calendar.DAY_OF_MONTH, 6)

                title = StringFormat.getDate(cal.timeInMillis, "MMM dd") + " - " + StringFormat.getDate(endcal.timeInMillis, "MMM dd")
            }
            2 -> {
                val cal = MathUtil.getCalendar(page, totalPage, selectType)
                title = StringFormat.getDate(cal.timeInMillis, "yyyy MMMM")
            }
            3 -> {
                val cal = MathUtil.getCalendar(page, totalPage, selectType)
                title = cal.get(Calendar.YEAR).toString()
            }
        }

        return  title
    }


    override fun initClick() {

    }

    override fun initData() {

    }

}
