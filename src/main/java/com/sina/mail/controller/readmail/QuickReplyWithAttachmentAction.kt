/*
 * Sends a quick reply built from the open message, the recipient map and the typed text, and does
 * nothing without a message. When isCompose is false, the draft is sent at once. When it is true,
 * some parts are downloaded first: parts copied from another mail that are not cached, not net
 * disk files and not transfer station files. For those, a progress dialog appears and each part's
 * download LiveData is observed by a MailLoadObserver.
 */
package com.sina.mail.controller.readmail

import androidx.lifecycle.ViewModelProvider
import com.sina.mail.controller.attachment.AttachmentViewModel
import com.sina.mail.model.dao.GDAddress
import account.task.SendMailCommand
import app.readmail.listener.MailLoadObserver
import app.account.MailComposer
import kotlin.jvm.internal.Ref

internal class QuickReplyWithAttachmentAction(
    private val activity: ReadMailActivity,
    private val addressMap: Map<Int, List<GDAddress>>,
    private val quickReplyText: String
) : (Boolean) -> Unit {

    override fun invoke(isCompose: Boolean) {
        activity.message?.let { message ->
            val mail = MailComposer.buildReplyMail(
                message,
                message.bodyText(),
                isCompose,
                addressMap,
                quickReplyText
            )
            if (isCompose) {
                //发送前附件拷贝处理
                val uploadParts = mail.bodyParts.filter {
                    it.copyFrom != null && !it.isCached && !it.isNetDiskFile && !it.isTransferStationFile
                }
                val total = uploadParts.size
                // shared download counter for all observers
                val hasDownload = Ref.IntRef()
                // No part needs fetching, so the draft is sent immediately.
                if (total == 0) {
                    SendMailCommand(mail, true).execute()
                } else {
                    activity.showProgressDialogDefault(true, "附件处理中")
                    mail.bodyParts.forEach {
                        // This is the same test as uploadParts, so exactly total downloads start;
                        // for example, 3 matching parts out of 5 give total 3 and three observers.
                        if (it.copyFrom != null && !it.isCached && !it.isNetDiskFile && !it.isTransferStationFile) {
                            ViewModelProvider(activity)[AttachmentViewModel::class.java].downloadFile(it, true)
                                .observe(
                                    activity,
                                    MailLoadObserver(
                                        hasDownload,
                                        total,
                                        mail,
                                        activity
                                    )
                                )
                        }
                    }
                }
            } else SendMailCommand(mail, true).execute()
        }
    }
}
