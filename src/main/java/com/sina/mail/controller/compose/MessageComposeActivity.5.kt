package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.Recipients
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.util.evaluateJavascriptSuspend

/*
 * This file holds one section of MessageComposeActivity, which is split over several files.
 * This section collects the draft from the screen, keeps the send buttons in step with the
 * recipient and sender fields, and adds attachments to a draft. It uses these members that
 * are declared in the other sections:
 *
 * val accountViewModel: AccountViewModel
 * val btnSend: View
 * val btnTimeSend: View
 * val messageComposeViewModel: MessageComposeViewModel
 * val etSubject: EditText
 * val tagLayoutBcc: AddressTagLayout
 * val tagLayoutCc: AddressTagLayout
 * val tagLayoutRecipient: AddressTagLayout
 * val tvFrom: TextView
 * val webView: WebView
 * fun isAddressSeparatelyChecked(): Boolean
 */
class MessageComposeActivity : SMBaseActivity(), p6.a_2, AttCardAdapter.OnItemDeleteListener,
        AddressSuggestionAdapter.OnSuggestionClickListener{

    /**
     * 当前编辑的草稿
     */
    var draft: LocalDraft? = null

    //计划发送内容变量
    var scheduledSendTime: Long = 0
    var isSendTimeInvalid: Boolean = false
    var encryptEnabled: Boolean = false
    var isNotificationOn: Boolean = false

    // 草稿附件列表
    var draftAttachments: List<TransferAttachment> = emptyList()

    /**
     * 从界面收集草稿内容
     */
    @Throws(InitDraftNullPointException::class, UnauthorizedException::class)
    suspend fun collectDraft(isTimeSend: Boolean): LocalDraft {

        // A draft must already be loaded; without one, collection stops here with
        // InitDraftNullPointException.
        val oldDraft = draft ?: throw InitDraftNullPointException()


        // Focus leaves each address field before the tag layouts are read below.
        if (tagLayoutBcc.editText.isFocused) {
            tagLayoutBcc.editText.clearFocus()
        }

        if (tagLayoutCc.editText.isFocused) {
            tagLayoutCc.editText.clearFocus()
        }

        if (tagLayoutRecipient.editText.isFocused) {
            tagLayoutRecipient.editText.clearFocus()
        }


        val subject = etSubject.text.toString()
        val from = tvFrom.text.toString()

        // The sender is matched by the exact email text in tvFrom; with no matching account,
        // UnauthorizedException is thrown.
        val account = accountViewModel.loadAccounts().find { it.email == from }

       if (account == null) throw UnauthorizedException(from)

        val addresses = Recipients(
                tagLayoutRecipient.getAllGdAddress(),
                tagLayoutCc.getAllGdAddress(),
                tagLayoutBcc.getAllGdAddress()
        )

        // If the script fails or returns null, the draft gets an empty body instead of failing.
        val content = webView.evaluateJavascriptSuspend("javascript:getBodyHtml()").getOrNull() ?: ""

        // 发件人地址由账户信息生成
        val senderInfo = account.loadSenderInfo()

        // Unlisted fields keep their old values, and snapshot is always cleared.
        val newDraftMeta = oldDraft.meta.copy(
                accountEmail = account.email,
                fromAddress = account.toAddress(senderInfo),
                recipient = addresses,
                customFrom = isAddressSeparatelyChecked(),
                subject = subject,
                snapshot = null,
                scheduledSendTime = if (isTimeSend) {
                    // The stored send time is kept only for a timed send; any other save writes 0.
                    scheduledSendTime
                } else {
                    0
                },
                isSendTimeInvalid = isSendTimeInvalid,
                isEncrypt = encryptEnabled,
                isNotificationOn = isNotificationOn
        )
        // Attachments come from draftAttachments; addDraftAttachment does not change that list.
        return LocalDraft(
                newDraftMeta,
                content,
                draftAttachments)


    }



    //添加一个草稿附件
    fun addDraftAttachment(draftAtt: TransferAttachment) {
        // The file is handed to the view model; this does not add it to draftAttachments.
        messageComposeViewModel.copyDraftAttFile(draftAtt)
    }

    fun addDraftAttachments(draftAtts: List<TransferAttachment>) {
        draftAtts.forEach {
            addDraftAttachment(it)
        }
    }

    // 发件人有效且至少有一个有效收件人时才可发送
    fun updateSendButtons() {

        // Only the To field counts; Cc and Bcc addresses never enable sending.
        var ret = g2.e_2.a(tvFrom.text.toString())
        if (ret) {
            val recipients = tagLayoutRecipient.getAllGdAddress()
            ret = recipients.find {
                g2.e_2.a(it.email)
            } != null
        }

        val timeSendExt = scheduledSendTime
        // 0 means no scheduled time. Either way both buttons share the same enabled state, and
        // only visibility differs.
        if (timeSendExt == 0L) {
            btnSend.visibility = View.VISIBLE
            btnTimeSend.visibility = View.GONE
            btnSend.isEnabled = ret
            btnTimeSend.isEnabled = ret

        } else {
            btnSend.visibility = View.GONE
            btnTimeSend.visibility = View.VISIBLE
            btnSend.isEnabled = ret
            btnTimeSend.isEnabled = ret

        }
    }


    class InitDraftNullPointException() : RuntimeException()

}
