/*
 * WebView client that records page load problems through LogicLogger under one fixed tag. Each
 * override except the SSL one first keeps WebViewClient's default handling, then writes one line
 * naming the callback and its details. Requests are summarised with CommonUtils.describeRequest,
 * and missing values print as "null". Being open, it can be subclassed to add behaviour around
 * these hooks.
 */
package app.readmail.listener

import android.net.http.SslError
import android.os.Build
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.mail.net.LogicLogger
import app.util.common.CommonUtils

open class WebViewErrorLogger: WebViewClient() {

    private val tag = "WebViewError"

    /**
     * Older error callback taking a bare code and URL; any null description or URL is logged as
     * "null".
     */
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        LogicLogger.getInstance().logTagged(tag, "onReceivedError, errorCode = $errorCode, description = $description, failingUrl = $failingUrl")
    }

    /**
     * Only the status code of the response is logged, not its headers or body.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        LogicLogger.getInstance().logTagged(tag, "onReceivedHttpError, ${request?.let { CommonUtils.describeRequest(it) }}, statusCode = ${errorResponse?.statusCode}")
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // Pages whose certificate failed validation are not loaded
        handler?.cancel()
        // Logged after cancelling; only the primary error code is recorded, not the certificate or
        // the URL.
        LogicLogger.getInstance().logTagged(tag, "onReceivedSslError, primaryError = ${error?.primaryError}")
    }

    override fun onSafeBrowsingHit(view: WebView?, request: WebResourceRequest?, threatType: Int, callback: SafeBrowsingResponse?) {
        super.onSafeBrowsingHit(view, request, threatType, callback)
        LogicLogger.getInstance().logTagged(tag, "onSafeBrowsingHit, ${request?.let { CommonUtils.describeRequest(it) }}, threatType = $threatType")
    }

    /**
     * Newer error callback. The WebResourceError code and description are read only on Android M
     * and above; below that a fixed marker is logged instead, and a null error leaves "null" in
     * the message.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        val errorDescription = if (error != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                "WebResourceError{code:${error.errorCode}, desc:${error.description}}"
            } else {
                "WebResourceError{SDK low}"
            }
        } else null
        LogicLogger.getInstance().logTagged(tag, "onReceivedError, ${request?.let { CommonUtils.describeRequest(it) }}, $errorDescription")
    }

}
