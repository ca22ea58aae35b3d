/*
 * Wraps a flow of draft rows so each collector receives sorted Meta lists, through a new
 * DraftFlowCollector per collect call.
 */
package com.sina.mail.core.repo

import app.db.LocalDraft
import com.sina.mail.core.LocalDraft.Meta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DraftFlowMapper(
    private val upstream: Flow<List<LocalDraft>>
) : Flow<List<Meta>>{

    override suspend fun collect(collector: FlowCollector<List<Meta>>) {
        upstream.collect(DraftFlowCollector(collector))
    }
}
