/*
 * Opens the contact detail screen for a contact tapped in the contact search results. The contact
 * is identified by its account email and uuid.
 */
package com.sina.mail.controller.search

import com.sina.mail.controller.contact.ContactDetailActivity

class ContactSearchContactClickListener(
    private val fragment: ContactSearchFragment
) : SearchContactAdapter.SearchContactClickListener {

    override fun onContactClick(model: SearchContactAdapter.SearchContactModel) {
        val intent = ContactDetailActivity.createIntent(
            fragment.requireContext(),
            model.accountEmail,
            model.uuid
        )
        // Launched through startActivityWithLock with request code 0.
        fragment.startActivityWithLock(0, intent)
    }
}
