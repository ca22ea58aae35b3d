/*
 * Action 2 deletes the draft; any other action saves it locally, and action 0 also starts a remote
 * save of the saved copy.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.LocalDraft

internal suspend fun SMLocalDraftRepoImpl.save(saveAction: Int, draft: LocalDraft) {
    if (saveAction == 2) {
        deleteDrafts(listOf(draft.meta.uuid))
        return
    }
    val saved = localSave(draft, true, 0, null)
    if (saveAction == 0) {
        remoteSaveDraft(saved)
    }
}
