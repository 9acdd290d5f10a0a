/*
 * Lists community groups and leads the user through joining one. initView reads the "TEST" extra,
 * which decides whether the tabs and the create button appear. Tab 0 asks the view model for all
 * groups and any other tab asks for the user's own groups. Each list that arrives gets a new
 * adapter. A click in the all-groups list can pass through a privacy dialog, then a password
 * dialog when the group has a tempPassword, and then addGroup. When the view model posts a joined
 * group id to addType, CommunityActivity opens with it and this screen finishes.
 */
package com.norrarix.oxygentest.ui.dashboard.community

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.kyleduo.switchbutton.SwitchButton
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.databinding.ActivityCommunityMainBinding
import com.norrarix.oxygentest.ui.adapter.SelectGroupAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.dashboard.community.createAndEditGroup.CreateAndEditGroupActivity
import com.norrarix.oxygentest.ui.dashboard.community.groupDetail.CommunityActivity
import com.norrarix.oxygentest.ui.dashboard.community.searchGroup.SearchGroupActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.view.ClearEditText
import com.norrarix.oxygentest.view.LineDividerItemDecoration
import com.norrarix.oxygentest.view.TabView

class CommunityMainActivity : BaseActivity<CommunityMainViewModel, ActivityCommunityMainBinding>() {
    /**
     * Set from the "TEST" extra in initView. When it is false, the tabs and the create button stay
     * hidden, so only the all-groups list loaded by initData is shown.
     */
    private var isTest = false

    override fun initView() {
        v.listRV.layoutManager = LinearLayoutManager(mContext)
        // The divider height is 5 dp converted to pixels for the current screen density.
        v.listRV.addItemDecoration(
            LineDividerItemDecoration(
                this,
                R.drawable.line_divider_b3,
                HelperUtil.dip2px(mContext, 5.0f)
            )
        )

        v.searchLl.setOnClickListener {
            startActivity(Intent(this, SearchGroupActivity::class.java))
        }

        isTest = intent.getBooleanExtra("TEST", false)
        if (isTest) {
            v.tabs.visibility = View.VISIBLE
            v.addGroup.visibility = View.VISIBLE
            v.searchLl.visibility = View.VISIBLE

            v.tabs.select(0, false)
        } else {
            v.tabs.visibility = View.GONE
            v.addGroup.visibility = View.GONE
        }
    }

