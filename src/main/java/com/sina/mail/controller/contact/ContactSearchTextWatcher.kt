/*
 * Acts only when the search text becomes null or empty: it asks the listener to reload and
 * re-filters the contacts for the current account email, while non-empty edits are ignored.
 */
package com.sina.mail.controller.contact

import android.text.Editable
import android.text.TextWatcher

class ContactSearchTextWatcher(val fragment: ContactListFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s.isNullOrEmpty()) {
            fragment.listener?.onContactsReload()
            fragment.filterContacts(fragment.getAccountEmail())
        }
    }
}
