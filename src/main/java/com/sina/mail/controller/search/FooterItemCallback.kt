/*
 * Starts a server mail search when a placeholder item is tapped, using the search bar's text and
 * the spinner's selected region. A folder region, or any region that is neither a folder nor an
 * account, runs in a coroutine on the fragment's lifecycle; an account region opens the server
 * search at once.
 */
package com.sina.mail.controller.search

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ad.feed.PlaceholderItem

class FooterItemCallback(
    private val fragment: MailSearchFragment
) : (PlaceholderItem) -> Unit {
    override fun invoke(item: PlaceholderItem) {
        // Does nothing when the view is gone or no region is selected.
        val binding = fragment.binding ?: return
        val selectItem = binding.spinner.selectItem ?: return
        val searchText = (fragment.requireActivity() as? SearchActivity)
            ?.let { activity -> activity.binding.containerSearchBar.etSearchBar.text.toString() } ?: ""
        when (selectItem) {
            is SearchFolderItem.AccountFolderItem -> fragment.lifecycleScope.launch {
                fragment.searchInUserFolder(selectItem, searchText)
            }
            is SearchFolderItem.AccountItem -> SearchMailFromServerActivity.Launcher
                .startWithoutFolder(fragment.requireContext(), selectItem.accountEmail, searchText)
            else -> fragment.lifecycleScope.launch {
                fragment.searchInSelectedAccount(searchText)
            }
        }
    }
}
