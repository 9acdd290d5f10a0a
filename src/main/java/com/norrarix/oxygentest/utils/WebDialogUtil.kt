/*
 * Opens a web address in an AlertDialog styled R.style.dialog. The dialog's view is a WebView with
 * scripts enabled, and its close image dismisses it.
 */
package com.norrarix.oxygentest.utils

import android.content.Context
import android.view.LayoutInflater
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.DialogWebviewBinding

object WebDialogUtil {

    /** Shows the page in a dialog (dialog_webview) that its close image dismisses. */
    fun showDialog(context: Context, url: String) {
        val binding = DialogWebviewBinding.inflate(LayoutInflater.from(context))
        binding.webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, links the page follows load inside this WebView rather than in
        // a browser app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
        val dialog = AlertDialog.Builder(context, R.style.dialog).setView(binding.root).create()
        // The listener captures dialog, so the dialog has to be created before this line.
        binding.close.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
