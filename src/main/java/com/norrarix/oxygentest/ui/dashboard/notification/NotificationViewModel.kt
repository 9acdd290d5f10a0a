/*
 * Holds the notification list as LiveData. start reads the list from DataFormatUtil synchronously
 * and assigns it with value, so start must be called on the main thread.
 */
package com.norrarix.oxygentest.ui.dashboard.notification

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.model.NotificationShowData
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.DataFormatUtil

class NotificationViewModel() : BaseViewModel() {
    val notifyList = MutableLiveData<List<NotificationShowData>>()

    fun start() {
        val list = DataFormatUtil.getNotificationData()
        notifyList.value = list
    }
}
