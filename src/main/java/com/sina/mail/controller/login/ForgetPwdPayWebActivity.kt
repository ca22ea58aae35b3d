/*
 * Shows a web page, taken from the "url" intent extra, in the WebView that BaseWebViewPayActivity
 * manages, with pull-to-refresh turned off and back and close buttons that finish the screen. A
 * custom WebChromeClient answers file inputs on the page: it keeps the WebView's callback, asks
 * for storage permission, and opens a system content picker with request code 1019.
 * onActivityResult then hands the picked URI, or null, back to that callback. The base class's
 * order and payment callbacks are left empty, and the JS bridge's order-success hook only logs.
 */
package com.sina.mail.controller.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.view.ViewGroup
import com.sina.lib.common.BaseApp
import com.sina.lib.common.R
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.databinding.LayoutForgetPwdPayWebviewBinding
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.lib.permission.MultiPermissionsRequest
import permission.PermissionRequester
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout

class ForgetPwdPayWebActivity : BaseWebViewPayActivity() {

    companion object {
        const val DEFAULT_ORDER_TYPE = 0
    }
    /**
     * Both createContentView and getContainer read this lazy binding, so they share one inflated
     * layout.
     */
    private val binding by lazy { LayoutForgetPwdPayWebviewBinding.inflate(layoutInflater) }
    override fun getContainer(): ViewGroup = binding.webContainer
    override fun getPtrLayout(): PtrClassicFrameLayout = binding.refreshLayout

    /**
     * Holds the file-chooser callback that is still waiting for an answer. Each path that answers
     * the callback also clears it, because the WebView expects exactly one reply per request.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var url: String = ""

    override fun createContentView(): View {
        return binding.root
    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {}

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {}

    override fun onPayAccountFailure(account: GDAccount?, msg: String) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        when(requestCode) {
            // File chooser result
            1019 -> {
                // A cancelled pick, or a result with no pending callback, still answers null, so
                // the page's file input is released.
                if ((resultCode != Activity.RESULT_OK) || filePathCallback == null) {
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    return
                }

                val uri = intent?.data ?: return
                filePathCallback?.onReceiveValue(arrayOf(uri))
                filePathCallback = null
            }
        }
    }


    override fun initData(savedState: Bundle?) {
        super.initData(savedState)

        //对于https资源，是否加载其中的http资源
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        webView.settings.blockNetworkImage = false
        //是否允许访问文件
        webView.settings.allowFileAccess = false

        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?, pf: ValueCallback<Array<Uri>>?, params: FileChooserParams?,
            ): Boolean {
                // The callback is stored before the permission request because the answer arrives
                // later, either in the launch lambda or in onActivityResult.
                filePathCallback = pf
                PermissionRequester(this@ForgetPwdPayWebActivity).prepareRequest(
                    MultiPermissionsRequest(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        , 0
                        , BaseApp.instance.getString(R.string.permission_storage_title)
                        , BaseApp.instance.getString(R.string.permission_storage_content)
                    )
                )
                    .launch { _, _, granted ->
                        if (granted) {
                            val chooser = Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                            this@ForgetPwdPayWebActivity.startActivityForResult(chooser, 1019)
                        } else {
                            // When permission is denied, null is answered so the file input is not
                            // left waiting.
                            filePathCallback?.onReceiveValue(null)
                            filePathCallback = null
                        }
                    }
                // Returning true tells the WebView that this client has taken the request and will
                // call the callback itself.
                return true
            }
        }

        getPtrLayout().isEnabled = false
        // A missing extra becomes an empty string. url is set before updateData runs, so getPayUrl
        // already returns it at that point.
        url = intent.getStringExtra("url") ?: ""
        updateData()

        binding.backImage.setOnClickListener { finish() }
        binding.closeImage.setOnClickListener { finish() }
    }


    override fun getPayUrl(): String = url
    fun loadUrl2(orderId: String) {}


    override fun shouldDismissLoading(): Boolean  = false
    override fun getAccount(): GDAccount? = null


    /**
     * Page JavaScript reaches this bridge through createJsInterface. onMailOrderSuccess logs the
     * call and looks the activity up through the base bridge's activityRef, but takes no action
     * even when the activity is still alive.
     */
    class JsBridge(activity: ForgetPwdPayWebActivity) : BaseWebViewPayActivity.PayJsBridge(activity) {

        @JavascriptInterface
        fun onMailOrderSuccess(orderType: String?) {
            HttpLogger.getInstance().logDebug("BaseWebViewPayActivity", "JS invoke onMailOrderSuccess")
            val act = activityRef.get() ?: return
            if (act is ForgetPwdPayWebActivity && !act.isFinishing && !act.isDestroyed) {
                // Nothing further to do for this page.
            }
        }
    }

    override fun createJsInterface(): BaseWebViewPayActivity.PayJsBridge = JsBridge(this)

}
