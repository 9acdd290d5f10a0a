/*
 * Binds picked LocalMedia images, showing each file as a picture with its name and formatted size.
 */
package com.norrarix.oxygentest.ui.adapter

import android.app.Activity
import android.net.Uri
import com.luck.picture.lib.entity.LocalMedia
import com.norrarix.oxygentest.databinding.ItemReportImageBinding
import com.norrarix.oxygentest.ui.base.BaseAdapter
import com.norrarix.oxygentest.utils.StringFormat
import java.io.File

class ReportImageAdapter(context: Activity, listDatas: ArrayList<LocalMedia>) :
    BaseAdapter<ItemReportImageBinding, LocalMedia>(context, listDatas) {

    override fun convert(v: ItemReportImageBinding, t: LocalMedia, position: Int) {


        // Cancel removes the item at the bound position, refreshes every row so later positions
        // shift, then reports that position to itemClick.
        v.cancel.setOnClickListener {
            listData.removeAt(position)
            notifyDataSetChanged()
            itemClick?.invoke(position)
        }

        val uri  = Uri.fromFile(File(t.realPath))
        v.imageV.setImageBitmap(null)
        v.imageV.setImageURI(uri)
        v.fileNameTV.text = t.fileName
        v.fileSizeTV.text = StringFormat.getMembers(t.size)

    }
}
