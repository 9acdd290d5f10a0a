/*
 * Clickable span drawn with neither underline nor link colour; subclasses supply onClick.
 */
package com.norrarix.oxygentest.view

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class MyClickableSpan : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
