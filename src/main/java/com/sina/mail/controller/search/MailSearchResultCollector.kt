package com.sina.mail.controller.search

import kotlinx.coroutines.flow.FlowCollector
import com.sina.mail.core.MailMessage

/**
 * This implements FlowCollector<List<MailMessage>> and emits a Triple(regionItem, searchText, value)
 * into the provided 'collector'.
 */
class MailSearchResultCollector(
    private val collector: FlowCollector<Triple<SearchFolderItem, String, List<MailMessage>>>,
    private val regionItem: SearchFolderItem,
    private val searchText: String
) : FlowCollector<List<MailMessage>> {

    /**
     * Each list is tagged with the region and query given at construction, so downstream can tell
     * which search produced it.
     */
    override suspend fun emit(value: List<MailMessage>) {
        collector.emit(Triple(regionItem, searchText, value))
    }
}
