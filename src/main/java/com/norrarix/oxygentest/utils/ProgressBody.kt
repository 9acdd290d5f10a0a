/*
 * Wraps an OkHttp request body so that each chunk written to the network is reported to a callback
 * as bytes written so far against the total. Content type and length are delegated to the wrapped
 * body. writeTo routes the wrapped body's output through a counting ForwardingSink and then
 * flushes it.
 */
package com.norrarix.oxygentest.utils

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

class ProgressBody(var requestBody: RequestBody) : RequestBody() {

    private var mCurrentLength: Long = 0
    /**
     * Only the secondary constructor sets this, so a body built with the primary constructor alone
     * fails on the first write.
     */
    private lateinit var callBack: (
        update: Long,
        total: Long
    ) -> Unit

    constructor(requestBody: RequestBody, callBack: (
        update: Long,
        total: Long
    ) -> Unit) : this(requestBody) {
        this.callBack = callBack
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        // Reset on every writeTo, so a retried request counts from zero again.
        mCurrentLength = 0

        // Reports the bytes written so far against the total length on every write.
        val bufferedSink = object : ForwardingSink(sink) {
            override fun write(
                source: Buffer,
                byteCount: Long
            ) {
                mCurrentLength += byteCount
                // The callback runs before the bytes are forwarded, so it can report a count for
                // bytes that are not yet written. The total is whatever the wrapped body reports,
                // which OkHttp uses −1 to mean unknown.
                callBack(
                    mCurrentLength,
                    total
                )
                super.write(
                    source,
                    byteCount
                )
            }
        }.buffer()

        requestBody.writeTo(bufferedSink)

        // The buffered sink may still hold the last bytes; flushing pushes them through the
        // counting sink so the final progress call fires.
        bufferedSink.flush()
    }

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }
}
