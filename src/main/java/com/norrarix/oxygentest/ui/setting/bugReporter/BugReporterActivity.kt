/*
 * Bug report screen: the user picks a category, types a message, may attach up to five gallery
 * images, and presses done. Picking a category fills the text field with a template and stores the
 * category id in the view model. Done first checks the network, then shows a consent dialog, and
 * confirming passes the typed text to vm.makeSendData. The view model replies through sendData,
 * which this activity turns into an intent for UploadLogActivity before finishing itself.
 */
package com.norrarix.oxygentest.ui.setting.bugReporter

import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.norrarix.oxygentest.R
import com.norrarix.oxygentest.databinding.ActivityBugReporterBinding
import com.norrarix.oxygentest.ui.adapter.ReportImageAdapter
import com.norrarix.oxygentest.ui.base.BaseActivity
import com.norrarix.oxygentest.utils.CheckUtil
import com.norrarix.oxygentest.utils.PicassoEngine
import com.norrarix.oxygentest.utils.ToastUtil

class BugReporterActivity: BaseActivity<BugReporterViewModel, ActivityBugReporterBinding>() {
    /**
     * Created on the first image pick; later picks reuse it and only replace its data.
     */
    var adapter: ReportImageAdapter? = null
    override fun initView() {
        v.spinner.lifecycleOwner = this
        // The five columns match the five-image limit of the picker, so all attachments fit in one
        // row.
        val g=GridLayoutManager(this, 5)
        v.imageRV.layoutManager = g
    }

    override fun initClick() {
        // Keep the parent from stealing touches so the text field can scroll
        v.reportEdit.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            // Lifting or cancelling the touch gives interception back to the parent, and lifting
            // counts as a click. Returning false lets the text field still handle the event.
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    v.performClick()
                }
                MotionEvent.ACTION_CANCEL -> v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
        v.spinner.setOnSpinnerItemSelectedListener<String>{ oldIndex: Int, oldItem: String?, newIndex: Int, newItem: String ->
            val reportCategoryId = newIndex+1
            val showText = when(reportCategoryId){
                1-> getString(R.string.bug_report_d1)
                2-> ""
                3-> getString(R.string.bug_report_d3)
                4-> getString(R.string.bug_report_d4)
                5-> getString(R.string.bug_report_d5)
                6-> getString(R.string.bug_report_d6)
                7-> getString(R.string.bug_report_d5)
                else-> ""
            }
            v.reportEdit.setText(showText)
            vm.reportCategoryId = reportCategoryId
        }
        v.doneBT.setOnClickListener {
            // Without a network connection only a snackbar appears, and the consent dialog and
            // sending never start.
            if(CheckUtil.isInternetAvailable()){
                showGDPRDialog()
            }else{
                ToastUtil.showSnackBar(this,getString(R.string.error_no_internet_connection_make_sure_you_are_connected_to_a_network))
            }
        }
        v.attachmentIV.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PicassoEngine.createPicassoEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .maxSelectNum(5)
                .isCamera(false)
                .isEnableCrop(false)
                .compressQuality(80)
                .scaleEnabled(true)
                .minimumCompressSize(10)
                .setCameraImageFormat(".jpeg")
                .forResult(object : OnResultCallbackListener<LocalMedia>{
                    override fun onResult(result: MutableList<LocalMedia>) {
                        // Each picker result replaces the view model's image list and the grid's
                        // data together, so earlier picks are not kept.
                        vm.saveImageList(result)
                        if (adapter == null){
                            adapter = ReportImageAdapter(mContext,result as ArrayList<LocalMedia>)
                            // Tapping an attached image passes its position to the view model for
                            // removal.
                            adapter?.itemClick{ position ->
                                vm.remove(position)
                            }
                            v.imageRV.adapter = adapter
                        }else{
                            adapter?.setData(result as ArrayList<LocalMedia>)
                        }
                    }

                    // Cancelling the picker leaves the current attachments unchanged.
                    override fun onCancel() {

                    }
                })
        }
    }

    override fun initData() {
        vm.start()
    }

    override fun initVM() {
        // The category id is always passed, but the message and file names are added only when
        // non-empty, so UploadLogActivity must treat those two extras as optional. finish()
        // removes this screen, so going back does not return to the form.
        vm.sendData.observe(this){
            val intent=Intent(mContext, UploadLogActivity::class.java)
            intent.putExtra("BUG_DATA_reportCategoryId",it.reportCategoryId)
            if(!it.message.isNullOrEmpty()){
                intent.putExtra("BUG_DATA_message",it.message)
            }
            if(!it.fileNameList.isNullOrEmpty()){
                intent.putStringArrayListExtra("BUG_DATA_fileNameList",it.fileNameList as ArrayList<String>?)
            }
            startActivity(intent)
            finish()
        }
    }

    private fun showGDPRDialog(){
        // Reuses a shared two-button layout. Hiding the close icon and making the dialog
        // non-cancelable means only the two buttons can close it.
        val rootView: View = LayoutInflater.from(this).inflate(R.layout.dialog_two_button_black,null)
        rootView.findViewById<TextView>(R.id.title).text = getString(R.string.gdpr)
        val context = rootView.findViewById<TextView>(R.id.context)
        val rightBtn = rootView.findViewById<TextView>(R.id.rightButton)
        val leftBtn = rootView.findViewById<TextView>(R.id.leftButton)
        context.visibility = View.VISIBLE
        context.text = getString(R.string.gdpr_context)
        rightBtn.text = getString(R.string.yes)
        leftBtn.text = getString(R.string.cancel)
        rootView.findViewById<ImageView>(R.id.closeIV).visibility = View.GONE

        val builder = AlertDialog.Builder(this, R.style.dialog)
            .setView(rootView)
            .setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()

        rightBtn.setOnClickListener {
            dialog.dismiss()
            // The text is read when the user confirms, so edits made while the dialog was open are
            // included.
            vm.makeSendData(v.reportEdit.text.toString())
        }
        // Cancel only closes the dialog and keeps the typed text and attachments, so the user can
        // press done again.
        leftBtn.setOnClickListener { dialog.dismiss() }
    }

}
