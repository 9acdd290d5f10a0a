package com.norrarix.oxygentest.view

import android.content.Context
import android.util.AttributeSet

/**
 * The radio layout that the screens place, at any depth, inside a NestedRadioGroup.
 */
class NestedRadioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRadioLayout(context, attrs, defStyleAttr)
