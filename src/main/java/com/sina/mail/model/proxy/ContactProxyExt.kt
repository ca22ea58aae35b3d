package com.sina.mail.model.proxy

import app.account.AccountManager

/**
 * Resets and refills the contact cache of every account.
 */
internal fun refreshContactsMemCache() {
    AccountManager.getInstance().allAccounts.forEach {
        it.resetContacts()
        it.contacts
    }
}
