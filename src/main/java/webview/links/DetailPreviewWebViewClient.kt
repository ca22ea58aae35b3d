/*
 * Watches WebView loading for the preview activity: it reloads the page after a crashed renderer
 * and routes clicked links through UrlRouter before the bridge client's default handling.
 */
package webview.links

import android.os.Build
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import android.widget.Toast
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

class DetailPreviewWebViewClient (
    val activity: DetailPreviewsWebViewActivity,
    bridgeWebView: BridgeWebView
    ) : BridgeWebViewClient(bridgeWebView) {
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail?): Boolean {
        // 判断webview是否发生异常
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null && detail.didCrash()) {
            activity?.let {
                // Skips the reload once the activity is finishing or destroyed.
                if (!it.isFinishing && !it.isDestroyed) {
                    it.runOnUiThread {
                        // 重新加载页面
                        view.reload()
                    }
                }
            }
        }
        // Returning true tells WebView the loss was handled, so the app process is not killed,
        // even when no reload happened.
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // 本App自身的链接，只提示已在应用内
        if (url.startsWith("appmail://")) {
            Toast.makeText(activity,"已在示例邮箱App应用内", Toast.LENGTH_SHORT).show()
            return true
        }
        // Uses the activity's current account email; a true result stops the WebView from loading
        // the URL.
        if (UrlRouter.handleUrl(activity, url, activity.accountEmail)) {
            return true
        }
        return super.shouldOverrideUrlLoading(view, url)
    }
}
