package com.sina.mail.newcore.address

import com.sina.mail.core.AddressBundle
import com.sina.mail.core.Contact
import com.sina.mail.core.MailCore
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMContact
import com.sina.mail.core.SimpleAddress

/**
 * - If [accountEmail] is null or empty, [Contact.name] is returned.
 * - If this address is [accountEmail] and [acctName] is set, [acctName] is returned.
 * - Otherwise the name of a matching contact of [accountEmail] is used.
 * - Failing that, [fallbackName] is returned when this address is [accountEmail], else [Contact.name].
 */
internal fun Contact.displayNameFor(accountEmail: String?, acctName: String?, fallbackName: String?): String {
    if (accountEmail.isNullOrEmpty()) return this.name
    if (acctName != null && accountEmail == this.email) return acctName
    MailCore.contactRepo.getContactsForAccount(accountEmail).forEach {
        if (it.email == this.email) {
            return it.name
        }
    }
    if (fallbackName != null && accountEmail == this.email) return fallbackName
    return this.name
}

/** Returns the SMContact name for this address; falls back to [Contact.name] when the contact is not found. If [contacts] is null or empty, returns [Contact.name]. */
internal fun Contact.nameFromContacts(contacts: List<SMContact>?): String {
    if (contacts.isNullOrEmpty()) return this.name
    for (contact in contacts) {
        if (contact.email == this.email) return contact.name
    }
    return this.name
}

/** Returns a copy whose addresses carry the names of the matching contacts of [accountEmail]. */
internal fun Recipients.withContactNames(accountEmail: String): Recipients {
    val map = MailCore.contactRepo.getContactsForAccount(accountEmail).associateBy { it.email }
    val resolve: (Contact) -> Contact = { addr ->
        val name = map[addr.email]?.name
        if (name != null) SimpleAddress(addr.email, name) else addr
    }
    return Recipients(to.map(resolve), cc.map(resolve), bcc.map(resolve))
}

/** Extension Returns the display name for this bundle's first recipient, appending the total count when there are multiple recipients. */
internal fun AddressBundle.bundleDisplayName(contacts: List<SMContact>?): String {
    val first = this.to.firstOrNull() ?: this.cc.firstOrNull() ?: this.bcc.firstOrNull() ?: return ""
    val total = this.to.size + this.cc.size + this.bcc.size
    val name = first.nameFromContacts(contacts)
    return if (total <= 1) name else "$name$total"
}
