package com.dravotix.cxj.repository.remote.core

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Wraps each response body so that reading it reports (request URL, bytes read, content length) to the listener.
 */
class CXOkHttpProgressInterceptor(private val listener: (requestUrl: String, bytesRead: Long, contentLength: Long) -> Unit) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        val body = response.body() ?: return response
        return response.newBuilder()
            .body(CXOkHttpProgressResponseBody(request.url().toString(), body, listener))
            .build()
    }
}
