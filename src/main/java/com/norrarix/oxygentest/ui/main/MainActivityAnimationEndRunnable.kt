/*
 * Runnable that logs a line and then clears the activity's hook view UI.
 */
package com.norrarix.oxygentest.ui.main

import com.norrarix.oxygentest.utils.HelperUtil

class MainActivityAnimationEndRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        HelperUtil.log("SYNC Test clean hook 10s.")
        activity.v.hookView.cleanUI()
    }
}
