/*
 * Drives a sign-in screen that registers and then logs in with an email and password. initView
 * turns the two consent labels into styled, tappable text whose links open a web dialog. initClick
 * sends the three checkbox states and the Next button's input to SignInViewModel. The view model
 * answers through two LiveData values observed in initVM: error updates the message line and
 * checkbox icons, and check ends loading and, when true, moves on to ProfileActivity. The keyboard
 * manager used by the link handler is set in initData, so links must not be tapped before that
 * runs.
 */
package com.norrarix.oxygentest.ui.welcome.signIn

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivitySignInBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.profile.ProfileActivity
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.WebDialogUtil
import com.norrarix.oxygentest.view.MyClickableSpan
import java.util.Locale

class SignInActivity : BaseActivity<SignInViewModel, ActivitySignInBinding>() {
    /**
     * Set in initData and read by showDialogPlus; reading it before initData runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inputMethodManager: InputMethodManager

    override fun initView() {
        val style1 = SpannableStringBuilder()
        val style2 = SpannableStringBuilder()

        style1.append(getText(R.string.i_agree_to_the_sequent_general_terms_and_privacy_policy))
        style2.append(getText(R.string.i_consent_sequent_processing_my_personal_data_including_body_metrics_data_as_detailed_in_privacy_policy))

        // Both spans go through showDialogPlus, which maps 1 to the general terms URL and 2 to the
        // privacy URL.
        val clickableSpanGeneral = object : MyClickableSpan() {
            override fun onClick(widget: View) = showDialogPlus(1)
        }

        val clickableSpanPrivate = object : MyClickableSpan() {
            override fun onClick(widget: View) = showDialogPlus(2)
        }
        // Character offsets of the link words come from integer resources, so they must match the
        // text of each label's string in every locale; an end past the text length makes setSpan
        // throw IndexOutOfBoundsException.
        val style1GeneralStart = resources.getInteger(R.integer.style1_general_start)
        val style1GeneralEnd = resources.getInteger(R.integer.style1_general_end)
        val style1PrivateStart = resources.getInteger(R.integer.style1_privacy_start)
        val style1PrivateEnd = resources.getInteger(R.integer.style1_privacy_end)

        val style2PrivateStart = resources.getInteger(R.integer.style2_privacy_start)
        val style2PrivateEnd = resources.getInteger(R.integer.style2_privacy_end)

        // Each link range gets three spans: clickable, bold and black. EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the span.
        style1.setSpan(
            clickableSpanGeneral,
            style1GeneralStart,
            style1GeneralEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style1.setSpan(
            clickableSpanPrivate,
            style1PrivateStart,
            style1PrivateEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        style1.setSpan(
            StyleSpan(Typeface.BOLD),
            style1GeneralStart,
            style1GeneralEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style1.setSpan(
            StyleSpan(Typeface.BOLD),
            style1PrivateStart,
            style1PrivateEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        style1.setSpan(
            ForegroundColorSpan(Color.BLACK),
            style1GeneralStart,
            style1GeneralEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        style1.setSpan(
            ForegroundColorSpan(Color.BLACK),
            style1PrivateStart,
            style1PrivateEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // The same privacy span object is attached to the second label as well, so both privacy
        // links open the same dialog.
        style2.setSpan(
            clickableSpanPrivate,
            style2PrivateStart,
            style2PrivateEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        style2.setSpan(
            StyleSpan(Typeface.BOLD),
            style2PrivateStart,
            style2PrivateEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        style2.setSpan(
            ForegroundColorSpan(Color.BLACK),
            style2PrivateStart,
            style2PrivateEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        v.cbt1.text = style1
        v.cbt2.text = style2

        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; without it
        // the links do nothing.
        v.cbt1.movementMethod = LinkMovementMethod.getInstance()
        v.cbt2.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initClick() {
        // Each listener sends all three current states, using the new isChecked for its own box,
        // so the view model gets the whole set on every change.
        v.checkBT1.setOnCheckedChangeListener { _, isChecked ->
            vm.setCheckData(isChecked, v.checkBT2.isChecked, v.checkBT3.isChecked)
        }
        v.checkBT2.setOnCheckedChangeListener { _, isChecked ->
            vm.setCheckData(v.checkBT1.isChecked, isChecked, v.checkBT3.isChecked)
        }
        v.checkBT3.setOnCheckedChangeListener { _, isChecked ->
            vm.setCheckData(v.checkBT1.isChecked, v.checkBT2.isChecked, isChecked)
        }
        // Loading stays visible until an error with a false flag or a check result arrives, since
        // those are the cases where the observers call dismissLoading.
        v.nextBT.setOnClickListener {
            showLoading(getString(R.string.logining))
            vm.checkData(
                v.emailET.text.toString(),
                v.passwordET.text.toString()
            )
        }
        v.confirmEmailET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val t1 =
                    v.emailET.text.toString().trim().uppercase(Locale.ROOT)
                val t2 = s.toString().trim().uppercase(Locale.ROOT)
                if (t1 != t2) {
                    if (s!!.isNotEmpty()) {
                        v.confirmEmailET.setTextColor(ContextCompat.getColor(applicationContext,R.color.red_error))
                        v.confirmEmailET.background =
                            ContextCompat.getDrawable(applicationContext, R.drawable.button_red)
                        return
                    }
                }
                v.confirmEmailET.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
                v.confirmEmailET.background =
                    ContextCompat.getDrawable(applicationContext, R.drawable.button_white)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        v.emailET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Mirrors the confirm watcher from the other field, so editing the first email
            // re-checks the match; red needs both fields non-empty and different, so an empty
            // confirm field never shows as an error.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val t1 =
                    v.confirmEmailET.text.toString().trim().uppercase(Locale.ROOT)
                val t2 = s.toString().trim().uppercase(Locale.ROOT)

                if (t1 != t2) {
                    if (s!!.isNotEmpty() && v.confirmEmailET.text.toString().isNotEmpty()) {
                        v.confirmEmailET.setTextColor(ContextCompat.getColor(applicationContext,R.color.red_error))
                        v.confirmEmailET.background =
                            ContextCompat.getDrawable(applicationContext, R.drawable.button_red)
                        return
                    }
                }
                v.confirmEmailET.setTextColor(ContextCompat.getColor(applicationContext,R.color.black))
                v.confirmEmailET.background =
                    ContextCompat.getDrawable(applicationContext, R.drawable.button_white)

            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Touching the scroll area hides the keyboard; returning false leaves the event unconsumed
        // so scrolling still works.
        v.scrollView.setOnTouchListener{ _, _ ->
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)
            false
        }
    }

    override fun initData() {
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    override fun initVM() {
        // A true flag means validation passed and sign-in is running, so the message shows in
        // black and loading stays; false means a failure, so loading ends and the message turns
        // red.
        vm.error.observe(this) {
            if (it.boolean) {
                v.errorMessageTv.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.black
                    )
                )
            } else {
                dismissLoading()
                v.errorMessageTv.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.red_error
                    )
                )
            }
            // These run on every emission, true or false, so both consent boxes show the red
            // checkbox drawable after the first attempt.
            v.checkBT1.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.custom_checkbox_red,
                0,
                0,
                0
            )
            v.checkBT2.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.custom_checkbox_red,
                0,
                0,
                0
            )
            v.errorMessageTv.text = it.string1
        }

        vm.check.observe(this) {
            dismissLoading()
            // A false result only ends loading; the reason reaches the screen through the error
            // value, which the view model also sets.
            if (it) {
                SharePUtil.saveErrorSetting(true)
                val intent = Intent(this, ProfileActivity::class.java)
                // The SIGN_IN extra goes to ProfileActivity; finish removes this screen from the
                // back stack.
                intent.putExtra("SIGN_IN",true)
                startActivity(
                    intent
                )
                finish()
            }
        }
    }

    private fun showDialogPlus(id: Int) {
        // Hides the keyboard before the web dialog opens. Any id other than 1 or 2 loads
        // about:blank.
        inputMethodManager.hideSoftInputFromWindow(this.window.decorView.windowToken, 0)

        val url = when (id) {
            1 -> {
                getString(R.string.general_terms_url)
            }
            2 -> {
                getString(R.string.privacy_url)
            }
            else -> {
                "about:blank"
            }
        }
        WebDialogUtil.showDialog(this, url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown and detaches the child views of the binding root.
        v.root.removeAllViews()
    }
}
