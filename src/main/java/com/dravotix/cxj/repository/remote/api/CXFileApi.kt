/*
 * Declares Retrofit calls that upload a body to, or download a raw body from, a full URL, plus
 * helpers for both. createBody builds the multipart upload body and, when given a listener, wraps
 * it in CXProgressRequestBody, which counts bytes as OkHttp writes them and posts ProgressInfo to
 * the main thread. For downloads, the caller passes the returned ResponseBody to parseResponse,
 * which copies it into a file and reports progress through an RxJava emitter before completing or
 * failing.
 */
package com.dravotix.cxj.repository.remote.api

import android.os.Handler
import android.os.Looper
import com.dravotix.cxj.repository.remote.core.CXRESTResponseModel
import com.dravotix.cxj.repository.remote.model.response.UserPhoto
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Okio
import okio.Sink
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface CXFileApi {

    @POST
    fun upload(@Url absoluteUrl: String, @Body body: RequestBody): Observable<CXRESTResponseModel<UserPhoto>>

    @GET
    fun download(@Url absoluteUrl: String): Observable<ResponseBody>

    /**
     * contentLength comes from OkHttp and is -1 when the length is unknown.
     */
    class ProgressInfo(bytesRead: Long, contentLength: Long) {
        /** 当前已经读取完成的字节  */
        val bytesRead: Long
        /** 文件总的字节数  */
        val contentLength: Long

        init {
            this.bytesRead = bytesRead
            this.contentLength = contentLength
        }
    }

    interface CXProgressListener {
        fun onProgress(progressInfo: ProgressInfo)
    }

    companion object {
        fun createBody(file: File, progressListener: CXProgressListener?): RequestBody {
            val builder = MultipartBody.Builder()
            // This is the whole path from toString(); only the file name is sent.
            val longTextName = file.toString()
            val shortTextName = file.name
            // The part is named "uploadfile" and carries only the file name, not its path, with
            // the multipart form media type.
            builder.addFormDataPart("uploadfile", shortTextName, RequestBody.create(MultipartBody.FORM, file))
            var body: RequestBody = builder.build()
            //带进度
            if (null != progressListener) {
                body = CXProgressRequestBody(body, progressListener)
            }
            return body
        }

        /**
         * Copies the body in 1024-byte chunks and emits cumulative progress after each one, then
         * once more after the loop; with full reads, a 2500-byte body emits 1024, 2048, 2500 and
         * 2500 before completing, and an empty body emits a single 0.
         */
        fun parseResponse(file: File, responseBody: ResponseBody, emitter: ObservableEmitter<ProgressInfo>) {
            var fileOutputStream: FileOutputStream? = null
            try {
                val inputStream = responseBody.byteStream()
                var writeBytes: Long = 0
                val totalBytes: Long = responseBody.contentLength()
                if (file.exists()) {
                    file.delete()
                }
                fileOutputStream = FileOutputStream(file)
                val bufferedInputStream = BufferedInputStream(inputStream)
                var len: Int
                val buffer = ByteArray(1024)
                // also assigns the read count to len before the -1 end-of-stream check.
                while (bufferedInputStream.read(buffer).also { len = it } != -1) {
                    fileOutputStream.write(buffer, 0, len)
                    writeBytes += len.toLong()
                    emitter.onNext(ProgressInfo(writeBytes, totalBytes))
                }
                fileOutputStream.flush()
                fileOutputStream.close()
                bufferedInputStream.close()
                inputStream.close()
                emitter.onNext(ProgressInfo(writeBytes, totalBytes))
                emitter.onComplete()
            } catch (e: IOException) {
                e.printStackTrace()
                // An IOException ends the stream with onError instead of onComplete.
                emitter.onError(e)
            } finally {
                // Runs on both success and failure, so the file stream and the response body are
                // closed even when reading fails.
                fileOutputStream?.close()
                responseBody.close()
            }
        }
        /**
         * Delegates length and type to the wrapped body and only intercepts writing in order to
         * count bytes.
         */
        class CXProgressRequestBody(private val requestBody: RequestBody,
                                    private val mCXProgressListener: CXProgressListener?) : RequestBody() {
            private var bufferedSink: BufferedSink? = null
            private fun sink(sink: Sink): Sink {
                return object : ForwardingSink(sink) {
                    //当前写入字节数
                    internal var bytesWritten = 0L
                    //总字节长度，避免多次调用contentLength()方法
                    internal var contentLength = 0L
                    @Throws(IOException::class)
                    override fun write(source: Buffer, byteCount: Long) {
                        super.write(source, byteCount)
                        // A length of 0 counts as not yet fetched, so it is fetched again on later
                        // writes.
                        if (contentLength == 0L) //获得contentLength的值，后续不再调用
                        {
                            contentLength = contentLength()
                        }
                        //增加当前写入的字节数
                        bytesWritten += byteCount
                        //回调上传接口
                        sHandler.post { mCXProgressListener?.onProgress(ProgressInfo(bytesWritten, contentLength)) }
                    }
                }
            }

            @Throws(IOException::class)
            override fun contentLength(): Long {
                return requestBody.contentLength()
            }

            override fun contentType(): MediaType? {
                return requestBody.contentType()
            }

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                // Each writeTo wraps the given sink anew, so counting starts at zero on every
                // write; the flush pushes buffered bytes through the counting sink before
                // returning.
                bufferedSink = Okio.buffer(sink(sink))
                requestBody.writeTo(bufferedSink!!)
                bufferedSink!!.flush()
            }

            /**
             * A single handler, shared by all instances and bound to the main looper, so listeners
             * run on the main thread.
             */
            companion object {
                //进度回调切换到主线程
                val sHandler = Handler(Looper.getMainLooper())
            }

        }
    }
}
