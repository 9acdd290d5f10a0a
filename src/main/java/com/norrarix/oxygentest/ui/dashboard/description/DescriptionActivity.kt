/*
 * Lets the user edit a text note for one saved record. initData passes the record keys from the
 * intent extras to the view model, whose LiveData fills the field with any stored note. The save
 * button then stores or removes the note and closes the screen.
 */
package com.norrarix.oxygentest.ui.dashboard.description

import com.norrarix.oxygentest.databinding.ActivityDescriptionBinding
import com.norrarix.oxygentest.ui.base.BaseActivity

class DescriptionActivity : BaseActivity<DescriptionViewModel, ActivityDescriptionBinding>() {
    override fun initView() {
    }

    override fun initClick() {
        v.saveBT.setOnClickListener {
            // A non-empty field is saved trimmed and an empty one deletes the note. Both branches
            // finish the activity, and so does the null-text fallback after the elvis operator.
            v.descriptionET.text?.apply {
                if (this.isNotEmpty()) {
                    vm.saveDescription(this.toString().trim())
                } else {
                    vm.deleteDescription()
                }
                finish()
            } ?: vm.deleteDescription().apply {
                finish()
            }
        }
    }

    override fun initData() {
        // Any missing extra arrives as 0, so the view model would look up a record with key 0.
        vm.start(
            intent.getIntExtra("SAVE_TIME", 0),
            intent.getIntExtra("DEC_MAX", 0),
            intent.getIntExtra("DEC_MIN", 0),
            intent.getIntExtra("DEC_AVG", 0),
            intent.getIntExtra("DEC_TYPE", 0)
        )
    }

    override fun initVM() {
        vm.descriptionContext.observe(this, {
            // An empty stored note leaves the field untouched instead of clearing typed text.
            if (it.isNotEmpty()) {
                v.descriptionET.setText(it)
            }
        })

    }
}
