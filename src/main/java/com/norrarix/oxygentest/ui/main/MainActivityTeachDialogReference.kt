/*
 * Bound, mutable property reference to MainActivity's teachDialog; get and set cast the receiver
 * to MainActivity, and set throws unless the value is an AlertDialog.
 */
package com.norrarix.oxygentest.ui.main

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MainActivityTeachDialogReference(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver, MainActivity::class.java,
        "teachDialog",
        "getTeachDialog()Landroidx/appcompat/app/AlertDialog;",
        0
    ) {
    override fun get(): Any? = (receiver as MainActivity).teachDialog

    override fun set(value: Any?) {
        (receiver as MainActivity).teachDialog = value as AlertDialog
    }
}
