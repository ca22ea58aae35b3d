/*
 * Shows a QQ Mail web page in the shared CommonWebViewManager WebView to guide the user to a
 * POP3/SMTP authorization code. When a page whose last path segment contains frame_html finishes
 * loading, it navigates once to the settings page with the same sid. When a setting4 page
 * finishes, it runs script that opens the POP3/SMTP security dialog. The starting url and the
 * needWebGoBack flag come from intent extras, and the flag decides both the toolbar icon and what
 * back does. The shared WebView is detached and destroyed at most once, guarded by
 * webViewReleased, either on back or in onDestroy.
 */
package com.sina.mail.controller.login

import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.sina.lib.common.ext.ThemeUtils
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.CommonWebViewManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivitySettingTosBinding
import com.sina.mail.free.R
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

open class QQAuthCodeWebActivity : SMBaseActivity() {


    lateinit var binding: ActivitySettingTosBinding

    /**
     * binding is assigned only here, which is why onDestroy checks isInitialized before touching
     * it.
     */
    override fun createContentView(): View {
        binding = ActivitySettingTosBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initViews(savedInstanceState: Bundle?) {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = "获取授权码"
            // Without needWebGoBack, back closes the screen, so the up arrow is replaced by a
            // close icon tinted with the theme's primary text colour.
            if (!intent.getBooleanExtra("needWebGoBack", false)) {
                // 自定义 actionBar close icon
                val resId = ThemeUtils.resolveResourceId(theme, android.R.attr.textColorPrimary)
                val drawableCompat =
                    AppCompatResources.getDrawable(this, R.drawable.ic_actionbar_close)
                        ?: throw IllegalArgumentException("Drawable res ${R.drawable.ic_actionbar_close} not found!")
                val wrappedDrawable = DrawableCompat.wrap(drawableCompat)
                DrawableCompat.setTintList(
                    wrappedDrawable,
                    ColorStateList.valueOf(ContextCompat.getColor(this, resId))
                )
                // mutate gives this drawable its own state, so the tint stays on this icon.
                val mutate = wrappedDrawable.mutate()
                it.setHomeAsUpIndicator(mutate)
            }
        }

        // Any failure while setting up the WebView is logged and rethrown as
        // InterceptOnCreateException, which carries the crash toast text.
        try {
            initWebView()
        } catch (e: Throwable) {
            SMLog.e("catch init WebView crash", e)
            throw SMBaseActivity.InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }
    }

    /**
     * Makes the redirect to settings happen only once. It also gates the script injection, so the
     * dialog is opened only after that redirect.
     */
    var securityDialogShown: Boolean = false

    /**
     * Set once the shared WebView has been detached and destroyed, so onDestroy does not release
     * it a second time.
     */
    private var webViewReleased: Boolean = false

    fun initWebView() {
        val webViewManager = CommonWebViewManager.INSTANCE
        webViewManager.from(this).attach(binding.tosContainer, null)
        val webView = webViewManager.webView
        val settings = webView.settings
        settings.builtInZoomControls = true
        settings.domStorageEnabled = true
        settings.allowFileAccess = false
        webView.webViewClient = object : BridgeWebViewClient(webViewManager.webView) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // 登录后跳转到设置页, 并打开 POP3/SMTP 授权弹窗
                if (!TextUtils.isEmpty(url)) {
                    val uri = Uri.parse(url)
                    val lastPathSegment = uri.lastPathSegment
                    // Example: after login, a URL ending in frame_html?sid=abc leads to loading
                    // setting4?fun=list&acc=1&sid=abc.
                    if (lastPathSegment != null && lastPathSegment.contains("frame_html") && !securityDialogShown) {
                        securityDialogShown = true
                        webView.loadUrl("https://mail.qq.com/cgi-bin/setting4?fun=list&acc=1&sid=${uri.getQueryParameter("sid")}")
                    }

                    if (securityDialogShown && url.contains("setting4")) {
                        webView.loadUrl("javascript:document.getElementById('mainFrame').contentWindow.openSecurityDialog('pop3_smtp','PopEsMTP',1,'POP3/SMTP')")
                    }
                }
            }

            // Always returns true. On API 26 and above, a crashed renderer finishes the activity
            // unless it is already finishing or destroyed.
            override fun onRenderProcessGone(
                view: WebView,
                detail: RenderProcessGoneDetail?,
            ): Boolean {
                // didCrash exists only from API 26 (O).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (detail != null && detail.didCrash()) {
                        val activity = this@QQAuthCodeWebActivity
                        if (activity.isFinishing || activity.isDestroyed) {
                            return true
                        }
                        val runnable = Runnable {
                            activity.finish()
                        }
                        activity.runOnUiThread(runnable)
                        return true
                    }
                }
                return true
            }

        }
        // Nothing loads when the url extra is missing or empty.
        val url = intent.getStringExtra("url")
        if (!TextUtils.isEmpty(url)) {
            webViewManager.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // With needWebGoBack, back only steps back in the web history and never leaves the screen
        // by this path, so the WebView is released later in onDestroy.
        if (intent.getBooleanExtra("needWebGoBack", false)) {
            CommonWebViewManager.INSTANCE.goBack()
        } else {
            val webViewManager = CommonWebViewManager.INSTANCE
            webViewManager.detach(binding.tosContainer)
            webViewManager.destroy()
            webViewReleased = true
            super.onBackPressed()
        }
    }

    /**
     * Releases the WebView if back has not already done so, and skips the release when
     * createContentView never ran.
     */
    override fun onDestroy() {
        if (!webViewReleased && ::binding.isInitialized) {
            webViewReleased = true
            val webViewManager = CommonWebViewManager.INSTANCE
            webViewManager.detach(binding.tosContainer)
            webViewManager.destroy()
        }
        super.onDestroy()
    }
}
