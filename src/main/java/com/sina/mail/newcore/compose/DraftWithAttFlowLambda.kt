/*
 * Returns the draft repository's meta flow for the given forWhat value, unchanged.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.Flow

internal fun draftWithAttFlow(
    model: MessageComposeViewModel,
    forWhat: Int,
): Flow<List<LocalDraft.Meta>> {
    return model.draftRepo.draftFlow(forWhat)
}
