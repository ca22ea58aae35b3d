package com.sina.mail.controller.compose

import app.contact.addresstag.AddressTagCallback
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.binding.BindingAdapters
import com.sina.lib.common.ext.setWidth
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.controller.readmail.ReadMailStrings
import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalDraftInlineAttachment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.utils.orElseGet
import com.sina.mail.core.utils.readText
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.VerifyMobileListener
import com.sina.mail.newcore.account.hasService
import com.sina.mail.newcore.account.isSinaAccount
import com.sina.mail.newcore.account.isSinaMail
import com.sina.mail.newcore.setting.SignatureListDialogFragment
import com.umeng.analytics.MobclickAgent
import density.DensityUtils
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch

class MessageComposeActivity : SMBaseActivity(), AddressTagCallback,
    AttCardAdapter.OnItemDeleteListener,
    AddressSuggestionAdapter.OnSuggestionClickListener {
    private inner class ComposeWebChromeClient : WebChromeClient() {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return true
        }
    }

    private var bridge: AddressInputWatcher? = null
    private var webView: NestedWebView? = null
    override fun processLogic(savedInstanceState: Bundle?) {
        destoryEntryActivity = false
        dialogLiveData.observe(this) { data ->
            when (data.first) {
                androidJsInterface.caretCode -> {
                    (data.second as? Pair<*, *>)?.let { pair ->
                        val editLocation = pair.first as? Float ?: return@observe
                        val editHeight = pair.second as? Float ?: return@observe
                        webView?.let { wv ->
                            getScrollView().getGlobalVisibleRect(visibleRect)
                            val caret = (editLocation / editHeight * wv.height + wv.top + (wv.parent as View).top + visibleRect.top - getScrollView().scrollY).toInt()
                            wv.getGlobalVisibleRect(visibleRect)
                            val top = visibleRect.top
                            val bottom = visibleRect.bottom
                            val diffTop = caret - top
                            val diffBottom = caret - bottom
                            val offset = visibleRect.height() / 3
                            if (diffTop < 30) {
                                getScrollView().smoothScrollBy(0, diffTop - offset)
                            } else if (diffBottom > 0) {
                                getScrollView().smoothScrollBy(0, diffBottom + offset)
                            }
                        }
                    }
                }
                androidJsInterface.signatureAddCode -> {
                    SignatureListDialogFragment().apply {
                        accountEmail = getTvFrom().text.toString()
                        signatureSelectListener = {
                            androidJsInterface.signatureSelected(it, getString(R.string.default_signature_ps))
                        }
                        onCloseListener = View.OnClickListener {
                            dismiss()
                        }
                    }.show(supportFragmentManager, "tagSig")
                }
                androidJsInterface.signatureChangeCode -> {
                    SignatureListDialogFragment().apply {
                        accountEmail = getTvFrom().text.toString()
                        signatureSelectListener = {
                            androidJsInterface.signatureSelected(it, null)
                        }
                        onCloseListener = View.OnClickListener {
                            androidJsInterface.signatureCanceled()
                            dismiss()
                        }
                    }.show(supportFragmentManager, "tagSig")
                }
                androidJsInterface.deleteImgCode -> {
                    (data.second as? String)?.let { deleteData ->
                        if (deleteData.startsWith("cid")) {
                            val cid = deleteData.substringAfter("cid:")
                            lifecycleScope.launch {
                                draftAttachments.filter { it is LocalDraftInlineAttachment && it.contentId == cid }.forEach { att ->
                                    removeAttachment(att)
                                }
                            }
                        }
                    }
                }
                androidJsInterface.documentContentCode -> {
                    (data.second as? List<*>)?.let {
                        if (it.size == 2) {
                            val tag = it[0] as? String ?: ""
                            val uuid = it[1] as? String ?: ""
                            if (aiCardMode == "2") {
                                ReadMailStrings.mailTag = tag.trim()
                            } else {
                                ReadMailStrings.mailTag = mailContent.trim()
                            }
                            ReadMailStrings.mailUUID = uuid.trim()
                        }
                    }
                    MobclickAgent.onEvent(this, "ai_icon", "智能助手浮标点击")
                    lifecycleScope.launch {
                        openAiAssistant()
                    }
                }
                androidJsInterface.aiAssistantCode -> {
                    MobclickAgent.onEvent(this, "ai_icon", "智能助手浮标点击")
                    webView?.evaluateJavascript("getContentText()", null)
                }

                androidJsInterface.aiThanksCode -> {
                    MobclickAgent.onEvent(this, "ai_reply_thanks", "智能回复-表达感谢")
                    val text = data.second as? String ?: ""
                    if (text.isNotEmpty()) {
                        ReadMailStrings.mailUUID = text.trim()
                    }
                    requestAiContent(13)
                }
                androidJsInterface.aiDeclineCode -> {
                    MobclickAgent.onEvent(this, "ai_reply_refuse", "智能回复-表达谢绝")
                    val text = data.second as? String ?: ""
                    if (text.isNotEmpty()) {
                        ReadMailStrings.mailUUID = text.trim()
                    }
                    requestAiContent(14)
                }
                androidJsInterface.selectedTextCode -> {
                    val text = data.second as? String ?: ""
                    mailContent = text
                    val flag = this@MessageComposeActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    val isNight = flag == Configuration.UI_MODE_NIGHT_YES
                    if (text.isNotEmpty()) {
                        if (aiCardMode != "1") {
                            aiCardMode = "1"
                            ivAiCard.apply {
                                setWidth(
                                    DensityUtils.dp2px(
                                        this@MessageComposeActivity, 136f
                                    ),
                                    this
                                )
                                if (isNight) {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card_selected_night)
                                } else {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card_selected)
                                }
                            }
                        }
                    } else {
                        if (aiCardMode != "2") {
                            aiCardMode = "2"
                            ivAiCard.apply {
                                setWidth(
                                    DensityUtils.dp2px(
                                        this@MessageComposeActivity, 106f
                                    ),
                                    this
                                )
                                if (isNight) {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card_night)
                                } else {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card)
                                }
                            }
                        }
                    }
                }
            }
        }
        lifecycleScope.launchWhenCreated {
            val draft = getMessageComposeViewModel().loadDraft(draftUuid)
            if (draft == null) {
                showToast("草稿不存在")
                finish()
                return@launchWhenCreated
            }

            this@MessageComposeActivity.draft = draft
            val meta = draft.meta

            val account = AccountProxy.getInstance().findAccount(meta.account, false)!!

            getTvFrom().setText(meta.account)
            val setting = getSettingsViewModel().findAccount(account)
            mTvFromNickName.text = orElseGet(setting?.displayName) { account.email }

            mIcFromNicknameArrow.visibility = if (MailCore.accountRepo.listAccounts(false).size > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

            onAccountChanged(account)

            val isFmAccount = account is FMAccount
            updateUnreadBadge(isFmAccount, draftAttachments.count { it is LocalDraftNormalAttachment })

            if (isFmAccount) {
                val fmSetting = getSettingsViewModel().findAccount(account) as? FMAccountSetting
                if (fmSetting != null && (isSinaAccount(account) || fmSetting.hasService("fplus"))) {
                    setAddressSeparately(meta.separately)
                }
            }

            getBottomAttPicker().setSendTimeBtnVisible(isFmAccount)
            getBottomAttPicker().setReadTraceBtnVisible(isFmAccount)

            updateSinaMailState(isSinaMail(meta.account))

            scheduledSendTime = meta.sendTime
            isRemoteDraftSaved = meta.sendTime != 0L

            if (isSinaMail(meta.account)) {
                lifecycleScope.launch {
                    setupBottomAttPicker(draft)
                }
            }
            getBottomAttPicker().setAttachmentOptions(getSettingsViewModel().getAttachmentOptions(meta.account))

            if (getAccountViewModel().loadAccounts().size > 1) {
                mIvFromArrow.visibility = View.VISIBLE
            } else {
                mIvFromArrow.visibility = View.INVISIBLE
            }

            meta.recipient.to.forEach {
                getTagLayoutRecipient().addTag(it)
            }

            meta.recipient.cc.forEach {
                getTagLayoutCc().addTag(it)
            }

            if (meta.recipient.cc.isNotEmpty()) {
                getRlCc().visibility = View.VISIBLE
                getRlBcc().visibility = View.VISIBLE
            }

            meta.recipient.bcc.forEach {
                getTagLayoutBcc().addTag(it)
            }

            if (meta.recipient.bcc.isNotEmpty() && getRlCc().visibility == View.GONE) {
                getRlCc().visibility = View.VISIBLE
                getRlBcc().visibility = View.VISIBLE
            }

            getEtSubject().setText(meta.subject)
            VerifyMobileListener.getInstance()
            val flag = this@MessageComposeActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val isNight = (flag == Configuration.UI_MODE_NIGHT_YES)
            val hasAIAssistant = isSinaMail(getTvFrom().text.toString())
            val content = draft.body ?: ""

            val html = try {
                val template = MailApp.getInstance().assets.open("webbase/template_draft_mail.html")
                    .readText(StandardCharsets.UTF_8)
                val templateAI = if (meta.link == 1) {
                    MailApp.getInstance().assets.open("webbase/template_ai_reply_mail.html")
                        .readText(StandardCharsets.UTF_8)
                } else {
                    MailApp.getInstance().assets.open("webbase/template_ai_assistant.html")
                        .readText(StandardCharsets.UTF_8)
                }
                template
                    .replace(
                        "<!--CON-TEN-T-->", (if (hasAIAssistant) {
                            templateAI.replace("display: none", "display: block")
                        } else {
                            templateAI
                        }) + content
                    ).let {
                        if (isNight) {
                            it.replace(
                                "template_draft_mail_day.css",
                                "template_draft_mail_night.css"
                            )
                        } else {
                            it
                        }
                    }
            } catch (e: Exception) {
                ""
            }
            getWebView().loadDataWithBaseURL(
                "file:///android_asset/webbase/",
                html, "text/html", "UTF-8", null
            )

            when(intent.getStringExtra("action")) {
                    "actionReplyAll", "actionReply" ->
                        actionHandled = true
                    "actionWriteNewMail", "actionForward" ->
                        getTagLayoutRecipient().run {
                        clear()
                        postDelayed({
                            performClick()
                        },300L)
                        }
                }
            addDraftAttachments(draft.attachments)
            updateSendButtons()
            getAddressSuggestionView().adapter = addressSuggestionAdapter
        }

        lifecycleScope.launchWhenCreated {
            getMessageComposeViewModel().draftAttItemFlow(draftUuid).collect { attachments ->
                addDraftAttachments(attachments)
                updateSendButtons()
            }
        }
    }

    private val dialogLiveData = MutableLiveData<Pair<Int, Any>>()

    private val androidJsInterface: AndroidJsInterface = AndroidJsInterface()
    private var actionHandled = false
    private var draft: LocalDraft? = null
    private lateinit var draftUuid: String
    private var scheduledSendTime: Long = 0L
    private var isRemoteDraftSaved = false
    private var ccAddresses: List<Contact>? = null

    private var draftAttachments: List<TransferAttachment> = emptyList()

    private var mailContent: String = ""
    private var aiCardMode: String = ""

    private val visibleRect: Rect = Rect()
}
