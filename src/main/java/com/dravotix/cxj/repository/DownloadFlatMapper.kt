/*
 * Turns each download response body into an Observable. On subscription, it passes the target
 * file, the body and the emitter to CXFileApi.parseResponse, which emits the ProgressInfo values.
 */
package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.api.CXFileApi

import io.reactivex.Observable
import io.reactivex.functions.Function

import java.io.File

import okhttp3.ResponseBody

internal class DownloadFlatMapper(val file: File) : Function<ResponseBody, Observable<CXFileApi.ProgressInfo>> {
    override fun apply(responseBody: ResponseBody): Observable<CXFileApi.ProgressInfo> {
        return Observable.create {
            CXFileApi.parseResponse(file, responseBody, it)
        }
    }
}
