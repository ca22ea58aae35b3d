/*
 * Builds a reply draft for a message: it resolves the owning account, works out the recipients and
 * loads the draft with an attachment filter. Exceptions, including a missing account, are caught
 * into the Result and logged.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.AccountNotExistsInDbException
import com.sina.mail.core.MailMessage
import com.sina.mail.newcore.address.excludeEmail
import com.sina.mail.newcore.address.replyAddresses

internal suspend fun MessageComposeViewModel.createReplayDraftBlock(
    message: MailMessage,
    replayAll: Boolean,
    quickReplyText: String,
    includeAttachments: Boolean
) = runCatching {
    // A message without an account in the database throws here, ending the block before any draft
    // is loaded.
    val account = message.account() ?: throw AccountNotExistsInDbException(message.uuid())
    // Reply addresses depend on replayAll, and the account's own email is then removed so the user
    // does not reply to themselves.
    val toAddrs = account
        .replyAddresses(message.addresses(), replayAll)
        .excludeEmail(account.email)

    localDraftRepo.loadDraft(
        message,
        toAddrs,
        1,
        quickReplyText = quickReplyText,
        attFilter = ReplayAttachmentFilter(includeAttachments)
    )
}.onFailure { SMLog.instance.errorThrowable(it) }
