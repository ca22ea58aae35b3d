/*
 * Exposes the draft repository's meta flow for the given forWhat value.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.Flow

class DraftWithAttFlow(
    private val model: MessageComposeViewModel,
    private val forWhat: Int,
) {
    operator fun invoke(): Flow<List<LocalDraft.Meta>> {
        return model.draftRepo.draftFlow(forWhat)
    }
}
