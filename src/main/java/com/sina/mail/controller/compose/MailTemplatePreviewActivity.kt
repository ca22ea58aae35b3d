/*
 * Previews one mail template in a web view and lets the user pick it for the message being
 * composed. initViews takes the template once from MailTemplateHolder, turns it into HTML and
 * loads it into a NestedWebView that this activity creates, configures and adds to its container.
 * Choosing the use action puts the template back into the holder as the last selection, returns
 * RESULT_OK and finishes. The web view's pause, resume and destroy calls follow the activity's own
 * lifecycle.
 */
package com.sina.mail.controller.compose

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import com.sina.mail.MailApp
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.controller.readmail.ReadMailWebViewClient
import com.sina.mail.databinding.ActivityMailTemplatePreviewBinding
import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo
import com.sina.mail.free.R
import com.sina.mail.model.proxy.VerifyMobileListener
import fontscale.FontScaleHelper
import app.ui.webview2.DayNightBridge
import app.mail.template.TemplatePreviewScrollListener

class MailTemplatePreviewActivity : SMBaseActivity() {

    val binding: ActivityMailTemplatePreviewBinding by lazy {
        ActivityMailTemplatePreviewBinding.inflate(layoutInflater)
    }

    private var webView: NestedWebView? = null

    private var template: VipCategoryPojo? = null

    /**
     * Answers web view requests that the loader matches, meaning its default host with a path
     * under /assets/, from the app's assets; the web view client below routes requests through it.
     */
    private val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
        .build()

    override fun createContentView(): View {
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mail_template_menu, menu)
        return true
    }


    override fun onDestroy() {
        // The web view is detached from its container before destroy is called on it.
        binding.containerMailTemplateWeb.removeAllViews()
        webView?.destroy()
        webView = null
        System.gc()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The activity finishes only when a template exists; super is still called afterwards for
        // every item.
        if (item.itemId == R.id.action_use_mail_template && template != null) {
            template?.let {
                MailTemplateHolder.lastSelectedTemplate = it
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // the template to preview is handed over once through the holder
        val tmpl = MailTemplateHolder.lastPreviewTemplate
        // Clearing the holder keeps a later launch from showing a stale template; with no
        // template, the activity is stopped through InterceptOnCreateException.
        MailTemplateHolder.lastPreviewTemplate = null
        if (tmpl == null) {
            throw InterceptOnCreateException("未找到相关模版", true)
        }
        template = tmpl

        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        ab?.title = getString(R.string.mail_template)

        try {
            initWebView()
            val html = VerifyMobileListener.buildDetailHtml(tmpl.content)

            // The base URL makes relative links in the HTML resolve under the app's webbase assets
            // folder.
            webView?.loadDataWithBaseURL("file:///android_asset/webbase/", html,"text/html", "utf-8", null)
        } catch (t: Throwable) {
            LogUtils.error("catch init WebView crash", t)
            throw InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }
    }

    private fun initWebView() {
        // Built with the application context rather than this activity.
        val webView = NestedWebView(MailApp.getInstance())
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.setOnAdjustScrollListener(TemplatePreviewScrollListener(this))

        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        binding.containerMailTemplateWeb.addView(webView, 0)

        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.javaScriptEnabled = true
        // Page scripts reach DayNightBridge under the name DayNightJsBridge, which needs the
        // JavaScript setting above.
        webView.addJavascriptInterface(
            DayNightBridge(this, webView,
                false, {}),
            "DayNightJsBridge")

        webView.webViewClient = TemplateWebViewClient()

        webView.settings.setSupportZoom(true)
        // Follows the app font scale; for example, a scale of 1.2 gives a text zoom of 120
        // percent.
        webView.settings.textZoom = (FontScaleHelper.getFontScale() * 100).toInt()
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.useWideViewPort = true //将图片调整到适合webview的大小
        webView.settings.loadWithOverviewMode = true //缩放至屏幕的大小
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.isHorizontalScrollBarEnabled = false //水平不显示滚动
        webView.isVerticalScrollBarEnabled = false //竖直不显示滚动
        webView.overScrollMode = View.OVER_SCROLL_NEVER

        //security
        webView.settings.allowFileAccess = false
        webView.settings.allowContentAccess = false

        // 禁止访问本地缓存文件
        webView.settings.allowFileAccessFromFileURLs = false

        // 禁止跨域问题
        webView.settings.allowUniversalAccessFromFileURLs = false

        // Assigned only after full setup, so onPause, onResume and onDestroy see null if
        // configuration threw; the view already added is still removed by removeAllViews in
        // onDestroy.
        this.webView = webView
    }

    private inner class TemplateWebViewClient : ReadMailWebViewClient() {

        // serves requests under /assets/ from the app's assets
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            // Requests without a URL, and those the asset loader does not match, go to the
            // inherited handling.
            val url = request?.url ?: return super.shouldInterceptRequest(view, request)
            return assetLoader.shouldInterceptRequest(url) ?: super.shouldInterceptRequest(view, request)
        }

    }


}
