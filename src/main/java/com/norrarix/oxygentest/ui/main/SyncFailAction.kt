/*
 * A reusable no-argument function object that posts a SYNC_FAIL event through App when invoked.
 */
package com.norrarix.oxygentest.ui.main

import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage

internal object SyncFailAction : () -> Unit {
    override fun invoke() {
        App.post(EventMessage(EventCode.SYNC_FAIL))
    }
}
