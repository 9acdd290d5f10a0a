/*
 * Shows the BLE devices found by the view model's scan and starts a repair on the device the user
 * taps. The rescan button restarts scanning and empties the shown list. When an upgrade end,
 * upgrade error or repair error event arrives, the screen closes the fastble, suota and singleton
 * GATT connections and clears App.bleDevice. It then shows the outcome in a snackbar and finishes
 * once the snackbar callback runs.
 */
package com.norrarix.oxygentest.ui.setting.repairTool

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityConnectBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.ui.adapter.DeviceAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.SpacesItemDecoration

class RepairToolActivity : BaseActivity<RepairToolViewModel, ActivityConnectBinding>() {

    /**
     * The adapter holds this same list object, so every clear or addAll must be followed by
     * notifyDataSetChanged.
     */
    lateinit var list: ArrayList<BleDevice>
    lateinit var adapter: DeviceAdapter
    val taskHandler = Handler(Looper.getMainLooper())

    override fun initView() {
        list = ArrayList()
        adapter = DeviceAdapter(mContext, list)
        v.deviceRl.layoutManager = LinearLayoutManager(mContext)
        v.deviceRl.addItemDecoration(
            SpacesItemDecoration(
                HelperUtil.dip2px(
                    mContext, 10f
                )
            )
        )
        v.deviceRl.adapter = adapter
    }

    /**
     * Set to true on the first tap and never reset here, so only one repair starts per screen
     * instance; the screen finishes after the outcome event.
     */
    private var isSelect = false

    override fun initData() {
    }

    override fun initClick() {
        v.reScan.setOnClickListener {
            vm.startScan()
            list.clear()
            adapter.notifyDataSetChanged()
        }

        adapter.oneItemClickListener {
            showLoading()
            // showLoading runs before this check, so a second tap only shows the loader again
            // without starting another connection.
            if (!isSelect) {
                isSelect = true
                vm.startRepair(it)
            }
        }
    }

    override fun initVM() {
        vm.bleDeviceList.observe(this) {
            // An empty result is ignored, so old entries stay visible until the rescan click
            // clears them.
            if (it.size > 0) {
                list.clear()
                list.addAll(it)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun handleEvent(msg: EventMessage) {
        when (msg.code) {
            EventCode.UPGRADE_END, EventCode.UPGRADE_ERROR, EventCode.REPAIR_ERROR -> {
                // Guarded by isSuotaInit so App.suota is only touched after it has been set up.
                if (App.isSuotaInit()) App.suota.isFirst = true
                // App.bleDevice is only set after a successful connect, so after a failed connect
                // this block is skipped.
                App.bleDevice?.let {
                    DataFormatUtil.saveBleLog("0000", "repair tools send disconnect", null, SharePUtil.lastDeviceMAC)
                    BleManager.getInstance().getBluetoothGatt(it)?.close()
                    BleManager.getInstance().disconnect(it)
                }
                if (App.isSuotaInit()) App.suota.disconnect()
                BluetoothGattSingleton.getGatt()?.close()
                BluetoothGattSingleton.disconnect()
                App.bleDevice = null
                // REPAIR_ERROR carries its own text from the view model, such as "Connection
                // failed."; a null text becomes an empty message.
                val msgTip = when (msg.code) {
                    EventCode.UPGRADE_END -> getString(R.string.dialog_upgrade_success)
                    EventCode.REPAIR_ERROR -> msg.msg.orEmpty()
                    else -> getString(R.string.dialog_upgrade_fail)
                }
                dismissLoading()
                // finish is deferred to the snackbar callback so the user sees the result first.
                ToastUtil.showSnackBar(this, msgTip) {
                    finish()
                }
            }
            else -> {}

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and detaches all child views of the bound root.
        v.root.removeAllViews()
    }
}
