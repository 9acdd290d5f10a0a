/*
 * A hidden screen for switching the app locale and reaching debug tools. Each language button
 * calls updateLocale and then finishes. The other buttons open the community screen in test mode,
 * the bug reporter, the raw-data download from the server, an API test screen and TabActivity, and
 * one clears the stored firmware version for the last device. The screenshot button renders the
 * root view to a bitmap through HelperUtil, writes it into MediaStore with saveImageInQ and shares
 * the returned uri with an ACTION_SEND intent.
 */
package com.norrarix.oxygentest.ui.setting.accountSetting.changeLanguage

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.OutputStream
import java.util.Locale

import com.norrarix.oxygentest.databinding.ActivityChangeLanguageBinding
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.ui.base.BaseViewModel
import com.norrarix.oxygentest.ui.base.baseTab.TabActivity
import com.norrarix.oxygentest.ui.dashboard.community.groupDetail.NewCommunityActivity
import com.norrarix.oxygentest.ui.setting.bugReporter.BugReporterActivity
import com.norrarix.oxygentest.ui.setting.downloadData.DownloadRawDataFromServerActivity
import com.norrarix.oxygentest.utils.HelperUtil
import com.norrarix.oxygentest.utils.SharePUtil

class ChangeLanguageActivity :
    BaseActivity<BaseViewModel, ActivityChangeLanguageBinding>() {
    override fun initClick() {
        v.english.setOnClickListener {
            updateLocale(Locale.ENGLISH)
            finish()
        }
        v.france.setOnClickListener {
            updateLocale(Locale.FRANCE)
            finish()
        }
        v.cs.setOnClickListener {
            updateLocale(Locale("cs", "CZ"))
            finish()
        }
        v.community.setOnClickListener {
            startActivity(Intent(mContext, NewCommunityActivity::class.java).apply {
                // The boolean extra under key "TEST" is passed as true for NewCommunityActivity to
                // read.
                putExtra("TEST", true)
            })
        }
        v.report.setOnClickListener {
            startActivity(Intent(mContext, BugReporterActivity::class.java))
        }
        v.download.setOnClickListener {
            startActivity(Intent(mContext, DownloadRawDataFromServerActivity::class.java))
        }
        v.api.setOnClickListener {
            startActivity(Intent(mContext, TestActivity::class.java))
        }
        v.screenShot.setOnClickListener {
            // Capture the screen and share it as an image
            HelperUtil.getBitmapFromView(v.root, this@ChangeLanguageActivity){
                startActivity(Intent(Intent.ACTION_SEND).apply {
                    type = "image/*"
                    putExtra(Intent.EXTRA_STREAM, saveImageInQ(it))
                })
            }
        }
        v.sleep.setOnClickListener {
            startActivity(Intent(mContext, TabActivity::class.java).apply {
                putExtra("TAB_TYPE", 4)
            })
        }
        v.cleanFW.setOnClickListener {
            // The key is the MAC with colons removed and lowercased, for example AA:BB:CC:DD:EE:FF
            // becomes aabbccddeeff.
            SharePUtil.cleanFWLatestVersion(SharePUtil.lastDeviceMAC.replace(":", "").lowercase())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        v.root.removeAllViews()
    }

    // Writes the bitmap as a JPEG into the shared pictures collection and returns its uri
    fun saveImageInQ(bitmap: Bitmap): Uri {
        // The millisecond timestamp keeps names distinct between saves, giving IMG_<millis>.jpg.
        val filename = "IMG_" + System.currentTimeMillis() + ".jpg"
        var fos: OutputStream?
        var imageUri: Uri?
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            // RELATIVE_PATH and IS_PENDING exist only from Android Q on; pending set to 1 hides
            // the entry from other apps until the write finishes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        this.application.contentResolver.also { resolver ->
            imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            fos = imageUri?.let { resolver.openOutputStream(it) }
        }
        // The JPEG is written at quality 70; if insert or openOutputStream returned null, no bytes
        // are written.
        fos?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 70, it) }
        // Clearing the values makes the following update change only IS_PENDING; below Q it runs
        // with empty values.
        contentValues.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        }
        // Setting pending back to 0 publishes the finished image, so the share target can read the
        // returned uri.
        this.application.contentResolver.update(imageUri!!, contentValues, null, null)
        return imageUri!!
    }

    override fun initData() {

    }

    override fun initVM() {

    }

    override fun initView() {

    }
}
