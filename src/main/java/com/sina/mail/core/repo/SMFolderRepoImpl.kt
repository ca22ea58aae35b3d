/*
 * Merges the per-account folder maps from each authorizer's signatureSyncRepo into one map, shared
 * as a hot StateFlow, and forwards single-folder lookups to the repo of the authorizer that
 * requireAuthorizer returns for the email. The merged flow is built lazily, so init or the first
 * observeFolders call creates and starts it.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/* 此repo作为一个全局的repo进行实现，汇总所有账户的文件夹 */

class SMFolderRepoImpl(
    private val core: MailCore.AuthorizerRegistry
): FolderRepo {

    val folderRepos = core.authorizers.map { it.signatureSyncRepo }

    /**
     * On a duplicate key a later source overwrites an earlier one through putAll, so maps {a:[x]}
     * and {a:[y]} merge to {a:[y]}. Nothing is emitted until every source has emitted once.
     */
    private val allFoldersFlow = lazy {
        val sharedFlows = folderRepos.map { it.observeFolders() }
        combine(sharedFlows) {
            val res = mutableMapOf<String, List<MailFolder>>()
            for(map in it) res.putAll(map)
            res
        }.stateIn(CoroutineScope(Dispatchers.IO), SharingStarted.Eagerly, emptyMap())
    }

    /** Starts the merged folder flow at launch, so the first screen finds it filled. */
    fun init() {
        allFoldersFlow.value
    }

    override fun findFolder(email: String, folderUuid: String): MailFolder? {
        return core.requireAuthorizer(email).signatureSyncRepo.findFolder(email, folderUuid)
    }

    override fun findFolderByPath(
        email: String,
        folderPath: String
    ): MailFolder? {
        return core.requireAuthorizer(email).signatureSyncRepo.findFolderByPath(email, folderPath)
    }

    /**
     * Reads each repo's loadFolders directly, without the merged flow, and returns a fresh list.
     */
    override fun loadFolders(): ArrayList<MailFolder> {
        val res = arrayListOf<MailFolder>()
        folderRepos.map {
            res.addAll(it.loadFolders())
        }
        return ArrayList(res)
    }

    override fun observeFolders(): Flow<Map<String, List<MailFolder>>> {
        return allFoldersFlow.value
    }

}
