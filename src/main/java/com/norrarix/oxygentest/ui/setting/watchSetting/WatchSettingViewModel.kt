/*
 * Empty view model that serves as WatchSettingActivity's type parameter and adds nothing to
 * BaseViewModel.
 */
package com.norrarix.oxygentest.ui.setting.watchSetting

import com.norrarix.oxygentest.ui.base.BaseViewModel

class WatchSettingViewModel : BaseViewModel() {

}
