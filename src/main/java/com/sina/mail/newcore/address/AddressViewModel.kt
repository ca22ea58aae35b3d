/*
 * Keeps the latest address list from the address DAO and searches it together with the current
 * contacts. Contact matches come first, then address matches whose email was not already returned.
 */
package com.sina.mail.newcore.address

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sina.mail.core.Contact
import com.sina.mail.core.MailCore
import kotlinx.coroutines.launch

class AddressViewModel : ViewModel() {
    val contactRepo = MailCore.contactRepo
    val addressRepo = MailCore.addressRepo
    /**
     * Empty until the DAO first emits, so an early search returns only contact matches.
     */
    var contacts: List<Contact> = emptyList()

    init {
        viewModelScope.launch {
            addressRepo.dao.observeAll().collect {
                contacts = it
            }
        }
    }

    /**
     * Returns an empty list for a null or empty query. Matching is a case-insensitive substring
     * test on email or name.
     */
    fun searchAddresses(query: String?) : List<Contact> {
        if (query.isNullOrEmpty()) return emptyList()

        val result = ArrayList<Contact>()
        val seen = LinkedHashSet<String>()

        val exact = contactRepo.getCurrentContacts().filter {
            it.email.contains(query, ignoreCase = true) || it.name.contains(query, ignoreCase = true)
        }
        exact.forEach {
            seen.add(it.email)
            result.add(it)
        }

        val draft = contacts.filter {
            it.email.contains(query, ignoreCase = true) || it.name.contains(query, ignoreCase = true)
        }
        draft.forEach {
            if (!seen.contains(it.email)) {
                result.add(it)
            }
        }
        return result
    }
}
