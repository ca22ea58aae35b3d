/*
 * Turns one search keyword into a sorted list of matching contacts, from all contacts or from one
 * account. It then shows or hides the first section and refills the fragment's contact adapter
 * with that list. The collector keeps no state of its own, because everything it changes lives on
 * the fragment and the binding.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentAllSearchBinding

/**
 * Collects contact search results and applies them to the UI.
 */
class ContactSearchCollector(
    private val accountEmail: String?,
    private val fragment: AllSearchFragment,
    private val rootBinding: FragmentAllSearchBinding,
) {

    suspend fun emit(value: String) {
        // An empty keyword skips the contact lookup entirely and yields an empty list, which then
        // hides the section.
        val contactList = if (value.isEmpty()) {
            mutableListOf<SearchContactAdapter.SearchContactModel>()
        } else {
            val contactItems = mutableListOf<SearchContactAdapter.SearchContactModel>()
            // A null account email searches every contact, and otherwise only that account's
            // contacts are searched.
            val contacts = if (accountEmail == null) {
                fragment.contactViewModel.getContacts()
            } else {
                fragment.contactViewModel.getContactsByAccount(accountEmail)
            }
            contacts.forEach {
                val item = if (fragment.matchesContact(it, value)) {
                    SearchContactAdapter.SearchContactModel.SearchContactModelFactory.create(it, value, true)
                } else null
                if (item != null) {
                    contactItems.add(item)
                }
            }
            contactItems
        }

        if (contactList.isNullOrEmpty()) {
            rootBinding.firstTitle.rootLayout.visibility = View.GONE
            rootBinding.firstList.visibility = View.GONE
            // The flow gets true when nothing matched and false otherwise; tryEmit does not
            // suspend, and its result is ignored.
            fragment.contactsLoadingFlow.tryEmit(true)
        } else {
            rootBinding.firstTitle.rootLayout.visibility = View.VISIBLE
            rootBinding.firstList.visibility = View.VISIBLE
            fragment.contactsLoadingFlow.tryEmit(false)
        }

        // Sorting comes before the adapter is refilled, so the adapter receives the items in
        // comparator order.
        contactList.sortWith(SearchContactComparator())
        fragment.contactAdapter?.apply {
            items.clear()
            items.addAll(contactList)
            notifyDataSetChanged()
        }
    }
}
