/*
 * Turns a flow of draft-with-attachment rows into LocalDraft lists; each collect call wraps the
 * given collector in a DraftWithAttFlowCollector, which maps and sorts every emission.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.LocalDraft
import app.db.LocalDraftWithAtt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftWithAttFlowMapper(
    private val upstream: Flow<List<LocalDraftWithAtt>>
) : Flow<List<LocalDraft>> {

    override suspend fun collect(collector: FlowCollector<List<LocalDraft>>) {
        upstream.collect(DraftWithAttFlowCollector(collector))
    }
}
