/*
 * Per-item callback that appends each contact to a shared list unless one with the same email and
 * name was seen before, keeping first occurrences.
 */
package com.sina.mail.core

internal class SMAddressBundlePickNotSimpleEqualsAddressAction(
        private val keySet: MutableSet<String>,
        private val addresses: MutableList<Contact>
): (Contact) -> Unit {
    override fun invoke(address: Contact) {
        // Set.add returns false for a key already present, so later duplicates are skipped; keySet
        // persists across calls.
        if (keySet.add(address.email + address.name)) {
            addresses.add(address)
        }
    }
}
