/*
 * Collects the combined message list, builds the adapter's display list and submits it. Each
 * emission is held to a minimum duration.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.adapter.ListItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ObListingCollector(private val activity: MessageListActivity2) : FlowCollector<List<ListItem>> {
    override suspend fun emit(value: List<ListItem>) {
        // With no adapter the value is dropped, and isInitialized stays unchanged.
        val adapter = activity.messageAdapter ?: return
        val startTime = System.currentTimeMillis()
        activity.isInitialized = true

        val newList = adapter.buildDisplayList(value)
        adapter.submitList(newList)

        // Each update takes at least 260 ms before the next one is collected
        val tick = System.currentTimeMillis() - startTime
        // For example, a 100 ms submit waits 160 ms more. At 260 ms or longer, it returns at once.
        if (tick < 260) delay(260 - tick) else return
    }
}
