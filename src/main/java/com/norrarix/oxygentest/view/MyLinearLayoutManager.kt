/*
 * Linear layout manager whose vertical scrolling can be switched off through the two-argument
 * constructor. The three-argument constructor always leaves it on, and horizontal scrolling is not
 * affected.
 */
package com.norrarix.oxygentest.view

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class MyLinearLayoutManager : LinearLayoutManager {
    private var isScrollEnabled = true

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(
        context!!,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, isScrollEnabled: Boolean) : super(context!!) {
        this.isScrollEnabled = isScrollEnabled
    }

    override fun canScrollVertically(): Boolean {
        return isScrollEnabled && super.canScrollVertically()
    }
}
