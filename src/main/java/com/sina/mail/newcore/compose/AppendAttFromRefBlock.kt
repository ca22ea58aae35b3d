/*
 * Copies existing attachments, looked up by uuid, into the draft and appends them to the local
 * draft repository. Failures are caught into the Result and logged.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.fmcore.FmAttachment

internal suspend fun MessageComposeViewModel.appendAttFromRefBlock(
    attUuids: List<SMEntityUuid>,
    draftUuid: String
) = runCatching {
    MailCore.mailRepo()
        .getAttachments(attUuids)
        .map {
            // Cloud attachments of the FmAttachment type are copied with inner set to false; all
            // others keep what toDraft produces.
            if (it is FmAttachment && it.isCloud()) it.toDraft(draftUuid).copy(inner = false)
            else it.toDraft(draftUuid)
        }
        .let { localDraftRepo.appendAttachments(draftUuid, it) }
}.onFailure { SMLog.instance.errorThrowable(it) }
