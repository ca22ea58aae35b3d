/*
 * Logs WebView load failures and reacts to a crashed renderer. Every override is final, so
 * subclasses cannot change this handling. Each override writes one "WebViewError" log entry, with
 * request details cut down to the URL by WebRequestFormatter.
 */
package com.sina.mail.controller.readmail

import android.app.Activity
import android.net.http.SslError
import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tasks2.ActionRunnable
import com.sina.mail.util.LogicLogger

open class ReadMailWebViewClient : WebViewClient() {

    companion object {
        const val NO_ERROR = 0
    }

    /**
     * This is the deprecated overload used on older API levels. It receives the error code,
     * description and failing URL as plain values.
     */
    final override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        LogicLogger.getInstance().logKeyValue(
            "WebViewError",
            "onReceivedError, errorCode = $errorCode, description = $description, failingUrl = $failingUrl"
        )
    }

    /**
     * HTTP error responses with status 400 or higher are only logged, for any resource; the load
     * itself is left to the default handling.
     */
    final override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        LogicLogger.getInstance().logKeyValue(
            "WebViewError",
            "onReceivedHttpError, ${request?.let { WebRequestFormatter.describeRequest(it) }}, statusCode = ${errorResponse?.statusCode}"
        )
    }

    /**
     * On any SSL error the load is cancelled without calling super, so the page never proceeds
     * past a bad certificate. Only primaryError is logged.
     */
    final override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        handler?.cancel()
        LogicLogger.getInstance().logKeyValue(
            "WebViewError",
            "onReceivedSslError, primaryError = ${error?.primaryError}"
        )
    }

    /**
     * Returning true tells WebView that the app handled the lost renderer, so the app process is
     * not killed. This WebView cannot be used afterward.
     */
    final override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // didCrash exists only from API 26. Below that level, and when the system killed the
        // renderer without a crash, nothing is posted, but true is still returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (detail != null && detail.didCrash()) {
                val activity = view?.context as? Activity
                // The action is posted only when the context is an Activity that is neither
                // finishing nor destroyed.
                activity?.takeIf { !(it.isFinishing || it.isDestroyed) }?.runOnUiThread(
                    ActionRunnable(activity, 4)
                )
            }
        }
        return true
    }

    /**
     * Logs the request URL and the threat type after the default Safe Browsing handling has run.
     */
    final override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        super.onSafeBrowsingHit(view, request, threatType, callback)
        LogicLogger.getInstance().logKeyValue(
            "WebViewError",
            "onSafeBrowsingHit, ${request?.let { WebRequestFormatter.describeRequest(it) }}, threatType = $threatType"
        )
    }

    final override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        LogicLogger.getInstance().logKeyValue(
            "WebViewError",
            "onReceivedError, ${request?.let { WebRequestFormatter.describeRequest(it) }}, ${error?.run { "WebResourceError{code:$errorCode, desc:$description}" }}"
        )
    }
}
