/*
 * Ends the sign-in tutorial. The only active hook, initClick, makes the next button open
 * MainActivity with the IS_FIRST extra set to true.
 */
package com.norrarix.oxygentest.ui.teaching.signIn

import android.content.Intent

import com.norrarix.oxygentest.databinding.ActivitySingInEndBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.main.MainActivity

class SingInEndActivity : BaseActivity<BaseViewModel, ActivitySingInEndBinding>() {
    override fun initVM() {
        
    }

    override fun initView() {
        
    }

    override fun initData() {

    }

    override fun initClick() {
        v.nextBT.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java).apply {
                putExtra("IS_FIRST", true)
            })
            // Finishing this screen removes it from the back stack, so pressing Back in
            // MainActivity does not come back here.
            finish()
        }
    }
}
