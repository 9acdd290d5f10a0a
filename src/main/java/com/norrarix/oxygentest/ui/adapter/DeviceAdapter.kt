/*
 * Binds BLE devices into list rows through BaseAdapter's convert hook. The row at position 0 gets
 * the orange highlighted style and all others get the white card. Tapping a card passes its
 * BleDevice to the callback registered with oneItemClickListener.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import androidx.core.content.ContextCompat
import com.clj.fastble.data.BleDevice
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ItemDevicesBinding
import com.norrarix.oxygentest.ui.base.BaseAdapter
import com.norrarix.oxygentest.utils.HelperUtil

class DeviceAdapter(context: Activity, listDatas: ArrayList<BleDevice>) : BaseAdapter<ItemDevicesBinding, BleDevice>(context, listDatas) {
    private var oneItemClick: ((BleDevice) -> Unit)? = null

    override fun convert(v: ItemDevicesBinding, t: BleDevice, position: Int) {
        // 第一项使用高亮样式
        if (position == 0){
            v.arrowIV.setImageResource(R.drawable.ic_setting_arrow_white)
            v.deviceMac.setTextColor(ContextCompat.getColor(App.context, R.color.device_mac_color))
            v.deviceName.setTextColor(ContextCompat.getColor(App.context, R.color.white))
            v.data.setBackgroundResource(R.drawable.card_bg_orange)
        }else{
            v.arrowIV.setImageResource(R.drawable.ic_setting_arraw)
            v.deviceMac.setTextColor(ContextCompat.getColor(App.context, R.color.gray_9b))
            v.deviceName.setTextColor(ContextCompat.getColor(App.context, R.color.black))
            v.data.setBackgroundResource(R.drawable.card_bg_write_stroke)

        }

        v.deviceMac.text = t.mac
        // The raw BLE name goes through HelperUtil.getDeviceShowName rather than being shown
        // directly.
        v.deviceName.text = HelperUtil.getDeviceShowName(t.name)
        // oneItemClick is read when the card is clicked, not when it is bound. A callback
        // registered after binding still fires, and with none set a click does nothing.
        v.data.setOnClickListener {
            oneItemClick?.run {
                this(t)
            }
        }
    }

    fun oneItemClickListener(oneItemClick: (@ParameterName(name = "bean") BleDevice) -> Unit) {
        this.oneItemClick = oneItemClick
    }
}
