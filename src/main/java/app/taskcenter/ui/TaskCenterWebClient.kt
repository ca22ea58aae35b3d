/*
 * Web client for task center pages built on the JS bridge. When either of two page prefixes
 * finishes loading, it injects script that hides the first element with class "header". It stops
 * in-app scheme links from loading and shows a toast instead. All other URLs go to the bridge
 * client's handling.
 */
package app.taskcenter.ui

import android.webkit.WebView
import android.widget.Toast
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.sina.mail.controller.taskcenter.TaskCenterWebViewActivity
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

class TaskCenterWebClient(val activity: TaskCenterWebViewActivity, webView: BridgeWebView) :
    BridgeWebViewClient(webView) {

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // The superclass has already run, so a null URL only skips the header hiding.
        if (url == null) {
            return
        }

        // 隐藏页面部分元素
        if (url.startsWith("http://portal.example/?vt=4&action=RotatePrize") || url.startsWith(
                "http://portal.example/?vt=4&action=PcProfile"
            )
        ) {
            // Defines the function first, and the second load calls it. Reversing the two would
            // call an undefined function.
            view?.loadUrl("javascript:function hideTitle() {document.body.getElementsByClassName('header')[0].style.display = 'none';}")
            view?.loadUrl("javascript:hideTitle();")
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

        var ret = false
        // Links that point into the app itself are not loaded in the web view
        if (url.contains("exampleapp://")) {
            Toast.makeText(activity, "\u5df2\u5728\u793a\u4f8b\u90ae\u7bb1App\u5e94\u7528\u5185", Toast.LENGTH_SHORT).show()
            // Returning true tells the WebView the URL is handled, so it is not loaded.
            ret = true
        }
        // Only URLs without the in-app scheme reach the bridge client's own decision.
        if (!ret) {
            ret = super.shouldOverrideUrlLoading(view, url)
        }

        return ret
    }
}
