/*
 * Merges the contacts of every authorizer's accountSettingsRepo into one hot list, and routes each
 * per-account read or write to the repo of the authorizer that requireAuthorizer returns for that
 * email. The merged list also feeds contactsFlow, whose collection is started by init and fills a
 * grouped-by-account cache for synchronous lookups.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailCore
import com.sina.mail.core.SMContact
import com.sina.mail.core.utils.FlowInitEmptyList
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SMContactRepoTotalImpl(
    private val core: MailCore.AuthorizerRegistry
): ContactRepo {

    /**
     * Built once at construction, so only the authorizers present then are merged or cleared.
     */
    val contactRepos = core.authorizers.map { it.accountSettingsRepo }

    /**
     * combine emits only after every source has emitted once, then rebuilds the flat list on each
     * change; sources holding 2 and 3 contacts give one list of 5.
     */
    private val allContactsFlow = combine(contactRepos.map { it.observeAllContacts() }) {it.flatMap { it }}
        .stateIn(MailCore.globalScope, SharingStarted.Eagerly, initialValue = FlowInitEmptyList)

    /**
     * Filled while contactsFlow is collected, because map is cold: init starts that collection at
     * launch; until then lookups see an empty map.
     */
    private var contactsByAccount: Map<String, List<SMContact>> = emptyMap()

    // 按账户分组，并缓存到contactsByAccount
    val contactsFlow = allContactsFlow.map { contacts ->
        contacts.groupBy { it.account }.also { contactsByAccount = it }
    }

    override fun observeContacts(accountEmail: String) =
        core.requireAuthorizer(accountEmail).accountSettingsRepo.observeContacts(accountEmail)

    override suspend fun deleteContact(accountEmail: String, uuid: String) {
        core.requireAuthorizer(accountEmail).accountSettingsRepo.deleteContact(accountEmail, uuid)
    }

    override suspend fun updateContact(accountEmail: String, uuid: String, editor: SMContact.Editor) {
        core.requireAuthorizer(accountEmail).accountSettingsRepo.updateContact(accountEmail, uuid, editor)
    }

    override fun clearContacts() {
        contactRepos.forEach { it.clearContacts() }
    }

    override fun deleteContact(accountEmail: String) {
        core.requireAuthorizer(accountEmail).accountSettingsRepo.deleteContact(accountEmail)
    }

    override suspend fun addContact(accountEmail: String, editor: SMContact.Editor) {
        core.requireAuthorizer(accountEmail).accountSettingsRepo.addContact(accountEmail, editor)
    }

    override fun observeAllContacts() =
        allContactsFlow

    override fun findContact(accountEmail: String, uuid: String): SMContact? {
        return core.requireAuthorizer(accountEmail).accountSettingsRepo.findContact(accountEmail, uuid)
    }

    /**
     * With useInternet false it reads only the cache, so it returns null before init's collection
     * runs or when the account or uuid is missing.
     */
    fun findContactLocal(accountEmail: String, uuid: String, useInternet: Boolean): SMContact? {
        return if (useInternet) findContact(accountEmail, uuid)
        else contactsByAccount[accountEmail]?.find { it.uuid == uuid }
    }

    /**
     * Reads the stateIn snapshot, which holds the initial list until every source has emitted.
     */
    fun getCurrentContacts(): List<SMContact> {
        return allContactsFlow.value
    }

    /** Keeps the per-account grouping filled for the whole process. */
    fun init() {
        MailCore.globalScope.launch { contactsFlow.collect() }
    }

    /**
     * An unknown account and an unfilled cache both give an empty list.
     */
    fun getContactsForAccount(accountEmail: String): List<SMContact> {
        return contactsByAccount[accountEmail]?: emptyList()
    }

}
