package com.norrarix.oxygentest.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * Holds radio layouts at any depth and keeps at most one of them checked: when one is checked, the
 * others are unchecked.
 */
class NestedRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val groupListener = object : BaseRadioLayout.OnCheckedChangeListener {
        override fun onCheckedChanged(baseRadioLayout: BaseRadioLayout?, checked: Boolean) {
            if (checked) uncheckOthers(this@NestedRadioGroup, baseRadioLayout)
        }
    }

    /** An inflated child arrives with its own children, so the radios below it are found here. */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        join(child)
    }

    private fun join(view: View) {
        if (view is BaseRadioLayout) view.groupListener = groupListener
        if (view is ViewGroup) for (i in 0 until view.childCount) join(view.getChildAt(i))
    }

    private fun uncheckOthers(view: View, checked: BaseRadioLayout?) {
        if (view is BaseRadioLayout && view !== checked) view.isChecked = false
        if (view is ViewGroup) for (i in 0 until view.childCount) uncheckOthers(view.getChildAt(i), checked)
    }
}
