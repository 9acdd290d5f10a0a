/*
 * Drives a screen that creates a community group or edits an existing one, chosen by whether a
 * nonzero groupID extra was passed. The workout type from a bottom dialog, the private switch and
 * a cropped icon from the picture selector are passed to CreateAndEditGroupViewModel as soon as
 * the user picks them. The name is read only when save is tapped. In edit mode the view model's
 * groupInfo LiveData fills the form, and isSave closes the screen once the server accepts the
 * request.
 */
package com.norrarix.oxygentest.ui.dashboard.community.createAndEditGroup

import android.net.Uri
import android.view.View
import androidx.core.content.ContextCompat
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.orhanobut.dialogplus.DialogPlus
import com.orhanobut.dialogplus.ViewHolder
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityCreateAndEditGroupBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.PicassoEngine
import com.squareup.picasso.Picasso
import java.io.File
import java.util.TimeZone

class CreateAndEditGroupActivity:
    BaseActivity<CreateAndEditGroupViewModel, ActivityCreateAndEditGroupBinding>() {
    /**
     * Zero means create mode. Any other value is the id of the group being edited and is passed to
     * updateGroup on save.
     */
    private var groupID: Long = 0

    override fun initView() = Unit

    override fun initClick() {
        v.workoutType.setOnClickListener { showWorkoutTypeDialog() }

        v.headshot.setOnClickListener { showPhotoDialog() }

        v.save.setOnClickListener {
            if (groupID == 0L) {
                vm.saveGroup(v.nameET.text.toString())
            } else {
                vm.updateGroup(v.nameET.text.toString(), groupID)
            }
        }

        v.privateBT.setOnCheckedChangeListener { _, isChecked -> vm.savePrivateType(isChecked) }
    }

    override fun initData() {
        // A missing extra falls back to 0, so launching without groupID opens the create flow.
        groupID = intent.getLongExtra("groupID", 0L)
        if (groupID == 0L) {
            // New groups default to the device time zone id. It is both shown in the field and
            // stored in the view model so saveGroup sends it, while in edit mode the field is
            // filled from the fetched group instead.
            v.locationET.setText(TimeZone.getDefault().id)
            vm.saveTimeZone(TimeZone.getDefault().id)
        } else {
            vm.getGroupInfo(groupID)
        }

    }

    override fun initVM() {

        // Close the screen only once the group was saved successfully
        vm.isSave.observe(this) { saved ->
            if (saved == true) finish()
        }

        // workoutType 1 shows walking and any other value shows running. Gson reads both fields
        // (Any?) as Double, so they are compared as numbers.
        vm.groupInfo.observe(this) { info ->
            v.workoutType.text = if ((info.workoutType as? Number)?.toInt() == 1) getString(R.string.walking) else getString(R.string.running)
            v.locationET.setText(info.timezone)
            // The switch is checked when privateStatus is 1, as savePrivateType maps it. If this
            // changes its state, the listener from initClick fires and records the private type.
            v.privateBT.isChecked = (info.privateStatus as? Number)?.toInt() == 1
            v.nameET.setText(info.communityName)

            // Only a non-empty path is loaded. Otherwise the headshot keeps whatever image it
            // already shows.
            if (info.iconPath != null && info.iconPath!!.isNotEmpty())
                Picasso.get()
                    .load(info.iconPath)
                    .placeholder(R.drawable.ic_headshot_default_pic)
                    .noFade()
                    .into(v.headshot)
        }
    }
    // Workout type
    private fun showWorkoutTypeDialog() {
        // The 14dp dimension resolved to pixels is used as padding on all four sides of the dialog
        // content.
        val dip2px = resources.getDimensionPixelSize(R.dimen._14dp)
        val dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_community_workout_type))
            .setExpanded(false)
            .setCancelable(true)
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setPadding(dip2px, dip2px, dip2px, dip2px)
            .setOnDismissListener {
                it.dismiss()
            }
            .create()

        dialog.holderView.findViewById<View>(R.id.walking).apply {
            setOnClickListener {
                dialog.dismiss()
                // These codes match what the groupInfo observer decodes, where 1 is walking and
                // any other value is running.
                vm.saveActivityType(1)
                v.workoutType.text = getString(R.string.walking)
            }
        }
        dialog.holderView.findViewById<View>(R.id.running).apply {
            setOnClickListener {
                dialog.dismiss()
                vm.saveActivityType(2)
                v.workoutType.text = getString(R.string.running)
            }
        }

        dialog.holderView.findViewById<View>(R.id.cancelButton).apply {
            setOnClickListener { dialog.dismiss() }
        }
        dialog.show()
    }

    // Photo
    private fun showPhotoDialog() {
        val dip2px = resources.getDimensionPixelSize(R.dimen._14dp)

        val dialog = DialogPlus.newDialog(this)
            .setContentHolder(ViewHolder(R.layout.dialog_community_select_photo))
            .setExpanded(false)
            .setCancelable(true)
            .setContentBackgroundResource(R.drawable.card_bg_dialog_half)
            .setPadding(dip2px, dip2px, dip2px, dip2px)
            .setOnDismissListener {
                it.dismiss()
            }
            .create()

        dialog.holderView.findViewById<View>(R.id.selectPhoto).apply {
            setOnClickListener {
                dialog.dismiss()
                // This opens the gallery picker from openCamera, which also offers a camera entry
                // because isCamera is true.
                openCamera()
            }
        }

        dialog.holderView.findViewById<View>(R.id.deletePhotoButton).apply {
            setOnClickListener {
                dialog.dismiss()
                removeIcon()
            }
        }

        dialog.holderView.findViewById<View>(R.id.cancelButton).apply {
            setOnClickListener {
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun openCamera() {
        // Single selection of one image, cropped to a square (aspect 100:100, output 250 by 250).
        // The cropped file's path comes back as cutPath.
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
            .circleDimmedLayer(false)
            .setCircleStrokeWidth(HelperUtil.dip2px(this, 2f))
            .showCropFrame(true)
            .showCropGrid(true)

            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // Only the first result is read, matching SINGLE selection mode. The same
                    // cropped file is encoded for upload by saveImage and shown directly in the
                    // headshot.
                    val imgUri = Uri.fromFile(File(result[0].cutPath))
                    vm.saveImage(result[0].cutPath)
                    // setImageBitmap(null) clears the URI the ImageView remembers. Without it,
                    // setImageURI ignores a URI equal to the current one, which can happen because
                    // every crop is saved under the name crop.
                    v.headshot.setImageBitmap(null)
                    v.headshot.setImageURI(imgUri)
                }

                override fun onCancel() = Unit
            })
    }

    /**
     * The displayed image is reset and an icon already passed to saveImage is no longer sent.
     */
    private fun removeIcon() {
        vm.removeImage()
        v.headshot.setImageResource(R.drawable.ic_headshot_default_pic)
    }


}
