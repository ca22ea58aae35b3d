package com.sina.mail.model.proxy

import app.account.AccountManager

/**
 * Resets and refills the contact cache of every account; does nothing when the account list is
 * null.
 */
internal fun refreshContactsMemCache() {
    AccountManager.getInstance().accounts?.forEach {
        it.resetContacts()
        it.contacts
    }
}
