package com.norrarix.oxygentest.ui.setting.sleepsetup

import com.norrarix.oxygentest.ui.base.BaseViewModel

/**
 * work for SleepSetupActivity
 */
class SleepSetupViewModel : BaseViewModel()
