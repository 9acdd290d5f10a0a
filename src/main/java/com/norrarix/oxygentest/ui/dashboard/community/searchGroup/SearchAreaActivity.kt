/*
 * Lets the user pick a time zone from a filterable list and sends the choice back through the
 * app's event messages. initData asks the view model to build the list, and initVM's observer puts
 * an adapter on it. Typing in the search box filters that adapter. Tapping a row posts a
 * COMMUNITY_AREA event carrying the zone id and closes the screen; SearchGroupActivity picks that
 * event up in handleEvent.
 */
package com.norrarix.oxygentest.ui.dashboard.community.searchGroup

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivitySearchAreaBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.SelectAreaAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.view.LineDividerItemDecoration
import java.util.TimeZone

class SearchAreaActivity : BaseActivity<SearchAreaViewModel, ActivitySearchAreaBinding>() {
    var adapter: SelectAreaAdapter? = null

    override fun initView() {
        v.listRV.layoutManager = LinearLayoutManager(mContext)
        v.listRV.addItemDecoration(
            LineDividerItemDecoration(this,R.drawable.line_divider,10)
        )
    }

    override fun initClick() {
        v.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // adapter is null until the first list arrives, so text typed before then filters
                // nothing.
                adapter?.filter?.filter(s)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        v.cleanSearchBt.setOnClickListener{
            v.searchEdit.text?.clear()
        }
        v.locationTag.setOnClickListener{
            // Setting the text fires onTextChanged, so the list narrows to the device's current
            // zone id.
            v.searchEdit.setText(TimeZone.getDefault().id)
        }
    }

    override fun initData() {
        vm.getAreaData()
    }

    override fun initVM() {
        vm.areaListData.observe(this){
            // Each emission builds a new adapter, replacing the previous one along with its click
            // listener.
            adapter = SelectAreaAdapter(mContext,it)
            adapter?.oneItemClickListener{_,_,it2 ->
                // Items are "id offset"; only the zone id is sent back
                App.post(EventMessage(EventCode.COMMUNITY_AREA,it2.split(" ")[0]))
                finish()
            }
            v.listRV.adapter = adapter
        }
    }

}
