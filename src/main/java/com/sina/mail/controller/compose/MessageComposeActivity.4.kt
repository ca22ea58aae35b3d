package com.sina.mail.controller.compose

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import callback.ComposeCallback
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.core.AccountNotExistsInDbException
import com.sina.mail.core.CloudDraftAttachment
import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.ForwardDraftAttachment
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.MailAddress
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.free.R
import com.sina.mail.newcore.compose.MessageComposeViewModel
import java.io.Serializable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import mime.MimeTypeUtil

/**
 * Features:
 *
 * 新建或编辑草稿
 */
class MessageComposeActivity : SMBaseActivity(), ComposeCallback, AttCardAdapter.Listener, AddressSuggestionAdapter.Listener {
    val subTitleTv: Lazy<TextView> = lazy { findViewById(R.id.sub_title_tv) }
    val editLayoutContainer: Lazy<View> = lazy { findViewById(R.id.edit_layout_container) }
    val ccSenderLayout: Lazy<View> = lazy { findViewById(R.id.cc_sender_layout) }
    val ccAddressLayout: Lazy<View> = lazy { findViewById(R.id.cc_address_layout) }
    val bccAddressLayout: Lazy<View> = lazy { findViewById(R.id.bcc_address_layout) }
    val bccTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.bcc_address_tag_layout) }

    val toTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.to_address_layout) }
    val ccSenderTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.cc_sender_addresses_layout) }
    val ccTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.cc_address_tag_layout) }
    var focusedTagLayout: AddressTagLayout? = null
    val subjectEt: Lazy<EditText> = lazy { findViewById(R.id.subject_tv) }

    val attRv: Lazy<RecyclerView> = lazy { findViewById(R.id.att_rv) }

    val messageComposeVM: Lazy<MessageComposeViewModel> = lazy { MessageComposeViewModel(true) }

    val richTextIv: Lazy<ImageView> = lazy { findViewById(R.id.rich_text_iv) }
    val sentIv: Lazy<ImageView> = lazy { findViewById(R.id.sent_iv) }
    val contentVs: Lazy<View> = lazy { findViewById(R.id.content_rv_vs) }
    val suggestionAdapter: Lazy<AddressSuggestionAdapter> = lazy { AddressSuggestionAdapter(this) }
    val emailAddressTv: Lazy<TextView> = lazy { findViewById(R.id.email_address_tv) }
    val ccAddressTv: Lazy<TextView> = lazy { findViewById(R.id.cc_address_tv) }
    val composeSv: Lazy<ScrollView> = lazy { findViewById(R.id.compose_sv) }
    val bccAddressTv: Lazy<TextView> = lazy { findViewById(R.id.bcc_address_tv) }

    lateinit var draftUuid: String

    var draftAttList: List<DraftAttachment> = listOf()

    val eventLiveData: MutableLiveData<Pair<Int, Any>> = MutableLiveData()

    var hasSent = false

    var currentContent: String = ""

    inner class ComposeChromeClient : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return true
        }
    }

    /**
     * Runs the pre-send checks in a fixed order: missing local files, subject, sender account and
     * settings, nickname, attachment conversion. Any check that returns early or cancels its
     * continuation aborts the send and leaves this activity open; a cancelled continuation throws
     * CancellationException out of this suspend function.
     */
    suspend fun doSendAndFinish(activity: MessageComposeActivity) {
        // Forward and cloud attachments are left out of this check, so only attachments expected
        // as local files can block sending.
        val noneExistAttList = activity.getAttCardAdapter().dataList.map { it.draftAtt }
            .filter { !it.file.exists() && it !is ForwardDraftAttachment && it !is CloudDraftAttachment }
        SMLog.i("MessageComposeActivity", " showAttachmentsNotExistDialog noneExistAttList.size(): ${noneExistAttList.size}")
        if (noneExistAttList.size > 0) {
            val builder = BaseAlertDialog.Builder().apply {
                title = activity.getString(R.string.not_finish_add_att)
                setMessage(activity.getString(R.string.fail_add_att_content) + noneExistAttList.joinToString("\n") { it.name })
                positiveRes = R.string.download_again
                positiveCallback = {
                }
            }
            activity.getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
            return
        }

        // Both buttons of the empty-subject dialog resume, so sending continues. Closing the
        // dialog without a button cancels the coroutine instead.
        suspendCancellableCoroutine<Unit> { cont ->
            val tag = "checkSubject"
            SMLog.d(tag, "start cont")
            val subject = activity.getSubjectEditText().text?.toString()
            if (subject.isNullOrEmpty()) {
                val builder = BaseAlertDialog.Builder("emptySubject").apply {
                    titleRes = R.string.alert
                    messageRes = R.string.empty_subject_tips
                    positiveRes = R.string.go_on
                    negativeRes = com.meishu.sdk.R.string.skip
                    showInput = true
                    hintRes = R.string.subject
                    autoDismiss = false
                    textTransformer = { it }
                    positiveCallback = { if (cont.isActive) cont.resume(Unit) }
                    negativeCallback = { if (cont.isActive) cont.resume(Unit) }
                    cancelCallback = { cont.cancel() }
                    // The isActive guard keeps a dismiss after a button press from cancelling a
                    // continuation that has already resumed.
                    dismissCallback = { if (cont.isActive) cont.cancel() }
                }
                activity.getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
            } else if (subject.length > 256) {
                // A subject longer than 256 characters is never sent: every path through this
                // dialog cancels.
                val builder = BaseAlertDialog.Builder("emptySubject").apply {
                    titleRes = R.string.alert
                    messageRes = R.string.over_subject_tips
                    positiveRes = R.string.know
                    positiveCallback = { cont.cancel() }
                    cancelCallback = { cont.cancel() }
                    dismissCallback = { if (cont.isActive) cont.cancel() }
                }
                activity.getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
            } else if (cont.isActive) {
                cont.resume(Unit)
            }
            cont.invokeOnCancellation { SMLog.d(tag, "cancel cont") }
        }

        // A null sender text is looked up as an empty string. If no account is found, a toast is
        // shown and sending stops.
        val account = activity.getAccountViewModel().findAccount(activity.getSenderTextView().text?.toString() ?: "", false)
            ?: return activity.showToast("发件人不可用，请重新选择")

        val setting = activity.getSettingsViewModel().getAccountSetting(account.email) ?: return activity.showToast("无法读取发件人配置")

        val email = account.email
        val nickResult = suspendCancellableCoroutine<String> { cont ->
            if (setting.nick.isNotEmpty()) {
                if (cont.isActive) cont.resume(setting.nick)
            } else {
                val pf = MailApp.getInstance().getSharedPreferences(email, Context.MODE_PRIVATE)
                val emptyNickNameAlerted = pf.getBoolean("emptyNickNameAlerted", true)
                if (!emptyNickNameAlerted) {
                    if (cont.isActive) cont.resume(setting.nick)
                } else {
                    val builder = BaseAlertDialog.Builder("emptyNickName").apply {
                        titleRes = R.string.alert
                        message = "设定发信昵称"
                        positiveText = "保存并发送"
                        negativeText = "直接发送"
                        showInput = true
                        hint = "发信昵称"
                        autoDismiss = false
                        positiveCallback = { if (cont.isActive) cont.resume(setting.nick) }
                        // Choosing "send directly" clears the flag in the account's own
                        // preferences file, so later sends skip the prompt.
                        negativeCallback = {
                            MailApp.getInstance().getSharedPreferences(email, Context.MODE_PRIVATE).edit()
                                .putBoolean("emptyNickNameAlerted", false).apply()
                            if (cont.isActive) cont.resume(setting.nick)
                        }
                        cancelCallback = { cont.cancel() }
                        dismissCallback = { if (cont.isActive) cont.cancel() }
                        textTransformer = { it }
                    }
                    activity.getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }
        }

        // A failed nickname update only shows a toast; sending still continues.
        if (nickResult != setting.nick) {
            try {
                account.updateNickname(nickResult)
            } catch (e: Throwable) {
                activity.showToast("昵称保存失败")
            }
        }

        // convert attachments
        val convertOk = suspendCancellableCoroutine<Boolean> { cont ->
            val list = activity.getConvertingAttItems()
            if (list.isEmpty()) {
                if (cont.isActive) cont.resume(true)
            } else {
                AttTransformRemindDialog().apply {
                    this.getArgs().putStringArrayList(
                        "srcContent", ArrayList(list.map { it.draftAtt.name })
                    )
                    confirmConsumer = {
                        dismiss()
                        if (cont.isActive) cont.resume(true)
                    }
                    cancel = { dismiss() }
                    dismissConsumer = { if (cont.isActive) cont.resume(false) }
                    showConsumer = { if (cont.isActive) cont.resume(false) }
                }.show(activity.supportFragmentManager, "showAtt")
            }
        }
        // If conversion is declined, the converting items are processed as ordinary attachments
        // before sending.
        if (!convertOk) {
            activity.getConvertingAttItems().forEach { item ->
                activity.getComposeViewModel().processAttachment(item.draftAtt)
            }
        }

        // Checking done, now do sending

        activity.getPendingAttItems().forEach { item ->
            activity.getComposeViewModel().processAttachment(item.draftAtt)
        }

        try {
            // Save draft
            var draft = activity.saveDraft(false)

            // total attachment size must not exceed 50 MB
            val size = activity.draftAttList.sumOf { (it as? LocalDraftAttachment)?.size ?: 0L }
            // 52428800 = 50 × 1024 × 1024 bytes. Only LocalDraftAttachment sizes are summed; other
            // attachment types count as 0.
            if (size > 52428800L) {
                val tips = activity.getString(R.string.draft_max_att_size_error_tip)
                val builder = BaseAlertDialog.Builder().apply {
                    titleRes = R.string.alert
                    message = tips
                    positiveRes = R.string.got_it
                    isCancelable = false
                }
                activity.getDialogHelper().getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                return
            }

            val header = draft.header
            // Only the first calendar attachment matters. Its meeting draft gets the To and Cc
            // recipients combined; Bcc is not added.
            draft.attachments.firstOrNull { MimeTypeUtil.isCalendar(it.getMimeType()) }?.run {
                val addressList: ArrayList<MailAddress> = arrayListOf()
                addressList.addAll(header.recipients.to)
                addressList.addAll(header.recipients.cc)
                draft = DraftCovertHelper.getMeetingDraft(addressList, draft)
            }

            activity.getComposeViewModel().draftRepository.submit(draft, true, 1, 0)
            // Set only after submit returns, so a submit that throws leaves hasSent false.
            activity.hasSent = true
            val intent = Intent(activity, ComposeProgressActivity::class.java).apply {
                // The progress screen finds the message by draftUuid, so the uuid must match the
                // draft that was just submitted.
                putExtra("keyMessageKey", activity.draftUuid)
                putExtra("keyNeedCopyAtt", false as Serializable)
            }
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Throwable) {
            // Only unauthorized or missing-account errors show a toast. In every error case the
            // activity stays open.
            if (e is UnauthorizedException || e is AccountNotExistsInDbException) {
                activity.showToast("发件人不可用，请重新选择")
            }
        }
    }

}
