/*
 * Runs a web sign-in inside a WebView hosted by a subclass, and hands the outcome to a coroutine
 * waiting on the shared companion continuation. onCreate reads MsalAuthConfig from the intent,
 * builds the WebView, adds it to the subclass container and posts AuthorizeUrlLoader to start the
 * page. When the WebView navigates to a URL starting with the config's signupRedirectUri,
 * handleRedirectUri takes the code parameter, fetches a token off the main thread through
 * MsalAuthor, resumes the continuation with the result and finishes. finish, back press and
 * onDestroy resume a still-active continuation with Cancel, so a waiter left without a result is
 * told the sign-in was cancelled.
 */
package com.sina.mail.lib.msal

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sina.mail.common.log.SMLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import kotlin.coroutines.resume

abstract class MsalAuthActivity: AppCompatActivity() {

    private var webView: WebView? = null

    private val logTag: String = ""

    /**
     * Read once from the "msalConfig" extra. TIRAMISU and later use the typed overload, and older
     * releases use the generic one. It is null when the extra is missing.
     */
    private val msalAuthConfig by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("msalConfig", MsalAuthConfig::class.java)
        } else {
            intent.getParcelableExtra<MsalAuthConfig>("msalConfig")
        }
    }

    /**
     * Public so other code can read the "msalLoginHint" extra; null when absent.
     */
    val loginHint by lazy {
        intent.getStringExtra("msalLoginHint")
    }

    /**
     * The WebView is inserted at index 0, so it sits below any views already in this container.
     */
    abstract fun getContainerLayout() : FrameLayout

    /**
     * Driven by ProgressWebChromeClient and hidden when any page finishes loading.
     */
    abstract fun getProgressBar() : ProgressBar

    /**
     * Called in onCreate before the WebView exists; the container and progress bar are looked up
     * after it.
     */
    abstract fun createContentView() : View

    /**
     * Called on Dispatchers.IO for each token request, so it must not touch views.
     */
    abstract fun createHttpClient() : OkHttpClient

    /**
     * If a token result already resumed the continuation, isActive is false and the Cancel here is
     * skipped.
     */
    final override fun finish() {
        pendingContinuation?.also {
            if (it.isActive) {
                it.resume(MsalAuthResult.Cancel())
            }
        }
        super.finish()
    }

    /**
     * Back first walks the WebView history. Only when there is none does it cancel the waiter and
     * leave.
     */
    @Suppress("DeprecatedCallableAddReplaceWith", "OVERRIDE_DEPRECATION")
    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        val webView = webView
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
            return
        }
        pendingContinuation?.also { c ->
            if (c.isActive) {
                c.resume(MsalAuthResult.Cancel())
            }
        }
        super.onBackPressed()
    }

    /**
     * With no config extra, this logs and returns. The content view stays without a WebView and
     * the activity remains open.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(createContentView())

        val config = msalAuthConfig

        if (config == null) {
            SMLog.instance.errorWithTag("MsalAuthActivity Without MsalAuthConfig Arg", "Msal")
            return
        }

        // Built on the application context, not the activity.
        webView = WebView(application).also {
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // JavaScript is on for the sign-in page. Cache use, DOM storage and file access are
            // off.
            with(it.settings) {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                domStorageEnabled = false
                displayZoomControls = false
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = false
                setSupportZoom(true)
            }

            it.webViewClient = PageWebViewClient()

            it.webChromeClient = ProgressWebChromeClient()

            getContainerLayout().addView(it, 0)

            // Posted, so the authorize URL starts loading on a later main-thread pass, after
            // onCreate returns.
            it.post(AuthorizeUrlLoader(it, this, config))
        }
    }

    /**
     * The continuation is cleared after cancelling, so this destroyed activity no longer holds the
     * static reference.
     */
    final override fun onDestroy() {

        // 如果onDestroy 还没有resume. 则认为是取消
        pendingContinuation?.also {
            if (it.isActive) {
                it.resume(MsalAuthResult.Cancel())
            }
        }
        pendingContinuation = null

        // CookieManager is process-wide, so this clears every WebView cookie and the next sign-in
        // starts without a saved session.
        CookieManager.getInstance()?.removeAllCookies(null)

        val webView = webView
        val parent = webView?.parent
        // The WebView is detached from its parent before destroy() is called on it.
        if (webView != null && parent is ViewGroup) {
            parent.removeView(webView)
        }
        webView?.destroy()

        super.onDestroy()
    }

    /**
     * Both overloads are handled because older WebViews call only the String form and newer ones
     * call the WebResourceRequest form.
     */
    private inner class PageWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            getProgressBar().visibility = View.GONE
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            val uri = request?.url
            if (handleRedirectUri(uri)) {
                // Stops the page so the redirect target itself is never loaded.
                view?.stopLoading()
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            val uri = url?.let { Uri.parse(it) }
            if (handleRedirectUri(uri)) {
                view?.stopLoading()
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private fun handleRedirectUri(uri: Uri?): Boolean {
        val config = msalAuthConfig ?: return false
        val url = uri?.toString() ?: return false
        if (!url.startsWith(config.signupRedirectUri, ignoreCase = true)) {
            return false
        }
        val code = uri.getQueryParameter("code")
        if (!code.isNullOrEmpty()) {
            // Runs in lifecycleScope, so destroying the activity cancels the fetch, and onDestroy
            // then resumes the waiter with Cancel.
            lifecycleScope.launch {
                val result = withContext(Dispatchers.IO) {
                    val author = MsalAuthor.instance
                    val okHttpClient = createHttpClient()
                    // runCatching turns a thrown exception into a Result. resumeWith then rethrows
                    // a failure inside the waiting coroutine.
                    runCatching {
                        author.fetchToken(application, okHttpClient, config, code)
                    }
                }
                // Both branches resume with the same Result. The failure branch also logs and
                // shows a toast, and the later finish() skips Cancel because the continuation is
                // no longer active.
                if (result.isSuccess) {
                    with(pendingContinuation) {
                        if (this != null && isActive) {
                            resumeWith(result)
                        }
                    }
                    finish()
                } else {
                    SMLog.instance.errorWithTagAndThrowable(logTag, "requestToken fail", result.exceptionOrNull())
                    with(pendingContinuation) {
                        if (this != null && isActive) {
                            resumeWith(result)
                        }
                    }
                    Toast.makeText(this@MsalAuthActivity, "请求失败，请稍后再试", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        } else {
            val error = uri.getQueryParameter("error")
            // access_denied just finishes, so finish() resumes the waiter with Cancel. Other
            // errors log, show the error text (a missing one shows "null") and are cancelled the
            // same way.
            if (error == "access_denied") {
                finish()
            } else {
                SMLog.instance.errorWithTag("handleRedirectUri fail. Uri:$uri", logTag)
                Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        return true
    }

    private inner class ProgressWebChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            getProgressBar().progress = newProgress
        }
    }

    companion object {
        /**
         * Static and shared by every instance, so only one waiting sign-in can be tracked, and any
         * instance's finish or destroy acts on it.
         */
        var pendingContinuation: CancellableContinuation<MsalAuthResult>? = null
    }
}
