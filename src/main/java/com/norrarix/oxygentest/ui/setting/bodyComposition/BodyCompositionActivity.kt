/*
 * Screen for viewing and editing body data: height, weight, gender and handedness. Observers in
 * initVM copy the view model's unit flags into fields and render its stored values, keeping height
 * in cm and weight in kg and converting only for display. Wheel-picker dialogs map a list index to
 * a value by adding the list's first value. Radio toggles save gender and hand codes at once. Save
 * checks the network, shows a loading overlay, and a successful isUpdate finishes the screen,
 * first opening YapActivity when launched with the SIGN_IN extra.
 */
package com.norrarix.oxygentest.ui.setting.bodyComposition

import android.content.Intent
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityBodyCompositionBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.yap.YapActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.MathUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.norrarix.oxygentest.view.BaseRadioLayout
import com.norrarix.oxygentest.view.HWWheelOneDataDialog
import kotlin.math.roundToInt

class BodyCompositionActivity :
    BaseActivity<BodyCompositionViewModel, ActivityBodyCompositionBinding>() {
    /**
     * Set only from the SIGN_IN launch extra; while true, back presses are ignored and a
     * successful save opens YapActivity before finishing.
     */
    private var isSignIn: Boolean = false
    /**
     * True means kg and false means lb; copied from the view model so observers and dialogs read
     * the current unit.
     */
    private var weightType: Boolean = true
    /**
     * True means cm and false means imperial, read by the height observer and the height dialog.
     */
    private var heightType: Boolean = true
    /**
     * During sign-in the back press is swallowed, so saving is the only way forward.
     */
    override fun exitOnBackPressed() {
        if (!isSignIn)
            super.exitOnBackPressed()
    }

    override fun initVM() {
        vm.isWeightType.observe(this) {
            weightType = it
        }
        vm.isHeightType.observe(this) {
            heightType = it
        }

        // The value is in kg; in imperial mode it is converted to lb for the label only.
        vm.sendWeight.observe(this) {
            if (weightType)
                v.weightTV.text = getString(R.string.kg, it.toString())
            else {
                v.weightTV.text = getString(R.string.lb, MathUtil.kgToLb(it).toString())
            }
        }

        // The value is in cm; metric truncates it (170.6 shows 170), while imperial rounds first
        // (171) before MathUtil.cmToIn builds the label.
        vm.sendHeight.observe(this) {
            if (heightType)
                v.heightTV.text = getString(R.string.cm, it.toInt().toString())
            else
                v.heightTV.text = MathUtil.cmToIn(it.roundToInt())
        }
        // Code 1 unchecks femaleRb and 2 checks it; any other code leaves the toggle as is.
        vm.sendGender.observe(this) {
            when (it) {
                1 -> {
                    v.femaleRb.setChecked(false)
                }
                2 -> {
                    v.femaleRb.setChecked(true)
                }
            }
        }
        // Code 1 checks leftRb and 2 checks rightRb; any other code changes nothing.
        vm.sendHand.observe(this) {
            when (it) {
                1 -> {
                    v.leftRb.setChecked(true)
                }
                2 -> {
                    v.rightRb.setChecked(true)
                }
            }
        }
        vm.loading.observe(this) {
            if (it)
                showLoading()
            else
                dismissLoading()
        }
        // A false result only removes the loading overlay and keeps the screen open, so the user
        // can press save again.
        vm.isUpdate.observe(this) {
            dismissLoading()
            if (it) {
                if (isSignIn) {
                    val intent = Intent(this, YapActivity::class.java)
                    intent.putExtra("SIGN_IN", true)
                    this.startActivity(intent)
                }
                finish()
            }
        }
    }

    override fun initView() {

    }

    override fun initClick() {
        // Nothing is sent without a connection; the user only gets a snackbar.
        v.saveBT.setOnClickListener {
            if (CheckUtil.isInternetAvailable()) {
                this.getString(R.string.upload).let { it1 -> showLoading(it1) }
                vm.saveData()
            } else
                ToastUtil.showSnackBar(
                    this,
                    getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                )
        }
        v.heightTV.setOnClickListener { showRVDialog(1) }
        v.weightTV.setOnClickListener { showRVDialog(2) }

        // Checked saves gender 2 and unchecked saves 1, the same codes the sendGender observer
        // reads.
        v.femaleRb.setOnCheckedChangeListener(object : BaseRadioLayout.OnCheckedChangeListener {
            override fun onCheckedChanged(baseRadioLayout: BaseRadioLayout?, checked: Boolean) {
                if (checked) {
                    vm.saveGender(2)
                } else {
                    vm.saveGender(1)
                }
            }
        })
        // Only leftRb is listened to: checked saves hand 1, and unchecked is taken as right and
        // saves 2.
        v.leftRb.setOnCheckedChangeListener(object : BaseRadioLayout.OnCheckedChangeListener {
            override fun onCheckedChanged(baseRadioLayout: BaseRadioLayout?, checked: Boolean) {
                if (checked) {
                    vm.saveHand(1)
                } else {
                    vm.saveHand(2)
                }
            }

        })
    }

    override fun initData() {
        // The flag and button label are set before vm.start() loads the data.
        if (intent.getBooleanExtra("SIGN_IN", false)) {
            v.saveBT.text = getString(R.string.next_bt)
            isSignIn = true
        }
        vm.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    // type 1 opens the height picker, anything else the weight picker
    fun showRVDialog(type: Int) {
        // Both branches build the picker from a string-array resource. The starting index is the
        // stored App.userInfo value minus the list's first value, and the picked index is turned
        // back into a value by adding that first value.
        when (type) {
            1 -> {
                val mListMetricH: Array<String>
                val mListBritishH: Array<String>
                val finalSelectionHeight: Int
                val heightUnits: String
                if (heightType) {
                    mListMetricH = resources.getStringArray(R.array.metric_system_height)
                    mListBritishH = arrayOf()
                    // Example: a stored 175.8 cm truncates to 175, so index 75 is preselected.
                    val s = App.userInfo.height.toInt()
                    // metric height list starts at 100 cm
                    finalSelectionHeight = s - 100
                    heightUnits = getString(R.string.cm_in_dialog)
                } else {
                    mListMetricH = arrayOf()
                    mListBritishH = resources.getStringArray(R.array.british_system_height)
                    val s = App.userInfo.height.toInt()
                    val cmToIn = MathUtil.cmToIn(s)
                    // select the list entry matching the stored height
                    var index = 0
                    // Matches the converted text against each entry; the last match wins, and if
                    // none matches the index stays 0.
                    mListBritishH.forEachIndexed { i, s1 ->
                        if (cmToIn == s1) {
                            index = i
                        }
                    }
                    finalSelectionHeight = index
                    heightUnits = ""
                }
                HWWheelOneDataDialog(mContext)
                    .setTitle(getString(R.string.height))
                    .setItems(if (heightType) mListMetricH else mListBritishH)
                    .setSelection(finalSelectionHeight)
                    .setWheelViewText(heightUnits)
                    .setOnDialogItemClickListener { selectionInt, messageStr, posStr ->
                        if (heightType) {
                            // Index 0 is 100 cm, so index 70 saves 170 cm.
                            val sH = selectionInt + 100
                            v.heightTV.text = getString(R.string.cm, sH.toString())
                            vm.saveHeight(sH.toDouble())
                        } else {
                            // The picked entry's text is shown as is and parsed back to cm, so the
                            // view model still stores cm.
                            v.heightTV.text = messageStr
                            vm.saveHeight(MathUtil.inToCm(messageStr).toDouble())
                        }
                    }
                    .show()
            }
            else -> {
                val mListMetricW: Array<String>
                val mListBritishW: Array<String>
                val finalSelectionWeight: Int
                val weightUnits: String

                if (weightType) {
                    // Example: a stored 72.4 kg truncates to 72, so index 42 is preselected.
                    mListMetricW = resources.getStringArray(R.array.metric_system_weight)
                    mListBritishW = arrayOf()
                    // metric weight list starts at 30 kg
                    finalSelectionWeight = App.userInfo.weight.toInt() - 30
                    weightUnits = getString(R.string.kg_in_dialog)
                } else {
                    mListMetricW = arrayOf()
                    mListBritishW = resources.getStringArray(R.array.british_system_weight)
                    val s = App.userInfo.weight
                    // Example: a stored weight that converts to 160 lb preselects index 100.
                    val kgToLb = MathUtil.kgToLb(s)
                    // imperial weight list starts at 60 lb
                    finalSelectionWeight = kgToLb - 60
                    weightUnits = getString(R.string.lb_in_dialog)
                }
                HWWheelOneDataDialog(mContext)
                    .setTitle(getString(R.string.weight))
                    .setItems(if (weightType) mListMetricW else mListBritishW)
                    .setSelection(finalSelectionWeight)
                    .setWheelViewText(weightUnits)
                    .setOnDialogItemClickListener { selectionInt, _, _ ->
                        if (weightType) {
                            // Index 42 maps back to 72 kg.
                            val sW = selectionInt + 30
                            v.weightTV.text = getString(R.string.kg, sW.toString())
                            vm.saveWeight(sW.toDouble())
                        } else {
                            // Index 100 is 160 lb; it is converted to kg before saving, so the
                            // stored unit stays kg.
                            val sLbW = selectionInt + 60
                            v.weightTV.text = getString(R.string.lb, sLbW.toString())
                            vm.saveWeight(MathUtil.lbToKg(sLbW))
                        }
                    }
                    .show()
            }
        }
    }
}
