/*
 * Loads the message body HTML into the activity's WebView, so relative references resolve against
 * the app's webbase asset folder. Nothing happens while webView is null.
 */
package com.sina.mail.controller.readmail

import android.webkit.WebView
import com.sina.mail.newcore.message.MessageDetailModel

/**
 * 邮件 HTML 内容加载 Runnable
 */
class MessageHtmlLoader(
    private val activity: ReadMailActivity,
    private val messageModel: MessageDetailModel
) : Runnable {

    override fun run() {
        val html = messageModel.body
        activity.webView?.loadDataWithBaseURL(
            "file:///android_asset/webbase/", html, "text/html", "utf-8", null
        )
    }
}
