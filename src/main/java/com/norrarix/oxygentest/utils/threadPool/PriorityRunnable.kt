package com.norrarix.oxygentest.utils.threadPool

import java.util.concurrent.atomic.AtomicLong

/**
 * A task for HelperUtil's priority executor: HIGH runs before NORMAL, and tasks of one priority run
 * in the order they were made.
 */
class PriorityRunnable(val priority: Priority, private val runnable: Runnable) : Runnable, Comparable<PriorityRunnable> {

    enum class Priority { HIGH, NORMAL }

    private val order = counter.getAndIncrement()

    override fun run() = runnable.run()

    override fun compareTo(other: PriorityRunnable): Int =
        compareValuesBy(this, other, { it.priority }, { it.order })

    companion object {
        private val counter = AtomicLong()
    }
}
