/*
 * Shows four email notification switches, fills them from the view model and hands their states
 * back on save. initData makes the view model publish the stored settings, and the observer from
 * initVM copies each flag onto its switch.
 */
package com.norrarix.oxygentest.ui.setting.emailNotifications

import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityEmailNotificationsBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.ToastUtil

class EmailNotificationsActivity :
    BaseActivity<EmailNotificationsViewModel, ActivityEmailNotificationsBinding>() {

    override fun initView() {

    }

    override fun initClick() {
        // Connectivity is checked once, when clicks are wired; when offline only a snackbar is
        // shown and the save button gets no listener.
        if (CheckUtil.isInternetAvailable()) {
            v.saveBT.setOnClickListener {
                vm.saveSetting(
                    v.weeklyReportSb.isChecked,
                    v.motivationUpdatesSb.isChecked,
                    v.newsAboutSequentSb.isChecked,
                    v.researchSb.isChecked
                )
                // The screen closes right after saveSetting returns, without waiting for the
                // request.
                finish()
            }
        } else ToastUtil.showSnackBar(
            this,
            getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
        )
    }

    override fun initData() {
        vm.getData()
    }

    override fun initVM() {
        vm.notificationSettings.observe(this) {
            // A flag turns its switch on only when it equals 1.
            v.weeklyReportSb.isChecked = it.weeklyReport == 1
            v.motivationUpdatesSb.isChecked = it.motivationUpdates == 1
            v.newsAboutSequentSb.isChecked = it.news == 1
            v.researchSb.isChecked = it.research == 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
