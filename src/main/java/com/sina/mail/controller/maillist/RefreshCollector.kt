/*
 * Submits each emitted list to the adapter as a display list and marks the activity initialized.
 * It adds no delay between updates.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.adapter.ListItem
import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(private val activity: MessageListActivity2) : FlowCollector<List<ListItem>> {
    override suspend fun emit(value: List<ListItem>) {
        val adapter = activity.messageAdapter ?: return
        activity.isInitialized = true
        adapter.submitList(adapter.buildDisplayList(value))
    }
}
