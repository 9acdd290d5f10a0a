/*
 * Holds no state or logic beyond what BaseViewModel supplies.
 */
package com.norrarix.oxygentest.ui.webview

import com.norrarix.oxygentest.ui.base.BaseViewModel

class WebViewViewModel : BaseViewModel() {



}
