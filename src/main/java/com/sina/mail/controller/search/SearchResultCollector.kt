/*
 * Shows each filtered search result in the message list. The items are copied into an adapter
 * list, and a placeholder item is appended when an account check on the IO dispatcher allows it.
 * The list is submitted, and the empty text is shown after 100 ms only if nothing was submitted.
 * The items' times go to the bottom bar.
 */
package com.sina.mail.controller.search

import android.view.View

import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.account.isSinaMail
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.databinding.FragmentMailSearchBinding
import app.ad.feed.PlaceholderItem
import app.ad.feed.MailThreadItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class SearchResultCollector(
    private val fragment: MailSearchFragment,
    private val binding: FragmentMailSearchBinding
) : FlowCollector<Triple<SearchFolderItem?, String, List<MailThreadItem>>> {

    /**
     * One shared Runnable lets removeCallbacks cancel a post left pending by an earlier emission.
     */
    private val showEmptyText = Runnable { binding.textView.visibility = View.VISIBLE }

    override suspend fun emit(value: Triple<SearchFolderItem?, String, List<MailThreadItem>>) {
        // Each result is keyed by its time.
        fun messageKey(message: MailThreadItem): Long = message.time

        val (_, _, items) = value
        // The copy is typed as ListItem so that the placeholder can be added without touching
        // items.
        val adapterItems = mutableListOf<ListItem>().apply { addAll(items) }
        // Whether a footer item is appended depends on the searched region's account.
        val showFooter = withContext(Dispatchers.IO) { when (value.first) {
            is SearchFolderItem.AccountFolderItem -> isSinaMail((value.first as SearchFolderItem.AccountFolderItem).accountEmail)
            is SearchFolderItem.AccountItem -> isSinaMail((value.first as SearchFolderItem.AccountItem).accountEmail)
            is SearchFolderItem.AllFolderItem -> AccountViewModel.hasFmAccount(false)
            is SearchFolderItem.AllStarItem -> AccountViewModel.hasFmAccount(false)
            else -> false
        } }
        if (showFooter) {
            adapterItems.add(PlaceholderItem())
        }
        binding.messageList.adapter.submitList(adapterItems)
        // An empty result followed within 100 ms by a non-empty one therefore never shows the
        // text.
        binding.textView.removeCallbacks(showEmptyText)
        if (adapterItems.isEmpty()) {
            binding.textView.postDelayed(showEmptyText, 100L)
        } else {
            binding.textView.visibility = View.GONE
        }
        // The times come from items, so the placeholder adds none. The call is skipped when the
        // fragment binding or bottom bar is null.
        fragment.binding?.bottomBar?.setOriginTimes(
            items.map(::messageKey)
        )
    }
}
