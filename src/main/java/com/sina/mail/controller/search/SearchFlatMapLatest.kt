/*
 * Runs inside transformLatest for one region and keyword result flow. It combines each emitted
 * list with the deduplicated filter id and emits the filtered triple. The filter callback flow is
 * rebuilt for every source, and emitAll suspends until the next source cancels it.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentMailSearchBinding
import app.ad.feed.MailThreadItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

internal suspend fun FlowCollector<Triple<SearchFolderItem?, String, List<MailThreadItem>>>.emitLatestFilteredSearch(
    source: Flow<Triple<SearchFolderItem?, String, List<MailThreadItem>>>,
    binding: FragmentMailSearchBinding
) {
    val filterIdFlow = callbackFlow { filterFlowBody(binding) }.distinctUntilChanged()
    emitAll(source.combine(filterIdFlow) { triple, filterId -> filterMessages(triple, filterId) })
}
