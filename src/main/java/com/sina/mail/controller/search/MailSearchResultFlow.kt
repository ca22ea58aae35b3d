package com.sina.mail.controller.search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.sina.mail.core.MailMessage

/**
 * This class implements Flow<Triple<...>> by mapping each search result list from [source]
 * to a Triple(regionItem, searchText, value).
 */
class MailSearchResultFlow(
    private val source: Flow<List<MailMessage>>,
    private val regionItem: SearchFolderItem,
    private val searchText: String
) : Flow<Triple<SearchFolderItem, String, List<MailMessage>>> {

    override suspend fun collect(collector: FlowCollector<Triple<SearchFolderItem, String, List<MailMessage>>>) {
        // Every collect starts a new collection of source, and region and query stay the same for
        // every emitted list.
        source.collect(MailSearchResultCollector(collector, regionItem, searchText))
    }
}
