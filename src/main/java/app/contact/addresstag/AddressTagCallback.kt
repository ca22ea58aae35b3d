package app.contact.addresstag

import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.core.Contact

/**
 * Delegate of an address tag layout: names typed addresses from the known contacts and hears of
 * the tags added to and removed from the layout.
 */
interface AddressTagCallback {

    val addresses: List<Contact>

    fun onTagAdded(emails: ArrayList<Contact>, view: AddressTagLayout)

    fun onTagRemoved(emails: ArrayList<Contact>, view: AddressTagLayout)

    /** The contact of a tag is to be shown. */
    fun onContactClick(address: Contact)
}
