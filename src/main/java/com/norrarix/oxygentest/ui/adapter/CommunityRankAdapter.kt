/*
 * Shows a leaderboard in a RecyclerView, with a header at position 0 and one row per
 * userInfo.board entry after it. Row position p shows board[p - 1], and the row whose userId
 * matches App.userInfo.userId gets the dark highlighted style. isPerformance switches rows between
 * steps and percent, and it also rearranges the header columns. A header click reports the current
 * user's 1-based place in board to the callback set by onHeadClickListener, and that callback must
 * be set before the header binds.
 */
package com.norrarix.oxygentest.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.squareup.picasso.Picasso
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.databinding.ItemCommunityHeaderBinding
import com.norrarix.oxygentest.databinding.ItemCommunityRankBinding
import com.norrarix.oxygentest.ui.base.BaseViewHolder
import com.norrarix.oxygentest.utils.StringFormat

class CommunityRankAdapter(val context: Context, val userInfo: UserInfo, private val isPerformance: Boolean,) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Receives the current user's board index, which equals that user's adapter position.
     */
    private var headClick: ((@ParameterName("id") Int) -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val v: ViewBinding =  if(viewType == 0){ ItemCommunityHeaderBinding.inflate(LayoutInflater.from(context))
        }else{
            ItemCommunityRankBinding.inflate(LayoutInflater.from(context))
        }
        // The bindings are inflated without a parent, so layout params are set here: -1 is
        // MATCH_PARENT width and -2 is WRAP_CONTENT height.
        v.root.layoutParams = RecyclerView.LayoutParams(-1, -2)
        return BaseViewHolder(v,v.root)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder.v,position)
    }

    private fun convert(v: ViewBinding, position: Int) {
        if (v is ItemCommunityHeaderBinding){
            setItemCommunityHeader(v)
        }else if (v is ItemCommunityRankBinding){
           // Subtracting one skips the header, so adapter position 3 shows board[2].
           setItemCommunityRank(v,position-1)
        }
    }


    private fun setItemCommunityRank(v: ItemCommunityRankBinding, position: Int) {
        userInfo.board?.run {
            val boardInfo = this[position]
            boardInfo.avatarPath?.also {
                if (!TextUtils.isEmpty(it)) {
                    Picasso.get().load(it).noFade().into(v.icon)
                }
            }
            if (boardInfo.userId == App.userInfo.userId){
                v.userName.text = boardInfo.userName
                v.rankRTV.setTextColor(R.color.white)
                v.userName.setTextColor(ContextCompat.getColor(context, R.color.white))
                v.valueTV.setTextColor(ContextCompat.getColor(context, R.color.white))
                v.item.background = ContextCompat.getDrawable(context, R.drawable.button_black)
            }else{
                v.userName.text = boardInfo.userName
                v.rankRTV.setTextColor(R.color.black)
                v.userName.setTextColor(ContextCompat.getColor(context, R.color.gray_7))
                v.valueTV.setTextColor(ContextCompat.getColor(context, R.color.gray_7))
                v.item.background = ContextCompat.getDrawable(context, R.drawable.button_white_no_stroke)
            }

            if (isPerformance){ //运动
                v.valueTV.text = boardInfo.steps.toString()
            }else{
               v.valueTV.text = boardInfo.percent.toString()
            }


            // The rank badge asserts no is non-null, so a board entry without a rank throws while
            // binding.
            v.rankRTV.setNumber(boardInfo.no!!)
        }


    }

    private fun setItemCommunityHeader(v: ItemCommunityHeaderBinding) {
        userInfo.avatarPath?.also {
            if (!TextUtils.isEmpty(it)) {
                Picasso.get().load(it).noFade().into(v.userIcon)
            }
        }
        // In performance mode the header shows steps in column 1 and rank in column 2. Otherwise
        // steps move to column 2, rank to column 3, and text1Context is not written.
        if (isPerformance){ //运动
            v.text1Title.text = context.getString(R.string.workout_steps)
            v.text2Title.text = context.getString(R.string.ranking)
            v.text3Title.text = context.getString(R.string.change)
            userInfo.steps?.run {
                v.text1Context.text = this.toString()
            } ?:kotlin.run {
               v.text1Context.text = "--"
            }
            userInfo.no?.run {
                // The rank number is followed by the suffix from StringFormat.getRankingString for
                // that same number.
                v.text2Context.text = this.toString() + StringFormat.getRankingString(this)
            } ?:kotlin.run {
                v.text2Context.text = "--"
            }

        }else{
           v.text1Title.text = context.getString(R.string.target)
           v.text2Title.text = context.getString(R.string.workout_steps)
           v.text3Title.text = context.getString(R.string.ranking)

            userInfo.steps?.run {
                v.text2Context.text = this.toString()
            } ?:kotlin.run {
                v.text2Context.text = "--"
            }

            userInfo.no?.run {
                v.text3Context.text = this.toString() + StringFormat.getRankingString(this)
            } ?:kotlin.run {
                v.text3Context.text = "--"
            }
        }

        // The listener is attached only if headClick exists at bind time. A callback registered
        // later takes effect only after the header is bound again.
        headClick?.also { click ->
            v.item.setOnClickListener {
                // 列表第0项是头部，所以位置从1开始
                var id = 0
                val userId = App.userInfo.userId
                // id counts board entries from 1, so a user who is the third entry gives click(3).
                // With no match there is no call, and duplicate matches call once per match.
                userInfo.board?.forEach {
                    id++
                    if (it.userId == userId){
                       click(id)
                    }
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return userInfo.board?.run {
            // A null or empty board gives zero items, which hides the header too. A board of 5
            // gives 6 items.
            if (isNotEmpty()) size+1 else 0
        }?:0
    }


    fun onHeadClickListener(headClick: (id : Int) -> Unit) {
        this.headClick = headClick
    }


    override fun getItemViewType(position: Int): Int {
        // View type 0 is the header and 1 is a rank row. onCreateViewHolder picks the binding from
        // this value.
        return  if(position == 0) 0 else 1
    }


}
