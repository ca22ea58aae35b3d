/*
 * Builds the search pipeline: a deduplicated region flow updates the star filter's visibility,
 * then combines with the keyword to pick a result flow. transformLatest drops the previous search
 * whenever a new region or keyword pair arrives, and SearchResultCollector shows the results.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentMailSearchBinding

import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

internal suspend fun MailSearchFragment.obSearchFlow(binding: FragmentMailSearchBinding, highlightColor: Int) {
    val regionFlow = callbackFlow { produceRegionItems(binding) }.distinctUntilChanged()
    val keywordFlow = searchViewModel.keywordFlow
    // collect suspends here for as long as the pipeline runs.
    regionFlow
        .onEach { updateFilterStarVisibility(binding, it) }
        .combine(keywordFlow) { region, keyword -> transformRegion(region, keyword, highlightColor) }
        .transformLatest { source -> emitLatestFilteredSearch(source, binding) }
        .collect(SearchResultCollector(this, binding))
}