    override fun initClick() {
        v.addGroup.setOnClickListener {
            startActivity(Intent(this, CreateAndEditGroupActivity::class.java))
        }
        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                (v.listRV.adapter as SelectGroupAdapter?)?.clearList()
                if (index == 0) {
                    v.searchLl.visibility = View.VISIBLE
                    vm.getAllGroupList()
                } else {
                    v.searchLl.visibility = View.GONE
                    vm.getMyGroupList_2()
                }
            }
        })
    }

    override fun initData() {
        vm.getAllGroupList()
    }

    override fun initVM() {
        // Each emission replaces the adapter instead of updating it. The click handler therefore
        // reads positions from the list that built it.
        vm.groupList.observe(this) { list ->
            SelectGroupAdapter(mContext, list, 1).apply {
                this.oneItemClickListener { position, view, item ->
                    if (SharePUtil.showCommunityPrivacyType) {
                        list[position].communityGroupId?.let {
                            showPrivacyPolicyLog(it, view, item)
                        }
                    } else {
                        // A null or empty tempPassword joins at once. Otherwise the user must type
                        // the password first.
                        if (item.tempPassword.isNullOrEmpty()) {
                            list[position].communityGroupId?.let {
                                addGroup(it, view)
                            }
                        } else {
                            list[position].communityGroupId?.let {
                                checkGroupPWDialog(it, view, item.tempPassword)
                            }
                        }
                    }
                }
                v.listRV.adapter = this
            }
        }

        vm.myGroupList.observe(this) { list ->
            SelectGroupAdapter(mContext, list, 0).apply {
                // Sends the checked group to the server as a favorite, then marks only that group
                // as favorite 1 and every other group 0 locally. For groups with ids 1, 2 and 3,
                // checking 2 gives favorites 0, 1, 0.
                this.onItemCheckedListener { position, isChecked ->
                    vm.setFavorite(isChecked)
                    for (tmpInfo in list) {
                        if (tmpInfo.communityGroupId == isChecked.communityGroupId) {
                            tmpInfo.favorite = 1
                        } else {
                            tmpInfo.favorite = 0
                        }
                        this.setData(list)
                    }
                }
                v.listRV.adapter = this
            }
        }

        // addType carries the id of the group that was just joined. Finishing this activity after
        // starting CommunityActivity removes this picker from the back stack.
        vm.addType.observe(this) {
            val intent = Intent(mContext, CommunityActivity::class.java)
            intent.putExtra("groupID", it.toLong())
            startActivity(intent)
            finish()
        }
    }

    /**
     * Opens a dialog expanded to 90% of the root view's height. Both of its buttons call
     * saveShowCommunityPrivacyType only when the switch is unchecked. Dismissing the dialog in any
     * way re-enables buttonView.
     */
    fun showPrivacyPolicyLog(
        groupID: Long, buttonView: View,
        groupInfo: GroupInfo
    ) {
        val dialogPlus = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_community_privacy_policy))
            .setExpanded(true, (v.root.height * 0.90).toInt())
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setOnDismissListener {
                buttonView.isEnabled = true
            }
            .create()
        val switchButton = dialogPlus.holderView.findViewById<SwitchButton>(R.id.cancelSW)
        dialogPlus.holderView.findViewById<View>(R.id.cancelIV).setOnClickListener {
            if (!switchButton.isChecked) {
                SharePUtil.saveShowCommunityPrivacyType()
            }
            dialogPlus.dismiss()
            buttonView.isEnabled = true
        }

        dialogPlus.holderView.findViewById<View>(R.id.nextButton).setOnClickListener {
            if (!switchButton.isChecked) {
                SharePUtil.saveShowCommunityPrivacyType()
            }
            dialogPlus.dismiss()
            // The Next button repeats the list click's choice: join directly, or ask for the
            // group's password first.
            if (groupInfo.tempPassword.isNullOrEmpty()) {
                addGroup(groupID, buttonView)
            } else {
                checkGroupPWDialog(groupID, buttonView, groupInfo.tempPassword)
            }
        }
        dialogPlus.show()
    }

    /**
     * The dialog cannot be cancelled, so only closeIV or addIV closes it, and each path re-enables
     * buttonView. For example, pw "AbC" with input " abc " matches after trimming and lowercasing,
     * so addGroup runs. A wrong entry only closes the dialog.
     */
    fun checkGroupPWDialog(groupID: Long, buttonView: View, pw: String? = null) {
        val inflate: View =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_beta_community, null)
        val build = AlertDialog.Builder(mContext, R.style.dialog)
            .setView(inflate)
            .setCancelable(false)
            .create()
        val inputET = inflate.findViewById<ClearEditText>(R.id.inputET)
        inflate.findViewById<View>(R.id.closeIV).setOnClickListener {
            buttonView.isEnabled = true
            build.dismiss()
        }

        inflate.findViewById<View>(R.id.addIV).setOnClickListener {
            // Case-insensitive comparison; a missing password matches no input
            val input = inputET.text.toString().trim().lowercase()
            val password = pw?.lowercase()
            val lowercase = password?.lowercase()

            if (input == lowercase) {
                addGroup(groupID, buttonView)
                build.dismiss()
            } else {
                buttonView.isEnabled = true
                build.dismiss()
            }
        }
        build.show()
    }

    /**
     * Clears the stored rank data before sending the join request. The view is re-enabled without
     * waiting for the reply, and navigation happens later through addType.
     */
    fun addGroup(groupID: Long, view: View) {
        SharePUtil.cleanRankData()
        vm.addCommunity(groupID)
        view.isEnabled = true
    }
}
