/*
 * Bound, mutable property reference to MainActivity's fakeSyncView; get and set go through the
 * receiver, and setting null or a non-View makes the cast throw.
 */
package com.norrarix.oxygentest.ui.main

import android.view.View

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MainActivityFakeSyncViewReference(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver, MainActivity::class.java,
        "fakeSyncView",
        "getFakeSyncView()Landroid/view/View;",
        0
    ) {
    override fun get(): Any? = (receiver as MainActivity).fakeSyncView
    override fun set(value: Any?) {
        (receiver as MainActivity).fakeSyncView = value as View
    }
}
