/*
 * Wraps WebView.evaluateJavascript in a suspending call that resumes once, when the callback
 * delivers the script result as JSON text. That text is read with a lenient JsonReader, and the
 * first token decides the Result. Parse errors are logged through SMLog and returned as failures
 * rather than thrown.
 */
package com.sina.mail.util

import android.util.JsonReader
import android.util.JsonToken
import android.webkit.WebView
import com.sina.mail.common.log.SMLog
import java.io.IOException
import java.io.StringReader
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 挂起执行js, 结果为js返回的字符串; 返回null时为NullPointerException, 非字符串时为IllegalArgumentException.
 */
suspend fun WebView.evaluateJavascriptSuspend(script: String): Result<String> {
    return suspendCancellableCoroutine { continuation ->
        evaluateJavascript(script) { result ->
            if (continuation.isActive) {
                val reader = JsonReader(StringReader(result))
                // Lenient mode lets peek accept a bare top-level value; e.g. the text "\"abc\""
                // yields abc, while "42" peeks as NUMBER and takes the failure branch.
                reader.isLenient = true
                try {
                    val token = reader.peek()
                    when (token) {
                        JsonToken.STRING -> continuation.resume(Result.success(reader.nextString()))
                        JsonToken.NULL -> continuation.resume(Result.failure(NullPointerException()))
                        else -> continuation.resume(Result.failure(IllegalArgumentException(result)))
                    }
                } catch (e: Throwable) {
                    SMLog.instance.errorThrowable(e)
                    // Errors become a failed Result instead of an exception, so callers have to
                    // inspect the Result.
                    continuation.resume(Result.failure(e))
                } finally {
                    try {
                        // Close errors are ignored because the continuation has already been
                        // resumed by this point.
                        reader.close()
                    } catch (ignore: IOException) {

                    }
                }
            }
        }

    }
}
