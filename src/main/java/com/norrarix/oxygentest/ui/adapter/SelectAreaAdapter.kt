/*
 * Lists strings with a text filter. keepList holds the list given at construction; filtering
 * always searches it, and publishResults hands the matches to setData, which swaps listData for
 * the new list, so the full list is never lost.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import com.norrarix.oxygentest.databinding.ItemUpgradeListBinding
import com.norrarix.oxygentest.ui.base.BaseAdapter
import java.util.Locale

class SelectAreaAdapter(context: Activity, listDatas: ArrayList<String>) :
    BaseAdapter<ItemUpgradeListBinding, String>(context, listDatas), Filterable {

    var keepList: ArrayList<String> = listData


    override fun convert(v: ItemUpgradeListBinding, t: String, position: Int) {

        v.data.text = t
        v.data.setOnClickListener {
            // The value is read from listData at click time, so it is the entry shown in the
            // current filtered list.
            oneItemClick?.invoke(position,it,listData[position])
        }
    }

    override fun setData(data: ArrayList<String>) {
        listData = data
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return customFilter
    }


    private var oneItemClick: ((p:Int ,v:View ,data: String) -> Unit)? =null
    fun oneItemClickListener(oneItemClick: ((p:Int ,v:View ,data: String) -> Unit)){

        this.oneItemClick  = oneItemClick
    }


    private val customFilter = object : Filter() {
        // Android runs this off the main thread; matching is a case-insensitive substring test in
        // the default locale, so "an" keeps "Japan" and "France", and an empty or null constraint
        // keeps everything.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filteredList = ArrayList<String>()
            if (constraint.isNullOrEmpty()) {
                filteredList.addAll(keepList)
            } else {
                for (item in keepList) {
                    if (item.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(
                            Locale.getDefault()
                        ))) {
                        filteredList.add(item)
                    }
                }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            setData(filterResults?.values as ArrayList<String>)
        }
    }
}
