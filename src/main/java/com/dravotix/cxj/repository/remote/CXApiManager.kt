package com.dravotix.cxj.repository.remote

import com.dravotix.cxj.repository.remote.constant.ConstNK
import com.dravotix.cxj.repository.remote.core.CXHostManager
import com.dravotix.cxj.repository.remote.core.CXOkHttpManager
import com.dravotix.cxj.repository.remote.core.IResponseModel
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.exception.CXRetrofitError
import com.dravotix.cxj.repository.remote.exception.CXRetrofitServerException
import com.dravotix.cxj.repository.remote.exception.ExceptionManager
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Builds the Retrofit services on the current environment's server URL and turns their answers into results:
 * compose() unwraps {errorCode, errorMessage, result} (errorCode 0 with a result passes), every failure reaches the
 * subscriber as a CXRetrofitApiException carrying the server's code or a client code (CXRetrofitError).
 */
object CXApiManager {

    private val apis = ConcurrentHashMap<String, Any>()
    private var client: OkHttpClient? = null

    fun init() {
        apis.clear()
        client = CXOkHttpManager.createClient(ConstNK.WITHOUT_AUTH)
    }

    /** One service a base URL: a host changed later (CXHostManager) gets new services. */
    @JvmStatic
    fun <T> getApi(service: Class<T>): T {
        val baseUrl = CXHostManager.curEnvironment.serverURL
        @Suppress("UNCHECKED_CAST")
        return apis.getOrPut(baseUrl + "|" + service.name) {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client ?: CXOkHttpManager.createClient(ConstNK.WITHOUT_AUTH).also { client = it })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service) as Any
        } as T
    }

    @JvmStatic
    fun <T> compose(): ObservableTransformer<IResponseModel<T?>, T> = ObservableTransformer { upstream ->
        upstream.flatMap { response ->
            val result = response.getRslt()
            if (response.getErrCode() == 0 && result != null) Observable.just(result)
            else Observable.error(CXRetrofitServerException(response.getErrCode(), response.getErrMsg()))
        }.compose(composeWithoutResponse())
    }

    @JvmStatic
    fun <T> composeWithoutResponse(): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        upstream.onErrorResumeNext { e: Throwable -> Observable.error(toApiException(e)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /** The body as a stream, read on the caller's scheduler (the download is not moved to the main thread). */
    @JvmStatic
    fun composeWithDownloadFile(): ObservableTransformer<ResponseBody, InputStream> = ObservableTransformer { upstream ->
        upstream.map { it.byteStream() }
            .onErrorResumeNext { e: Throwable -> Observable.error(toApiException(e)) }
            .subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun composeWithDownloadString(): ObservableTransformer<ResponseBody, String> = ObservableTransformer { upstream ->
        upstream.map { it.string() }.compose(composeWithoutResponse())
    }

    private fun toApiException(e: Throwable): CXRetrofitApiException {
        if (e is CXRetrofitApiException) return e
        val (code, message) = when (e) {
            is CXRetrofitServerException -> e.code to when (e.code) {
                CXRetrofitError.TIME_NOT_SYNC_ERROR -> CXRetrofitError.TIME_NOT_SYNC_ERROR_MSG
                CXRetrofitError.SERVER_UPDATE_ERROR -> CXRetrofitError.SERVER_UPDATE_ERROR_MSG
                else -> e.msg
            }
            is HttpException -> CXRetrofitError.HTTP_ERROR to "网络错误(" + e.code() + ")"
            is JsonParseException, is JSONException -> CXRetrofitError.PARSE_ERROR to "解析错误"
            is IOException -> CXRetrofitError.NETWORK_ERROR to "网络连接失败，请检查网络"
            else -> CXRetrofitError.UNKNOWN to "未知错误"
        }
        ExceptionManager.handleExceptionWithErrCode(code)
        return CXRetrofitApiException(e, code).apply { displayMessage = message }
    }
}
