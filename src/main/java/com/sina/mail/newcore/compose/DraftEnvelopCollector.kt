/*
 * Turns each emitted list of drafts into envelope models that carry the given swipe buttons and no
 * highlight request, and passes them downstream in the same order.
 */
package com.sina.mail.newcore.compose

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.core.LocalDraft
import kotlinx.coroutines.flow.FlowCollector

class DraftEnvelopCollector(
    private val downstream: FlowCollector<List<DraftEnvelopModel>>,
    private val folders: List<SwipeLayout.SwipeButton>,
) : FlowCollector<List<LocalDraft>> {

    override suspend fun emit(value: List<LocalDraft>) {
        val newValue = value.map {
            DraftEnvelopModel(it.meta, it.attachments, folders, null)
        }
        downstream.emit(newValue)
    }
}
