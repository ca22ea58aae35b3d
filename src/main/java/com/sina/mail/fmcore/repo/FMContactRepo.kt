/*
 * Keeps a per-account contact table in the Room database in step with the remote contact API.
 * Reads come straight from the local DAO as flows of FMContact wrappers. Add, update and delete
 * call the remote API first and write the same change locally only after that call returns, so a
 * request that throws leaves the table untouched. clearContacts and the one-argument deleteContact
 * launch a background sync that lists remote contacts, diffs them against local rows by cid, and
 * applies removals, insertions and updates in one transaction.
 */
package com.sina.mail.fmcore.repo

import androidx.room.withTransaction
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.ContactNotExistsException
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMContact
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.core.repo.ContactRepo
import com.sina.mail.core.utils.DiffCallback
import com.sina.mail.core.utils.diffLists
import com.sina.mail.core.utils.requireNotEmpty
import com.sina.mail.fmcore.EmailAuthUtil
import com.sina.mail.fmcore.FMContact
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.database.entity.Contact
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.ContactPojo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FMContactRepo: ContactRepo {

    private val dao = FMCoreDb.instance.contactDao
    private val mapper = { e: Contact ->  FMContact(e)}
    private val listMapper = { l: List<Contact> ->  l.map(mapper)}

    override fun observeContacts(accountEmail: String): Flow<List<FMContact>> {
        // The flow skips an emission only when the mapped list equals the one before it.
        return dao.observeByAccount(accountEmail).map(listMapper).distinctUntilChanged()
    }

    override fun observeAllContacts(): Flow<List<FMContact>> {
        return dao.observeAll().map(listMapper).distinctUntilChanged()
    }

    override fun clearContacts() {
        // Fire-and-forget: this returns before any sync finishes. Each account is synced inside
        // its own runCatching, so one failing account is logged and the loop still goes on to the
        // next.
        MailCore.globalScope.launch {
            FMCoreDb.instance.accountDao.getAllEmails().forEach { email ->
                runCatching {
                    syncRemoteByAccount(email)

                }.onFailure {
                    SMLog.instance.errorWithThrowable("$email syncRemoteContacts failed", it)
                }
            }
        }
    }

    override fun deleteContact(accountEmail: String) {
        // Runs the same background sync as clearContacts for just this account; errors are logged,
        // never thrown to the caller.
        MailCore.globalScope.launch {
            runCatching {
                syncRemoteByAccount(accountEmail)

            }.onFailure {
                SMLog.instance.errorWithThrowable("$accountEmail syncRemoteContactsByAccount failed", it)
            }
        }
    }

    override fun findContact(accountEmail: String, uuid: String): SMContact? {
        // The lookup uses uuid alone; accountEmail plays no part in it.
        return dao.load(uuid)?.let { FMContact(it) }
    }

    override suspend fun updateContact(
        accountEmail: String,
        uuid: String,
        editor: SMContact.Editor
    ) {
        // A null name keeps the stored name, but an empty string is rejected. Email, unlike the
        // other fields, must be present and non-empty on every update.
        editor.name?.let { if (it.isEmpty()) throw SimpleMsgException("empty name") }
        val email = requireNotEmpty(editor.email, "empty email")

        // The row is loaded before any request, so a missing contact fails without a network call;
        // its cid addresses the remote contact.
        val tContact = dao.load(uuid) ?: throw ContactNotExistsException()
        with(FMApiManager.api) {
            updateContact(
                EmailAuthUtil.authorizeEmail(accountEmail),
                RequestKeyTag.UrlTag(accountEmail),
                tContact.cid,
                editor.name,
                email,
                editor.email2,
                editor.mobile,
                editor.description,
            )
            // Null editor fields keep the stored value, e.g. a null editor.mobile leaves the old
            // mobile. Company, job, thumbnail and address are not sent to the API, so they change
            // only locally.
            dao.update(
                tContact.copy(
                    name = editor.name ?: tContact.name,
                    email = email,
                    email2 = editor.email2 ?: tContact.email2,
                    description = editor.description ?: tContact.description,
                    mobile = editor.mobile ?: tContact.mobile,
                    company = editor.company ?: tContact.company,
                    job = editor.job ?: tContact.job,
                    thumbnail = editor.thumbnail ?: tContact.thumbnail,
                    address = editor.address ?: tContact.address,
                )
            )
        }
    }

    override suspend fun addContact(
        accountEmail: String,
        editor: SMContact.Editor
    ) {
        // Both name and email are required before anything is sent.
        val name = requireNotEmpty(editor.name, "empty name")
        val email = requireNotEmpty(editor.email,"empty email")
        // The server assigns the cid. An empty cid throws here, before any local row is written.
        val cid = with(FMApiManager.api) {
            addContact(
                EmailAuthUtil.authorizeEmail(accountEmail),
                RequestKeyTag.UrlTag(accountEmail),
                name = name,
                email = email,
                email2 = editor.email2,
                mobile = editor.mobile,
                desc = editor.description,
            ).parseBiz().cid
        }.let { requireNotEmpty(it, "empty cid") }

        // The row gets a freshly generated uuid. Fields the API was not given are stored as empty
        // strings, and sort starts at 0.
        dao.insert(
            Contact(
                pkey = null,
                uuid = MailCore.generateUuid(),
                cid = cid,
                account = accountEmail,
                name = name,
                email = email,
                email2 = editor.email2.orEmpty(),
                description = editor.description.orEmpty(),
                mobile = editor.mobile.orEmpty(),
                company = "",
                job = "",
                thumbnail = "",
                address = "",
                sort = 0L
            )
        )
    }

    override suspend fun deleteContact(
        accountEmail: String,
        uuid: String
    ) {
        // cid is resolved first, so an unknown uuid fails before the remote call; the API takes a
        // list, here holding a single cid.
        val cid = dao.getCidByUuid(uuid) ?: throw ContactNotExistsException()
        with(FMApiManager.api) {
            deleteContact(
                EmailAuthUtil.authorizeEmail(accountEmail),
                RequestKeyTag.UrlTag(accountEmail),
                listOf(cid)
            )
        }
        // The local row is removed only after the remote delete has returned.
        dao.deleteByUuid(uuid)
    }


    // Fetches the remote contact list and applies its difference to the local table.
    private suspend fun syncRemoteByAccount(accountEmail: String) {
        val newRes = with(FMApiManager.api) {
            listContacts(
                EmailAuthUtil.authorizeEmail(accountEmail),
                RequestKeyTag.UrlTag(accountEmail),
            )
        }.parseBiz()

        // Pairs local rows and remote pojos by cid through ContactDiffer. removed holds local
        // Contacts, added holds remote pojos, and changed holds (local row, pojo) pairs.
        val diffRes = diffLists(dao.getByAccount(accountEmail), newRes.contacts, ContactDiffer)

        // The three writes commit together; if any of them throws, none is kept.
        FMCoreDb.instance.withTransaction {
            // Null or empty groups are skipped, so no write is issued for them.
            if (!diffRes.removed.isNullOrEmpty()) {
                dao.delete(diffRes.removed)
            }

            if (!diffRes.added.isNullOrEmpty()) {
                // Contacts new on the server get a fresh local uuid. Company, job and thumbnail
                // start blank because the pojo does not supply them.
                dao.insert(
                    diffRes.added.map { pojo ->
                        Contact(
                            pkey = null,
                            uuid = MailCore.generateUuid(),
                            cid = pojo.cid,
                            account = accountEmail,
                            name = pojo.nameOrEmpty,
                            email = pojo.email,
                            email2 = pojo.emailBakOrEmpty,
                            description = pojo.remarksOrEmpty,
                            mobile = pojo.mobileOrEmpty,
                            company = "",
                            job = "",
                            thumbnail = "",
                            address = pojo.homeAddrOrEmpty,
                            sort = 0L
                        )
                    }
                )
            }

            if (!diffRes.changed.isNullOrEmpty()) {
                dao.update(
                    diffRes.changed.map { (t, pojo) ->

                        require(t.cid == pojo.cid) {
                            "TContact.cid:${t.cid}, pojo.cid:${pojo.cid} not match"
                        }

                        // copy keeps the local uuid, pkey, company, job, thumbnail and sort, and
                        // overwrites only the six fields that ContactDiffer compares.
                        t.copy(
                            name = pojo.nameOrEmpty,
                            email = pojo.email,
                            email2 = pojo.emailBakOrEmpty,
                            description = pojo.remarksOrEmpty,
                            mobile = pojo.mobileOrEmpty,
                            address = pojo.homeAddrOrEmpty
                        )
                    }
                )
            }
        }
    }



    /**
     * Matches local and remote entries by cid. isModified checks exactly the six synced fields, so
     * a row whose company or job differs locally is never reported as changed.
     */
    private object ContactDiffer: DiffCallback<Contact, ContactPojo> {
        override fun getLeftKey(left: Contact) = left.cid
        override fun getRightKey(right: ContactPojo) = right.cid

        override fun isModified(left: Contact, right: ContactPojo) =
            left.run {
                // For example, if only the description differs from remarksOrEmpty, this returns
                // true and the pair goes into changed.
                name != right.nameOrEmpty ||
                email != right.email ||
                email2 != right.emailBakOrEmpty ||
                description != right.remarksOrEmpty ||
                mobile != right.mobileOrEmpty ||
                address != right.homeAddrOrEmpty
            }
    }
}
