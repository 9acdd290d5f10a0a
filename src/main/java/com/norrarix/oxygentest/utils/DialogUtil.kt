/*
 * Shows short text dialogs: sheets built with DialogPlus from the dialog_textview layout, and a
 * one-button AlertDialog. It keeps at most one dialog of each kind in two shared fields. Each show
 * call overwrites its field without dismissing the dialog already stored there. dismiss() closes
 * and clears whatever the fields still hold, and click handlers clear a field only if it still
 * points to their own dialog.
 */
package com.norrarix.oxygentest.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.R

object DialogUtil {
    /**
     * Latest sheet from showDialog, showDialogTwoTitle or showDialogTop; null once dismissed.
     */
    private var dialog: DialogPlus? = null
    /**
     * Latest AlertDialog from showDialogOneButton.
     */
    private var oldDialog: AlertDialog? = null

    /**
     * dismiss all dialog
     */
    fun dismiss() {
        // Each field is nulled after dismissing, so a second dismiss() call does nothing.
        dialog?.let {
            it.dismiss()
            dialog = null
        }
        oldDialog?.let {
            it.dismiss()
            oldDialog = null
        }
    }

    fun showDialog(context: Context, titleString: String?, string: String) {
        val builder = DialogPlus.newDialog(context).setContentHolder(ViewHolder(R.layout.dialog_textview))
        dialog = builder.setExpanded(false).setContentBackgroundResource(R.drawable.card_bg_dialog_half).setGravity(Gravity.BOTTOM).create()
        val dialogText: TextView? = dialog?.holderView?.findViewById(R.id.dialog_text)
        val dialogTitle: TextView? = dialog?.holderView?.findViewById(R.id.dialog_title)
        // A null or empty title hides the title view; the body text is set in every case.
        if (titleString.isNullOrEmpty()) {
            dialogTitle?.visibility = View.GONE
        } else {
            dialogTitle?.text = titleString
        }
        dialogText?.text = string
        dialog?.show()
    }

    fun showDialogOneButton(
        context: Context,
        contextString: String,
        buttonString: String,
        click: () -> Unit
    ) {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_one_button_black, null)
        val title: TextView = view.findViewById(R.id.title)
        val button: TextView = view.findViewById(R.id.button)
        title.text = contextString
        button.text = buttonString

        // With setCancelable(false), back presses and outside taps do not close this dialog; only
        // its button or dismiss() does.
        val created = AlertDialog.Builder(context, R.style.dialog).setView(view).setCancelable(false).create()
        oldDialog = created

        button.setOnClickListener {
            click.invoke()
            created.dismiss()
            // Identity check: if a later call has already replaced oldDialog, that newer reference
            // is kept.
            if (oldDialog === created) oldDialog = null
        }
        oldDialog?.show()
    }

    fun showDialogTwoTitle(context: Context, titleString: String?, string: String, titleString2: String?,string2:String) {
        dialog = DialogPlus.newDialog(context).setContentHolder(ViewHolder(R.layout.dialog_textview))
            .setExpanded(false).setContentBackgroundResource(R.drawable.card_bg_dialog_half).setGravity(Gravity.BOTTOM)
            .create()
        val dialogText: TextView? = dialog?.holderView?.findViewById(R.id.dialog_text)
        val dialogTitle: TextView? = dialog?.holderView?.findViewById(R.id.dialog_title)
        val dialogText2: TextView? = dialog?.holderView?.findViewById(R.id.dialog_text2)
        val dialogTitle2: TextView? = dialog?.holderView?.findViewById(R.id.dialog_title2)
        val dialogLine2: View? = dialog?.holderView?.findViewById(R.id.dialog_line2)
        // The divider and second body are always made visible. The second title is shown only for
        // a non-empty titleString2, and otherwise keeps the layout's own visibility.
        dialogLine2?.visibility = View.VISIBLE

        if (titleString.isNullOrEmpty()) {
            dialogTitle?.visibility = View.GONE
        } else {
            dialogTitle?.text = titleString
        }
        dialogText?.text = string

        if(!titleString2.isNullOrEmpty()){
            dialogTitle2?.visibility=View.VISIBLE
            dialogTitle2?.text = titleString2
        }
        dialogText2?.visibility=View.VISIBLE
        dialogText2?.text =string2

        dialog?.show()
    }

    fun showDialogTop(
        context: Context,
        titleString: String?,
        string: String,
        click: () -> Unit
    ) {
        val builder = DialogPlus.newDialog(context).setContentHolder(ViewHolder(R.layout.dialog_textview))
        // Unlike the bottom sheets, no content background resource is set, and the sheet sits at
        // the top.
        val created = builder.setExpanded(false).setGravity(Gravity.TOP).create()
        dialog = created
        val dialogText: TextView? = dialog?.holderView?.findViewById(R.id.dialog_text)
        val dialogTitle: TextView? = dialog?.holderView?.findViewById(R.id.dialog_title)
        if (titleString.isNullOrEmpty()) {
            dialogTitle?.visibility = View.GONE
        } else {
            dialogTitle?.text = titleString
        }
        // Tapping the body runs click and then closes this sheet; the field is cleared only if it
        // still holds this sheet.
        dialogText?.setOnClickListener {
            click.invoke()
            created.dismiss()
            if (dialog === created) dialog = null
        }
        dialogText?.text = string
        dialog?.show()
    }

}
