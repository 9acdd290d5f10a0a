/*
 * Base RecyclerView adapter that inflates each row's binding by reflection from its first generic
 * argument and hands the binding, item and position to the subclass's convert. Click, long-click
 * and touch callbacks, set through the registration methods, receive the bound position. setData
 * replaces the whole list and redraws every row.
 */
package com.norrarix.oxygentest.ui.base

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

abstract class BaseAdapter<VB : ViewBinding, T>(
    var mContext: Activity,
    var listData: ArrayList<T>
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    var itemClick: ((Int) -> Unit)? = null
    private var itemLongClick: ((Int) -> Unit)? = null
    private var itemOnTouchListener: ((Int) -> Unit)? = null

    fun itemClick(itemClick: (Int) -> Unit) {
        this.itemClick = itemClick
    }

    fun itemLongClick(itemLongClick: (Int) -> Unit) {
        this.itemLongClick = itemLongClick
    }

    fun itemOnTouchListener(itemOnTouchListener: (Int) -> Unit) {
        this.itemOnTouchListener = itemOnTouchListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The direct superclass must be BaseAdapter with a concrete binding class first; inflation
        // passes no parent, so the root gets no layout params of its own.
        val v = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        val vb = (v.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, LayoutInflater.from(mContext)) as VB)
        // The params are set here, so the row fills the RecyclerView's width and wraps its content
        // height.
        vb.root.layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        return BaseViewHolder(vb, vb.root)
    }

    /**
     * The listeners capture the position at bind time, so after inserts or removals without
     * rebinding, the callbacks report the index the row had when it was bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, @SuppressLint("RecyclerView") position: Int) {
        holder.itemView.setOnClickListener {
            itemClick?.invoke(position)
        }

        holder.itemView.setOnLongClickListener {
            itemLongClick?.invoke(position)
            // Returning true consumes the long press, so no click follows it.
            true
        }

        holder.itemView.setOnTouchListener { _, _ ->
            itemOnTouchListener?.invoke(position)
            // Returning false leaves the touch unconsumed, so click and long-click still fire.
            false
        }

        @Suppress("UNCHECKED_CAST")
        convert(holder.v as VB, listData[position], position)
    }

    abstract fun convert(v: VB, t: T, position: Int)

    override fun getItemCount(): Int {
        return listData.size
    }

    @SuppressLint("NotifyDataSetChanged")
    open fun setData(data: ArrayList<T>) {
        // The adapter keeps the passed list itself, and notifyDataSetChanged rebinds every row.
        this.listData = data
        notifyDataSetChanged()
    }
}
