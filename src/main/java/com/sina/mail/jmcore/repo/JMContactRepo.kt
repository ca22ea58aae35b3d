/*
 * Backs contact storage with the shared database: reads map each DAO entity to JMContact, and
 * writes validate SMContact.Editor input and turn it into entities. Adding creates a row with a
 * fresh UUID and empty strings for absent optional fields. Updating merges the editor's non-null
 * fields over the stored row.
 */
package com.sina.mail.jmcore.repo

import com.sina.mail.core.ContactHasExistsException
import com.sina.mail.core.ContactNotExistsException
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMContact
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.core.repo.ContactRepo
import com.sina.mail.core.utils.requireNotEmpty
import com.sina.mail.jmcore.JMContact
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.ContactEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class JMContactRepo : ContactRepo {

    private val contactDao = JMCoreDb.getInstance().getContactDao()

    /**
     * Held as lambdas so the same mapping serves single lookups through let and list flows through
     * map.
     */
    private val contactMapper = { ent: ContactEntity -> JMContact(ent) }
    private val contactListMapper = { list: List<ContactEntity> -> list.map(contactMapper) }

    override fun observeContacts(accountEmail: String): Flow<List<JMContact>> {
        return contactDao.observeByAccount(accountEmail).map(contactListMapper)
    }

    override suspend fun addContact(accountEmail: String, ctt: SMContact.Editor) {
        val name = ctt.name
        name.requireNotEmpty("empty name")
        val email = ctt.email
        email.requireNotEmpty("empty email")

        // The duplicate check is per account and email, so adding the same pair a second time
        // throws ContactHasExistsException.
        if (contactDao.countByAccountEmail(accountEmail, email) > 0) throw ContactHasExistsException()

        val contactUUID = MailCore.generateUuid()
        // A null pkey leaves key assignment to the database, and each new contact starts with sort
        // 0.
        contactDao.insert(
            ContactEntity(
                pkey = null,
                uuid = contactUUID,
                account = accountEmail,
                name = name,
                email = email,
                email2 = ctt.email2 ?: "",
                mobile = ctt.mobile ?: "",
                description = ctt.description ?: "",
                company = ctt.company ?: "",
                job = ctt.job ?: "",
                thumbnail = ctt.thumbnail ?: "",
                address = ctt.address ?: "",
                sort = 0L
            )
        )
    }

    override suspend fun updateContact(accountEmail: String, contactUUID: String, ctt: SMContact.Editor) {
        val name = ctt.name
        // A null name keeps the stored name, while an empty one is rejected. The email has no such
        // fallback and must be supplied on every update.
        if (name?.isEmpty() == true) throw SimpleMsgException("empty name")
        val email = ctt.email
        email.requireNotEmpty("empty email")

        // The row is found by UUID alone; accountEmail takes no part in the lookup.
        val contact = contactDao.load(contactUUID) ?: throw ContactNotExistsException()
        contactDao.update(
            contact.copy(
                name = name ?: contact.name,
                company = ctt.company ?: contact.company,
                description = ctt.description ?: contact.description,
                job = ctt.job ?: contact.job,
                mobile = ctt.mobile ?: contact.mobile,
                email = email,
                email2 = ctt.email2 ?: contact.email2,
                thumbnail = ctt.thumbnail ?: contact.thumbnail,
                address = ctt.address ?: contact.address
            )
        )
    }

    override suspend fun deleteContact(accountEmail: String, contactUUID: String) {
        // Deletion is also keyed only by UUID, with accountEmail unused.
        contactDao.deleteByUuid(contactUUID)
    }

    override fun deleteContact(accountEmail: String) {
    }

    override fun clearContacts() {

    }

    override fun findContact(accountEmail: String, uuid: String): SMContact? {
        // Returns null when no stored row has this UUID.
        return contactDao.load(uuid)?.let(contactMapper)
    }

    override fun observeAllContacts(): Flow<List<JMContact>> {
        // Emits the contacts of every account, unlike observeContacts, which filters by account.
        return contactDao.observeAll().map(contactListMapper)
    }

}
