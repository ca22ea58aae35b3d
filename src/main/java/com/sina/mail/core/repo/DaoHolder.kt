package com.sina.mail.core.repo

import com.sina.mail.core.Contact
import com.sina.mail.core.database.SMCommonCoreDb

class DaoHolder {
    /**
     * Fetched once at construction; every later read returns this same reference.
     */
    val dao = SMCommonCoreDb.instance.addressDao

    /** Counts each address once more in the address book; a new one is added with count 1. */
    fun insertAddresses(addresses: List<Contact>) {
        addresses.forEach { dao.incrementOrInsert(it.email, it.name) }
    }
}
