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
        // An empty query skips loading contacts and yields an empty list, so the contact section
        // is hidden.
        val contactList = if (value.isEmpty()) {
            mutableListOf()
        } else {
            val contactItems = mutableListOf<SearchContactAdapter.ContactItem>()
            // A null account reads contacts through getContacts; otherwise they are read by
            // accountEmail.
            val contacts = if (accountEmail == null) {
                fragment.contactViewModel.getContacts()
            } else {
                fragment.contactViewModel.getContactsByAccount(accountEmail)
            }
            contacts.forEach {
                val item = if (fragment.isContactMatched(it, value)) {
                    SearchContactAdapter.ContactItem.create(it, value, true)
                } else null
                if (item != null) {
                    contactItems.add(item)
                }
            }
            contactItems
        }

        // The section visibility and the empty signal come from the unsorted list, so they are set
        // before sorting.
        if (contactList.isNullOrEmpty()) {
            rootBinding.firstTitle.rootLayout.visibility = View.GONE
            rootBinding.firstList.visibility = View.GONE
            fragment.contactEmptyFlow.tryEmit(true)
        } else {
            rootBinding.firstTitle.rootLayout.visibility = View.VISIBLE
            rootBinding.firstList.visibility = View.VISIBLE
            fragment.contactEmptyFlow.tryEmit(false)
        }

        // Sorting happens before the adapter swap. A null adapter skips the list update, and
        // notifyDataSetChanged redraws every row.
        contactList.sortWith(ContactComparator())
        fragment.contactAdapter?.apply {
            dataList.clear()
            dataList.addAll(contactList)
            notifyDataSetChanged()
        }
    }
}
