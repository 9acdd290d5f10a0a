/*
 * Shows a modal busy indicator: an AlertDialog built around an inflated layout holding a message
 * TextView and a RotateLoading spinner. The constructor builds the dialog once, with a transparent
 * window and cancelling turned off, and every later call reuses that dialog. show and dismiss tie
 * the spinner's animation to the dialog's visibility, starting it after showing and stopping it
 * before closing.
 */
package com.norrarix.oxygentest.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.norrarix.oxygentest.R

class ProgressDialog(context: Context) {

    companion object {
        const val THEME_LIGHT = 1
    }

    var mode: Int = 0
        private set
    var theme: Int = 0
        private set
    private var cancelable: Boolean = false

    private var progressDialog: AlertDialog? = null

    private val context: Context

    private var dialogLayout: ConstraintLayout? = null
    private var textViewIndeterminate: TextView? = null
    private var progressBarIndeterminate: RotateLoading? = null

    init {
        this.context = context
        initialiseDialog()
    }

    private fun initialiseDialog() {
        val builder = AlertDialog.Builder(context, R.style.dialog_no_color)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_progressdialog, null)

        dialogLayout = view.findViewById<View>(R.id.dialog_layout) as ConstraintLayout
        textViewIndeterminate = view.findViewById<View>(R.id.textView_indeterminate) as TextView
        progressBarIndeterminate = view.findViewById<View>(R.id.progressbar_indeterminate) as RotateLoading

        builder.setView(view)

        progressDialog = builder.create()

        // Clearing the window background leaves only the inflated layout visible; the window may
        // be null, hence the check.
        if (progressDialog!!.window != null) {
            progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Goes through setCancelable so that the dialog and the cancelable field agree from the
        // start.
        setCancelable(false)
    }

    /**
     * A null message is ignored, and the previous text stays.
     */
    fun setMessage(message: CharSequence?) {
        if (message != null) {
            textViewIndeterminate!!.setText(message)
        }
    }

    /**
     * The resource text is turned into a String, so any styling it carries is dropped.
     */
    fun setMessage(messageResID: Int) {
        setMessage(context.getText(messageResID).toString())
    }

    fun show() {
        if (progressDialog != null) {
            progressDialog!!.show()
            progressBarIndeterminate!!.start()
        }
    }

    /**
     * Always -1, because this dialog shows no determinate progress.
     */
    val progress: Int
        get() = -1

    val isShow: Boolean
        get() = progressDialog!!.isShowing

    fun setTheme(theme: Int) {
        this.theme = theme
    }

    fun dismiss() {
        progressBarIndeterminate!!.stop()
        progressDialog!!.dismiss()
    }

    fun setCancelable(cancelable: Boolean) {
        progressDialog!!.setCancelable(cancelable)
        this.cancelable = cancelable
    }
}
