/*
 * Watches the search keyword and rebuilds the contact section for each value; collectLatest
 * cancels an unfinished rebuild once a newer keyword arrives, so only the latest query reaches the
 * screen.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentAllSearchBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun loadContactData(
    fragment: AllSearchFragment,
    accountEmail: String?,
    rootBinding: FragmentAllSearchBinding
) {
    fragment.searchViewModel.keywordFlow.collectLatest { query ->
        collectContactData(
            query = query,
            fragment = fragment,
            accountEmail = accountEmail,
            rootBinding = rootBinding
        )
    }
}
