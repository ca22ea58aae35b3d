/*
 * Turns a Contact into an AddressItem for the address list. It implements the function type, so an
 * instance can be passed wherever a (Contact) -> AddressItem mapper is expected.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.adapter.AddressListAdapter.AddressItem
import com.sina.mail.core.Contact
import com.sina.mail.core.MailAccount
import com.sina.mail.free.R
import com.sina.mail.newcore.address.displayNameFor

internal class AddressMapper(
    private val account: MailAccount,
    private val activity: ReadMailActivity
) : (Contact) -> AddressItem {
    override fun invoke(address: Contact): AddressItem {
        val displayName = address.displayNameFor(
            account.email,
            activity.getString(R.string.me),
            null
        )
        // The item pairs the computed display name with the contact's own email.
        return AddressItem(displayName, address.email)
    }
}
