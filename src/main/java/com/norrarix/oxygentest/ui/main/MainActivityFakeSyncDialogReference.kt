/*
 * Bound, mutable property reference to MainActivity's fakeSyncDialog that reads and writes through
 * the receiver; a non-MainActivity receiver or a value that isn't an AlertDialog, including null,
 * makes the casts throw.
 */
package com.norrarix.oxygentest.ui.main

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MainActivityFakeSyncDialogReference(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver, MainActivity::class.java,
        "fakeSyncDialog",
        "getFakeSyncDialog()Landroidx/appcompat/app/AlertDialog;",
        0
    ) {
    override fun get(): Any? = (receiver as MainActivity).fakeSyncDialog

    override fun set(value: Any?) {
        (receiver as MainActivity).fakeSyncDialog = value as AlertDialog
    }
}
