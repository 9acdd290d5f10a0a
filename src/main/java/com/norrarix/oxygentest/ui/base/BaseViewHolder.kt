/*
 * Keeps the row's ViewBinding in v for adapters; itemView goes separately to
 * RecyclerView.ViewHolder.
 */
package com.norrarix.oxygentest.ui.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * 使用自带的viewBinding解决自定义的viewHolder解决findViewById的方法
 */
open class BaseViewHolder(v: ViewBinding, itemView: View) : RecyclerView.ViewHolder(itemView) {
    var v: ViewBinding

    init {
        this.v = v
    }
}
