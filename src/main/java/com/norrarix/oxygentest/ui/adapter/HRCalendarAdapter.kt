/*
 * Binds one row per CalendarData day into ItemHeartRateDayBinding, choosing the date pattern and
 * which buttons show from selectType, and the heart-rate remark text from remarkType. Rows are
 * fixed at 85dp, the divider is hidden on the last row, and row taps go to the inherited
 * itemClick. Only when selectType is 4 does toggling the favourite star reach the callback
 * registered through itemCheckedChangeListener, with the row position and the new state.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import android.view.View
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ItemHeartRateDayBinding
import com.norrarix.oxygentest.model.CalendarData
import com.norrarix.oxygentest.ui.base.BaseAdapter
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.StringFormat
import java.text.SimpleDateFormat

class HRCalendarAdapter(val context: Activity, listDatas: ArrayList<CalendarData>, val selectType: Int,private var remarkType: Int =1) :
    BaseAdapter<ItemHeartRateDayBinding, CalendarData>(context, listDatas) {

    /**
     * Pattern of the device's short date format for the user's locale and settings, used for rows
     * whose selectType is outside 1 to 3.
     */
    val dateFormat: String = (android.text.format.DateFormat.getDateFormat(context) as SimpleDateFormat).toPattern()

    override fun convert(v: ItemHeartRateDayBinding, t: CalendarData, position: Int) {

        // dip2px turns 85dp into pixels for this screen, and requestLayout is needed for the
        // changed layoutParams to take effect.
        v.item.layoutParams.height = HelperUtil.dip2px(context, 85f)
        v.item.requestLayout()

        when (selectType) {
            1, 2 -> {
                v.dateTV.text = StringFormat.getDate(t.dateTime!!, "EEEE - dd MMM")
                v.descriptionBT.isChecked = t.hasDescription
                v.descriptionBT.isEnabled = false
                v.favoriteStarBT.isChecked = t.hasFavorite
                v.favoriteStarBT.isEnabled = false
            }
            3 -> {
                v.dateTV.text = StringFormat.getDate(t.dateTime!!, "MMM - yyyy")
                // Month rows hide both buttons and show the arrow instead.
                v.descriptionBT.visibility = View.GONE
                v.favoriteStarBT.visibility = View.GONE
                v.arrow.visibility = View.VISIBLE
            }
            else -> {
                v.dateTV.text = StringFormat.getDate(t.dateTime!!, dateFormat)
                v.descriptionBT.isChecked = t.hasDescription
                v.descriptionBT.isEnabled = false
                // The old listener from a recycled row is removed before isChecked is set, so
                // binding does not report a change for the wrong position.
                v.favoriteStarBT.setOnCheckedChangeListener(null)
                v.favoriteStarBT.isChecked = t.hasFavorite
            }
        }

        // A value of 0 counts as missing and is left out of the remark
        when(remarkType){
            1 -> {

                v.hrTV.text = when {
                    // For example max 130 and min 0 gives the max label with 130 only, and both 0
                    // gives "--".
                    t.max != 0 && t.min != 0 -> {
                        "${context.getString(R.string.max)} ${t.max}/${context.getString(R.string.min)} ${t.min}"
                    }
                    t.max != 0 && t.min == 0 -> {
                        "${context.getString(R.string.max)} ${t.max}"
                    }
                    t.max == 0 -> {
                        if(t.min == 0) "--" else "${context.getString(R.string.min)} ${t.min}"
                    }
                    else-> "--"
                }

            }
            2 -> {
                // The average is shown with a percent sign, so avg 97 gives the avg label then
                // "97%".
                v.hrTV.text = if(t.avg == 0) "--" else "${context.getString(R.string.avg)} ${t.avg}%"
            }
        }



        if (position == itemCount -1 ){
            v.line.visibility = View.GONE
        } else {
            v.line.visibility = View.VISIBLE
        }

        v.item.setOnClickListener {

            itemClick?.invoke(position)
        }
        // Only selectType 4 reports changes of the favourite star
        if(selectType==4){
            v.favoriteStarBT.setOnCheckedChangeListener { compoundButton, isCheck ->
                itemCheckedChange?.invoke(position,isCheck)
            }
        }
    }


    private var itemCheckedChange : ((position: Int,isCheck:Boolean) ->Unit)?=null

    fun itemCheckedChangeListener( itemCheckedChange: ((position: Int,isCheck:Boolean) ->Unit)){
        this.itemCheckedChange = itemCheckedChange
    }
}
