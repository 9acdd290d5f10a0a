package com.norrarix.oxygentest.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.LinearLayout

/**
 * A layout that works as one radio button: a tap checks it, and a NestedRadioGroup around it
 * unchecks the others. The checked state is shown as the selected state of the layout and its
 * children, and every change is reported to the listener.
 */
open class BaseRadioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Checkable {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(baseRadioLayout: BaseRadioLayout?, checked: Boolean)
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null

    /** Set by the NestedRadioGroup that holds this layout. */
    internal var groupListener: OnCheckedChangeListener? = null

    init {
        isClickable = true
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        this.listener = listener
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        isSelected = checked
        groupListener?.onCheckedChanged(this, checked)
        listener?.onCheckedChanged(this, checked)
    }

    /** A radio button is only ever checked by a tap. */
    override fun toggle() {
        setChecked(true)
    }

    override fun performClick(): Boolean {
        toggle()
        return super.performClick()
    }
}
