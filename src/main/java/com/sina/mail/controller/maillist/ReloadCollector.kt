/*
 * Has the same steps as RefreshCollector. It submits each built display list and does nothing when
 * the adapter is null.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.adapter.ListItem
import kotlinx.coroutines.flow.FlowCollector

class ReloadCollector(private val activity: MessageListActivity2) : FlowCollector<List<ListItem>> {
    override suspend fun emit(value: List<ListItem>) {
        val adapter = activity.messageAdapter ?: return
        activity.isInitialized = true
        adapter.submitList(adapter.buildDisplayList(value))
    }
}
