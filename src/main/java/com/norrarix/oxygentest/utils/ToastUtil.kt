/*
 * Shows messages either as a modal dialog with an OK button or as Snackbars. The activity-based
 * showSnackBar stores its bar in the shared snackBar field, so a later closeSnackBar can dismiss
 * it. Each new call replaces that reference.
 */
package com.norrarix.oxygentest.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R

object ToastUtil {
    /**
     * Builds an AlertDialog, not a Toast, and a null context throws at context!!.
     */
    fun showToast(context: Context?, message: String?) {
        val dlDialog = AlertDialog.Builder(context!!)
                .setMessage(message)
                .setNegativeButton(App.getString(android.R.string.ok)) { dialog, _ -> dialog?.dismiss() }
                .create()
        dlDialog.show()
    }

    lateinit var snackBar: Snackbar

    fun showSnackBar(contextView: View, message: String) {
        Snackbar.make(contextView, message, Snackbar.LENGTH_LONG)
            .setAction(App.getString(R.string.close)) {

            }
            .show()
    }

    fun showSnackBarNoClose(contextView: View, message: String) {
        Snackbar.make(contextView, message, Snackbar.LENGTH_SHORT)
                .show()
    }

    fun showSnackBar(activity: Activity, message: String) {
        showSnackBar(activity, message) {
        }
    }

    fun showSnackBar(activity: Activity, message: String, function: () -> Unit) {
        // The text is left empty because the visible text comes from the inflated my_snackbar
        // layout added below.
        snackBar = Snackbar.make(
            activity.window.decorView.findViewById(android.R.id.content),
            "",
            Snackbar.LENGTH_LONG
        )

        val layout = snackBar.view as Snackbar.SnackbarLayout
        val child = activity.layoutInflater.inflate(R.layout.my_snackbar, null)

        val textView = child.findViewById<TextView>(R.id.snackbar_text)
        textView.text = message
        textView.setTextColor(Color.WHITE)

        child.findViewById<View>(R.id.snackbar_action).setOnClickListener { snackBar.dismiss() }

        snackBar.addCallback(object : Snackbar.Callback() {
            // Runs the caller's function on every dismissal, whether timed out, swiped, replaced
            // or closed by the custom action.
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                function.invoke()
                super.onDismissed(transientBottomBar, event)
            }
        })

        layout.setPadding(0, 0, 0, 0)
        layout.addView(child, 0)
        snackBar.show()
    }

    fun closeSnackBar() {
        // Reading an unassigned lateinit field throws, so this guards calls made before any
        // activity-based Snackbar exists.
        if (this::snackBar.isInitialized) {
            if (this.snackBar.isShown)
                this.snackBar.dismiss()
        }
    }
}
