/*
 * Binds each GroupInfo row of a community-group list in one of two modes chosen by type: 0 shows a
 * favourite star checkbox, and any other value shows a join button. The host registers callbacks
 * through onItemCheckedListener and oneItemClickListener, and convert wires the row's widgets to
 * them on every bind. Because rows are recycled, each bind resets the listeners, texts, enabled
 * states and drawables for its current item rather than relying on what the view held before.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import android.view.View

import androidx.core.content.ContextCompat

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.databinding.ItemCommunityGroupListBinding
import com.norrarix.oxygentest.ui.base.BaseAdapter
import com.squareup.picasso.Picasso

import java.util.ArrayList

/**
 * type is read on each bind, so changing it affects only rows bound afterwards.
 */
class SelectGroupAdapter(
    var context: Activity,
    listDatas: ArrayList<GroupInfo>,
    var type: Int
) : BaseAdapter<ItemCommunityGroupListBinding, GroupInfo>(context, listDatas) {

    /**
     * Null until onItemCheckedListener is called; until then checking a star only toggles the box.
     */
    private var onItemChecked: ((position: Int, bean: GroupInfo) -> Unit)? = null
    /**
     * Null until oneItemClickListener is called; a join tap before that still disables the button.
     */
    private var oneItemClick: ((position: Int, view: View, bean: GroupInfo) -> Unit)? = null
    override fun convert(v: ItemCommunityGroupListBinding, t: GroupInfo, position: Int) {
        v.groupNameTV.text = t.communityName
        // The place name wins over the time zone; the time zone is shown only when placeName is
        // null, so an empty placeName is still used.
        if (t.placeName != null) {
            v.groupTimeZoneTV.text = t.placeName
        } else {
            v.groupTimeZoneTV.text = t.timezone
        }

        if (type == 0) {
            v.favoriteStarCB.visibility = View.VISIBLE
            v.addGroupBT.visibility = View.GONE

            // A group already marked favourite (1) is shown checked and disabled, so it cannot be
            // unstarred from this list. The server's 1 is read as a Double, the list's own as an Int.
            v.favoriteStarCB.setOnCheckedChangeListener(null)
            // The listener was detached just above so that setting isChecked here on a recycled
            // row does not fire the previous item's callback.
            if ((t.favorite as? Number)?.toInt() == 1){
                v.favoriteStarCB.isChecked = true
                v.favoriteStarCB.isEnabled = false
            } else {
                v.favoriteStarCB.isChecked = false
                v.favoriteStarCB.isEnabled = true
            }

            // Only a change to checked is reported; unchecking a star calls nothing. The lambda
            // captures this bind's position and t.
            v.favoriteStarCB.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    onItemChecked?.let { it(position, t) }
                }
            }
        } else {
            v.favoriteStarCB.visibility = View.GONE
            v.addGroupBT.visibility = View.VISIBLE
            // Rebinding resets the label and re-enables the button, which undoes the disable done
            // on click.
            v.addGroupBT.text = context.getString(R.string.join)
            v.addGroupBT.isEnabled = true

            v.addGroupBT.setOnClickListener { view ->
                view.isEnabled = false
                oneItemClick?.let { it(position, view, listData[position]) }
            }
        }

        // The member count is hidden in both modes.
        v.groupMembersTV.visibility = View.GONE

        val tempPassword = t.tempPassword
        // A non-empty temporary password puts ic_private_icon_s at the end of the time zone text;
        // null or empty clears all of its drawables.
        if (tempPassword.isNullOrEmpty()) {
            v.groupTimeZoneTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_private_icon_s)!!
            // setCompoundDrawables draws nothing unless bounds are set, so they are set to the
            // drawable's intrinsic size first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            v.groupTimeZoneTV.setCompoundDrawables(null, null, drawable, null)
        }

        val workoutType = t.workoutType
        if (workoutType != null) {
            // Example: workoutType 1.0 gives ic_working_icon_s; any other non-null value, such as
            // 2.0, gives ic_running_icon_s.
            val drawable =
                if (workoutType == 1.0) ContextCompat.getDrawable(context, R.drawable.ic_working_icon_s)!!
                else ContextCompat.getDrawable(context, R.drawable.ic_running_icon_s)!!
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

            v.groupNameTV.setCompoundDrawables(null, null, drawable, null)
        } else {
            // Clearing explicitly keeps a recycled row from showing the previous group's icon.
            v.groupNameTV.setCompoundDrawables(null, null, null, null)
        }

        val iconPath = t.iconPath
        if (!iconPath.isNullOrEmpty()) {
            Picasso.get().load(iconPath).noFade().into(v.groupIconIV)
        } else {
            // Cancelling the pending load stops an earlier row's image from landing in this
            // recycled ImageView after it was cleared.
            Picasso.get().cancelRequest(v.groupIconIV)
            v.groupIconIV.setImageDrawable(null)
        }
    }

    fun onItemCheckedListener(onItemChecked: ((position: Int, bean: GroupInfo) -> Unit)) {
        this.onItemChecked = onItemChecked
    }

    fun oneItemClickListener(oneItemClick: ((position: Int, view: View, bean: GroupInfo) -> Unit)) {
        this.oneItemClick = oneItemClick
    }

    /**
     * Empties listData in place and redraws every row through notifyDataSetChanged.
     */
    fun clearList() {
        listData.clear()
        notifyDataSetChanged()
    }
}
