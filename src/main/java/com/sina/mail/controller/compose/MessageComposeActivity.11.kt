package com.sina.mail.controller.compose

import app.contact.addresstag.AddressTagCallback
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebViewAssetLoader
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.netdisk.helper.NetDiskMemberHelper
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.core.Contact
import com.sina.mail.core.TransferAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.account.isSinaMailAddress
import com.sina.mail.newcore.address.AddressViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.util.ComposeImageUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class MessageComposeActivity : SMBaseActivity(),
    AddressTagCallback, AttCardAdapter.OnItemDeleteListener, AddressSuggestionAdapter.OnSuggestionClickListener {

    var webView: NestedWebView? = null

    private var actionHandled = false

    /**
     * 要输入的
     */
    private var addressTagLayout: AddressTagLayout? = null

    private var bccAddresses: List<Contact>? = null
    private var lastDraftTime: Long = 0

    private val scrollView: ScrollView by lazy { findViewById(R.id.sv_compose) }
    private val attListLazy: RecyclerView by lazy { findViewById(R.id.rv_compose_attachment) }
    private val tvRecipientTagLayoutName: TextView by lazy {
        findViewById(R.id.tv_compose_tag_layout_name_recipient)
    }
    private val rlCc: RelativeLayout by lazy { findViewById(R.id.rl_compose_cc) }
    private val rlBcc: RelativeLayout by lazy { findViewById(R.id.rl_compose_bcc) }

    private val attachmentAdapter: AttCardAdapter by lazy { AttCardAdapter(this, mutableListOf()) }
    val tagLayoutCc: AddressTagLayout by lazy { findViewById(R.id.tag_layout_compose_cc) }
    val tvFrom: TextView by lazy { findViewById(R.id.tv_compose_from) }
    private val mRlFrom: RelativeLayout by lazy { findViewById(R.id.rl_compose_from) }
    val addressSuggestionView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.rv_compose_address_suggestion) }
    private val addressSuggestionAdapter: AddressSuggestionAdapter by lazy { AddressSuggestionAdapter() }
    private val btnSend: TextView by lazy { findViewById<TextView>(R.id.tv_btn_send) }
    private val mToolBar: View by lazy { findViewById<View>(R.id.cl_compose_toolbar) }

    private val attCount: TextView by lazy { findViewById(R.id.tv_att_count) }

    /**
     * Reused for each keystroke so no Rect is allocated per change.
     */
    private val visibleRect: Rect = Rect()
    internal val netDiskHelper: NetDiskMemberHelper =
        @Suppress("LeakingThis")
        NetDiskMemberHelper(this)
    internal val addressViewModelLazy: ViewModelLazy<AddressViewModel> = getViewModel()

    private lateinit var draftAttachments: List<TransferAttachment>
    private val androidJsInterface: AndroidJsInterface =
        AndroidJsInterface(MutableLiveData<Pair<Int, Any?>>())
    private val addressSuggestionViewScrollListener: AddressSuggestionViewScrollListener =
        AddressSuggestionViewScrollListener(this)
    private val activityHelper: ComposeLayoutListener = ComposeLayoutListener(this)

    /**
     * Pairs with onAfterResume so each listener is registered only while the activity is resumed
     * and is never added twice.
     */
    override fun onAfterPause() {
        webView?.viewTreeObserver?.removeOnGlobalLayoutListener(activityHelper)
        addressSuggestionView.removeOnScrollListener(addressSuggestionViewScrollListener)
    }

    /**
     * Page scripts call these methods on a WebView background thread, so events use postValue.
     * Several posts before dispatch deliver only the last. Payload types by code: 1 Pair<Float,
     * Float>, 2 Long millis, 3 and 5 null, 4 and 9 String, 6 and 7 String?, 8 List of content then
     * history.
     */
    class AndroidJsInterface(val events: MutableLiveData<Pair<Int, Any?>>) {
        val caretCode: Int = 1
        val signatureAddCode: Int = 2
        val signatureChangeCode: Int = 3
        val deleteImgCode: Int = 4
        val aiAssistantCode: Int = 5
        val aiThanksCode: Int = 6
        val aiDeclineCode: Int = 7
        val documentContentCode: Int = 8
        val selectedTextCode: Int = 9

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onCaretGet(caretX: Float, caretY: Float) {
            events.postValue(caretCode to (caretX to caretY))
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onWriteMailSignatureAddHandle() {
            // The timestamp makes every signature-add event a distinct value.
            events.postValue(signatureAddCode to System.currentTimeMillis())
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onWriteMailSignatureChangeHandle() {
            events.postValue(signatureChangeCode to null)
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun deleteInlineImg(src: String?) {
            // A null src posts no event.
            src ?: return
            events.postValue(deleteImgCode to src)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun aiAssistant() {
            events.postValue(aiAssistantCode to null)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun aiThanks(text: String?) {
            events.postValue(aiThanksCode to text)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun aiDecline(text: String?) {
            events.postValue(aiDeclineCode to text)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun onDocumentContentGot(content: String, history: String) {
            events.postValue(documentContentCode to listOf(content, history))
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun getSelectedText(selectText: String) {
            events.postValue(selectedTextCode to selectText)
        }
    }

    final override fun onAfterResume() {
        webView?.viewTreeObserver?.addOnGlobalLayoutListener(activityHelper)
        addressSuggestionView.addOnScrollListener(addressSuggestionViewScrollListener)
    }

    override fun hideKeyboard() {
        getInsetsController().hide(WindowInsetsCompat.Type.ime())
    }

    inner class MyWebClient : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view ?: return
            val activity = this@MessageComposeActivity
            // The page can finish loading after the activity is closing, so views are not touched
            // then.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            // The image update waits until the lifecycle is at least CREATED and is cancelled with
            // the activity.
            activity.lifecycleScope.launchWhenCreated {
                changeImgSrc(activity)
            }

            // Focuses the editable container once loading ends, only when actionHandled is set.
            if (actionHandled) {
                view.requestFocus()
                view.loadUrl("javascript:document.getElementById('container').focus();")
            }

            // Tells the page whether the sender is a Sina address; the script result is ignored.
            val isSinaMail = isSinaMailAddress(activity.tvFrom.text.toString())
            val js = "updateIsSinaMail($isSinaMail)"
            view.evaluateJavascript(js, null)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            // didCrash() needs API 26. Below that, and when the renderer was killed rather than
            // crashed, the activity stays open.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail?.didCrash() == true) {
                    val activity: Activity = this@MessageComposeActivity
                    if (activity.isFinishing || activity.isDestroyed) return true
                    // The activity is closed because the WebView cannot be used once its renderer
                    // is gone.
                    activity.runOnUiThread(Runnable {
                        activity.finish()
                    })
                }
            }
            // 若 返回 'false',发生崩溃时, app 会崩溃!!!!
            return true
        }

        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val url: Uri = request?.url ?: return super.shouldInterceptRequest(view, request)
            var ret: WebResourceResponse? = null
            val activity = this@MessageComposeActivity
            // The asset loader gets the first chance; cid: handling runs only when it returns
            // null.
            ret = activity.assetLoader.shouldInterceptRequest(url)
            if (ret != null) {
                return ret
            }

            val urlString = url.toString()
            if (urlString.startsWith("cid:")) {
                // 剔除掉 cid:，只保留 contentId
                val contentId = urlString.substringAfter("cid:", urlString)
                val attachments = activity.draftAttachments
                if (attachments.isNotEmpty()) {
                    for (att in attachments) {
                        // An attachment matches when either its contentId or its uuid equals the
                        // id, e.g. "cid:abc" matches contentId "abc" or uuid "abc".
                        if (att.contentId != contentId && att.uuid != contentId) {
                            continue
                        }
                        val attFile = File(att.file.absolutePath)
                        if (!attFile.isFile || !attFile.exists()) {
                            continue
                        }
                        val fileAbsPath = attFile.absolutePath
                        var file = File(fileAbsPath)
                        val composeWriteTempFile = File(file.parentFile, file.name + ".composeWriteTemp")
                        // 按 exif 方向旋转后的图片缓存为 '.composeWriteTemp'，已存在时直接使用
                        run rotate@{
                            if (!composeWriteTempFile.exists()) {
                                var fout: FileOutputStream? = null
                                try {
                                    val exif = ExifInterface(fileAbsPath)
                                    val orientationDegreen = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_NORMAL
                                    )
                                    // With an undefined EXIF orientation the compressed copy is
                                    // served instead, and no .composeWriteTemp cache is written,
                                    // so this path runs again on every request for the image.
                                    if (orientationDegreen == ExifInterface.ORIENTATION_UNDEFINED) {
                                        file = ComposeImageUtil.getCompressedFile(fileAbsPath)
                                        return@rotate
                                    }
                                    val matrix = Matrix()
                                    // Normal, flipped and transposed orientations leave the matrix
                                    // as identity, so the image is only re-encoded.
                                    when (orientationDegreen) {
                                        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                                        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                                        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                                    }
                                    // If decoding fails, file still points at the original, which
                                    // is then served unrotated.
                                    var bm = ComposeImageUtil.decodeSampledBitmap(fileAbsPath) ?: return@rotate
                                    bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
                                    // The rotated image is written to .composeTemp and then
                                    // renamed, so .composeWriteTemp never exists half-written; a
                                    // leftover .composeTemp from an earlier failed run is deleted
                                    // first.
                                    val composeTempFile = File(file.parentFile, file.name + ".composeTemp")
                                    if (composeTempFile.exists()) {
                                        composeTempFile.delete()
                                    }
                                    fout = FileOutputStream(composeTempFile)
                                    // PNG is lossless, so the quality value 90 has no effect.
                                    bm.compress(Bitmap.CompressFormat.PNG, 90, fout)
                                    fout.flush()

                                    composeTempFile.renameTo(composeWriteTempFile)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    return@rotate
                                } finally {
                                    try {
                                        fout?.close()
                                    } catch (e: Throwable) {
                                    }
                                }
                            }
                            // Reached both after a fresh write and when the cache already existed.
                            // If the rename failed, this file is missing and the check below moves
                            // on to the next attachment.
                            file = composeWriteTempFile
                        }
                        if (!file.exists()) continue
                        val mimeType = att.mimeType
                        val inputStream = FileInputStream(file)
                        ret = WebResourceResponse(mimeType, Charsets.UTF_8.toString(), inputStream)
                        break
                    }
                }
            }
            // Null lets the WebView load the request itself, including a cid: URL that matched no
            // usable attachment.
            return ret
        }

    }

    inner class ComposeWebChromeClient : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            return true
        }
    }

    private val assetLoader = WebViewAssetLoader.Builder().build()

    class InitDraftNullPointException : RuntimeException()

    override fun onTagAdded(emails: java.util.ArrayList<Contact>, view: AddressTagLayout) {
        updateSendButtons()
    }

    override fun onTagRemoved(emails: java.util.ArrayList<Contact>, view: AddressTagLayout) {
        updateSendButtons()
    }

    override fun onItemDeleted(attItem: AttCardViewHolder.AttCardItem) {
        // The conversion is cancelled before the attachment is deleted.
        lifecycleScope.launchWhenCreated {
            getMessageComposeViewModel().apply {
                cancelAttConvert(attItem.draftAtt)
                deleteAtt(attItem.draftAtt)
            }
        }
    }

    inner class AddressInputWatcher(private val anchorView: RelativeLayout) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val searchWord: String = text?.toString() ?: ""
            val addresses = addressViewModelLazy.value.searchContacts(searchWord)
            val adapter = addressSuggestionAdapter
            // The list is cleared and refilled on every keystroke; an empty search word is passed
            // as "".
            if (adapter.items.isNotEmpty()) adapter.items.clear()
            if (!addresses.isNullOrEmpty())
                adapter.items.addAll(addresses)
            adapter.notifyDataSetChanged()
            anchorView.getGlobalVisibleRect(visibleRect)
            val anchorViewTop = visibleRect.top
            mToolBar.getGlobalVisibleRect(visibleRect)
            val toolBarBottom = visibleRect.bottom
            if (addresses.isEmpty()) {
                addressSuggestionView.visibility = View.GONE
            } else {
                // Records which field a chosen suggestion belongs to.
                when (anchorView.id) {
                    R.id.rl_compose_recipient -> addressTagLayout = tagLayoutRecipient
                    R.id.rl_compose_cc -> addressTagLayout = tagLayoutCc
                    R.id.rl_compose_bcc -> addressTagLayout = tagLayoutBcc
                }

                if (addressSuggestionView.visibility != View.VISIBLE)
                    addressSuggestionView.visibility = View.VISIBLE
                val arr = IntArray(2)
                anchorView.getLocationInWindow(arr)

                // 建议列表显示在 anchorView 正下方，需减去根布局的顶部内边距
                val y0 = arr[1]
                val y1 = y0 + (anchorView.height)
                val fromLLHeight = getRootPaddingTop()

                addressSuggestionView.layoutParams =
                    (addressSuggestionView.layoutParams as RelativeLayout.LayoutParams).apply {
                        // For example, anchor top 300 in the window, height 120 and root top
                        // padding 80 give topMargin 340.
                        topMargin = (y1 - fromLLHeight)
                    }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }
}
