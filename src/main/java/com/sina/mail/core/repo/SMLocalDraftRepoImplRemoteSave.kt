/*
 * Uploads a local draft through its account and then deletes the local copy. It takes a per-draft
 * lock, resolves the account, records state 1, rebuilds the HTML body with quote, signature and
 * attachment list, then calls sendMessage; any failure records state 2 and is rethrown.
 */
package com.sina.mail.core.repo

import org.jsoup.Jsoup
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.utils.DraftSendHelper
import com.sina.mail.core.utils.applyQuoteAndSignature

internal suspend fun SMLocalDraftRepoImpl.remoteSave(draft: LocalDraft) {
    // Only one remote save per draft may run at a time
    val taskId = "remoteSave" + draft.meta.uuid
    // If another save of this draft holds the lock, this call returns at once with no error and no
    // state change.
    if (!idGenerator.tryLock2(taskId))
        return
    try {
        val email = draft.meta.account
        val account = appContext.requireAuthorizer(email)
            .contactSyncRepo.findAccount(email)

        if (account == null) {
            throw UnauthorizedException(email)
        }

        SMCommonCoreDb.instance.syncDao.updateState(1, draft.meta.uuid)

        val htmlDoc = Jsoup.parse(draft.body)
        htmlDoc.applyQuoteAndSignature(true)

        val (doc, attachments) = DraftSendHelper.appendAttachmentList(
            htmlDoc, draft.attachments)

        val html = doc.body().html()
        // Strips body tags if present so only inner markup goes into the copied draft.
        val body = html.removePrefix("<body>").removeSuffix("</body>")
        val finalDraft = draft.copy(body = body, attachments = attachments)
        account.sendMessage(finalDraft)

        deleteDraft(draft.meta.uuid)
        log.info("remote save $finalDraft complete")
    } catch (e: Throwable) {
        log.errorWithThrowable("remote save ${draft.meta.uuid} failed", e)
        SMCommonCoreDb.instance.syncDao.updateState(2, draft.meta.uuid)
        throw e
    } finally {
        idGenerator.unlock(taskId)
    }
}
