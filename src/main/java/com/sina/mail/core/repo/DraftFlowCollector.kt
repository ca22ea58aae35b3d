/*
 * Maps every emitted list of draft rows to Meta headers and sorts them with DraftComparator before
 * forwarding; sortedWith is stable, so equal drafts keep their row order.
 */
package com.sina.mail.core.repo

import app.db.EntityMappers.toMailTaskHeader
import app.db.LocalDraft
import com.sina.mail.core.LocalDraft.Meta
import kotlinx.coroutines.flow.FlowCollector

internal class DraftFlowCollector(
    private val collector: FlowCollector<List<Meta>>
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        value
            .map { it.toMailTaskHeader() }
            .sortedWith(DraftComparator())
            .let { collector.emit(it) }
    }

}
