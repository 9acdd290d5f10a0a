/*
 * Binds leaderboard rows of UserInfo: avatar, rank number, name and a step text whose form depends
 * on type1. The row of the user whose id matches App.userInfo gets a dark background and white
 * text, and every other row a white one with gray text.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.databinding.ItemRankBinding
import com.norrarix.oxygentest.ui.base.BaseAdapter
import com.squareup.picasso.Picasso
import kotlin.math.abs

class RankAdapter(context: Activity, listDatas: ArrayList<UserInfo>, private var type1 :Int) :
    BaseAdapter<ItemRankBinding, UserInfo>(context, listDatas) {

    /**
     * Height of the first bound row that had already been laid out; it stays 0, and is read again
     * on later binds, until then.
     */
    var height = 0

    /**
     * Only rows bound after this call use the new type; nothing here redraws the list.
     */
    fun setType(type1 : Int){

        this.type1 = type1
    }

    override fun convert(v: ItemRankBinding, t: UserInfo, position: Int) {

        if (!TextUtils.isEmpty(t.avatarPath)) {
            Picasso.get()
                .load(t.avatarPath)
                .noFade()
                .into(v.icon)
        }
        if (height == 0 ) {
            height = v.item.height
        }

        // type1 0 shows the step count, any other type the signed difference in steps
        when(type1){
            // The word form follows the count: 1 takes step, 2 to 4 take steps, and 0 or 5 and up
            // take stepss.
            0 -> v.step.text ="${t.steps}${
                when {
                    t.steps == 1 -> " ${mContext.getString(R.string.step)}"
                    t.steps in 2..4 -> " ${mContext.getString(R.string.steps)}"
                    else -> " ${mContext.getString(R.string.stepss)}"
                }
            }"
            else ->{
                // The absolute value picks the word form while the signed value is printed, so -3
                // gives "-3" plus steps, 7 gives "+7" plus stepss, and 0 gets no plus sign.
                val discrepancy = abs(t.discrepancy!!)
                var textStep  = when {
                    discrepancy == 1 -> "${t.discrepancy} ${mContext.getString(R.string.step)}"
                    discrepancy in 2..4 -> "${t.discrepancy} ${mContext.getString(R.string.steps)}"
                    else -> "${t.discrepancy} ${mContext.getString(R.string.stepss)}"
                }
                if (t.discrepancy!! >0){
                    textStep = "+$textStep"
                }
                v.step.text = textStep
            }
        }

        v.rank.setNumber(t.rank)

        /**
         * 如果为自己，颜色区别
         *
         */
        if ( t.userId == App.userInfo.userId){
            v.userName.text = t.userName
            v.rank.setTextColor(R.color.white)
            v.userName.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            v.step.setTextColor(ContextCompat.getColor(mContext,R.color.white))
            v.item.background =ContextCompat.getDrawable(mContext,R.drawable.button_black)

        }else{
            v.userName.text = t.userName
            v.rank.setTextColor(R.color.black)
            v.userName.setTextColor(ContextCompat.getColor(mContext,R.color.gray_7))
            v.step.setTextColor(ContextCompat.getColor(mContext,R.color.gray_7))
            v.item.background =ContextCompat.getDrawable(mContext,R.drawable.button_white_no_stroke)
        }
    }
}
