package com.sina.mail.controller.compose

import app.contact.addresstag.AddressTagCallback
import android.graphics.Rect
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import com.sina.mail.R
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.core.Contact
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.fmcore.ApiException
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.address.AddressViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.editor.BottomAttPicker
import mime.MimeTypes

class MessageComposeActivity : SMBaseActivity(), AddressTagCallback,
    AttCardAdapter.OnItemDeleteListener, AddressSuggestionAdapter.OnSuggestionClickListener {


    private lateinit var draftUuid: String

    private var draftSaved = false


    private val btnSend by lazy { findViewById<View>(R.id.btnSend) }

    private val btnTimeSend by lazy { findViewById<View>(R.id.btnTimeSend) }


    private val bottomAttPicker by lazy { findViewById<BottomAttPicker>(R.id.bottomAttPicker) }

    private val visibleRect = Rect()
    private val messageComposeViewModel by ViewModelLazy(
        MessageComposeViewModel::class,
        { this@MessageComposeActivity.viewModelStore },
        factoryProducer = { MessageComposeViewModel.FACTORY },
        extrasProducer = { this@MessageComposeActivity.defaultViewModelCreationExtras }
    )

    private val accountViewModel by ViewModelLazy(
        AccountViewModel::class,
        { this@MessageComposeActivity.viewModelStore },
        factoryProducer = { AccountViewModel.Factory },
        extrasProducer = { this@MessageComposeActivity.defaultViewModelCreationExtras }
    )

    private val addressViewModel by ViewModelLazy(
        AddressViewModel::class,
        { viewModelStore },
        factoryProducer = { AddressViewModel.FACTORY },
        extrasProducer = { this@MessageComposeActivity.defaultViewModelCreationExtras }
    )

    override val addresses get() = addressViewModel.addressList

    private lateinit var draftAttachments: List<TransferAttachment>

    inner class ComposeWebChromeClient : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // 允许使用定位
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return true // don't show js alert hint
        }
    }



    fun doSaveAndFinish(
        saveAction: MessageComposeViewModel.DraftSaveAction,
        needSendTime: Boolean,
        navigateToSuccess: Boolean
    ) {
        lifecycleScope.launchWhenCreated {

            // 取消下【转换中】的附件，已成功的仍保留
            getPendingAttItems().forEach { attItem ->
                messageComposeViewModel.cancelAttConvert(attItem.draftAtt)
            }

            // 【转换失败】的附件也要取消掉
            getFailedAttItems().forEach { attItem ->
                messageComposeViewModel.cancelAttConvert(attItem.draftAtt)
            }

            var accountStr: String? = null
            try {

                // [仅保留本地]场景直接删除草稿时，不填写邮件信息
                if (saveAction == MessageComposeViewModel.DraftSaveAction.JUST_LOCAL_DELETE) {
                    messageComposeViewModel.deleteDraftById(draftUuid)
                    draftSaved = true
                    finish()
                    return@launchWhenCreated
                }

                var draft = collectDraft(needSendTime)

                // 附件中含会议邀请时，获取会议信草稿
                val isAttMimeMeeting = draft.attachments.firstOrNull {
                    MimeTypes.isMeeting(it.mimeType)
                } != null
                if (isAttMimeMeeting) {
                    val recipientList = ArrayList<Contact>().apply {
                        addAll(draft.meta.recipient.to)
                        addAll(draft.meta.recipient.cc)
                    }
                    draft = DraftCovertHelper.getMeetingDraft(recipientList, draft)
                }

                accountStr = draft.meta.account
                draft = messageComposeViewModel.draftRepo.saveDraft(draft, saveFile = true, 0, 0)
                draftSaved = true

                if (saveAction == MessageComposeViewModel.DraftSaveAction.REMOTE_SAVE) {

                    showLoading(false, entrance = "remoteSave")
                    messageComposeViewModel.remoteSave(draft)

                    if (navigateToSuccess) {
                        dismissLoading(tag = "remoteSave", success = true, onResult = { finish() })
                    } else {
                        dismissLoading(tag = "remoteSave", success = true, onResult = { finish() })
                    }

                } else {
                    finish()
                }

            } catch (e: Throwable) {

                // 检查是否为当前账号错误，走统一账号错误处理
                if (!accountStr.isNullOrEmpty() && GlobalErrorHandler.handleAccountError(accountStr, e)) {
                    if (e is ApiException && e.code == 11506) {
                        showError(e.message)
                        if (!(isFinishing || isDestroyed)) finish()
                    }
                    dismissLoading(tag = "remoteSave", success = false)
                    return@launchWhenCreated
                }

                // 处理未授权发件人异常
                if (e is UnauthorizedException) {
                    dismissLoading(tag = "remoteSave", success = false)
                    showError("发件人不可用，请重新选择")
                    return@launchWhenCreated
                }

                dismissLoading(tag = "remoteSave", success = false, onResult = { finish() })
                showError("保存失败，您可以在本地草稿夹找到它")
            }

        }
    }

    private fun getFailedAttItems(): ArrayList<AttCardViewHolder.AttCardItem> {
        val result = ArrayList<AttCardViewHolder.AttCardItem>()
        mAttCardAdapter.all.forEach {
            // [已转换]的附件不应被删除
            if (it.draftAtt !is SMDraftAttachment && it.convertState == TaskState.FAILED) {
                result.add(it)
            }
        }
        return result
    }

    private fun getPendingAttItems(): ArrayList<AttCardViewHolder.AttCardItem> {
        val result = ArrayList<AttCardViewHolder.AttCardItem>()
        mAttCardAdapter.all.forEach {
            // [已转换]的附件不应被删除
            if (it.draftAtt !is SMDraftAttachment &&
                (it.convertState == TaskState.WAITING || it.convertState == TaskState.RUNNING)
            ) {
                result.add(it)
            }
        }
        return result
    }

}
