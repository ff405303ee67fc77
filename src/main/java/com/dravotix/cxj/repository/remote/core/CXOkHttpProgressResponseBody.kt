package com.dravotix.cxj.repository.remote.core

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio

/**
 * A response body that counts the bytes read through it and reports them with the request's URL.
 */
class CXOkHttpProgressResponseBody(
    private val requestUrl: String,
    private val body: ResponseBody,
    private val listener: (requestUrl: String, bytesRead: Long, contentLength: Long) -> Unit
) : ResponseBody() {

    private val source: BufferedSource by lazy {
        Okio.buffer(object : ForwardingSource(body.source()) {
            var read = 0L
            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                if (n != -1L) read += n
                listener(requestUrl, read, contentLength())
                return n
            }
        })
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source

    /** Posted on RxBus for each read of a download: bytes read so far (current) of total. */
    class OnProgressEvent(val requestUrl: String, val current: Long, val total: Long)
}
