/*
 * Shows a list of strings, one per row, with each string written unchanged into the row's data
 * text view.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity

import com.norrarix.oxygentest.databinding.ItemUpgradeListBinding
import com.norrarix.oxygentest.ui.base.BaseAdapter

import java.util.ArrayList

class UpgradeAdapter(context: Activity, listDatas: ArrayList<String>) :
    BaseAdapter<ItemUpgradeListBinding, String>(context, listDatas) {
    override fun convert(v: ItemUpgradeListBinding, t: String, position: Int) {
        v.data.text = t
    }

}
