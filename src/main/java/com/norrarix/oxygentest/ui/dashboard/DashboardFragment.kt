/*
 * Shows the dashboard screen: it binds LiveData from DashboardViewModel to cards for steps,
 * workouts, heart rate, SpO2, sleep, community rank and the notification badge. initVM registers
 * the observers, initView sets the starting rank and card state, and initClick sends card taps to
 * other activities. onResume reloads the distance unit and the MAC check, and reloads all data
 * when CheckUtil reports a reset is due. handleEvent reacts to EventMessage codes by refreshing
 * data, patching rank badges or reloading the rank. rankData and groupInfo are filled by the rank
 * observer, patched by RANK_DATA events and serialized with Gson when the community card opens.
 */
package com.norrarix.oxygentest.ui.dashboard

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.HandlerCompat
import com.google.gson.Gson
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.api.model.GroupInfo
import com.norrarix.oxygentest.databinding.FragmentDashboardBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.DashRankData
import com.norrarix.oxygentest.snake.SnakeActivity
import com.norrarix.oxygentest.ui.base.BaseFragment
import com.norrarix.oxygentest.ui.base.baseTab.TabActivity
import com.norrarix.oxygentest.ui.dashboard.community.CommunityMainActivity
import com.norrarix.oxygentest.ui.dashboard.community.groupDetail.CommunityActivity
import com.norrarix.oxygentest.ui.dashboard.notification.NotificationActivity
import com.norrarix.oxygentest.ui.setting.connect.ConnectActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.StringFormat
import com.norrarix.oxygentest.utils.ToastUtil
import java.util.Calendar
import kotlin.math.roundToInt

class DashboardFragment : BaseFragment<DashboardViewModel, FragmentDashboardBinding>() {

    private var keepHeight: Int = 0
    /**
     * True means kilometres and false means miles. The isDistanceType observer sets it, and the
     * pedometer and workout observers read it, so they format with whichever unit was observed
     * last.
     */
    private var distanceType = true
    /**
     * Bound to the main looper, so the delayed heart-bar frames and the delayed reload run on the
     * UI thread.
     */
    val taskHandler = Handler(Looper.getMainLooper())
    /**
     * Starts at 0 and is passed to CheckUtil.checkResetDashboardUI in onResume; after each reset
     * it holds the current day of the month.
     */
    private var keepDate = 0
    private var rankData: DashRankData? = null
    private var groupInfo: GroupInfo? = null
    /**
     * Decides what a window-focus event does: fetch the rank with getRankData_2 when false, or
     * only check the network when true.
     */
    private var isRankLoaded = false
    private var isRankLoading = false
    /**
     * eggClick counts taps on the title inside a window that starts at eggTime.
     */
    private var eggClick = 0
    private var eggTime: Long = 0

