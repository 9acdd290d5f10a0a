/*
 * Shows a profile screen that collects first name, surname, country, birth date and a cropped
 * avatar. Each edit goes to ProfileActivityViewModel, and the view model's LiveData values are
 * drawn back into the views. initView hands the view model the locale's date pattern, initData
 * seeds the country and reads the SIGN_IN extra, and initVM attaches the observers. When isUpdate
 * emits true the screen closes, and during sign-in it first opens UnitsActivity with the same
 * flag.
 */
package com.norrarix.oxygentest.ui.setting.profile

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import androidx.core.content.ContextCompat
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.App
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityProfileBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.setting.units.UnitsActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.PicassoEngine
import com.norrarix.oxygentest.utils.SharePUtil
import com.norrarix.oxygentest.utils.ToastUtil
import com.squareup.picasso.Picasso
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

class ProfileActivity : BaseActivity<ProfileActivityViewModel, ActivityProfileBinding>() {

    /**
     * Set only in initData from the SIGN_IN extra and read by the isUpdate observer to decide
     * whether to chain to UnitsActivity.
     */
    private var isSignIn = false

    @SuppressLint("SimpleDateFormat")
    override fun initView() {
        // Relies on getDateFormat returning a SimpleDateFormat, so its pattern for the device's
        // short date format can be passed on to the view model.
        vm.start((DateFormat.getDateFormat(this) as SimpleDateFormat).toPattern())
    }

    override fun initClick() {
        v.saveBT.setOnClickListener {
            // Without connectivity saveData is never called and only a snackbar is shown, so no
            // loading or isUpdate event follows.
            if (CheckUtil.isInternetAvailable()) {
                vm.saveData(v.firstName.text.toString(), v.surname.text.toString())
            } else {
                val message = getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network)
                ToastUtil.showSnackBar(this, message)
            }
        }

        v.country.setOnClickListener {
            v.ccp.launchCountrySelectionDialog()
        }

        v.dateOfBirth.setOnClickListener {
            showDateDialog()
        }

        // The picker opened from the country field reports its choice here, and the English name
        // and the code are forwarded together.
        v.ccp.setOnCountryChangeListener {
            vm.setCountry(v.ccp.selectedCountryEnglishName, v.ccp.selectedCountryNameCode)
        }

