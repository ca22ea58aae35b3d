/*
 * Spreads attachment queries over the authorizers in the registry. Calls for one account go to the
 * folderSyncRepo of the authorizer that requireAuthorizer returns for that email. Calls across
 * accounts combine the flows of every repo in subRepos. The attachments flow starts eagerly in
 * MailCore.globalScope. On each combined emission it flattens the lists and rebuilds the two
 * grouping maps that cachedAttachments reads.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.utils.FlowInitEmptyList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class SMAttachmentRepoImpl(private val mailCore: MailCore.AuthorizerRegistry) : MailRepo {
    /**
     * Mapped once at construction, so authorizers registered later are not combined here, while
     * findMailsByUuid reads mailCore.authorizers on each call.
     */
    private val subRepos = mailCore.authorizers.map { it.folderSyncRepo }

    /**
     * Reassigned to a fresh map on each emission of attachments, keyed by each entity's path.
     */
    private var attachmentsByMessage: Map<String, List<AttachmentEntity>> = mapOf()
    /**
     * Keyed by each entity's localPath, and rebuilt together with the map above.
     */
    private var attachmentsByAccount: Map<String, List<AttachmentEntity>> = mapOf()

    /** The attachments last seen, by message uuid. */
    val cachedAttachments: Map<String, List<AttachmentEntity>> get() = attachmentsByMessage

    // Merges every sub repo's unfiltered list and refreshes the lookup maps on each emission.
    val attachments: StateFlow<List<AttachmentEntity>> = combine(subRepos.map { it.observeMailsByFolder("") }) {

        // Concatenates in subRepos order without sorting: lists [a, b] and [c] give [a, b, c].
        val res = it.flatMap { entityList ->
            entityList
        }

        // groupBy keeps input order inside each key, so entities that share a path stay in
        // emission order.
        attachmentsByMessage = res.groupBy {
            it.path
        }
        attachmentsByAccount = res.groupBy {
            it.localPath
        }
        // combine waits for every sub flow's first value, so until then the state holds
        // FlowInitEmptyList.
        return@combine res
    }.stateIn(MailCore.globalScope, SharingStarted.Eagerly, FlowInitEmptyList)

    /** The launch step of the attachments: the merged list above starts with the repo (Eagerly), so nothing is left to start. */
    fun init() = Unit

    /**
     * Only the account's own authorizer is asked, and requireAuthorizer decides what happens for
     * an unknown email.
     */
    override fun findMail(accountEmail: String, attUuid: String): AttachmentEntity? {
        val authorizer = mailCore.requireAuthorizer(accountEmail)
        return authorizer.folderSyncRepo.findMail(accountEmail, attUuid)
    }

    override fun observeMailIds(accountEmail: String, messageUuid: String): Flow<List<String>> {
        val authorizer = mailCore.requireAuthorizer(accountEmail)
        return authorizer.folderSyncRepo.observeMailIds(accountEmail, messageUuid)
    }
    override fun observeMailsByFolder(keyword: String): Flow<List<AttachmentEntity>> {
        // Each call builds a new combined flow, unlike the shared attachments state, and sorts the
        // merged list.
        return combine(subRepos.map { it.observeMailsByFolder(keyword) }){
            val datas = it.flatMapTo(mutableListOf()) {
                it
            }
            // Zero or one item is already in order, so the sort is skipped.
            if(datas.size > 1)
                datas.sortWith(MailComparator())
            return@combine datas
        }
    }



    override fun observeMailsByAccount(accountEmail: String, keyword: String): Flow<List<AttachmentEntity>> {
        val authorizer = mailCore.requireAuthorizer(accountEmail)
        return authorizer.folderSyncRepo.observeMailsByAccount(accountEmail, keyword)
    }

    override fun findMailsByUuid(uuids: List<SMEntityUuid>): List<AttachmentEntity> {
        val ret = mutableListOf<AttachmentEntity>()

        // Grouping yields the distinct injector names: uuids from A, A and B give two lookups.
        val uuidLists = uuids.groupBy { it.injectorName }
        for (key in uuidLists.keys) {
            val injector = mailCore.authorizers.find { it.name == key }
            if (injector == null)
                // Thrown at the first unknown name, which discards results gathered for earlier
                // keys.
                throw UnsupportedOperationException("Not found Injector $key")
            else
                // each injector receives the complete uuid list
                ret.addAll(injector.folderSyncRepo.findMailsByUuid(uuids))
        }
        return ret
    }
    override fun observeMailsByThread(accountEmail: String, messageUuid: String): Flow<List<AttachmentEntity>> {
        val authorizer = mailCore.requireAuthorizer(accountEmail)
        return authorizer.folderSyncRepo.observeMailsByThread(accountEmail, messageUuid)
    }
    override fun observeMailsByLabel(accountEmail: String, contactEmail: String, keyword: String): Flow<List<AttachmentEntity>>{
        val authorizer = mailCore.requireAuthorizer(accountEmail)
        return authorizer.folderSyncRepo.observeMailsByLabel(accountEmail, contactEmail, keyword)
    }


    /**
     * Routed like findMail, with the id list passed unchanged to one account's repo.
     */
    override fun findMailsByIds(accountEmail: String, uuidList: List<String>): List<AttachmentEntity> {
        val authorizer = mailCore.requireAuthorizer(accountEmail)
        return authorizer.folderSyncRepo.findMailsByIds(accountEmail, uuidList)
    }
}