    override fun initVM() {
        // Looks up the system status bar height by resource name; getIdentifier returns 0 when it
        // is not found, so the margin is applied only on success.
        val resourceId: Int = resources
            .getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight: Int = resources.getDimensionPixelSize(resourceId)
            val rlp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            rlp.setMargins(0, statusBarHeight, 0, 0)
            v.fakeTitle.layoutParams = rlp
        }
        v.heartBar.setIndicatorTextDecimalFormat("0")
        v.heartBar.setEnabled(false)
        v.heartBar.setIndicatorText("")
        v.heartBar.leftSeekBar.setIndicatorShowMode(1)
        v.heartBar.rightSeekBar.setIndicatorShowMode(1)
        // Default maximum is 12 hours in seconds, 43200. It is replaced by percentSize when sleep
        // data arrives.
        v.sleepBar.setMaxNum(12 * 60 * 60.toFloat())
        vm.downloadFail.observe(this) {
            v.communityView.setEnabled(true)
            v.communityNoDataView.visibility = View.GONE
            v.communityNoNet.visibility = View.GONE
            v.communityLoading.visibility = View.GONE
            v.communityLoading.stop()
        }
        vm.isNoLastMAC.observe(this) {
            if (it) {
                // Example: with no last MAC the cap is 120+312+540 = 972 dp, which leaves room for
                // the connect prompt; otherwise it is 100+312+435 = 847 dp.
                v.constraintLL.maxHeight = HelperUtil.dip2px(mContext, (120 + 312 + 540).toFloat()).toInt()
                v.connectView.visibility = View.VISIBLE
                v.connectWatchTV.visibility = View.VISIBLE
                v.connectWatchContextTV.visibility = View.VISIBLE
                v.connectWatchTitleTV.visibility = View.VISIBLE
                v.noConnectIv.visibility = View.VISIBLE
            } else {
                v.constraintLL.maxHeight = HelperUtil.dip2px(mContext, (100 + 312 + 435).toFloat()).toInt()
                v.connectView.visibility = View.GONE
                v.connectWatchTV.visibility = View.GONE
                v.connectWatchContextTV.visibility = View.GONE
                v.connectWatchTitleTV.visibility = View.GONE
                v.noConnectIv.visibility = View.GONE
            }
        }
        // When noNet is false the no-data overlay stays visible with the spinner running, while
        // noNetByUnload false hides the whole overlay.
        vm.noNet.observe(this) {
            if (it) {
                v.communityView.setEnabled(false)
                v.communityNoDataView.visibility = View.VISIBLE
                v.communityNoNet.visibility = View.VISIBLE
                v.communityLoading.visibility = View.GONE
                v.communityLoading.stop()
            } else {
                v.communityNoDataView.visibility = View.VISIBLE
                v.communityNoNet.visibility = View.GONE
                v.communityLoading.visibility = View.VISIBLE
                v.communityLoading.start()
            }
        }
        vm.noNetByUnload.observe(this) {
            if (it) {
                v.communityView.setEnabled(false)
                v.communityNoDataView.visibility = View.VISIBLE
                v.communityNoNet.visibility = View.VISIBLE
                v.communityLoading.visibility = View.GONE
                v.communityLoading.stop()
            } else {
                v.communityView.setEnabled(true)
                v.communityNoDataView.visibility = View.GONE
                v.communityNoNet.visibility = View.GONE
                v.communityLoading.visibility = View.GONE
                v.communityLoading.stop()
            }
        }
        // A result without groupInfo counts as no rank: the badges go back to -1 and rankData is
        // cleared, so a community tap then opens CommunityMainActivity.
        vm.rankData.observe(this) {
            if (it.groupInfo != null) {
                groupInfo = it.groupInfo
                isRankLoaded = true
                isRankLoading = false
                v.communityView.setEnabled(true)
                v.communityNoDataView.visibility = View.GONE
                v.communityNoNet.visibility = View.GONE
                v.communityLoading.visibility = View.GONE
                v.communityLoading.stop()
                setRankData(it)
            } else {
                v.preRank.setNumber(-1)
                v.improvementRank.setNumber(-1)
                isRankLoaded = false
                isRankLoading = false
                rankData = null
            }
        }
        vm.rankDataP.observe(this) {
            // The "-" placeholder is skipped; any other string is parsed with toInt.
            if (it != "-") v.preRank.setNumber(it.toInt())
        }
        vm.isDistanceType.observe(this) {
            distanceType = it
            if (it) {
                v.stepUnits.text = getString(R.string.km)
                v.workoutUnits.text = getString(R.string.km_m)
            } else {
                v.stepUnits.text = getString(R.string.mi)
                v.workoutUnits.text = getString(R.string.mi)
            }
        }
        vm.targetStep.observe(this) {
            v.stepsTV.text = StringFormat.getIntToString(it)
            v.actCb.setMaxNum(it)
        }
        vm.todayPedometerData.observe(this) {
            // A null record or a distance of -1 or less means no data, so every field is zeroed
            // and the observer returns early.
            if (it == null || it.distance <= -1) {
                v.actCb.setProgressNum(0f, 0)
                v.steps.text = StringFormat.getIntToString(0)
                v.stepsPercentTV.text = "${0}%"
                v.km.text = StringFormat.getFloatToString(0f)
                v.kcal.text = StringFormat.getIntToString(0)
                return@observe
            }
            v.steps.text = StringFormat.getIntToString(it.steps)
            // The ring progress is capped at the target, but the percentage is not. Example: 12000
            // steps against a 10000 target gives a full ring and 12000/10000*100 = 120%.
            if (it.steps > App.targetStep) v.actCb.setProgressNum(App.targetStep.toFloat(), App.animationTime)
            else v.actCb.setProgressNum(it.steps.toFloat(), App.animationTime)
            val step = (it.steps / App.targetStep.toFloat() * 100).toInt()
            v.stepsPercentTV.text = "$step%"
            // Distance arrives in metres. Example: 2500 becomes 2.5 km, or is converted through
            // MathUtil.kmToMile when miles are selected.
            if (distanceType) v.km.text =
                StringFormat.getFloatToString((it.distance.toFloat() / 1000))
            else v.km.text =
                StringFormat.getFloatToString(
                    MathUtil.kmToMile(it.distance / 1000.0)
                        .toFloat()
                )
            v.kcal.text = 
                if (it.kCal.isNaN()) "--" else StringFormat.getIntToString(it.kCal.roundToInt())
        }
        vm.spo2Data.observe(this) {
            // A max and min of zero together are treated as no reading.
            if (it.max == 0 && it.min == 0) {
                v.spo2Avg.text = "--"
                v.spo2Lv.text = "--"
            } else {
                v.spo2Avg.text = it.avg.toString()
                v.spo2Cb.setProgressNum(it.avg, App.animationTime)
                v.spo2Lv.text = it.scoreLevel
            }
        }
        vm.lastHRData.observe(this) {
            if (it != null && !it.noData) {
                v.hrLv.text = MathUtil.getHRScore(it.adv)
                v.heartAdv.text = it.adv.toString()
                // The scale widens to 250 only when the high reading exceeds 200.
                if (it.high > 200) v.heartBar.setRange(0f, 250f)
                else
                    v.heartBar.setRange(0f, 200f)
                // The span is halved with integer division before conversion. Example: high 120
                // and low 60 give mid 30.0 and a step of 0.6, so the animation starts at 29.4 and
                // runs for about 50 frames.
                val mid = ((it.high - it.low) / 2).toFloat()
                val delaySize = mid / 50f
                drawHeartRateBar(it.high, it.low, mid - delaySize, delaySize)
            } else {
                v.heartAdv.text = "--"
                v.hrLv.text = "--"
            }
        }
        vm.sleepData.observe(this) {
            if (it != null && !it.noData) {
                // An empty time string counts as no sleep. Otherwise a value such as "07:30" is
                // shown as "07h30".
                if (it.totalSleepTimeString.isNotEmpty()) {
                    v.sleepTimeLv.text = it.sleepEvaluate
                    v.sleepBar.setMaxNum(it.percentSize.toFloat())
                    v.sleepBar.setProgress(it.dataList, true)
                    v.sleepTimeTv.text = it.totalSleepTimeString.replace(":", "h")
                } else {
                    v.sleepTimeTv.text = "0h00"
                    v.sleepTimeLv.text = "--"
                    v.sleepBar.setProgress(it.dataList, false)
                }
            } else {
                v.sleepTimeTv.text = "0h00"
                v.sleepTimeLv.text = "--"
                v.sleepBar.setProgress(it.dataList, false)
            }
        }
        vm.notifySize.observe(this) {
            // The badge is hidden only for a count of exactly 0.
            if (it == null || it != 0) {
                v.notifyNumberTv.visibility = View.VISIBLE
                v.notifyNumberTv.text = "$it"
            } else {
                v.notifyNumberTv.visibility = View.GONE
            }
        }
        vm.workoutData.observe(this) {
            // The bar is reset to 0 without animation on every update, so when sessions exist it
            // animates up from zero.
            v.workoutBar.disableAnimation()
            v.workoutBar.setProgress(0)
            if (it == null || it.size == 0) {
                v.session.text = "0"
                v.workoutTime.text = "0"
                v.workoutKm.text = "0"
            } else {
                v.workoutBar.enableAnimation()
                v.workoutBar.setAnimationSpeedScale(2.0f)
                v.session.text = it.size.toString()
                v.sessionString.text = if (it.size > 1) getString(R.string.sessions)
                else getString(R.string.session)
                v.workoutTime.text = it.time.toString()
                v.workoutTimeUnit.text =
                    if (it.time > 1) getString(R.string.min_dashboard_new_s)
                    else getString(R.string.min_dashboard_new)
                if (distanceType) v.workoutKm.text =
                    StringFormat.getFloatToStringBy2(it.km.toFloat())
                else v.workoutKm.text = StringFormat.getFloatToStringBy2(
                    MathUtil.kmToMile(it.km)
                        .toFloat()
                )
                // The bar maximum comes from the saved server workoutGoal, and the progress is
                // it.time.
                v.workoutBar.max = SharePUtil.getServerGoalSetting().workoutGoal.toFloat()
                v.workoutBar.setProgress(it.time)
            }
        }
    }

    override fun initView() {
        // Records the layout height as it is when initView runs.
        keepHeight = v.constraintLL.height
        v.communityView.isEnabled = false
        // -1 is the no-rank state for both badges, the same value the rank observer uses.
        v.preRank.setNumber(-1)
        v.improvementRank.setNumber(-1)
    }

    /**
     * Keeps the data, replaces the weekly board with the result of MathUtil.makeRank, then sets
     * the improvement badge from the entry whose userId matches the current user. If no entry
     * matches, the badge keeps its previous number.
     */
    private fun setRankData(data: DashRankData) {
        this.rankData = data
        rankData?.weekData?.board?.run {
            rankData?.weekData?.board =
                MathUtil.makeRank(this, 1, null, rankData?.groupInfo?.timezone, rankData?.groupInfo?.placeName)
            rankData?.weekData?.board?.forEach { b ->
                if (App.userInfo.userId == b.userId) {
                    v.improvementRank.setNumber(b.rank)
                }
            }
        }
    }

    /**
     * Each frame posts itself on taskHandler with a 1 ms delay and a "test" token. It sets the
     * thumbs to low+mid and high-mid, then shrinks mid by one step, so the thumbs move out from
     * the centre. Once mid is 0 or less, the final low..high range is set directly; this also
     * covers high equal to or below low.
     */
    private fun drawHeartRateBar(high: Int, low: Int, mid: Float, heartRateDelaySize: Float) {
        if (mid <= 0) v.heartBar.setProgress(low.toFloat(), high.toFloat())
        else
            HandlerCompat.postDelayed(taskHandler, {
                v.heartBar.setProgress(
                    low + mid,
                    high - mid
                )
                drawHeartRateBar(high, low, mid - heartRateDelaySize, heartRateDelaySize)
            }, "test", 1)
    }

    override fun initData() {
    }

    override fun initClick() {
        v.notifyButton.setOnClickListener {
            startActivity(Intent(mContext, NotificationActivity::class.java))
        }
        // Counts ACTION_DOWN taps made within 3000 ms of the first tap in a series; the tenth tap
        // opens SnakeActivity. A tap after the window closes starts a new series at 1. Returning
        // true consumes every touch on the title.
        v.title.setOnTouchListener {
                _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                val clickTime = System.currentTimeMillis()
                if (clickTime - eggTime < 3000) {
                    if (++eggClick >= 10) {
                        startActivity(Intent(mContext, SnakeActivity::class.java))
                        eggClick = 0
                    }
                } else {
                    eggClick = 1
                    eggTime = clickTime
                }
            }
            true
        }
        v.activityView.setOnClickListener {
            // TAB_TYPE selects the tab per card: activity 0, workout 1, heart rate 2, SpO2 3,
            // sleep 4.
            val intent: Intent = Intent(mContext, TabActivity::class.java)
            intent.putExtra("TAB_TYPE", 0)
            startActivity(intent)
        }
        v.workoutView.setOnClickListener {
            val intent = Intent(mContext, TabActivity::class.java)
            intent.putExtra("TAB_TYPE", 1)
            startActivity(intent)
        }
        v.hrView.setOnClickListener {
            val intent = Intent(mContext, TabActivity::class.java)
            intent.putExtra("TAB_TYPE", 2)
            startActivity(intent)
        }
        v.spo2View.setOnClickListener {
            val intent = Intent(mContext, TabActivity::class.java)
            intent.putExtra("TAB_TYPE", 3)
            startActivity(intent)
        }
        v.sleepView.setOnClickListener {
            val intent = Intent(mContext, TabActivity::class.java)
            intent.putExtra("TAB_TYPE", 4)
            startActivity(intent)
        }
        v.communityView.setOnClickListener {
            // The snackbar appears only when the device is offline and no rank is cached; with
            // cached rankData the group detail still opens offline.
            if (!CheckUtil.isInternetAvailable() && rankData == null) {
                ToastUtil.showSnackBarNoClose(
                    v.root,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                )
                return@setOnClickListener
            }
            if (rankData != null) {
                val intent = Intent(mContext, CommunityActivity::class.java)
                // The full rank data goes through SharePUtil rather than the intent; only
                // groupInfo is passed as the "groupData" JSON extra.
                val json = Gson().toJson(rankData)
                SharePUtil.saveRankData(json)
                intent.putExtra("groupData", Gson().toJson(groupInfo))
                startActivity(intent)
            } else startActivity(Intent(mContext, CommunityMainActivity::class.java))
        }
        v.connectWatchTV.setOnClickListener {
            // CHANGE_MAC is posted before ConnectActivity opens, and this fragment's own
            // handleEvent answers that code by calling setData.
            App.post(EventMessage(EventCode.CHANGE_MAC))
            startActivity(Intent(activity, ConnectActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        vm.readDistanceType()
        vm.checkMAC()
        // On reset, the day is stored and isRankLoaded is cleared, so the next window-focus event
        // fetches the rank again.
        if (CheckUtil.checkResetDashboardUI(keepDate)) {
            keepDate = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            isRankLoaded = false
            vm.setData()
        }
    }

    override fun handleEvent(msg: EventMessage) {
        // After a sync animation stops, the refresh runs 400 ms later on taskHandler under the
        // "delay" token.
        if (msg.code == EventCode.SYNC_ANIMATION_STOP) HandlerCompat.postDelayed(
            taskHandler,
            { vm.setData() },
            "delay",
            400
        )
        else if (msg.code == EventCode.RESET_GOAL ||
            msg.code == EventCode.CHANGE_MAC ||
            msg.code == EventCode.DOWNLOAD_RAW_END
        ) vm.setData()
        else if (msg.code == EventCode.RANK_DATA) {
            // An argument of 0 leaves the matching badge unchanged.
            if (msg.arg1 != 0) v.preRank.setNumber(msg.arg1)
            if (msg.arg2 != 0) v.improvementRank.setNumber(msg.arg2)
            // Daily and weekly data are merged into the existing rankData and saved again; this
            // has no effect when rankData is null. A String payload clears rankData instead.
            if (msg.obj is DashRankData) {
                rankData?.dailyData = (msg.obj as DashRankData).dailyData
                rankData?.weekData = (msg.obj as DashRankData).weekData
                val json = Gson().toJson(rankData)
                SharePUtil.saveRankData(json)
            } else if (msg.obj is String)
                rankData = null
        } else if (msg.code == EventCode.RELOAD_RANK) {
            // Runs only when the internet is available. It disables the card and shows the loading
            // overlay until the rank or failure observers restore it.
            if (CheckUtil.isInternetAvailable()) {
                v.communityView.setEnabled(false)
                v.communityNoDataView.visibility = View.VISIBLE
                v.communityNoNet.visibility = View.GONE
                v.communityLoading.visibility = View.VISIBLE
                v.communityLoading.start()
                isRankLoading = true
                vm.downloadRank()
            }
        } else if (msg.code == EventCode.MAIN_ACTIVITY_HAVE_WINDOWS_FOCUS) {
            // Reacts to window focus only while the fragment is visible.
            if (isVisible) {
                if (!isRankLoaded) vm.getRankData_2()
                else vm.checkNet()
            }
        } else if (msg.code == EventCode.NOTIFY_DATA_CHANGE) {
            vm.setNotifySizeData()
        }
    }
}
