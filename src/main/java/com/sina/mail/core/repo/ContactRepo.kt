package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.SMContact
import kotlinx.coroutines.flow.Flow

/**
 * Contact
 */
interface ContactRepo {

    /**
     * @return observe contacts list within [accountEmail]
     */
    fun observeContacts(accountEmail: String): Flow<List<SMContact>>

    /**
     * @return observe contacts list in all accounts
     */
    fun observeAllContacts(): Flow<List<SMContact>>

    /**
     * Inserts the contact into the database.
     */
    suspend fun deleteContact(accountEmail: String, uuid: String)

    /**
     * Adds a new contact with the given editor.
     */
    suspend fun addContact(accountEmail: String, editor: SMContact.Editor)

    /**
     * updates the contact with the specified `uuid` using a new set of editor fields.
     */
    suspend fun updateContact(accountEmail: String, uuid: String, editor: SMContact.Editor)

    /**
     * Deletes a contact.
     */
    fun deleteContact(uuid: String)

    /**
     * Erases all contacts.
     */
    fun clearContacts()

    /**
     * Finds the specified record from the database, returning [SMContact] if successful and `null` if not.
     * @param email : contact email
     */
    @WorkerThread
    fun findContact(accountEmail: String, email: String): SMContact?
}
