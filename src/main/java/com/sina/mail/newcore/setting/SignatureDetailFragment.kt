/*
 * Shows one mail signature in a WebView page and saves what the page submits. onCreateView
 * attaches a WebView that survives view recreation, registers a JsBridge that posts the page's
 * JSON submission as message 1 to a main-thread Handler, and loads HTML built by SignatureHelper
 * for the signature named by the "sigUuid" argument. The Handler either changes only the default
 * flag of an FMSignature whose type is not "user", or checks title and text and saves a draft,
 * reporting through Callback. The WebView is destroyed only in onDestroy, while onDestroyView just
 * detaches it.
 */
package com.sina.mail.newcore.setting

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import app.common.dialog.DialogHelper
import com.sina.mail.core.Signature
import com.sina.mail.databinding.FragmentSignatureBinding
import com.sina.mail.fmcore.FMSignature
import com.sina.mail.newcore.account.AccountViewModel
import fontscale.FontScaleHelper
import kotlinx.coroutines.launch

class SignatureDetailFragment : BaseFragment() {

    interface Callback {
        fun onSignatureCreated(result: Result<Signature>)
        fun onSignatureUpdated(result: Result<Signature>)
        fun onPageLoaded()
    }

    /**
     * Resolved on every access: the host context is tried first, then the parent fragment, and it
     * throws if neither implements Callback.
     */
    val callback: Callback get() {
        return context as? Callback ?: parentFragment as? Callback
        ?: throw IllegalStateException("context or parentFragment must implement Callback")
    }

    private var binding: FragmentSignatureBinding? = null
    private val signatureViewModel: SignatureViewModel by viewModels()
    private val accountViewModel: AccountViewModel by viewModels()
    private var webView: WebView? = null
    private val signatureHelper = SignatureHelper()

    private val dialogManager = DialogHelper()
    private var signature: Signature? = null
    /**
     * Bound to the main looper, so JsBridge calls, which the WebView makes on a background thread,
     * are handled on the main thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Submit action sent from the page through JsBridge
                1 -> {
                    // Holds the signature loaded in onCreateView; it is null until that coroutine
                    // finishes, and a null value takes the save branch below.
                    val signature = signature
                    // Such signatures only get their isDefault flag changed; title and text from
                    // the page are ignored.
                    if (signature is FMSignature && signature.type != "user") {
                        val info: SettingsInfo? = msg.obj as? SettingsInfo
                        if (info == null) {
                            return
                        }
                        val uuid = sigUuid ?: return

                        lifecycleScope.launch {
                            // Result.map keeps a failure as is and replaces a success with the
                            // freshly read signature; if the re-read returns null, no callback is
                            // made.
                            val result = signatureViewModel.setDefaultNoThrow(
                                account, uuid, info.isDefault ?: false
                            )
                            val sig = signatureViewModel.getSignature(account, uuid) ?: return@launch
                            callback.onSignatureUpdated(result.map { sig })
                        }
                    } else {
                        val info: SettingsInfo? = msg.obj as? SettingsInfo
                        // Text is checked before title, so when both are empty only the text
                        // prompt is shown.
                        if (info?.text.isNullOrEmpty()) {
                            showAlert("请输入签名内容")
                        } else if (info?.title.isNullOrEmpty()) {
                            showAlert("请输入签名名称")
                        } else {
                            val info = info ?: return
                            lifecycleScope.launch {
                                // A missing isDefault counts as false; a null sigUuid makes this a
                                // new signature rather than an update.
                                val draft = FMSignature.FMSignatureDraft(
                                    info.title ?: "",
                                    info.text ?: "",
                                    account,
                                    sigUuid,
                                    info.isDefault ?: false,
                                )
                                val result = signatureViewModel.saveSignatureNoThrow(draft)
                                if (sigUuid == null)
                                    callback.onSignatureCreated(result)
                                else
                                    callback.onSignatureUpdated(result)
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSignatureBinding.inflate(inflater, container)
        this.binding = binding

        // The WebView is built only the first time, on the application context, and re-added to
        // each new view's container afterwards.
        val webView = this.webView
        if (webView == null) {
            this.webView = WebView(requireContext().applicationContext).apply {
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Index 0 places it beneath the container's other children.
                binding.signatureEditFragmentContainer.addView(this, 0)

                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.javaScriptEnabled = true
                // Page script reaches the bridge as window.android.
                addJavascriptInterface(JsBridge(this@SignatureDetailFragment.handler), "android")
                settings.setSupportZoom(false)
                // textZoom is a percentage, so a font scale of 1.15 gives 115.
                settings.textZoom = (FontScaleHelper.getFontScale() * 100).toInt()
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.javaScriptCanOpenWindowsAutomatically = true

                this.isHorizontalScrollBarEnabled = false //水平不显示
                this.isVerticalScrollBarEnabled = false //垂直不显示
                this.overScrollMode = WebView.OVER_SCROLL_NEVER
                // File and content URLs cannot be read by the page.
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false
            }
        } else {
            binding.signatureEditFragmentContainer.addView(webView, 0)
        }

        lifecycleScope.launch {
            val account = account
            val sigUuid = sigUuid
            // Without a uuid no signature is loaded and the page is built for a new one.
            val sig = sigUuid?.let {
                signatureViewModel.getSignature(
                    account, sigUuid
                )
            }

            // True when the account has any stored signature, counting the one being shown.
            val hasOtherSig = signatureViewModel.getSignatures(account).isNotEmpty()
            signature = sig
            // Night mode is read from the night bits of the activity's uiMode.
            val isInDarkMode = (requireActivity().resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            val html = signatureHelper.wrapSignatureDetailHtmlAsync(
                sig, isInDarkMode, hasOtherSig
            )
            // The base URL lets relative references in the HTML resolve under assets/webbase.
            this@SignatureDetailFragment.webView?.loadDataWithBaseURL(
                "file:///android_asset/webbase/", html, "text/html", Charsets.UTF_8.name(), null
            )
        }
        // Runs right after the loading coroutine is launched, not after the HTML has finished
        // loading.
        callback.onPageLoaded()
        return binding.root
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    /**
     * Removing the WebView here frees it from the old container so the next onCreateView can add
     * it again.
     */
    override fun onDestroyView() {
        binding?.signatureEditFragmentContainer?.removeAllViews()
        super.onDestroyView()
    }

    val sigUuid: String? get() = requireArguments().getString("sigUuid")

    /**
     * A missing account argument becomes an empty string.
     */
    private val account: String get() = requireArguments().getString("account", "")
    fun showAlert(
        alert: String
    ) {
        // Skipped when detached, since requireActivity would throw.
        if (!isAdded) return
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.title = "提示"
        builder.message = alert
        builder.positiveText = "知道了"
        dialogManager.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(requireActivity(), builder)
    }

    class JsBridge(val handler: Handler) {
        val gson = Gson()

        @JavascriptInterface
        fun onSubmitActionHandle(submitContent: String?) {
            // A null or empty submission sends a null payload, which the save path reports as
            // missing text and the default-only path ignores.
            val obj = if (submitContent?.isNotEmpty() == true) gson.fromJson(
                submitContent, SettingsInfo::class.java
            ) else null
            // What 1 matches the case the Handler acts on.
            handler.sendMessage(handler.obtainMessage(1, obj))
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
