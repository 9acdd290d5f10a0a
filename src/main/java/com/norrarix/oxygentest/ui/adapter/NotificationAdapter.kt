/*
 * Binds notifications, drawing unread ones with an orange background, bold title and unread icon,
 * and read ones plain. Tapping a row marks it open, redraws the whole list so the new look shows,
 * then hands the item to the callback set by notificationItemClick. removeItem deletes a row from
 * both the stored data and the list.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import android.graphics.Typeface
import android.text.format.DateFormat
import android.view.View
import androidx.core.content.ContextCompat
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ItemNotifyDataBinding
import com.norrarix.oxygentest.model.NotificationShowData
import com.norrarix.oxygentest.ui.base.BaseAdapter
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.StringFormat
import java.util.Locale

class NotificationAdapter(context: Activity, listDatas: ArrayList<NotificationShowData>) :
    BaseAdapter<ItemNotifyDataBinding, NotificationShowData>(context, listDatas) {

    override fun convert(v: ItemNotifyDataBinding, t: NotificationShowData, position: Int) {

        v.item.setOnClickListener {
            if (!t.isOpen) {
                t.isOpen = true
                notifyDataSetChanged()
            }
            onNotificationItemClick?.invoke(t)
        }

        if (t.isOpen) {
            v.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white))
            v.noOpenIcon.visibility = View.GONE
            v.titleTv.setTypeface(null, Typeface.NORMAL)
        } else {
            v.item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.orange_bg))
            v.noOpenIcon.visibility = View.VISIBLE
            v.titleTv.setTypeface(null, Typeface.BOLD)
        }



        v.contextTv.text = t.context
        v.titleTv.text = t.title
        // The skeleton "MM/dd" is turned into the default locale's order for month and day, so a
        // month-first locale keeps MM/dd while others may get dd/MM.
        val bestDateTimePattern = DateFormat.getBestDateTimePattern(
            Locale.getDefault(),
            "MM/dd"
        )

        v.timeTV.text = StringFormat.getDate(t.time, bestDateTimePattern)

    }

    fun removeItem(position: Int) {
        // The time is read before removeAt, since it is passed to deleteNotificationData to drop
        // the stored record.
        val time = listData[position].time
        DataFormatUtil.deleteNotificationData(time)
        listData.removeAt(position)
        notifyItemRemoved(position)
    }

    private var onNotificationItemClick: ((notificationShowData: NotificationShowData) -> Unit)? = null
    fun notificationItemClick(itemClick: (notificationShowData: NotificationShowData) -> Unit) {
        onNotificationItemClick = itemClick
    }
}
