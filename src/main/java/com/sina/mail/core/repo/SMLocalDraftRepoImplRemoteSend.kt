/*
 * Delivers a local draft through its account and then deletes the local copy. Steps match the
 * remote save path except that quote and signature are applied with false and the built draft goes
 * to syncFolder; state 1 marks work started, state 2 marks failure before the rethrow.
 */
package com.sina.mail.core.repo

import org.jsoup.Jsoup
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.utils.DraftSendHelper
import com.sina.mail.core.utils.applyQuoteAndSignature

internal suspend fun SMLocalDraftRepoImpl.remoteSend(draft: LocalDraft) {
    // Only one remote send per draft may run at a time
    val taskId = "remoteSend" + draft.meta.uuid
    // A concurrent send of the same draft makes this call return silently.
    if (!idGenerator.tryLock2(taskId))
        return

    try {
        val email = draft.meta.account
        // An empty account is rejected before any authorizer lookup.
        if (email.isEmpty()) {
            throw UnauthorizedException(email)
        }
        val account = appContext.requireAuthorizer(email).contactSyncRepo.findAccount(email)

        if (account == null) {
            throw UnauthorizedException(email)
        }

        SMCommonCoreDb.instance.syncDao.updateState(1, draft.meta.uuid)

        val htmlDoc = Jsoup.parse(draft.body)
        htmlDoc.applyQuoteAndSignature(false)

        val (doc, attachments) = DraftSendHelper.appendAttachmentList(
            htmlDoc, draft.attachments)

        val html = doc.body().html()
        val body = html.removePrefix("<body>").removeSuffix("</body>")
        val finalDraft = draft.copy(body = body, attachments = attachments)
        account.syncFolder(finalDraft)

        // Deletion runs only after syncFolder returns without throwing, so a failed send keeps the
        // draft.
        deleteDraft(draft.meta.uuid)
        log.info("send $finalDraft complete")
    } catch (e: Throwable) {
        log.errorWithThrowable("remote send ${draft.meta.uuid} failed", e)
        SMCommonCoreDb.instance.syncDao.updateState(2, draft.meta.uuid)
        throw e
    } finally {
        idGenerator.unlock(taskId)
    }
}
