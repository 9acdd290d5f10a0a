/*
 * Boolean callback that ignores its argument and does nothing.
 */
package com.norrarix.oxygentest.ui.main

internal object MainActivityBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
