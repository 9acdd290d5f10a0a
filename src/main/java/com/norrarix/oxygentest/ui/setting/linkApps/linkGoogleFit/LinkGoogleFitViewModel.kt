/*
 * Gives LinkGoogleFitActivity its own view model type; it adds nothing to BaseViewModel.
 */
package com.norrarix.oxygentest.ui.setting.linkApps.linkGoogleFit

import com.norrarix.oxygentest.ui.base.BaseViewModel

class LinkGoogleFitViewModel : BaseViewModel()
