/*
 * Builds the OkHttp clients the app's remote layer uses and offers plain GET helpers on top of
 * them. The lazily built shared client reports download progress as RxBus events and logs bodies
 * only in debug builds. createClient makes a fresh client per call that stamps common headers and
 * then either signs the request for the open API through AuthCenter or attaches a JSON client-info
 * header. The doGet and doGetSync helpers start from the shared client and copy it only when a
 * caller overrides a timeout, so requests without overrides all reuse the same client.
 */
package com.dravotix.cxj.repository.remote.core

import com.google.gson.Gson
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.app.CXConfig
import com.dravotix.android.util.CXChecksumUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.remote.constant.ConstNK

import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object CXOkHttpManager {

    /**
     * Defaults in seconds for both the shared client and every client from createClient; per-call
     * overrides in the GET helpers are given in milliseconds instead.
     */
    private var READ_TIMEOUT_SECONDS: Int = 20
    private var WRITE_TIMEOUT_SECONDS: Int = 20
    private var CONNECT_TIMEOUT_SECONDS: Int = 20

    /**
     * Built on first access, so the timeout defaults must be set before anything touches this
     * property.
     */
    @JvmStatic
    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(CXOkHttpProgressInterceptor { requestUrl, bytesRead, contentLength ->
                RxBus.post(CXOkHttpProgressResponseBody.OnProgressEvent(requestUrl, bytesRead, contentLength))
            })
            .addInterceptor(HttpLoggingInterceptor().setLevel(if (CXBaseApplication.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
            .build()
    }

    /**
     * 创建OkHttp 链接，传入是否鉴权标记
     */
    internal fun createClient(authType: Int): OkHttpClient {
        // Tags each log line with the request path, so one endpoint's traffic can be filtered, for
        // example "okhttp-/services/user/get".
        val httpLoggingInterceptor = CXHttpLoggingInterceptor(object : CXHttpLoggingInterceptor.Logger {

            override fun log(chain: Interceptor.Chain, message: String) {
                val tag = this.getTag(chain.request().url())
                CXLogUtil.j(tag, message)
            }

            fun getTag(url: HttpUrl?): String {
                return if (url == null)
                    "okhttp"
                else
                    "okhttp-" + url.uri().path
            }

        })
        // Full bodies are logged only when both debug flags are on; otherwise only the BASIC level
        // is used.
        val level = if (CXBaseApplication.DEBUG && CXConfig.ENABLE_API_LOG_DEBUG) CXHttpLoggingInterceptor.Level.BODY else CXHttpLoggingInterceptor.Level.BASIC
        httpLoggingInterceptor.setLevel(level)

        // Application interceptors run in the order added, so the header and auth interceptor
        // rewrites the request before the logging interceptor sees it, and the logged headers
        // include the signature.
        return OkHttpClient.Builder()
            .readTimeout(READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .connectTimeout(CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
            .addNetworkInterceptor(CXOkHttpProgressInterceptor { requestUrl, bytesRead, contentLength ->
                RxBus.post(CXOkHttpProgressResponseBody.OnProgressEvent(requestUrl, bytesRead, contentLength))
            })
            .addInterceptor(Interceptor { chain ->
                val request = chain.request()

                // header() replaces any value of the same name that the caller already set rather
                // than adding a second one.
                val builder = request.newBuilder()
                    .header("Accept-Language", "en,zh-CN,zh")
                    .header("Accept-Charset", "utf-8")
                    .header("Content-type", "application/json")
                    .header("Connection", "close")

                //判断是否需要鉴权
                val request1: Request = if (authType == ConstNK.WITH_AUTH) {
                    // Open API signing reads the original request's body, so this branch expects a
                    // request that has a body.
                    AuthCenter.targetToOpenApi(builder, request).build()
                } else {
                    // Any authType other than ConstNK.WITH_AUTH takes this path.
                    AuthCenter.targetToCxj(builder).build()
                }
                chain.proceed(request1)
            })
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    /**
     * 三方 鉴权中心策略
     */
    object AuthCenter {

        val TAG = "AuthCenter"

        /**
         * 请求头 鉴权策略
         */
        fun targetToCxj(builder: Request.Builder): Request.Builder {
            // A new Gson serializes a fresh header object on each call, so the header reflects
            // client state at send time.
            val header = Gson().toJson(ClientAuthStub.createHeaderInfo())
            builder.header("saikemobilehead", header)
            return builder
        }


        /**
         * Produces the six open API headers; the signature covers the service path and the raw
         * UTF-8 body.
         */
        fun targetToOpenApi(builder: Request.Builder, origRequest: Request): Request.Builder {
            val url = origRequest.url().toString()
            val buffer0 = Buffer()
            // Copies the body into a buffer so it can be hashed; the request passed on to the
            // chain still carries its own body.
            origRequest.body()!!.writeTo(buffer0)
            val dataStr = buffer0.readString(Charset.forName("UTF-8"))

            // Keeps everything after "/services", which is nine characters long; for
            // ".../services/user/get" the part is "/user/get".
            val part = url.substring(url.indexOf("/services") + 9)

            val key = ClientSvcKey.create(part, dataStr)
            builder.header("appKey", key.appKey)
                .header("version", key.version)
                .header("format", key.format)
                .header("timestamp", key.timestamp)
                .header("signatureMethod", key.signatureMethod)
                .header("signature", key.signature)
            return builder
        }

        // 签名规则：
        // signature = md5(去掉"/"的方法路径 + 请求体 + appKey=.. + format=.. + timestamp=.. + signatureMethod=.. + version=..) 转大写
        // timestamp 格式：yyyyMMddHHmmss
        internal class ClientSvcKey(date: Date) {
            internal var timestamp: String
            internal var appKey: String
            internal var format: String
            internal var signatureMethod: String
            internal var version: String
            internal lateinit var signature: String

            init {
                // Uses the default-locale formatter on the current time, giving a 14-digit string
                // that is both sent in a header and included in the signed text.
                timestamp = SimpleDateFormat(OPENAPI_DATE_FORMATE).format(date)
                this.appKey = OPENAPI_APP_KEY
                format = OPENAPI_DEFAULT_FORMAT
                signatureMethod = OPENAPI_DEFAULT_SIGN_METHOD
                version = OPENAPI_VERSION
            }

            companion object {

                internal val kAppKey = "appKey"
                internal val kFormat = "format"
                internal val kSignatureMethod = "signatureMethod"
                internal val kTimestamp = "timestamp"
                internal val kVersion = "version"
                internal val kSignature = "signature"

                var OPENAPI_APP_KEY = "<OPENAPI_APP_KEY>"
                var OPENAPI_VERSION = "1"
                var OPENAPI_DATE_FORMATE = "yyyyMMddHHmmss"
                var OPENAPI_DEFAULT_FORMAT = "json"
                var OPENAPI_DEFAULT_SIGN_METHOD = "md5"

                /**
                 * The timestamp is captured once in the constructor, so the header value and the
                 * signed value always match.
                 */
                internal fun create(method: String, data: String): ClientSvcKey {
                    val svcKey = ClientSvcKey(Date())
                    val sb = StringBuffer()
                    // Slashes are stripped, so "/user/get" becomes "userget". The pairs are then
                    // appended with no separators, in the fixed order appKey, format, timestamp,
                    // signatureMethod, version.
                    sb.append(method.replace("/", ""))
                        .append(data)
                        .append(kAppKey + "=" + svcKey.appKey)
                        .append(kFormat + "=" + svcKey.format)
                        .append(kTimestamp + "=" + svcKey.timestamp)
                        .append(kSignatureMethod + "=" + svcKey.signatureMethod)
                        .append(kVersion + "=" + svcKey.version)
                    // Only the "md5" method yields a real uppercase MD5 digest; any other method
                    // leaves the signature empty.
                    svcKey.signature =
                        if ("md5" == svcKey.signatureMethod) CXChecksumUtil.genMD5Checksum(sb.toString()).uppercase(Locale.getDefault()) else ""
                    return svcKey
                }
            }
        }
    }

    /**
     * JvmOverloads exposes Java overloads only for trailing defaults, and callback is last, so
     * Java callers must supply it. The callback runs on OkHttp's dispatcher thread, not the
     * caller's.
     */
    @JvmStatic
    @JvmOverloads
    fun doGet(url: String, readTimeoutMS: Long? = null, writeTimeoutMS: Long? = null, connectTimeoutMS: Long? = null, callback: (result: String?) -> Unit) {

        var result: String? = null
        var tclient = client
        // Each non-null override builds a new client that shares the shared client's connection
        // pool and dispatcher; a null keeps the 20-second default.
        if (readTimeoutMS != null) {
            tclient = tclient.newBuilder().readTimeout(readTimeoutMS, TimeUnit.MILLISECONDS).build()
        }
        if (writeTimeoutMS != null) {
            tclient = tclient.newBuilder().writeTimeout(writeTimeoutMS, TimeUnit.MILLISECONDS).build()
        }
        if (connectTimeoutMS != null) {
            tclient = tclient.newBuilder().connectTimeout(connectTimeoutMS, TimeUnit.MILLISECONDS).build()
        }
        val call = tclient.newCall(Request.Builder().url(url).get().build())
        call.enqueue(object : Callback {
            // A network failure reports null to the callback.
            override fun onFailure(call: Call?, e: IOException?) {
                callback.invoke(result)
            }

            // The body is passed through for any HTTP status, so an error page arrives as a
            // non-null string.
            override fun onResponse(call: Call?, response: Response?) {
                result = response?.body()?.string()
                callback.invoke(result)
            }
        })
    }

    /**
     * 同步方法，不能在主线程中执行
     */
    @JvmStatic
    @JvmOverloads
    fun doGetSync(url: String, readTimeoutMS: Long? = null, writeTimeoutMS: Long? = null, connectTimeoutMS: Long? = null): String? {
        // Returns null both for non-2xx responses and for any thrown exception, so callers cannot
        // tell the two apart.
        var result: String? = null
        var response: Response? = null
        var tclient = client
        if (readTimeoutMS != null) {
            tclient = tclient.newBuilder().readTimeout(readTimeoutMS, TimeUnit.MILLISECONDS).build()
        }
        if (writeTimeoutMS != null) {
            tclient = tclient.newBuilder().writeTimeout(writeTimeoutMS, TimeUnit.MILLISECONDS).build()
        }
        if (connectTimeoutMS != null) {
            tclient = tclient.newBuilder().connectTimeout(connectTimeoutMS, TimeUnit.MILLISECONDS).build()
        }
        try {
            response = tclient.newCall(Request.Builder().url(url).get().build()).execute()
            if (response != null && response.isSuccessful) {
                result = response.body()?.string()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally releases the connection even when reading the body throws.
            response?.close()
        }
        return result
    }

    /**
     * 默认的okHttpClient，会统一发送进度事件
     */
    @JvmStatic
    fun doGet(url: String, callback: Callback) {
        // Uses the shared client, so progress events are posted to RxBus for this download and the
        // raw OkHttp Callback gets the full Response.
        val call = CXOkHttpManager.client.newCall(Request.Builder().url(url).get().build())
        call.enqueue(callback)
    }
}
