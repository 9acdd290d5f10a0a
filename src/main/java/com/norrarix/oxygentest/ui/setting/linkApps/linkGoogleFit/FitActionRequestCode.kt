/*
 * Request codes for Fit actions; each ordinal doubles as a request code.
 */
package com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit

enum class FitActionRequestCode {
    SUBSCRIBE,
    READ_DATA
}
