/*
 * Collects the current, new and confirmation passwords and passes them, trimmed, to
 * ChangePasswordViewModel.checkData, but only when a network connection is available. The screen
 * observes the view model's check LiveData. A true result closes the screen, and a false one shows
 * its message in a snackbar, so validation and server errors both come back through that one
 * stream.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting.changePassword

import android.view.inputmethod.InputMethodManager
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityChangePasswordBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.ToastUtil

class ChangePasswordActivity :
    BaseActivity<ChangePasswordViewModel, ActivityChangePasswordBinding>() {
    override fun initClick() {
        v.saveBT.setOnClickListener {
            // Offline, no validation or request runs, and only the no-connection snackbar is
            // shown.
            if (CheckUtil.isInternetAvailable())
                vm.checkData(
                    v.currentPassword.text.toString().trim(),
                    v.newPassword.text.toString().trim(),
                    v.confirmNewPassword.text.toString().trim()
                )
            else
                ToastUtil.showSnackBar(this, getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network))
        }
        v.scrollView.setOnTouchListener { _, _ ->
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                window.decorView.windowToken, 0
            )
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls after
            // the keyboard is hidden.
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    override fun initData() {

    }

    override fun initVM() {
        vm.check.observe(this) {
            if (it.boolean)
                finish()
            else
                ToastUtil.showSnackBar(this, it.string1)
        }
    }

    override fun initView() {

    }
}
