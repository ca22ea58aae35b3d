/*
 * Filters contacts against a search query and refreshes the contact section of the search screen.
 * Each match is turned into a search row, either from the unscoped contact list or from one
 * account's contacts. Whether anything matched decides the visibility of the section header and
 * list, and the value sent to the fragment's contact flag. The sorted matches then replace the
 * adapter's items wholesale.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentAllSearchBinding
import java.util.Collections

suspend fun collectContactData(
    query: String,
    fragment: AllSearchFragment,
    accountEmail: String?,
    rootBinding: FragmentAllSearchBinding
) {
    // An empty query skips the contact lookup entirely, so the section ends up hidden.
    val filteredContacts = if (query.isEmpty()) {
        emptyList<SearchContactAdapter.SearchContactModel>()
    } else if (accountEmail == null) {
        // With no account email the unscoped contact list is scanned; otherwise only the contacts
        // returned for that account are checked.
        fragment.contactViewModel.getContacts()
            .mapNotNull { contact ->
                if (fragment.matchesContact(contact, query)) {
                    SearchContactAdapter.SearchContactModel.SearchContactModelFactory.create(
                        contact,
                        query,
                        true
                    )
                } else {
                    null
                }
            }
    } else {
        fragment.contactViewModel.getContactsByAccount(accountEmail)
            .mapNotNull { contact ->
                if (fragment.matchesContact(contact, query)) {
                    SearchContactAdapter.SearchContactModel.SearchContactModelFactory.create(
                        contact,
                        query,
                        true
                    )
                } else {
                    null
                }
            }
    }
    if (filteredContacts.isEmpty()) {
        rootBinding.contactTitle.root.visibility = View.GONE
        rootBinding.contactList.visibility = View.GONE
        // tryEmit does not suspend; true is sent when nothing matched and false when at least one
        // contact matched.
        fragment.contactsLoadingFlow.tryEmit(true)
    } else  {
        rootBinding.contactTitle.root.visibility = View.VISIBLE
        rootBinding.contactList.visibility = View.VISIBLE
        fragment.contactsLoadingFlow.tryEmit(false)
    }
    // Sorting runs before the adapter swap, so rows appear in comparator order rather than lookup
    // order.
    Collections.sort(filteredContacts, SearchContactComparator())
    fragment.contactAdapter?.apply {
        items.clear()
        items.addAll(filteredContacts)
        notifyDataSetChanged()
    }
}
