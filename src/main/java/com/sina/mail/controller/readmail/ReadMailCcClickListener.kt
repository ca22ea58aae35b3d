/*
 * Shows the ReadMailActivity sender bottom sheet for the tapped CC contact, naming the contact
 * relative to the account's email. Because of getOrNull, positions outside the list are ignored.
 */
package com.sina.mail.controller.readmail

import android.view.View
import android.widget.AdapterView
import com.sina.mail.core.Contact
import com.sina.mail.core.MailAccount
import com.sina.mail.newcore.address.displayNameFor

class ReadMailCcClickListener(val ccList: List<Contact>, val activity: ReadMailActivity, val account: MailAccount, val accountEmailPrefix: String) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        ccList.getOrNull(position)?.let { contact ->
            activity.showSenderBottomSheet(account.email, contact.displayNameFor(account.email, null, accountEmailPrefix), contact.email)
        }
    }

}
