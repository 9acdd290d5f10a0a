/*
 * Shows the web page named by the "URL" intent extra in a WebView that initView configures and
 * initData loads. Back presses step through the page history before leaving, and onDestroy
 * detaches the view before destroying it.
 */
package com.norrarix.oxygentest.ui.webview

import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.norrarix.oxygentest.databinding.ActivityWebViewBinding
import com.norrarix.oxygentest.ui.base.BaseActivity

class WebViewActivity : BaseActivity<WebViewViewModel, ActivityWebViewBinding>() {

    override fun initVM() {
    }

    override fun initView() {
        v.webview.settings.apply {
            this.javaScriptEnabled = true
            this.setSupportZoom(true)
            // Cached copies are used whenever they exist, even if stale, and the network is only
            // used on a cache miss.
            this.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            this.setSupportMultipleWindows(false)
            this.javaScriptEnabled = true
        }
        v.webview.webViewClient = object: WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

            }
        }
    }

    override fun initData() {
        // Launching without the "URL" extra throws here.
        val url = intent.getStringExtra("URL")!!
        v.webview.loadUrl(url)
    }

    override fun exitOnBackPressed() {
        if (v.webview.canGoBack()){
            v.webview.goBack()
        }else{
            super.exitOnBackPressed()
        }
    }

    override fun initClick() {

    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
        v.webview.destroy()
    }


}
