/*
 * Exposes a bridge object to page JavaScript, so the page can report day/night switches and ask
 * the activity to apply its theme on the UI thread.
 */
package app.ui.webview2

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.sina.lib.common.BaseActivity

class DayNightBridge(

    @JvmField val activity: BaseActivity,

    @JvmField val webView: WebView,

    @JvmField val nightMode: Boolean?,

    private val onChange: ((Boolean) -> Unit)?

) {

    companion object {

        /**
         * The injected bridge has no callback, so any call the page makes to onBrightModeChanged
         * is dropped.
         */
        @JvmStatic
        fun attach(activity: BaseActivity, webView: WebView, nightMode: Boolean?) {
            // 注入给javascript，这样可以在js里使用 DayNightJsBridge.xxx 方式执行相关方法
            // 触发方法都需要加上 [@JavascriptInterface] 注解
            webView.addJavascriptInterface(
                DayNightBridge(activity, webView, nightMode, null), "DayNightJsBridge"
            )
        }

    }

    @JavascriptInterface
    fun onBrightModeChanged(open: Boolean) {
        // 网页端切换日夜间模式时回调
        onChange?.invoke(open)
    }

    @JavascriptInterface
    fun setDayNight() {
        // JavaScript interface calls arrive off the main thread, so the work is posted to the
        // activity's UI thread.
        activity.runOnUiThread(DayNightThemeRunnable(this))
    }

}
