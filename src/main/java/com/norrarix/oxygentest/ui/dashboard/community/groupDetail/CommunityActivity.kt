/*
 * Shows one community group's step ranking, with a daily and a weekly tab, pull-to-refresh, and a
 * bottom menu whose actions call DownloadTask.favoriteGroup, open CreateAndEditGroupActivity or
 * leave the group. initData reads the group from the intent and asks the view model to load it.
 * The observers wired in initVM then fill the list, set the header and close the screen once
 * removal succeeds. selectType is shared by the tab listener and the list observers, so only the
 * list for the visible tab is bound. isNeedReload links onStop to onResume, so coming back to the
 * screen reloads the ranks.
 */
package com.norrarix.oxygentest.ui.dashboard.community.groupDetail

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.api.model.UserInfo
import com.norrarix.oxygentest.databinding.ActivityCommunityBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.adapter.RankAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.dashboard.community.createAndEditGroup.CreateAndEditGroupActivity
import com.norrarix.oxygentest.utils.DialogUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.ClearEditText
import com.norrarix.oxygentest.view.MyLinearLayoutManager
import com.norrarix.oxygentest.view.SpacesItemDecoration
import com.norrarix.oxygentest.view.TabView
import com.squareup.picasso.Picasso

@Suppress("DEPRECATION")
class CommunityActivity : BaseActivity<CommunityViewModel, ActivityCommunityBinding>() {

    /**
     * Each adapter is built on the first list for its tab and reused afterwards; switching tabs
     * swaps which one is set on rankList.
     */
    private var adapterDaily: RankAdapter? = null
    private var adapterWeekly: RankAdapter? = null
    /**
     * Set only in onStop and cleared in onResume, so the first resume after creation does not
     * reload; initData makes the first request.
     */
    private var isNeedReload = false
    /**
     * Runs on the main thread, so the delayed task that re-enables the swipe layout can touch
     * views directly.
     */
    val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Mirrors vm.isLoaded and is read only by exitOnBackPressed.
     */
    private var isLoaded = false
    private var groupInfo: GroupInfo? = null


    /**
     * Tab index: 0 binds dailyList and 1 binds weeklyList; the observers drop lists for the other
     * tab.
     */
    var selectType = 0

    override fun initView() {
        v.swipeRL.setColorSchemeColors(ContextCompat.getColor(mContext, R.color.orange_sync))
        setSupportActionBar(v.title)
        supportActionBar?.title = ""
        v.toolbarTitle.text = getString(R.string.community)
        v.rankList.layoutManager = MyLinearLayoutManager(mContext, true)
        v.rankList.addItemDecoration(SpacesItemDecoration(HelperUtil.dip2px(mContext, 10f)))
        v.rankList.setHasFixedSize(true)
        v.toUpFab.hide()
    }

    override fun onResume() {
        // For example, returning from CreateAndEditGroupActivity passes through onStop first, so
        // the rank list is fetched again with the spinner shown.
        if (isNeedReload) {
            v.swipeRL.isRefreshing = true
            vm.downloadRankListData()
            isNeedReload = false
        }
        super.onResume()
    }

    override fun onStop() {
        isNeedReload = true
        super.onStop()
    }

