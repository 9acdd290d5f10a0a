/*
 * Shows the signed-in user's email, opens the language, password and raw-data screens, and deletes
 * the account after a confirmation dialog. initView asks the view model for the email, and initVM
 * observes both of its LiveData fields. A delete tap first checks connectivity, then shows the
 * dialog; only the dialog's yes button calls vm.deleteAccount. The result comes back through the
 * deleteAccount LiveData: success clears the session, tears down every Bluetooth link and returns
 * to the welcome screen, while failure shows a snackbar.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.clj.fastble.BleManager
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityAccountSettingBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.suota.bluetooth.BluetoothGattSingleton
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.changeLanguage.ChangeLanguageActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.changePassword.ChangePasswordActivity
import com.norrarix.oxygentest.ui.setting.accountSetting.downloadRawData.DownloadRawDataActivity
import com.norrarix.oxygentest.ui.welcome.NewWelcomeScreenActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.DataFormatUtil
import com.norrarix.oxygentest.utils.LongClickUtil
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.ToastUtil

class AccountSettingActivity :
    BaseActivity<AccountSettingViewModel, ActivityAccountSettingBinding>() {
    /**
     * Handler on the main looper, so anything posted to it runs on the UI thread; it is handed to
     * LongClickUtil for the title long press.
     */
    val taskHandler = Handler(Looper.getMainLooper())
    override fun initData() {

    }

    override fun initView() {
        vm.getUserEmail()
    }

    override fun initClick() {
        // Long press on the title opens the hidden language / debug screen
        LongClickUtil.setLongClick(taskHandler, v.settingTitle, 1000) {
            startActivity(Intent(mContext, ChangeLanguageActivity::class.java))
        }
        v.downloadFromServer.setOnClickListener {
            startActivity(Intent(this, DownloadRawDataActivity::class.java))
        }
        v.changePassword.setOnClickListener {
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        v.deleteAccountBT.setOnClickListener {
            // Connectivity is checked before the dialog is shown, so the confirmation only appears
            // when the delete request can actually be sent.
            if (CheckUtil.isInternetAvailable()) {
                showDeleteDialog()
            } else {
                ToastUtil.showSnackBar(this, getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network))
            }
        }
    }

    override fun initVM() {
        vm.email.observe(this) { email ->
            v.userEmailTv.text = email
        }
        // Emits true only when the server code matched, and false otherwise; a null response emits
        // nothing, so neither branch runs.
        vm.deleteAccount.observe(this) { isSuccess ->
            if (isSuccess){
                // The stored login is cleared before DELETE_ACCOUNT is posted, and the disconnect
                // is logged with the last device MAC before any Bluetooth teardown.
                SharePUtil.logout()
                App.post(EventMessage(EventCode.DELETE_ACCOUNT))
                DataFormatUtil.saveBleLog("0000", "delete account send disconnect", null, SharePUtil.lastDeviceMAC)
                // The connection is dropped through both paths the app uses: the FastBle manager
                // and the SUOTA GATT singleton, whose GATT is closed when present.
                BleManager.getInstance().disconnectAllDevice()
                BluetoothGattSingleton.getGatt()?.close()
                BluetoothGattSingleton.disconnect()
                // Resetting App's global device fields lets the rest of the app see that no device
                // is connected.
                App.bleDevice = null
                App.isConnect = false
                startActivity(Intent(this, NewWelcomeScreenActivity::class.java))
                // Finishing removes the settings screen, so back does not return to a deleted
                // account.
                finish()
            }else{
                ToastUtil.showSnackBar(this, getString(R.string.delete_account_fail))
            }
        }
    }

    /**
     * Reuses the shared dialog_awesome layout: it hides the title, shows the warning image, the
     * second line and the no button, and fills in the texts.
     */
    private fun showDeleteDialog() {
        val deleteDialogBuilder = AlertDialog.Builder(this, R.style.dialog)

        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_awesome, null)
        dialogView.findViewById<View>(R.id.title).visibility = View.GONE
        dialogView.findViewById<View>(R.id.image).visibility = View.VISIBLE
        dialogView.findViewById<View>(R.id.line2).visibility = View.VISIBLE
        dialogView.findViewById<ImageView>(R.id.image)
            .setImageResource(R.drawable.ic_baseline_warning_24)
        val subHeading: TextView = dialogView.findViewById(R.id.subHeading)
        val yesButton: TextView = dialogView.findViewById(R.id.yesButton)
        val noButton: TextView = dialogView.findViewById(R.id.noButton)
        noButton.visibility = View.VISIBLE
        subHeading.text = getString(R.string.delete_account_context)
        yesButton.text = getString(R.string.yes)
        noButton.text = getString(R.string.no)
        deleteDialogBuilder.setView(dialogView)
        // The dialog is created before the listeners are set, so both buttons can dismiss this
        // same instance.
        val deleteDialog = deleteDialogBuilder.create()
        yesButton.setOnClickListener {
            deleteDialog.dismiss()
            // The request runs after dismissal; its outcome reaches the deleteAccount observer in
            // initVM.
            vm.deleteAccount()
        }
        noButton.setOnClickListener {
            deleteDialog.dismiss()
        }
        deleteDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }
}
