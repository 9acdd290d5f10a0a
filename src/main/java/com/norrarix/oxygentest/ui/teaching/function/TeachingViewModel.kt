/*
 * Empty view model giving TeachingActivity its BaseActivity type argument.
 */
package com.norrarix.oxygentest.ui.teaching.function

import com.norrarix.oxygentest.ui.base.BaseViewModel

class TeachingViewModel : BaseViewModel() {}
