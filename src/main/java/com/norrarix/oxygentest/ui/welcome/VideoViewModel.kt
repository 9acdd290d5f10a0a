/*
 * An empty view model that VideoActivity needs to fill its BaseActivity type parameter.
 */
package com.norrarix.oxygentest.ui.welcome

import com.norrarix.oxygentest.ui.base.BaseViewModel

class VideoViewModel : BaseViewModel() {
}
