/*
 * Empty view model that only types CheckCalibrationActivity.
 */
package com.norrarix.oxygentest.ui.setting.calibration

import com.norrarix.oxygentest.ui.base.BaseViewModel

class CheckCalibrationViewModel: BaseViewModel() {
}
