/*
 * Builds a reply draft for a message. It resolves the account, computes reply recipients from the
 * message parts with replayAll passed through, and adds contact names. The draft repository then
 * creates the draft with the optional quick-reply text and an attachment filter. Failures,
 * including a missing account, are logged and returned as a failed Result.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.AccountNotExistsInDbException
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.MailMessage
import com.sina.mail.core.Recipients
import com.sina.mail.newcore.address.withContactNames

internal class CreateReplayDraftLambda(
    private val message: MailMessage,
    private val replayAll: Boolean,
    private val model: MessageComposeViewModel,
    private val quickReplyText: String?,
    private val includeAttachments: Boolean
) {
    suspend operator fun invoke(): Result<LocalDraft> {

        return try {
            // A null message.body counts as a missing account: the exception carries
            // message.account and is caught below.
            val account = message.body ?: throw AccountNotExistsInDbException(message.account)
            // This EMPTY value is replaced on the next statement.
            var recipients = Recipients.EMPTY
            recipients = Recipients.ReplyRecipients.forReply(
                account,
                message.parts,
                replayAll
            ).withContactNames(account.email)

            // BuildReplayAttFilterLambda decides which of the message's attachments the new draft
            // keeps, based on includeAttachments.
            val d = model.draftRepo.createDraftForReply(
                message, recipients, 1, null, quickReplyText, BuildReplayAttFilterLambda(includeAttachments)
            )

            Result.success(d)

        } catch (tr: Throwable) {
            SMLog.instance.errorThrowable(tr)
            Result.failure(tr)
        }

    }
}
