/*
 * Four integer notification flags, each defaulting to zero when not supplied.
 */
package com.norrarix.oxygentest.api.model

data class NotificationSettings(
    var weeklyReport: Int = 0,
    var motivationUpdates: Int = 0,
    var news: Int = 0,
    var research: Int = 0
)
