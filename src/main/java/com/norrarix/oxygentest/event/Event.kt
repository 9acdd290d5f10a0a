/*
 * Hands out EventBus's shared default instance, so posters and subscribers meet.
 */
package com.norrarix.oxygentest.event

import org.greenrobot.eventbus.EventBus

object Event {
    fun getInstance(): EventBus {
        return EventBus.getDefault()
    }
}