        // touch to hide keypad
        v.scrollView.setOnTouchListener { _, _ ->
            val imm = this@ProfileActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this@ProfileActivity.window.decorView.windowToken, 0)
            // Returning false leaves the touch unconsumed, so the scroll view still scrolls after
            // the keyboard is hidden.
            false
        }

        v.imageCl.setOnClickListener{
            showPhotoDialog()
            val imm = this@ProfileActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this@ProfileActivity.window.decorView.windowToken, 0)
        }
    }

    override fun initData() {
        // Pushes the picker's current default country into the view model, so the country field
        // has text before the user chooses one.
        vm.setCountry(v.ccp.selectedCountryEnglishName, v.ccp.selectedCountryNameCode)

        if (intent.getBooleanExtra("SIGN_IN", false)){
            // The sign error flag is stored only when a user id exists; otherwise this step is
            // skipped silently.
            App.userInfo.userId?.let { SharePUtil.saveSignErrorData(it, 1) }
            v.saveBT.text = getString(R.string.next_bt)
            v.title.text = getText(R.string.tell_us_about_you)
            isSignIn = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy and clears the children of the binding root.
        v.root.removeAllViews()
    }

    override fun exitOnBackPressed() {
        // In sign-in mode the back press is swallowed, so the user can only leave by saving.
        if(!intent.getBooleanExtra("SIGN_IN", false)) {
            super.exitOnBackPressed()
        }
    }

    override fun initVM() {
        vm.isShowLoading.observe(this) { aBoolean: Boolean ->
            if (aBoolean) {
                showLoading()
            } else {
                dismissLoading()
            }
        }

        vm.setUserIcon.observe(this) {
            // A local URI wins over a remote URL; with neither, the current image stays as it is.
            if(it?.uri != null)
                 v.image.setImageURI(it.uri)
            else if(it != null && !TextUtils.isEmpty(it.url))
                Picasso.get().load(it.url).noFade().fit().into(v.image)
        }

        vm.countryString.observe(this) {
            v.country.text = it
        }

        vm.birthString.observe(this) {
            v.dateOfBirth.text = it
        }

        vm.countryNameCode.observe(this){
            v.ccp.setCountryForNameCode(it)
        }

        vm.firstName.observe(this){
            v.firstName.text = it
        }

        vm.surname.observe(this){
            v.surname.text = it
        }

        vm.isUpdate.observe(this){
            if(it){
                if(isSignIn){
                    val intent = Intent(this, UnitsActivity::class.java)
                    intent.putExtra("SIGN_IN", true)
                    startActivity(intent)
                }
                // Runs on every true update in both modes, while false emissions change nothing.
                finish()
            }
        }
    }

    private fun showDateDialog() {
        val dpd = DatePickerDialog(this,R.style.SpinnerDatePickerDialog)
        // Caps the picker at the current moment, so future birth dates cannot be chosen.
        dpd.datePicker.maxDate = System.currentTimeMillis()
        dpd.setOnDateSetListener { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
            val cal = Calendar.getInstance()
            // This is Calendar.set(year, month, day), and both use zero-based months, so 5 March
            // 1990 arrives as month 2; the hour and minute keep the current time of day.
            cal[year, month] = dayOfMonth
            vm.setBirth(cal.timeInMillis)
        }
        dpd.show()
    }

    private fun removeIcon(){
        v.image.setImageResource(R.drawable.ic_headshot)
        // Stores the literal "N/A" for this user's icon and clears the view model's URI, so the
        // default headshot stays shown.
        SharePUtil.saveUserIcon(App.userInfo.userId, "N/A")
        vm.setUrlString(null)
    }

    private fun openCamera() {
        // Opens the gallery with a camera tile for a single image, then crops it square to 250 by
        // 250 under a circular dim layer; the outcome arrives through the callback below.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(PicassoEngine.createPicassoEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(true)
            .isEnableCrop(true)
            .withAspectRatio(100, 100)
            .renameCropFileName("crop")
            .setCropDimmedColor(ContextCompat.getColor(this, R.color.black))
            .cropImageWideHigh(250, 250)
            .scaleEnabled(true)
            .cutOutQuality(80)
            .minimumCompressSize(10)
            .setCameraImageFormat(".jpeg")
            .circleDimmedLayer(true)
            .setCircleStrokeWidth(HelperUtil.dip2px(this, 2f))
            .showCropFrame(false)
            .showCropGrid(false)
            .forResult(object : OnResultCallbackListener<LocalMedia?> {
                override fun onResult(result: List<LocalMedia?>) {
                    // Assumes single mode returned one item, and uses the cropped file's path
                    // rather than the original.
                    val uri = Uri.fromFile(File(result[0]!!.cutPath))
                    vm.saveImage(result[0]!!.cutPath)
                    vm.setUrlString(uri)
                    // Clearing the bitmap first resets the view's stored URI, so setImageURI
                    // reloads even when the crop file reuses the same path.
                    v.image.setImageBitmap(null)
                    v.image.setImageURI(uri)
                }

                // Cancelling leaves the avatar and the view model untouched.
                override fun onCancel() {
                }
            })
    }

    @SuppressLint("InflateParams")
    private fun showPhotoDialog() {
        val margin: Int = resources.getDimensionPixelSize(R.dimen._14dp)
        val dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_select_photo))
            .setExpanded(false)
            .setCancelable(true)
            .setPadding(margin, margin, margin, margin)
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setOnDismissListener { dialog1: DialogPlus ->
                dialog1.dismiss()
            }
            .create()

        // Each button dismisses the sheet before acting, so the picker or reset runs with the
        // dialog already closed.
        dialog.holderView.findViewById<View>(R.id.selectPhoto).setOnClickListener {
            dialog.dismiss()
            openCamera()
        }

        dialog.holderView.findViewById<View>(R.id.deletePhotoButton).setOnClickListener{
            dialog.dismiss()
            removeIcon()
        }

        dialog.holderView.findViewById<View>(R.id.cancelButton).setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
