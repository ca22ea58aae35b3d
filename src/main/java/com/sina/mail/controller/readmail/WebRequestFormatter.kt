/*
 * Formats a WebResourceRequest for logs as its URL only.
 */
package com.sina.mail.controller.readmail

import android.webkit.WebResourceRequest

object WebRequestFormatter {

    fun describeRequest(request: WebResourceRequest): String =
        "WebResourceRequest{url:${request.url}}"
}
