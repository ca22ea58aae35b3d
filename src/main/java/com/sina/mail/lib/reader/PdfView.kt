/*
 * Hosts web content in a WebView with JavaScript, zoom and DOM storage on but file and content URL
 * access off, so local files must be served through a WebViewAssetLoader. A caller first passes a
 * LoadCallBack to setChromeClient, which routes JavaScript console errors to onError. It then
 * calls loadLocalPath, which installs a client that answers requests under /assets/ and the given
 * path and reports onPageLoaded when a page finishes.
 */
package com.sina.mail.lib.reader

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader

@SuppressLint("SetJavaScriptEnabled")
class PdfView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    /**
     * loadLocalPath reads this when it builds its client, so setChromeClient must run before that
     * call for onPageLoaded to be delivered.
     */
    var callBack: LoadCallBack? = null

    init {
        settings.apply {
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            //设置是否支持缩放
            setSupportZoom(true)
            //设置是否出现缩放工具
            builtInZoomControls = true
            setDisplayZoomControls(false)
            //设置dom存储API是否开启
            domStorageEnabled = true
            //设置是否使用宽view pot
            useWideViewPort = true
            //设置是否以overview模式加载网页
            loadWithOverviewMode = true
        }
        isHorizontalScrollBarEnabled = true
        isVerticalScrollBarEnabled = true
        overScrollMode = OVER_SCROLL_NEVER
        @Suppress("DEPRECATION")
        settings.allowFileAccess = false
        @Suppress("DEPRECATION")
        settings.allowContentAccess = false
    }

    fun loadLocalPath(path: String, handler: WebViewAssetLoader.InternalStoragePathHandler) {
        val assetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler(path, handler)
            .build()
        // Only installs the client and loads no URL, so the caller loads a URL under a registered
        // path afterwards.
        webViewClient = AssetWebViewClient(assetLoader, callBack)
    }

    fun setChromeClient(callBack: LoadCallBack) {
        this.callBack = callBack
        webChromeClient = PdfChromeClient(callBack)
    }

    class PdfChromeClient(private val callBack: LoadCallBack) : WebChromeClient() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Only ERROR-level messages trigger onError; every message still goes to the default
            // handling.
            if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                callBack.onError()
            }
            return super.onConsoleMessage(consoleMessage)
        }
    }

    class AssetWebViewClient(
        private val assetLoader: WebViewAssetLoader,
        private val callBack: LoadCallBack?
    ) : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?, request: WebResourceRequest?
        ): WebResourceResponse? {
            // When the loader matches nothing, the default result lets the WebView load the
            // request normally.
            return request?.url?.let { assetLoader.shouldInterceptRequest(it) }
                ?: super.shouldInterceptRequest(view, request)
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            callBack?.onPageLoaded()
        }
    }

    interface LoadCallBack {
        fun onPageLoaded()
        fun onError()
    }
}
