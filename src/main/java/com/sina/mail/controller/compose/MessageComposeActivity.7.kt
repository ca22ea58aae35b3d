package com.sina.mail.controller.compose

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.contact.addresstag.AddressTagCallback
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.setting.SettingsViewModel
import com.umeng.analytics.MobclickAgent
import daynight.DayNightJsBridge
import fontscale.FontScaleHelper

class MessageComposeActivity : SMBaseActivity(), AddressTagCallback,
    AttCardAdapter.OnItemDeleteListener, AddressSuggestionAdapter.OnSuggestionClickListener {

    private val attCardAdapter by lazy {
        AttCardAdapter(this, lifecycleScope)
            .apply { onItemDeleteListener = this@MessageComposeActivity }
    }

    private val rvAttCard by lazy { findViewById<RecyclerView>(R.id.rv_att_card) }
    private val rlCc by lazy { findViewById<RelativeLayout>(R.id.rl_cc) }
    private val rlBcc by lazy { findViewById<RelativeLayout>(R.id.rl_bcc) }
    private val tagLayoutRecipient by lazy { findViewById<AddressTagLayout>(R.id.tag_layout_recipient) }
    private val tagLayoutCc by lazy { findViewById<AddressTagLayout>(R.id.tag_layout_cc) }
    private val tagLayoutBcc by lazy { findViewById<AddressTagLayout>(R.id.tag_layout_bcc) }

    private val scrollView by lazy { findViewById<NestedScrollView>(R.id.sv_compose) }
    private val ivExpand by lazy { findViewById<AppCompatImageView>(R.id.iv_expand) }
    private val webContainer by lazy { findViewById<FrameLayout>(R.id.frame_compose_webview_container) }
    private val tvFrom by lazy { findViewById<TextView>(R.id.tv_from) }
    private val tvRecipientTagLayoutName by lazy { findViewById<TextView>(R.id.tv_recipient_tagLayout_name) }
    private val ivCcTagLayoutHint by lazy { findViewById<ImageView>(R.id.iv_cc_tagLayout_hint) }
    private val etSubject by lazy { findViewById<EditText>(R.id.et_subject) }
    private val addressSuggestionView by lazy { findViewById<RecyclerView>(R.id.suggestion_view) }

    private val filePicker by lazy { FilePicker(this) }

    private val settingsViewModel by viewModels<SettingsViewModel>()

    private var nestedWebView: NestedWebView? = null
    /**
     * Reading this before initWebView has run throws, so any call that touches the WebView must
     * come after initialization.
     */
    private val webView: WebView get() = nestedWebView ?: throw IllegalStateException("WebView not init")

    private var draft: LocalDraft? = null

    /** 当前保存的定时发送时间，0 为无。 */
    private var scheduledSendTime = 0L

    private var isRemoteDraftSaved = false

    /** 当前添加相关地址的输入框。 */
    private var addressTagLayout: AddressTagLayout? = null

    /**
     * 开启群发单显时暂存的抄送列表，关闭群发单显时恢复。
     */
    private var ccAddresses: List<Contact>? = null

    /**
     * 开启群发单显时暂存的密送列表，关闭群发单显时恢复。
     */
    private var bccAddresses: List<Contact>? = null

    private val androidJsInterface = AndroidJsInterface()

    private val dialogLiveData = MutableLiveData<Pair<Int, Any?>>()

    /**
     * After a suggestion is picked, the typed text is cleared and the list hidden, so the next
     * keystroke starts a new query.
     */
    override fun onAddressSelected(gdAddress: Contact) {
        addressTagLayout?.addAddress(gdAddress)
        addressTagLayout?.editText?.setText(null)
        updateSendButtons()
        addressSuggestionView.visibility = View.GONE
    }

    /**
     * The bottom-sheet toggle is the only record of whether group send with separate display is
     * on.
     */
    private fun isAddressSeparatelyChecked(): Boolean {
        return bottomAttPicker.binding.addressSeparatelyToggle.isChecked
    }

    /**
     * The WebView and scroll view are laid out again 300 ms later, once the card list has taken
     * its new height, so they measure against it.
     */
    private fun refreshAttCardLayout() {
        rvAttCard.requestLayout()
        rvAttCard.postOnAnimationDelayed({
            scrollView.requestLayout()
            webView.requestLayout()
        }, 300)
    }

    override fun onContactClick(address: Contact) {
        val accountEmail = tvFrom.text.toString()
        val displayName = address.name
        val email = address.email
        // The contact sheet shows the sender account from the From field and is read-only here.
        val builder = ReadMailBottomSheetDialog.Builder("MESSAGE_COMPOSE_CONTACT_BOTTOM").apply {
            this.accountEmail = accountEmail
            this.displayName = displayName
            this.email = email
            this.editable = false
        }
        getDialogHelper().getHelper(ReadMailBottomSheetDialog.Helper::class.java).show(this, builder)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        val webView = NestedWebView(applicationContext).apply {
            id = R.id.web_view_compose
            overScrollMode = View.OVER_SCROLL_NEVER
            // Zero is a fully transparent colour, so the container background shows through.
            setBackgroundColor(0)

            // Pages reach this object in JavaScript as `window.android`.
            addJavascriptInterface(androidJsInterface, "android")
            addJavascriptInterface(
                DayNightJsBridge(this@MessageComposeActivity, this, { }, null),
                "DayNightJsBridge"
            )
            webViewClient = ComposeWebViewClient()
            webChromeClient = ComposeWebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                /**
                 * 不允许用户对 WebView 进行缩放。
                 */
                setSupportZoom(false)
                // The text zoom is a percentage, so a font scale of 1.15 gives 115.
                setTextZoom((FontScaleHelper.getFontScale() * 100).toInt())
                /**
                 * 不使用 WebView 的内置缩放控件。
                 */
                builtInZoomControls = false
                /**
                 *  不显示屏幕缩放控件。
                 */
                displayZoomControls = false
                /**
                 * 允许 JavaScript 自动打开窗口。
                 */
                javaScriptCanOpenWindowsAutomatically = true

                //webView安全设置
                //禁用掉一些高风险的 API
                allowFileAccess = false
                allowContentAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
            }
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            // layoutParams exists only after addView; before it the cast below would fail on null.
            // The container's params are MarginLayoutParams.
            webContainer.addView(this)
            nestedWebView = this
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun setCcBccVisible(visible: Boolean) {
        if (visible) {
            // The hint arrow points the other way while Cc and Bcc are expanded.
            ivCcTagLayoutHint.rotation = 180f
            rlCc.visibility = View.VISIBLE
            rlBcc.visibility = View.VISIBLE
        } else {
            ivCcTagLayoutHint.rotation = 0f
            rlCc.visibility = View.GONE
            rlBcc.visibility = View.GONE
        }
    }

    private fun showCloseActivityOptionDialog() {
        // Without a loaded draft no dialog is shown.
        val draft = draft ?: return
        // A non-empty remote UID means the draft already exists on the server, so the buttons
        // offer keeping or discarding edits instead of saving or deleting the draft.
        val isRemoteMode = draft.meta.remoteUid.isNotEmpty()
        var tips = if (isRemoteMode) getString(R.string.save_remote_draft_tips) else getString(R.string.save_local_draft_tips)
        val positiveText: String
        val negativeText: String
        val negativeTextColor = if (isRemoteMode) 0 else R.color.colorError
        if (isRemoteMode) {
            positiveText = getString(R.string.save_edits)
            negativeText = getString(R.string.discard_edits)
        } else {
            positiveText = getString(R.string.save_draft)
            negativeText = getString(R.string.delete_draft)
        }
        // Extra warning when an attachment that is not yet a draft attachment is still waiting for
        // or running its conversion.
        if (attCardAdapter.all.any { it.draftAtt !is SMDraftAttachment && (it.convertState == TaskState.WAITING || it.convertState == TaskState.RUNNING) }) {
            tips = "$tips${getString(R.string.cancel_att_convert_tips)}"
        }
        // The scheduled-send warning appears only when a send time is set and the remote draft has
        // not been saved in this session.
        if (!isRemoteDraftSaved && scheduledSendTime != 0L) {
            tips = "$tips保存草稿将删除已设置的定时发送任务。"
        }
        val builder = BaseAlertDialog.Builder("messageChanged").apply {
            titleResId = R.string.option_tip
            setMessage(tips)
            this.positiveText = positiveText
            this.negativeText = negativeText
            this.negativeTextColor = negativeTextColor
            onPositiveClick = {
                MobclickAgent.onEvent(this@MessageComposeActivity, "write_save", "写信页-保存草稿")
                saveDraftAndFinish(MessageComposeViewModel.DraftSaveAction.REMOTE_SAVE, isRemoteDraftSaved, false)
            }
            // Discarding deletes only the local copy.
            onNegativeClick = {
                saveDraftAndFinish(MessageComposeViewModel.DraftSaveAction.JUST_LOCAL_DELETE, false, false)
            }
        }
        getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    /**
     * 设置是否为单显状态发送。
     *  - true：开启群发单显状态。
     *  - false：关闭群发单显状态。
     */
    private fun setAddressSeparately(cc: Boolean) {

        // Nothing happens when the toggle already matches, so addresses are never moved twice.
        if (isAddressSeparatelyChecked() == cc) {
            return
        }

        if (cc) {
            tvRecipientTagLayoutName.setText(R.string.address_separately)
            ivCcTagLayoutHint.visibility = View.GONE


            bottomAttPicker.setAddressSeparatelyChecked(true)
            setCcBccVisible(false)

            // Cc addresses are merged into the recipients and remembered so they can be moved
            // back. If the layout returns null, nothing is remembered.
            ccAddresses = tagLayoutCc.getAllGdAddress()?.also { addresses ->
                addresses.forEach { tagLayoutRecipient.addAddress(it) }
            }
            tagLayoutCc.removeAllTags()

            bccAddresses = tagLayoutBcc.getAllGdAddress()?.also { addresses ->
                addresses.forEach { tagLayoutRecipient.addAddress(it) }
            }
            tagLayoutBcc.removeAllTags()

            showMessage("开启群发单显")
        } else {

            // The stash is cleared before restoring, so a later toggle cannot restore the same
            // addresses again.
            val addressCc = ccAddresses
            ccAddresses = null
            if (!addressCc.isNullOrEmpty()) {
                tagLayoutRecipient.removeAddresses(addressCc)
                addressCc.forEach { tagLayoutCc.addAddress(it) }
                // Cc and Bcc are expanded only when something was actually moved back.
                setCcBccVisible(true)
            }

            val addressBcc = bccAddresses
            bccAddresses = null
            if (!addressBcc.isNullOrEmpty()) {
                tagLayoutRecipient.removeAddresses(addressBcc)
                addressBcc.forEach { tagLayoutBcc.addAddress(it) }
                setCcBccVisible(true)
            }

            tvRecipientTagLayoutName.setText(R.string.recipient)
            ivCcTagLayoutHint.visibility = View.VISIBLE

            bottomAttPicker.setAddressSeparatelyChecked(false)

            showMessage("关闭群发单显")
        }
    }

    override fun getLayoutId(): Int {
        // Content is drawn behind the system bars, so the layout must apply the insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        return R.layout.activity_message_compose
    }

    inner class ComposeWebChromeClient() : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?, callback: GeolocationPermissions.Callback?
        ) {
            // Without a callback no prompt is shown and no answer is given.
            if (callback != null) {
                val builder = BaseAlertDialog.Builder("geolocationPermission").apply {
                    titleResId = R.string.option_tip
                    setMessage("${origin ?: ""} 请求获取您的位置信息")
                    this.positiveText = "允许"
                    this.negativeText = "拒绝"
                    onPositiveClick = {
                        callback.invoke(origin, true, false)
                    }
                    onNegativeClick = {
                        callback.invoke(origin, false, false)
                    }
                }
                getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java)
                    .show(this@MessageComposeActivity, builder)
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(
            view: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            // Returning true marks the alert as handled, so WebView shows no dialog of its own.
            return true
        }
    }

}
