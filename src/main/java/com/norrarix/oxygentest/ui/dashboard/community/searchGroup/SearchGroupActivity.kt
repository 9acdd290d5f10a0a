/*
 * Searches community groups by name, optionally narrowed to a time zone chosen in
 * SearchAreaActivity. Every text change, and the first empty query, goes to the view model. Its
 * groupList LiveData drives a single adapter that is created once and then refreshed with setData.
 * The zone arrives as a COMMUNITY_AREA event; it is shown on the location tag and stored in the
 * view model for later queries.
 */
package com.norrarix.oxygentest.ui.dashboard.community.searchGroup

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivitySearchGroupBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.SelectGroupAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.LineDividerItemDecoration

class SearchGroupActivity : BaseActivity<SearchGroupViewModel, ActivitySearchGroupBinding>() {
    var adapter: SelectGroupAdapter? = null

    override fun initView() {
        v.listRV.layoutManager = LinearLayoutManager(mContext)
        v.listRV.addItemDecoration(
            LineDividerItemDecoration(this,R.drawable.line_divider_b3, HelperUtil.dip2px(mContext,20f))
        )
    }

    override fun initClick() {
        v.locationTagTV.setOnClickListener{
            startActivity(Intent(this,SearchAreaActivity::class.java))
        }
        v.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs one search per text change, including when the box is cleared, which
                // queries with an empty name.
                vm.searchGroup(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        v.cleanSearchBt.setOnClickListener{
            v.searchEdit.text?.clear()
        }
    }

    override fun initData() {
        // An empty name loads the first list before anything is typed.
        vm.searchGroup("")
    }

    override fun initVM() {
        vm.groupList.observe(this){
            if(adapter != null){
                adapter?.setData(it)
            }else{
                adapter = SelectGroupAdapter(mContext,it,1)
                v.listRV.adapter = adapter
            }
        }
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.COMMUNITY_AREA -> {
                v.locationTagTV.text = msg.msg
                v.locationTagTV.setBackgroundResource(R.drawable.button_orange)
                // This only stores the zone; the shown list is not refreshed until the next
                // searchGroup call. It throws if the event carries no message.
                vm.setAreaCode(msg.msg!!)
            }
            else -> {}
        }
    }
}
