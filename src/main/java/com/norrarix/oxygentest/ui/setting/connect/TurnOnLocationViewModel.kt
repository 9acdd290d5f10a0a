/*
 * Reports whether location is on, via CheckUtil, for TurnOnLocationActivity's focus and back
 * checks.
 */
package com.norrarix.oxygentest.ui.setting.connect

import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.utils.CheckUtil

class TurnOnLocationViewModel : BaseViewModel() {
    fun check(): Boolean {
        return CheckUtil.isOpenLocation()
    }
}
