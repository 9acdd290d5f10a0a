package com.norrarix.oxygentest.view

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * A password EditText with a show/hide button at its end. The password starts hidden; the button
 * is faint while it is hidden and full while it shows.
 */
class EditTextPassword @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val toggle = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_view)?.mutate()
    private var shown = false

    init {
        val size = (textSize * 1.2f).toInt()
        toggle?.setBounds(0, 0, size, size)
        val drawables = compoundDrawablesRelative
        setCompoundDrawablesRelative(drawables[0], drawables[1], toggle, drawables[3])
        show(false)
    }

    private fun show(shown: Boolean) {
        this.shown = shown
        transformationMethod =
            if (shown) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        toggle?.alpha = if (shown) 255 else 90
        setSelection(text?.length ?: 0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && toggle != null && event.x >= width - totalPaddingEnd) {
            show(!shown)
            return true
        }
        return super.onTouchEvent(event)
    }
}
