/*
 * Receives each message list and copies it, appending a placeholder item when the fragment asks
 * for a footer, then passes the copy to the message list adapter. It also decides whether the
 * third section title is visible. When no footer is shown, it reports through the fragment's empty
 * flow whether there are results; in the footer case that flow is not signalled.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentAllSearchBinding
import kotlinx.coroutines.flow.FlowCollector
import app.ad.feed.PlaceholderItem

/**
 * Collects message list results and applies them to the UI.
 */
class MessageListCollector(
    private val fragment: AllSearchFragment,
    private val binding: FragmentAllSearchBinding,
) : FlowCollector<@JvmSuppressWildcards List<Any>> {

    override suspend fun emit(value: List<Any>) {
        val items = mutableListOf<Any>()
        items.addAll(value)
        if (fragment.shouldShowMessageFooter()) {
            items.add(PlaceholderItem())
            // hide the more button when the footer is the only item
            binding.thirdTitle.rootLayout.visibility = View.VISIBLE
            // The placeholder is already in the list at this point, so a size of 1 means the
            // incoming list was empty.
            if (items.size == 1) {
                binding.thirdTitle.moreIcon.visibility = View.GONE
                binding.thirdTitle.moreText.visibility = View.GONE
            } else {
                binding.thirdTitle.moreIcon.visibility = View.VISIBLE
                binding.thirdTitle.moreText.visibility = View.VISIBLE
            }
        } else {
            if (items.isEmpty()) {
                binding.thirdTitle.rootLayout.visibility = View.GONE
                // signal that the message section has no result
                fragment.messageEmptyFlow.tryEmit(true)
            } else {
                binding.thirdTitle.rootLayout.visibility = View.VISIBLE
                fragment.messageEmptyFlow.tryEmit(false)
            }
        }

        // The adapter is given a new list made by toList, not the mutable working list.
        binding.messageList.adapter.E(items.toList())
    }
}
