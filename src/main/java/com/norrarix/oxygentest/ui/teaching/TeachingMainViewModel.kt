/*
 * Declares an empty view model on BaseViewModel with no state or methods of its own.
 */
package com.norrarix.oxygentest.ui.teaching

import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingMainViewModel : BaseViewModel() {



}
