/*
 * Shows a web page, whose address comes from the "url" intent extra, inside a shared WebView held
 * by CommonWebViewManager, which is attached to this screen's content container. A loading
 * indicator stays up until the page finishes loading. Back walks the WebView's history first, and
 * otherwise detaches and destroys the shared WebView before leaving. The nested bridge lets page
 * JavaScript open the permission list or the personalized setting screen. Any failure while
 * creating the WebView becomes an InterceptOnCreateException for the base activity.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.setting.PermissionListActivity
import com.sina.mail.databinding.ActivityPrivacyAbstractBinding
import com.sina.mail.free.R
import com.github.lzyzsd.jsbridge.BridgeWebViewClient
import java.lang.ref.WeakReference

class PrivacyAbstractActivity : SMBaseActivity() {

    /**
     * Set from the "url" intent extra in initWebView; it stays null when the extra is absent, and
     * then nothing is attached or loaded.
     */
    private var url: String? = null

    /**
     * Inflated on first access; createContentView and the WebView code share this one instance, so
     * the WebView goes into the container that is actually displayed.
     */
    private val binding: ActivityPrivacyAbstractBinding by lazy {
        ActivityPrivacyAbstractBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View {
        return binding.root
    }

    /**
     * The shared WebView is released only once its history is exhausted, so repeated back presses
     * step through visited pages before the activity finishes.
     */
    override fun onBackPressed() {
        if (CommonWebViewManager.INSTANCE.canGoBack()) {
            CommonWebViewManager.INSTANCE.goBack()
        } else {
            //解绑当前WebView，使其与容器分离
            CommonWebViewManager.INSTANCE.detach(binding.contentContainer)
            //销毁WebView，防止内存泄漏
            CommonWebViewManager.INSTANCE.destroy()
            super.onBackPressed()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        showLoading(true, "页面加载中请稍后。。。")
    }

    override fun initData(savedInstanceState: Bundle?) {
        //初始化ActionBar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.title = getString(R.string.settings_privacy_abstract)
        // Any throwable from building or configuring the WebView is logged and rethrown as
        // InterceptOnCreateException with the crash toast text and true, leaving the abort to the
        // base activity.
        try {
            initWebView()
        } catch (e: Throwable) {
            //系统创建WebView崩溃
            LogUtils.logError("catch init WebView crash", e)
            throw SMBaseActivity.InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // The elvis return leaves before the WebView is attached when the extra is missing, which
        // is what guarantees url is non-null at the url!! call below.
        url = intent.getStringExtra("url") ?: return
        //初始化WebView
        CommonWebViewManager.INSTANCE.from(this).attach(binding.contentContainer, null)
        val webView = CommonWebViewManager.INSTANCE.webView
        val webview = CommonWebViewManager.INSTANCE.webView
        // The client is built around the WebView it serves; onPageFinished clears the loading
        // indicator that initViews shows.
        val webViewClient = object : BridgeWebViewClient(webview) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                dismissLoading()
            }

            override fun onRenderProcessGone(
                view: WebView,
                detail: RenderProcessGoneDetail
            ): Boolean {
                // didCrash needs API 26. Returning true tells the WebView the render loss was
                // handled, so the app process is not killed with it; the shared WebView is dead
                // with its renderer, so it is let go and back leaves the screen. The toast only
                // shows while the activity is still alive.
                CommonWebViewManager.INSTANCE.detach(binding.contentContainer)
                CommonWebViewManager.INSTANCE.destroy()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail.didCrash()) {
                    val activity = this@PrivacyAbstractActivity
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        activity.runOnUiThread { activity.showToast(getString(R.string.web_crash_toast)) }
                    }
                }
                return true
            }
        }
        webView.webViewClient = webViewClient
        //启用JavaScript
        webView.settings.javaScriptEnabled = true
        //禁止文件访问
        webView.settings.allowFileAccess = false
        //添加JS接口
        webView.addJavascriptInterface(SystemSettingsJsBridge(this), "android")
        CommonWebViewManager.INSTANCE.loadUrl(url!!)
    }

    /**
     * 系统设置的JS桥接类
     */
    class SystemSettingsJsBridge(activity: SMBaseActivity) {
        /**
         * A weak reference stops the bridge, which stays reachable from the WebView's JavaScript,
         * from keeping the activity alive; calls that arrive after the activity is gone, finishing
         * or destroyed do nothing.
         */
        private val activityRef = WeakReference<SMBaseActivity>(activity)
        @JavascriptInterface
        fun goAppSystemSettings(actionName: String) {
            val activity = activityRef.get()
            if (activity == null || activity.isFinishing || activity.isDestroyed) return
            if (actionName == "system") {
                activity.launchActivity(
                    Intent(activity, PermissionListActivity::class.java),
                    null
                )
            }else if(actionName == "personalAd"){
                activity.launchActivity(
                    Intent(activity, PersonalizedSettingActivity::class.java),
                    null
                )
            }

        }
    }

}
