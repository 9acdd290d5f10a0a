/*
 * Keeps the email notification choices as 0/1 flags. Saving writes them to App's shared settings
 * and sends them to the server, and getData republishes the shared copy to observers.
 */
package com.norrarix.oxygentest.ui.setting.emailNotifications

import androidx.lifecycle.MutableLiveData
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.api.DownloadTask
import com.norrarix.oxygentest.api.model.NotificationSettings
import com.norrarix.oxygentest.api.model.SendData
import com.norrarix.oxygentest.ui.base.BaseViewModel

class EmailNotificationsViewModel : BaseViewModel() {

    val notificationSettings = MutableLiveData<NotificationSettings>()

    fun saveSetting(
        weeklyReport: Boolean, motivationUpdates: Boolean, news: Boolean, research: Boolean
    ) {
        // Booleans become 1 or 0, so a true flag is read back later as 1 and its switch shows as
        // checked.
        App.notificationSettings = NotificationSettings(
            if (weeklyReport) 1 else 0,
            if (motivationUpdates) 1 else 0,
            if (news) 1 else 0,
            if (research) 1 else 0
        )
        // Throws if no user id is set.
        val userId = App.userInfo.userId!!
        // Only the notification flags are sent; every other field keeps its default
        val sendData = SendData(weeklyReport = if (weeklyReport) 1 else 0,
            motivationUpdates = if (motivationUpdates) 1 else 0,
            news = if (news) 1 else 0,
            research = if (research) 1 else 0)

        // The callback is empty, so the outcome of the request is not acted on.
        DownloadTask.setNotification(userId, sendData) {
        }
    }

    fun getData() {
        notificationSettings.value = App.notificationSettings

    }


}
