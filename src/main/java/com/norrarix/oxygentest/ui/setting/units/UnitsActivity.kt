/*
 * Lets the user pick weight, height and distance units with three tab controls, passing each tap
 * to UnitsViewModel and saving all three on the save button. The stored units reach the tabs
 * through the view model's LiveData after vm.start loads them. When opened with SIGN_IN, the save
 * button is labelled as a next step, forwards to BodyCompositionActivity, and the back key is
 * ignored.
 */
package com.norrarix.oxygentest.ui.setting.units

import android.content.Intent
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityUnitsBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.bodyComposition.BodyCompositionActivity
import com.norrarix.oxygentest.view.TabView

class UnitsActivity : BaseActivity<UnitsViewModel, ActivityUnitsBinding>() {

    private var isSignIn = false
    override fun initView() {
        v.weightSb.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                vm.setWeightType(index)
            }
        })

        v.heightSb.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                vm.setHeightType(index)
            }
        })

        v.distanceSb.setOnTabSelectedListener(object : TabView.OnTabSelectedListener {
            override fun onTabSelected(index: Int) {
                vm.setDistanceType(index)
            }
        })
    }

    override fun initClick() {
        v.saveBT.setOnClickListener {
            vm.saveData()
            if (isSignIn) {
                val intent = Intent(this, BodyCompositionActivity::class.java)
                intent.putExtra("SIGN_IN", true)
                startActivity(intent)
            }
            finish()
        }
    }

    override fun initData() {
        // SIGN_IN defaults to false, so an ordinary settings visit keeps the button's own text and
        // normal back handling.
        if (intent.getBooleanExtra("SIGN_IN", false)) {
            v.saveBT.text = getString(R.string.next_bt)
            isSignIn = true
        }
        vm.start()
    }

    override fun initVM() {
        vm.weightType.observe(this) {
            // These observers only restore the values loaded by vm.start; later tab taps update
            // the view model's private fields, not this LiveData, so they do not come back through
            // here.
            v.weightSb.select(it, false)
        }
        vm.heightType.observe(this) {
            v.heightSb.select(it, false)
        }
        vm.distanceType.observe(this) {
            v.distanceSb.select(it, false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    /**
     * set in sign in flow, user can not press back button.
     */
    override fun exitOnBackPressed() {
        if (!isSignIn) {
            super.exitOnBackPressed()
        }
    }
}
