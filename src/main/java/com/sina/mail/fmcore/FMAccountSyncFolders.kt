/*
 * Fetches the account's folder list from the remote API, diffs it against locally stored folders,
 * then deletes removed folders, inserts added ones and updates changed ones. The lock key includes
 * the email, so syncs of one account run one at a time while other accounts are unaffected.
 * Failures are logged and rethrown, and the finally block releases the lock.
 */
package com.sina.mail.fmcore

import androidx.room.withTransaction
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.utils.DiffUtils
import com.sina.mail.fmcore.database.FMCoreDb
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.d.FolderListRequest

internal suspend fun FMAccount.syncFoldersLocked() {

    val k = "syncFolders$email"
    FMAccount.syncLock.lock(k)

    try {
        val resp = FMApiManager.api.listFolders(authToken(), FolderListRequest(email), 1)
        val rawFolders = resp.data().folders()

        //预先设置 position
        for (i in rawFolders.indices) {
            // Each remote folder's position is its index in the server's list, set before the diff
            // receives the list.
            rawFolders[i].position = i
        }

        DiffUtils.diff(folderDao.findAll(email), rawFolders, lastSyncTime).apply {
            if (!removed.isNullOrEmpty()) {
                removed?.forEach { FMFolder(it).delete() }
            }
            if (!added.isNullOrEmpty()) {
                FMCoreDb.instance.withTransaction {
                    added?.forEach { folderDao.insert(buildFolderEntity(it, null, null)) }
                }
            }
            if (!changed.isNullOrEmpty()) {
                FMCoreDb.instance.withTransaction {
                    // The local id and uuid are passed along with the remote data to build the
                    // entity used for the update.
                    changed?.forEach { (local, remote) ->
                        folderDao.update(buildFolderEntity(remote, local.id, local.uuid))
                    }
                }
            }
        }

    } catch (e: Throwable) {
        SMLog.instance.errorWithThrowable("$email syncFolders failed", e)
        throw e
    } finally {
        FMAccount.syncLock.unlock(k)
    }

}
