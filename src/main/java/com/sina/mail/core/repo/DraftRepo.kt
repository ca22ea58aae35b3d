package com.sina.mail.core.repo

import com.sina.mail.core.LocalDraft
import com.sina.mail.core.MailAccount
import com.sina.mail.core.SMAddressBundleImpl

/**
 * createDraft is synchronous but localSave suspends; withSignature and original default to true
 * and 0L yet still accept an explicit null.
 */
interface DraftRepo {

    /**
     * Creates a new local draft.
     */
    fun createDraft(
            account: MailAccount,
            recipients: SMAddressBundleImpl,
            subject: String,
            text: String,
            withSignature: Boolean? = true,
            original: Long? = 0L,
    ): LocalDraft

    /**
     * Saves the draft locally.
     *
     * @param draft draft to save
     *
     * @return the saved [LocalDraft]
     */
    suspend fun localSave(
            draft: LocalDraft,
            withReserved: Boolean,
            deleteLastFromFolder: Int?,
            scene: Int?
    ): LocalDraft




}
