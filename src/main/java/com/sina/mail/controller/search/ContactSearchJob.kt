/*
 * Runs the contact search for each keyword from the search view model. Because it uses
 * collectLatest, a new keyword cancels unfinished work for the previous one, and run suspends as
 * long as the keyword flow keeps emitting.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentAllSearchBinding
import kotlinx.coroutines.flow.collectLatest

/**
 * Wires query changes to the contact collector pipeline.
 */
class ContactSearchJob(
    private val fragment: AllSearchFragment,
    private val accountEmail: String?,
    private val rootBinding: FragmentAllSearchBinding,
) {

    suspend fun run() {
        val searchQueryFlow = fragment.searchViewModel.keywordFlow
        searchQueryFlow
            .collectLatest {
                val collector = ContactSearchCollector(accountEmail, fragment, rootBinding)
                collector.emit(it)
            }
    }
}
