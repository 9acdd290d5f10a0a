/*
 * Interface form of the ResponseData callback that some DownloadTask requests take.
 */
package com.norrarix.oxygentest.api

import com.norrarix.oxygentest.api.model.ResponseData

interface DownloadDataCallback {
    fun serverRequestCallback(data: ResponseData)
}
