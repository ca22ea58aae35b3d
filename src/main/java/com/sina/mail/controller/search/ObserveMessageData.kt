/*
 * Feeds search results into the message list. flatMapLatest drops the previous query's result flow
 * when a new query arrives, so a MessageListCollector bound to this fragment's binding receives
 * only current results.
 */
package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentAllSearchBinding
import com.sina.mail.newcore.message.LeftMenuAction
import kotlinx.coroutines.flow.flatMapLatest

// Re-queries the message list whenever the search query changes.
internal suspend fun AllSearchFragment.observeMessageData(
    leftMenuAction: LeftMenuAction,
    rootBinding: FragmentAllSearchBinding
) {
    searchViewModel.value.queryFlow
        .flatMapLatest { query ->
            messageResultFlow(query, leftMenuAction)
        }.collect(MessageListCollector(this, rootBinding))
}
