/*
 * Lets Picasso load URIs with the video scheme by returning a thumbnail frame made from the URI
 * path, reported as loaded from disk.
 */
package com.norrarix.oxygentest.utils

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import com.squareup.picasso.Picasso
import com.squareup.picasso.Request
import com.squareup.picasso.RequestHandler

open class VideoRequestHandler : RequestHandler() {
    val schemeVideo: String = "video"

    override fun canHandleRequest(data: Request): Boolean {
        val scheme: String? = data.uri.scheme
        return (schemeVideo == scheme)
    }

    override fun load(request: Request, networkPolicy: Int): Result {
        val bitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(request.uri.path.toString(),
                1)
        // If no thumbnail can be made, bitmap!! throws and the load fails.
        return Result(bitmap!!, Picasso.LoadedFrom.DISK)
    }
}
