/*
 * Loads a draft by uuid, throwing if it is absent, and hands it to a remote save or send.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.LocalDraftNotExistsException

internal class DispatchDraftTask(private val repo: SMLocalDraftRepoImpl, private val uuid: String) {

    suspend fun run() {
        val draft = repo.getDraft(uuid) ?: throw LocalDraftNotExistsException()
        // A forWhat other than 0 or 1 matches neither branch, so nothing is done.
        when(draft.meta.forWhat) {
            0 -> repo.remoteSaveDraft(draft)
            1 -> repo.remoteSendDraft(draft)
        }
    }
}
