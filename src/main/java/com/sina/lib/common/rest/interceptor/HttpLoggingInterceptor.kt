/*
 * Each call of intercept logs one request before passing it down the chain and its response after,
 * with body logging reading copies so the request and response go on intact.
 */
package com.sina.lib.common.rest.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.TimeUnit

/**
 * An OkHttp interceptor that hands the request and response lines, and as far as [level] says
 * their headers and bodies, to a [Logger].
 */
class HttpLoggingInterceptor @JvmOverloads constructor(
    private val logger: Logger = Logger { println(it) }
) : Interceptor {

    enum class Level { NONE, BASIC, HEADERS, REQUEST_BODY, RESPONSE_BODY, BODY }

    fun interface Logger {
        fun log(message: String)
    }

    @Volatile
    var level = Level.NONE

    override fun intercept(chain: Interceptor.Chain): Response {
        // The volatile level is read once, so one call logs at a single level even if it changes
        // midway.
        val level = level
        val request = chain.request()
        if (level == Level.NONE) {
            return chain.proceed(request)
        }
        // Example: HEADERS logs lines and headers only, REQUEST_BODY adds the request body,
        // RESPONSE_BODY the response body and BODY both.
        val logHeaders = level != Level.BASIC
        logger.log("--> ${request.method} ${request.url}")
        if (logHeaders) {
            request.headers.forEach { (name, value) -> logger.log("$name: $value") }
        }
        val body = request.body
        // A one-shot body may be written only once, so writing it here would leave nothing to
        // send.
        if ((level == Level.REQUEST_BODY || level == Level.BODY) && body != null && !body.isOneShot()) {
            val buffer = Buffer()
            body.writeTo(buffer)
            logger.log(buffer.readString(body.contentType()?.charset() ?: Charsets.UTF_8))
        }
        logger.log("--> END ${request.method}")

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            // The failure is logged and rethrown, so callers still see it.
            logger.log("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        logger.log("<-- ${response.code} ${response.message} ${response.request.url} (${tookMs}ms)")
        if (logHeaders) {
            response.headers.forEach { (name, value) -> logger.log("$name: $value") }
        }
        val responseBody = response.body
        if ((level == Level.RESPONSE_BODY || level == Level.BODY) && responseBody != null) {
            val source = responseBody.source()
            // Buffers the whole body, and the clone is read, so the buffered bytes stay for
            // whoever reads the response.
            source.request(Long.MAX_VALUE)
            logger.log(source.buffer.clone().readString(responseBody.contentType()?.charset() ?: Charsets.UTF_8))
        }
        logger.log("<-- END HTTP")
        return response
    }
}