    override fun initClick() {
        v.swipeRL.setOnRefreshListener {
            vm.downloadRankListData()
            // Block repeated pulls for a second
            v.swipeRL.isEnabled = false
            taskHandler.postDelayed({ v.swipeRL.isEnabled = true }, 1000)
        }

        // Scrolls to the first row and shows the collapsing toolbar's scrims together with the
        // jump.
        v.toUpFab.setOnClickListener { _ ->
            v.rankList.smoothScrollToPosition(0)
            v.toolbarLayout.setScrimsShown(true)
        }

        v.rankList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down shows the button and scrolling up hides it; a dy of 0 leaves it
                // as it is.
                when {
                    dy > 0 -> v.toUpFab.show()
                    dy < 0 -> v.toUpFab.hide()
                }
            }
        })

        v.tabs.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                // Set before the view model call, so the observer that receives the new list sees
                // the tab that was picked.
                selectType = index
                when (index) {
                    0 -> {
                        v.selectTypeTV.text =
                            getString(R.string.last_7_days_average_daily_steps)
                        vm.getDailyListData()


                    }
                    else -> {
                        v.selectTypeTV.text =
                            getString(R.string.last_7_days_average_increase_in_daily_steps)
                        vm.getWeeklyListData()
                    }
                }
            }
        })
        v.helpIv.setOnClickListener {
            DialogUtil.showDialogTwoTitle(
                mContext,
                getString(R.string.performance),
                getString(R.string.total_daily_steps_per_week_help),
                getString(R.string.improvement),
                getString(R.string.weekly_progress_help)
            )
        }

    }

    override fun initData() {
        v.swipeRL.isRefreshing = true
        // A non-empty groupData JSON fills the header at once and loads by its communityGroupId. A
        // null extra falls back to groupID, which defaults to 1. An empty string is not null, so
        // in that case neither branch calls startByNet.
        intent.getStringExtra("groupData")?.apply {
            if (isNotEmpty()) {
                groupInfo = Gson().fromJson(this, GroupInfo::class.java)
                setCommunityTitle(groupInfo!!)
                vm.startByNet(groupInfo?.communityGroupId!!)
            }
        } ?: vm.startByNet(intent.getLongExtra("groupID", 1))
    }

    override fun initVM() {

        // Any emission stops the spinner; the value itself is only logged.
        vm.closeRefreshing.observe(this) {
            HelperUtil.log(it.toString())
            v.swipeRL.isRefreshing = false
        }
        vm.dailyList.observe(this) {
            if (selectType == 0) {
                if (adapterDaily != null) {
                    // The LiveData value is cast to ArrayList<UserInfo> before it reaches the
                    // adapter.
                    adapterDaily!!.setData(it as ArrayList<UserInfo>)
                    v.rankList.adapter = adapterDaily
                } else {
                    adapterDaily = RankAdapter(mContext, it as ArrayList<UserInfo>, 0)
                    v.rankList.adapter = adapterDaily
                }
            }
        }
        // The weekly adapter is created once and refilled through setData on later updates.
        vm.weeklyList.observe(this) {
            if (selectType == 1) {
                if (adapterWeekly != null) {
                    adapterWeekly!!.setData(it as ArrayList<UserInfo>)
                    v.rankList.adapter = adapterWeekly
                } else {
                    adapterWeekly = RankAdapter(mContext, it as ArrayList<UserInfo>, 1)
                    v.rankList.adapter = adapterWeekly
                }
            }
        }
        // Group info from the intent takes precedence over the one loaded from the server
        vm.groupData.observe(this) {
            // When groupInfo is already set, the assignment keeps the same object and the header
            // is left alone; only a screen started without groupData takes the server copy and
            // draws its title.
            groupInfo?.apply {
                groupInfo = this
            } ?: apply {
                groupInfo = it
                setCommunityTitle(groupInfo!!)
            }
        }
        // True disables pull-to-refresh and finishes the screen; false enables it again and shows
        // an error snackbar.
        vm.removeType.observe(this) {
            v.swipeRL.isEnabled = !it
            v.swipeRL.isRefreshing = false
            if (it)
                finish()
            else ToastUtil.showSnackBar(this, "Error")
        }
        vm.isLoaded.observe(this) {
            isLoaded = it
        }
    }

    @Deprecated("Deprecated in Java")
    override fun exitOnBackPressed() {
        // RELOAD_RANK is posted only while the view model has not reported isLoaded as true,
        // before the default back handling runs.
        if (!isLoaded) {
            App.post(EventMessage(EventCode.RELOAD_RANK))
        }
        super.exitOnBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.community_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.openDialog -> {
                showMenuDialog()
            }
        }
        // The super result is returned even when openDialog was handled here.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each image is loaded only when its path is non-empty, otherwise the layout's own image
     * stays; name and place are always written.
     */
    private fun setCommunityTitle(it: GroupInfo) {
        if (!TextUtils.isEmpty(it.backgroundPath))
            Picasso.get().load(it.backgroundPath)
                .placeholder(R.drawable.ic_community_cover_photo_user_default).noFade()
                .into(v.titleImage)
        if (!TextUtils.isEmpty(it.iconPath))
            Picasso.get().load(it.iconPath)
                .placeholder(R.drawable.ic_community_headshot_user_default).noFade()
                .into(v.iconImage)
        v.groupName.text = it.communityName
        v.groupArea.text = it.placeName
    }

    private fun showMenuDialog() {
        // A bottom sheet that the user can cancel; every item below dismisses it after acting.
        val menuDialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_community_menu))
            .setExpanded(false)
            .setCancelable(true)
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setGravity(Gravity.BOTTOM)
            .setOnDismissListener { dialog -> dialog.dismiss() }
            .create()
        menuDialog.holderView.findViewById<View>(R.id.communityTV).setOnClickListener{
            menuDialog.dismiss()
        }
        menuDialog.holderView.findViewById<View>(R.id.memberTV).setOnClickListener{
            // SendData carries the current userId, a 0 in its eighth position and the group id,
            // taken from groupInfo or else the groupID extra with a default of 1. The callback is
            // empty, so no result reaches the screen.
            DownloadTask.favoriteGroup(
                SendData(
                    null,
                null,
                App.userInfo.userId,
                null,
                null,
                null,
                null,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                communityGroupId = groupInfo?.communityGroupId ?: intent.getLongExtra("groupID", 1)
            )) {}
            menuDialog.dismiss()
        }
        menuDialog.holderView.findViewById<View>(R.id.settingTV).setOnClickListener{
            // Editing reuses the same id fallback as favoriteGroup; on return, onResume reloads
            // the ranks because onStop set isNeedReload.
            val intent = Intent(this@CommunityActivity,CreateAndEditGroupActivity::class.java)
            // The group shown here; the dashboard tile starts this screen with groupData, not groupID.
            intent.putExtra("groupID", groupInfo?.communityGroupId ?: getIntent().getLongExtra("groupID", 1))
            startActivity(intent)
            menuDialog.dismiss()
        }
        menuDialog.holderView.findViewById<View>(R.id.createTV).setOnClickListener{
            menuDialog.dismiss()
        }
        menuDialog.holderView.findViewById<View>(R.id.leaveTV).setOnClickListener{
            // The confirmation is opened before the menu closes; nothing is removed until it is
            // confirmed.
            checkRemoveCommunityDialog()
            menuDialog.dismiss()
        }


        menuDialog.show()
    }

    private fun checkRemoveCommunityDialog() {
        // A shared dialog layout is retitled for leaving and its input field is hidden; it cannot
        // be cancelled from outside.
        val mFormatDialog = LayoutInflater.from(mContext)
            .inflate(R.layout.dialog_beta_community, null, false)
        val formatDialog = AlertDialog.Builder(mContext, R.style.dialog)
            .setView(mFormatDialog).setCancelable(false).create()

        mFormatDialog.findViewById<TextView>(R.id.title).text = getString(R.string.leave_group)
        mFormatDialog.findViewById<TextView>(R.id.subHeading).text =
            getString(R.string.leave_group_context)
        mFormatDialog.findViewById<TextView>(R.id.addIV).text = getString(R.string.leave)
        mFormatDialog.findViewById<ClearEditText>(R.id.inputET).visibility = View.GONE

        mFormatDialog.findViewById<View>(R.id.closeIV).setOnClickListener { mDialog ->
            formatDialog.dismiss()
        }

        // Removal is started and RANK_DATA is posted at once, without waiting for the result. The
        // spinner stays on until the removeType observer finishes the screen or shows the error.
        mFormatDialog.findViewById<View>(R.id.addIV).setOnClickListener { mDialog ->
            vm.removeCommunity()
            App.post(EventMessage(EventCode.RANK_DATA, null, -1, -1, 0.0, ""))
            formatDialog.dismiss()
            v.swipeRL.isEnabled = true
            v.swipeRL.isRefreshing = true
        }

        formatDialog.show()
    }
}
