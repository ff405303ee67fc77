package com.dravotix.cxj.repository.remote.core

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.TimeUnit

/**
 * Logs each call to its Logger: BASIC the request line and the answer's code and time, HEADERS adds the
 * headers, BODY adds the request and answer bodies (the answer's first megabyte, left readable for the caller).
 */
class CXHttpLoggingInterceptor(private val logger: Logger) : Interceptor {

    interface Logger {
        fun log(chain: Interceptor.Chain, message: String)
    }

    enum class Level { NONE, BASIC, HEADERS, BODY }

    private var level = Level.NONE

    fun setLevel(level: Level): CXHttpLoggingInterceptor {
        this.level = level
        return this
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (level == Level.NONE) return chain.proceed(request)
        logger.log(chain, "--> " + request.method() + " " + request.url())
        if (level >= Level.HEADERS) logger.log(chain, request.headers().toString())
        val requestBody = request.body()
        if (level == Level.BODY && requestBody != null) {
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            logger.log(chain, buffer.readUtf8())
        }
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.log(chain, "<-- HTTP FAILED: $e")
            throw e
        }
        val ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        logger.log(chain, "<-- " + response.code() + " " + response.request().url() + " (" + ms + "ms)")
        if (level >= Level.HEADERS) logger.log(chain, response.headers().toString())
        if (level == Level.BODY) logger.log(chain, response.peekBody(1024 * 1024).string())
        return response
    }
}
