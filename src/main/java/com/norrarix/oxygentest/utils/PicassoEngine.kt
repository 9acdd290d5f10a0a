/*
 * Loads images for PictureSelector through Picasso's shared instance. Every load goes through
 * request, which decides between a file load and a URI load. Folder and grid thumbnails are scaled
 * and cropped to fill their views. The engine keeps no state, so any instance behaves the same.
 */
package com.norrarix.oxygentest.utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

/**
 * PictureSelector's image loader over Picasso. Paths come as content/file/http URIs or as plain
 * file paths.
 */
class PicassoEngine private constructor() : ImageEngine {

    private fun request(url: String): RequestCreator =
        if (Uri.parse(url).scheme == null) Picasso.get().load(File(url)) else Picasso.get().load(url)

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        request(url).into(imageView)
    }

    override fun loadImage(context: Context, url: String, imageView: ImageView,
                           longImageView: SubsamplingScaleImageView?, callback: OnImageCompleteCallback?) {
        // The loading indicator is hidden on both success and error, so a failed load does not
        // leave it showing.
        callback?.onShowLoading()
        request(url).into(imageView, object : Callback {
            override fun onSuccess() { callback?.onHideLoading() }
            override fun onError(e: Exception?) { callback?.onHideLoading() }
        })
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // fit defers the load until the view is measured; centerCrop then fills the view and cuts
        // off the overflow.
        request(url).fit().centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        request(url).fit().centerCrop().into(imageView)
    }

    companion object {
        /**
         * The constructor is private, so engines are made only here; each call returns a new one.
         */
        fun createPicassoEngine(): PicassoEngine = PicassoEngine()
    }
}
