package com.dravotix.cxj.repository.remote.api

import com.dravotix.android.bundle.model.CXHybirdModuleConfigModel
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Plain downloads by absolute URL (files, text, the hybrid modules' configuration list).
 */
interface CXApi {

    @Streaming
    @GET
    fun downloadFile(@Url url: String): Observable<ResponseBody>

    @GET
    fun downloadString(@Url url: String): Observable<ResponseBody>

    @GET
    fun downloadHybirdAllModuleConfigurations(@Url url: String): Observable<List<CXHybirdModuleConfigModel>>
}
