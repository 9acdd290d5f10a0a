/*
 * Shows the stored notification list, opens the screen matching a tapped notification's clickType,
 * and deletes a row on a left swipe. The view model reloads the list on each onResume, and the
 * observer hands it to the adapter. Taps and swipes both set isChange, and onDestroy reads that
 * flag to post one NOTIFY_DATA_CHANGE event only when something was opened or removed. A swiped
 * row is drawn by scrolling the row view itself rather than translating it.
 */
package com.norrarix.oxygentest.ui.dashboard.notification

import android.content.Intent
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityNotificationBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.model.NotificationShowData
import com.norrarix.oxygentest.model.NotificationType
import com.norrarix.oxygentest.ui.adapter.NotificationAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.baseTab.TabActivity
import com.norrarix.oxygentest.ui.setting.upgrade.UpgradeFirstStepActivity
import com.norrarix.oxygentest.ui.teaching.TeachingMainActivity
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.view.LineDividerItemDecoration
import kotlin.math.abs

class NotificationActivity : BaseActivity<NotificationViewModel, ActivityNotificationBinding>() {
    /**
     * Created in initData and null until then, so the observer in initVM and the swipe callback
     * reach it through safe calls.
     */
    var adapter: NotificationAdapter? = null
    /**
     * Any tap or swipe sets this, and only onDestroy reads it, so at most one change event is
     * posted per visit however many rows were touched.
     */
    var isChange = false


    override fun initView() {
        v!!.listRV.layoutManager = LinearLayoutManager(mContext)
        // The last argument is 16dp converted to pixels for the current screen density.
        v!!.listRV.addItemDecoration(
            LineDividerItemDecoration(
                this,
                R.drawable.line_divider,
                0,
                HelperUtil.dip2px(mContext, 16f)
            )
        )
    }

    override fun initData() {
        adapter = NotificationAdapter(mContext, ArrayList()).apply {
            // Runs for every tapped row. If the clickType matches none of the branches below, the
            // tap still sets isChange but opens no screen.
            notificationItemClick { data ->
                isChange = true
                DataFormatUtil.isOpenNotificationData(data.time)
                when (data.clickType) {
                    NotificationType.FW_UPDATE.rawValue -> {
                        val intent = Intent(this@NotificationActivity, UpgradeFirstStepActivity::class.java)
                        startActivity(intent)
                    }
                    NotificationType.LOW_POWER.rawValue -> {
                        val intent = Intent(this@NotificationActivity, TeachingMainActivity::class.java)
                        intent.putExtra("TAB_TYPE", 1)
                        startActivity(intent)
                    }
                    NotificationType.HR_WARN.rawValue -> {
                        val intent = Intent(this@NotificationActivity, TabActivity::class.java)
                        intent.putExtra("TAB_TYPE", 2)
                        // The extra is stored as a String built from checkGoToDays' result, so the
                        // receiving screen has to read it as a String extra, not as a number.
                        intent.putExtra("FROM_NOTIFY", HelperUtil.checkGoToDays(data.warnTime).toString())
                        startActivity(intent)
                    }
                    NotificationType.SPO2_WARN.rawValue -> {
                        val intent = Intent(this@NotificationActivity, TabActivity::class.java)
                        intent.putExtra("TAB_TYPE", 3)
                        intent.putExtra("FROM_NOTIFY", HelperUtil.checkGoToDays(data.warnTime).toString())
                        startActivity(intent)
                    }
                }
            }
        }

        // Drag flags are 0 and the swipe flag is LEFT, so rows cannot be reordered and only a
        // leftward swipe is recognised.
        val callback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ) = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                isChange = true
                adapter?.removeItem(viewHolder.bindingAdapterPosition)
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                // onChildDraw moves the row with scrollTo instead of translation, and the default
                // clearView does not reset scrolling. Zeroing scrollX here keeps a recycled row
                // view from reappearing half slid.
                viewHolder.itemView.scrollX = 0
            }

            // Width of the row's second child, the furthest the row may be scrolled while swiping
            fun getSlideLimitation(viewHolder: RecyclerView.ViewHolder): Int {
                val viewGroup = viewHolder.itemView as ViewGroup
                return viewGroup.getChildAt(1).layoutParams.width
            }

            override fun onChildDraw(
                c: Canvas,
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                dX: Float,
                dY: Float,
                actionState: Int,
                isCurrentlyActive: Boolean
            ) {
                if (ItemTouchHelper.ACTION_STATE_SWIPE == actionState) {
                    // A left swipe gives a negative dX, so scrollTo(-dX) scrolls the content left
                    // toward the second child. Past the limit the row keeps its last scroll: with
                    // an 80px limit, dX of -50 scrolls to 50, but dX of -120 changes nothing.
                    if (abs(dX) <= getSlideLimitation(viewHolder)) {
                        viewHolder.itemView.scrollTo(-dX.toInt(), 0)
                    }
                } else {
                    super.onChildDraw(
                        c,
                        recyclerView,
                        viewHolder,
                        dX,
                        dY,
                        actionState,
                        isCurrentlyActive
                    )
                }
            }

        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(v!!.listRV)
        // The adapter starts empty, and rows arrive through the notifyList observer once vm.start
        // runs in onResume.
        v!!.listRV.adapter = adapter
    }

    override fun initVM() {
        vm!!.notifyList.observe(this) {
            // The LiveData holds a List, which is cast here to the ArrayList type that setData
            // takes.
            adapter?.setData(it as ArrayList<NotificationShowData>)
        }
    }

    override fun initClick() {
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored notifications each time the screen returns to the foreground,
        // including after coming back from a screen opened by a tap.
        vm!!.start()
    }

    override fun onDestroy() {
        if (isChange) {
            App.post(EventMessage(EventCode.NOTIFY_DATA_CHANGE))
        }
        super.onDestroy()
    }
}
