/*
 * Dismisses the fake sync dialog, flags auto sync, records an elapsed-realtime start, disables the
 * sync control and starts the view model's data sync.
 */
package com.norrarix.oxygentest.ui.main

import android.os.SystemClock

class MainActivityFakeSyncRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        activity.fakeSyncDialog.dismiss()
        activity.isAutoSync = true

        activity.keepTime = SystemClock.elapsedRealtime()
        activity.v.sync.isEnabled = false
        activity.vm.syncData()
    }
}
