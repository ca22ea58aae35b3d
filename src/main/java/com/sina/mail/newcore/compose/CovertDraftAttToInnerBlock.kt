/*
 * Saves a copy of the draft attachment with inner set true, returning Result of null.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.AttachmentFactory

internal suspend fun MessageComposeViewModel.covertDraftAttToInnerBlock(draftAtt: AttachmentFactory) =
    runCatching {
        draftAtt.copy(inner = true).also {
            localDraftRepo.saveAttachment(it)
        }
        null
    }
