/*
 * Inspects responses to tagged requests for a server return code and retries them when the code
 * calls for it. intercept proceeds once, then, only for requests carrying a RequestKeyTag or
 * RobotCheckTag, reads the integer "r" from the buffered body through readErrorCode without
 * consuming it. Code 10505 on a key-tagged request rebuilds it with a refreshed token in its URL
 * or headers and returns that single retry. Code 10525 on a robot-tagged request hands off to
 * apiErrorHandler, whose replacement request, if any, supplies the response.
 */
package com.sina.mail.fmcore.rest

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.sina.mail.core.IOWrapException
import java.io.EOFException
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.TreeSet
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import okio.GzipSource

/**
 * resetToken is called with the tag's email and its result becomes the new token; apiErrorHandler
 * returns a request to send instead, or null to keep the original response.
 */
class RefreshTokenInterceptor(
        private val resetToken: (email: String) -> String,
        private val apiErrorHandler: (Code?, tag: ApiErrorTag, request: Request, response: Response) -> Request?
) : Interceptor {

    private fun setTokenInHeader(request: Request, tag: RequestKeyTag.HeaderTag): Request {

        val headerNames = request.headers.names()
        // A case-insensitive set lets keys such as "Authorization" match a header sent as
        // "authorization"; the key's own spelling is then used when setting it.
        val headerNamesSet = Collections.unmodifiableSet(TreeSet<String>(String.CASE_INSENSITIVE_ORDER).apply { addAll(headerNames) })
        val needToSet = tag.keys.filter { headerNamesSet.contains(it) }
        val token = resetToken(tag.email)
        val headerBuilder = request.headers.newBuilder()
        for (k in needToSet) headerBuilder[k] = token
        logger.info("set new token to header and re-proceed")

        return request.newBuilder().headers(headerBuilder.build()).build() // copy tag
    }

    private fun setTokenInUrl(request: Request, tag: RequestKeyTag.UrlTag): Request {
        val url = request.url
        val toBeUpdatedNames = url.queryParameterNames
        // Only key names already in the query are replaced, and setQueryParameter leaves one value
        // per name.
        val needToSet = tag.keys.filter { toBeUpdatedNames.contains(it) }
        val token = resetToken(tag.email)
        val urlBuilder = url.newBuilder()

        needToSet.forEach {
            urlBuilder.setQueryParameter(it, token)
        }

        logger.info("set new token to url and re-proceed")
        val u = urlBuilder.build()
        return request.newBuilder().url(u).build() // copy tag
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        var response = chain.proceed(request)

        val keyTag: RequestKeyTag? = request.tag(RequestKeyTag::class.java)
        val robotTag: RobotCheckTag? = request.tag(RobotCheckTag::class.java)

        // Untagged requests get their response back without the body being read.
        if (keyTag != null || robotTag != null) {
            val errorCode = readErrorCode(response)
            // A missing code or 0 passes the response through unchanged.
            if (errorCode == null || errorCode == 0) return response
            logger.info("Intercepted")
            try {
                when {
                    robotTag != null && errorCode == 10525 -> {
                        val newRequestAfterVerify = apiErrorHandler(errorCode, robotTag, request, response)
                        if (newRequestAfterVerify != null) {
                            response = chain.proceed(newRequestAfterVerify)
                        }
                    }
                    // The retried response is returned without its code being checked again, so a
                    // token is refreshed at most once per call.
                    keyTag != null && errorCode == 10505 -> {
                        return when (keyTag) {
                            is RequestKeyTag.UrlTag -> chain.proceed(setTokenInUrl(request, keyTag))
                            is RequestKeyTag.HeaderTag -> chain.proceed(setTokenInHeader(request, keyTag))
                        }
                    }
                }
            } catch (e: Throwable) {
                // Errors from the handler, resetToken or the retries all reach the caller as
                // IOWrapException.
                throw IOWrapException(e)
            }
        }
        return response
    }

    /**
     * Returns null when there is no body, the encoding is neither absent, identity nor gzip, the
     * body looks binary or empty, or parsing fails.
     */
    private fun readErrorCode(response: Response): Code? {
        val responseBody = response.body ?: return null

        val contentEncoding = response.header("Content-Encoding")
        if (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true) && // none content-encoding
                !contentEncoding.equals("gzip", ignoreCase = true))
            return null

        val contentLength = responseBody.contentLength()
        val source = responseBody.source()
        // Buffers the whole body in the source without consuming it, so the caller can still read
        // it.
        source.request(Long.MAX_VALUE)

        var buffer = source.buffer

        if ("gzip".equals(response.header("Content-Encoding"), ignoreCase = true)) {
            var gzippedResponseBody: GzipSource? = null
            try {
                // Decompresses a clone, leaving the source's buffer intact for the caller.
                gzippedResponseBody = GzipSource(buffer.clone())
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            } finally {
                gzippedResponseBody?.close()
            }
        }

        fun shouldIntercept(): Boolean {
            val enoughText = try {
                val prefix = Buffer()
                // Looks at up to 16 code points within the first 64 bytes; a body starting with a
                // NUL counts as binary.
                buffer.copyTo(prefix, 0, minOf(buffer.size, 64))
                for (i in 0 until 16) {
                    if (prefix.exhausted()) break
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) return false
                }
                true
            } catch (ignore: EOFException) {
                false // Truncated UTF-8 sequence.
            }

            // An unknown length (-1) still passes; only an explicit 0 or an empty buffer rejects.
            return enoughText && contentLength != 0L && buffer.size != 0L
        }

        if (!shouldIntercept()) return null

        JsonReader(InputStreamReader(buffer.clone().inputStream())).use { jsonReader ->
            var returnCode: Code? = null
            return try {
                // Enters the top-level object and skips every other value whole, so in
                // {"data":{"r":5},"r":10505} the nested 5 is skipped and 10505 is returned.
                loop@ while (jsonReader.hasNext()) {
                    when (jsonReader.peek()) {
                        JsonToken.BEGIN_OBJECT -> jsonReader.beginObject()
                        JsonToken.NAME -> {
                            when(jsonReader.nextName()) {
                                "r" -> {
                                    // A non-numeric "r" throws here and ends as null through the
                                    // catch.
                                    returnCode = jsonReader.nextInt()
                                    break@loop
                                }
                                else -> jsonReader.skipValue()
                            }
                        }
                        else -> jsonReader.skipValue()
                    }
                }
                returnCode
            } catch (e: Throwable) {
                logger.errorWithThrowable("call shouldIntercept()", e)
                return null
            }
        }
    }
}
