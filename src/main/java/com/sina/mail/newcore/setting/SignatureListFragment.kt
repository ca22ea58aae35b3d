/*
 * Shows an account's signatures as an HTML list inside a WebView and turns taps in that page into
 * app actions. Page JavaScript calls JsActionBridge, which posts numbered messages to a
 * main-looper Handler. The handler reloads the list, toggles the default, confirms deletion, or
 * hands add, select, edit and undo to a SignatureListCallback host. List rows are pushed only
 * after the page reports ready with message 0, so setListBody is called on a loaded page. One
 * WebView lives per fragment instance: it is re-attached when the view is recreated and destroyed
 * in onDestroy.
 */
package com.sina.mail.newcore.setting

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import app.common.dialog.DialogHelper
import com.sina.mail.core.Signature
import com.sina.mail.databinding.FragmentSignatureBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import fontscale.FontScaleHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class SignatureListFragment : BaseFragment() {

    companion object {
        /**
         * Message code for the page-ready signal, which starts collecting signatures into the
         * list.
         */
        const val defaultCode = 0
    }

    /**
     * Exposed to page JavaScript as the "android" object; the page calls these methods off the
     * main thread, so each one only posts a message. Codes are 0 ready, 1 toggle default, 2
     * delete, 3 add, 4 select, 5 edit and 6 undo.
     */
    class JsActionBridge(private val handler: Handler) {

        @JavascriptInterface
        fun onSelectActionHandle(uuid: String) {
            handler.sendMessage(handler.obtainMessage(4, uuid))
        }

        @JavascriptInterface
        fun onDefaultActionHandle(uuid: String) {
            handler.sendMessage(handler.obtainMessage(1, uuid))
        }

        @JavascriptInterface
        fun onEditActionHandle(uuid: String) {
            handler.sendMessage(handler.obtainMessage(5, uuid))
        }

        @JavascriptInterface
        fun onDeleteActionHandle(uuid: String) {
            handler.sendMessage(handler.obtainMessage(2, uuid))
        }

        @JavascriptInterface
        fun onAddActionHandle() {
            handler.sendEmptyMessage(3)
        }

        @JavascriptInterface
        fun onReadyActionHandle() {
            handler.sendEmptyMessage(0)
        }

        @JavascriptInterface
        fun onUndoActionHandle() {
            handler.sendEmptyMessage(6)
        }


    }

    /**
     * Implemented by the host activity or the parent fragment, found through the callback getter.
     */
    interface SignatureListCallback {
        fun onLoadRequested()
        fun onAddRequested()
        fun onEditRequested(sig: Signature)
        fun onSelectRequested(sig: Signature)
        fun onUndoRequested()
    }

    private val accountViewModel: AccountViewModel by viewModels()
    private val signatureViewModel: SignatureViewModel by viewModels()

    private val signatureHelper = SignatureHelper()
    private val dialogFactory = DialogHelper()

    private var binding: FragmentSignatureBinding? = null

    private var webView: WebView? = null
    /**
     * Keyed by each signature's subtitle, the same value the row template receives and the page
     * sends back as uuid. It stays null until the list first emits, so messages 1, 4 and 5 sent
     * before that are dropped.
     */
    private var signatureMap: Map<String, Signature>? = null

    /**
     * Restored from saved state, used when building the first HTML, and pushed to the page by
     * setEditMode.
     */
    internal var editMode = false

    private val accountEmail: String
        get() {
            // An absent key gives the empty string, but requireArguments throws if the fragment
            // has no arguments.
            return requireArguments().getString("accountEmail", "")
        }


    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                defaultCode -> {
                    val accountEmail = accountEmail
                    // Each ready message starts another collector, which lives until the
                    // fragment's lifecycle ends.
                    lifecycleScope.launch {
                        signatureViewModel.repo.observeAttachments(accountEmail)
                            .map {
                                // Rebuilt on every emission; if two signatures share a subtitle,
                                // associateBy keeps the last one.
                                signatureMap = it.associateBy { it.subtitle }
                                var jsStr = ""
                                if (it.isNotEmpty()) {
                                    jsStr = try {
                                        buildString {
                                            for (item in it) {
                                                // Template arguments are, in order: the enabled
                                                // flag, the literal "user", subtitle, title and
                                                // content. One formatted row per signature is
                                                // appended.
                                                val line = signatureHelper.loadListItemTemplate().format(
                                                    item.isEnabled,
                                                    "user",
                                                    item.subtitle,
                                                    item.title,
                                                    item.content,
                                                )
                                                append(line)
                                            }
                                        }
                                            // escape for embedding in a single-quoted JS string
                                            .replace("\\", "\\\\")
                                            .replace("'", "\\\'")
                                            .replace("\r", "\\r")
                                            .replace("\n", "\\n")
                                    } catch (e: Throwable) {
                                        // Any failure while building the rows sends an empty body
                                        // instead of a partial one.
                                        Log.e("wrapCLB", "", e)
                                        ""
                                    }
                                }
                                // An empty list yields "", so setListBody('') clears the rows.
                                jsStr
                            }
                            .flowOn(Dispatchers.IO)
                            .collect {
                                // flowOn moves only the upstream work to IO, so this call runs on
                                // the main thread. webView is null after onDestroy.
                                webView?.evaluateJavascript("javascript:setListBody('$it')", null)
                            }
                    }
                }
                1 -> {
                    val sigUuid = msg.obj as? String
                    if (sigUuid.isNullOrEmpty()) return
                    // Toggles the flag: a signature that is enabled is sent false, any other is
                    // sent true. An unknown uuid or a missing map returns without doing anything.
                    val isDefault = !(signatureMap?.get(sigUuid)?.isEnabled ?: return)
                    val accountEmail = accountEmail
                    lifecycleScope.launch {
                        signatureViewModel.setDefaultNoThrow(accountEmail, sigUuid, isDefault)
                    }
                }
                2 -> {
                    val sigUuid = msg.obj as? String
                    if (sigUuid.isNullOrEmpty()) return

                    val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                        titleRes = R.string.delete_signature
                        messageRes = R.string.delete_signature_tip
                        positiveRes = R.string.delete
                        negativeRes = R.string.permission_request_cancel
                        // Deletion runs only if the user confirms.
                        positiveCallback = {
                            delete(sigUuid)
                        }
                    }
                    dialogFactory.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(requireActivity(), builder)
                }
                3 -> {
                    callback.onAddRequested()
                }
                4 -> {
                    // An id that isn't in signatureMap is silently ignored, as in case 5.
                    val sigUuid = msg.obj as? String ?: return
                    val sig = signatureMap?.get(sigUuid) ?: return
                    callback.onSelectRequested(sig)
                }
                5 -> {
                    val sigUuid = msg.obj as? String ?: return
                    val sig = signatureMap?.get(sigUuid) ?: return
                    callback.onEditRequested(sig)
                }
                6 -> {
                    callback.onUndoRequested()
                }
            }
        }
    }

    private fun delete(sigUuid: String) {
        val accountEmail = accountEmail
        lifecycleScope.launch {
            signatureViewModel.deleteNoThrow(accountEmail, sigUuid)
        }
    }

    /**
     * Resolved on each access: the context (the activity) is checked first, then the parent
     * fragment. It throws if neither implements the interface, including on the first call from
     * onCreateView.
     */
    private val callback: SignatureListCallback
        get() {
            val context = context
            if (context is SignatureListCallback) {
                return context
            }

            val parentFragment = parentFragment
            if (parentFragment is SignatureListCallback) {
                return parentFragment
            }

            throw IllegalStateException("context or parentFragment must implement Callback")
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        editMode = savedInstanceState?.getBoolean("editMode") ?: false
        // Runs on every creation, including recreation from saved state, before any list is
        // observed.
        signatureViewModel.repo.clearAttachments(accountEmail)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSignatureBinding.inflate(inflater, container)
        val binding = binding!!

        // onDestroyView only detaches the WebView, so a recreated view re-adds the existing one
        // and keeps its page. A new WebView is built only the first time, using the application
        // context so it holds no activity.
        if (webView != null) {
            binding.signatureEditFragmentContainer.addView(webView, 0)
        } else {
            webView = WebView(requireContext().applicationContext).apply {
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.signatureEditFragmentContainer.addView(this, 0)

                // normal settings
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.javaScriptEnabled = true
                addJavascriptInterface(JsActionBridge(this@SignatureListFragment.handler), "android")

                settings.setSupportZoom(false)
                // textZoom is a percentage, so a font scale of 1.3 gives 130.
                settings.textZoom = (FontScaleHelper.getFontScale() * 100).toInt()
                settings.builtInZoomControls = true
                settings.displayZoomControls = false
                settings.useWideViewPort = true
                settings.loadWithOverviewMode = true
                settings.javaScriptCanOpenWindowsAutomatically = true
                setHorizontalScrollBarEnabled(false)
                setVerticalScrollBarEnabled(false)
                overScrollMode = View.OVER_SCROLL_NEVER
                settings.allowFileAccess = false
                settings.allowContentAccess = false
                settings.allowFileAccessFromFileURLs = false
                settings.allowUniversalAccessFromFileURLs = false

                val nightMode =
                    (requireActivity().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

                lifecycleScope.launch {
                    // The first page is built with an empty list. Rows arrive later through
                    // setListBody once the page sends ready.
                    val loadNoSigHeader = requireArguments().getBoolean("showNoSigHeader", false)
                    val html = withContext(Dispatchers.IO) {
                        signatureHelper.wrapSignatureListHtmlAsync(
                            emptyList(),
                            loadNoSigHeader,
                            editMode,
                            nightMode,
                        )
                    }
                    // The base URL points into the bundled webbase assets, so relative references
                    // in the page resolve there. webView is read again here because it may have
                    // been destroyed while the HTML was being built.
                    webView?.loadDataWithBaseURL(
                        "file:///android_asset/webbase/",
                        html,
                        "text/html",
                        Charsets.UTF_8.name(),
                        null
                    )
                }
            }
        }

        // Called on every view creation, including when an existing WebView is reused.
        callback.onLoadRequested()

        return binding.root
    }

    override fun onDestroy() {
        webView?.destroy()
        webView = null
        // Drops pending bridge messages, so they can't run handlers after the WebView is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Detaching here lets the surviving WebView be added to the next binding's container;
        // addView throws if the child still has a parent.
        binding?.signatureEditFragmentContainer?.removeAllViews()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("editMode", editMode)
        super.onSaveInstanceState(outState)
    }

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // The field is always updated, so saved state and a later first page pick up the mode. The
        // page is updated only while a WebView exists.
        webView?.evaluateJavascript("javascript:editActionHandle($editMode)", null)
    }
}
