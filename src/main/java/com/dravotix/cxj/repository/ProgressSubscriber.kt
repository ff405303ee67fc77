/*
 * Narrows progress events from CXOkHttpProgressResponseBody to one request: the callback gets the
 * current and total values only when the event URL equals this URL after both are trimmed.
 */
package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.core.CXOkHttpProgressResponseBody

import io.reactivex.functions.Consumer

internal class ProgressSubscriber(val url: String,
                                         val onProgress: (progress: Long, total: Long) -> Unit)
    : Consumer<CXOkHttpProgressResponseBody.OnProgressEvent> {
    override fun accept(onProgressEvent: CXOkHttpProgressResponseBody.OnProgressEvent) {
        if (url.trim() == onProgressEvent.requestUrl.trim()) {
            onProgress(onProgressEvent.current, onProgressEvent.total)
        }
    }
}
