/*
 * Runs the welcome screen, which offers a bottom-sheet login form and a forgot-password form and
 * replaces itself with MainActivity once the view model reports a successful login. Both
 * DialogPlus sheets are built by createDialog, first from initData and again after each switch
 * between sheets, sign-up tap or back-press close. Switching sheets uses showType: a button
 * dismisses the current sheet and sets it to 1, and that sheet's dismiss listener then opens the
 * other one. Results from isLogin and dialogErrorData are written into whichever sheet is visible.
 */
package com.norrarix.oxygentest.ui.welcome

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityNewWelcomeScreenBinding
import com.norrarix.oxygentest.event.EventCode
import com.norrarix.oxygentest.event.EventMessage
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.main.MainActivity
import com.norrarix.oxygentest.ui.welcome.signIn.SignInActivity
import com.norrarix.oxygentest.utils.CheckUtil

class NewWelcomeScreenActivity :
    BaseActivity<WelcomeScreenViewModel, ActivityNewWelcomeScreenBinding>() {

    override fun initVM() {
        /***
         * login result
         */
        vm.isLogin.observe(this) {
            // On success the login sheet is dismissed while showType is 0, so its dismiss listener
            // opens nothing, and MainActivity replaces this screen.
            if (it) {
                dismissLoading()
                dialog.dismiss()
                startActivity(Intent(mContext, MainActivity::class.java))
                finish()
            } else {
                // A false result re-enables the login button that the click handler in
                // showLoginDialog disabled, so the user can try again.
                dialog.holderView.findViewById<TextView>(R.id.loginBT).isEnabled = true
            }
        }

        /***
         *  把 錯誤訊息 訊息秀在dialog上
         */
        vm.dialogErrorData.observe(this) {
            // The message goes to whichever dialog is showing; with neither open it is dropped.
            // (DialogPlus.isShowing is true while any sheet is on the screen, so each checks its own view.)
            if (dialog.holderView.isShown) {
            /*** for loginDialog error handle ***/
                dismissLoading()
                dialog.holderView.findViewById<TextView>(R.id.loginBT).isEnabled = true
                val warnTV = dialog.holderView.findViewById<TextView>(R.id.warnTV)
                // it.boolean selects the style: true shows string1 as an error in red_error, and
                // false shows it in black.
                if (it.boolean) {
                    warnTV.text = it.string1
                    warnTV.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.red_error
                        )
                    )
                } else {
                    warnTV.text = it.string1
                    warnTV.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                }
            } else if (dialog2.holderView.isShown) {
                val warnTV = dialog2.holderView.findViewById<TextView>(R.id.warnTV)
                if (it.boolean) {
                    warnTV.text = it.string1
                    warnTV.setTextColor(
                        ContextCompat.getColor(
                            applicationContext,
                            R.color.red_error
                        )
                    )
                } else {
                    // Unlike the login sheet, the reset sheet shows string2 rather than string1
                    // when the message is not an error.
                    warnTV.text = it.string2
                    warnTV.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
                }
            }
        }
    }

    override fun initView() {
        window.statusBarColor = Color.TRANSPARENT
        val windowInsetsController = WindowInsetsControllerCompat(
            window,
            window.decorView
        )
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    override fun initClick() {
        v.login.setOnClickListener {
            showLoginDialog()
            val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            service.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }

        v.alreadyGotAnAccount.setOnClickListener {
            showLoginDialog()
            val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            service.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }

        v.createAnAccount.setOnClickListener {
            startActivity(Intent(this, SignInActivity::class.java))
        }
    }

    /**
     * Set only by createDialog, and each call replaces both sheets with new instances, so
     * showLoginDialog and showForgetPWDialog attach their click listeners again every time they
     * open a sheet.
     */
    private lateinit var dialog: DialogPlus
    private lateinit var dialog2: DialogPlus

    /**
     * A value of 1 tells the dismiss listener of the sheet being closed to open the other sheet,
     * and 0 means a dismissal opens nothing.
     */
    private var showType = 0

    private fun createDialog() {
        val padding: Int = resources.getDimensionPixelSize(R.dimen._14dp)
        dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_login))
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setExpanded(false)
            .setPadding(padding, padding, padding, padding)
            .setOnDismissListener {
                // Example: tapping forgot_password dismisses this sheet and sets showType to 1.
                // When this listener runs it sees 1, resets it to 0 so later dismissals stay
                // plain, and opens the reset sheet.
                if (showType == 1) {
                    showType = 0
                    it.dismiss()
                    showForgetPWDialog()
                }
            }
            .create()
        dialog2 = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_forget_password))
            .setPadding(padding, padding, padding, padding)
            .setExpanded(false)
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setOnDismissListener {
                // showType is left at 1 here because showLoginDialog resets it to 0 as its first
                // step.
                if (showType == 1) {
                    it.dismiss()
                    showLoginDialog()
                }
            }
            .create()
    }

    override fun initData() {
        createDialog()
    }

    private fun showLoginDialog() {
        // Cleared so that closing the login sheet by back press, sign-up or a successful login
        // does not switch to the reset sheet.
        showType = 0
        val passwordET = dialog.holderView.findViewById<EditText>(R.id.passwordET)
        val emailET = dialog.holderView.findViewById<EditText>(R.id.emailET)
        dialog.holderView.findViewById<TextView>(R.id.loginBT).setOnClickListener {
            // Stays disabled until a failed login or an error message re-enables it in initVM,
            // which blocks repeated requests while one is pending.
            dialog.holderView.findViewById<TextView>(R.id.loginBT).isEnabled = false
            showLoading(getString(R.string.logining))
            vm.login(
                emailET.text.toString().trim(),
                passwordET.text.toString().trim()
            )
        }
        dialog.holderView.findViewById<TextView>(R.id.forgot_password).setOnClickListener {
            // showType is set only after dismiss() and createDialog(), and the switch to the reset
            // sheet happens only if this sheet's dismiss listener sees the 1.
            dialog.dismiss()
            createDialog()
            showType = 1
        }
        dialog.holderView.findViewById<TextView>(R.id.signupTV).setOnClickListener {
            // showType stays 0, so dismissing the sheet after launching sign-up opens no other
            // sheet.
            startActivity(Intent(this, SignInActivity::class.java))
            dialog.dismiss()
            createDialog()
        }
        dialog.show()
        vm.resetDialog()
    }

    private fun showForgetPWDialog() {
        val emailET = dialog2.holderView.findViewById<EditText>(R.id.emailET)
        // Each opening starts on step1, the email entry, with step2 hidden.
        dialog2.holderView.findViewById<View>(R.id.step1).visibility = View.VISIBLE
        dialog2.holderView.findViewById<View>(R.id.step2).visibility = View.GONE
        val textV = dialog2.holderView.findViewById<TextView>(R.id.forgetWornTV)
        dialog2.holderView.findViewById<TextView>(R.id.reset_pw_BT).setOnClickListener {
            // Only an address accepted by CheckUtil.checkEmail moves the sheet to step2 and sends
            // the reset request. Otherwise step1 stays and forgetWornTV shows a red prompt.
            if (CheckUtil.checkEmail(emailET.text.toString().trim())) {
                dialog2.holderView.findViewById<View>(R.id.step1).visibility = View.GONE
                dialog2.holderView.findViewById<View>(R.id.step2).visibility = View.VISIBLE
                vm.forgetPw(emailET.text.toString().trim())
                val service = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                service.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            } else {
                textV.text = getString(R.string.please_enter_your_email_address)
                textV.setTextColor(
                    ContextCompat.getColor(
                        applicationContext,
                        R.color.red_error
                    )
                )
            }
        }
        dialog2.holderView.findViewById<TextView>(R.id.try_to_login_again_BT).setOnClickListener {
            // Mirrors the forgot_password path: the reset sheet's dismiss listener sees showType 1
            // and reopens the login sheet.
            dialog2.dismiss()
            createDialog()
            showType = 1
        }
        dialog2.show()
        vm.resetDialog()
    }


    override fun exitOnBackPressed() {
        // While either sheet is open, back closes both and rebuilds them. showType is 0 whenever a
        // sheet is showing, so neither dismiss listener opens the other sheet and the screen
        // stays.
        if (dialog.isShowing || dialog2.isShowing) {
            dialog.dismiss()
            dialog2.dismiss()
            createDialog()
        } else {
            super.exitOnBackPressed()
        }
    }

    override fun handleEvent(msg: EventMessage) {
        // Every other event code is ignored.
        if (msg.code == EventCode.OPEN_MAIN_ACTIVITY) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

}
