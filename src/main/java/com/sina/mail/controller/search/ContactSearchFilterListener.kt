/*
 * Applies a spinner selection to the contact search. An account item filters by that account's
 * email, and any other item clears the filter by passing null.
 */
package com.sina.mail.controller.search

import com.sina.mail.view.CustomerSpinner

class ContactSearchFilterListener(
    private val fragment: ContactSearchFragment
) : CustomerSpinner.OnItemSelectedListener {

    override fun onSelectedUpdate(item: SearchFolderItem) {
        when (item) {
            is SearchFolderItem.AccountItem -> fragment.filterByAccount(item.accountEmail)
            else -> fragment.filterByAccount(null)
        }
    }
}
