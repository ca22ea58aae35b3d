/*
 * Passes the tapped BCC contact to the address handling of an OnlyReadMailActivity, with the
 * account, a display name computed for that account and the contact's email.
 */
package com.sina.mail.controller.readmail

import android.view.View
import android.widget.AdapterView
import com.sina.mail.core.Contact
import com.sina.mail.newcore.address.displayNameFor

class OnlyReadBccClickListener(val bccList: List<Contact>, val activity: OnlyReadMailActivity, val account: String, val accountEmailPrefix: String) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Because of getOrNull, a position outside the list does nothing instead of throwing
        // IndexOutOfBoundsException.
        bccList.getOrNull(position)?.let { contact ->
            activity.onAddressClick(
                account,
                contact.displayNameFor(account, null, accountEmailPrefix),
                contact.email
            )
        }
    }

}
