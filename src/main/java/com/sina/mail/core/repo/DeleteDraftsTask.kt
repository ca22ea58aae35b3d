/*
 * Deletes several drafts: each cache directory first, with any failure logged and skipped so the
 * rest continue, then the database rows by uuid in batches.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.utils.MessageCacheHelper

internal class DeleteDraftsTask(
    private val draftUuids: List<String>,
    private val repo: SMLocalDraftRepoImpl
) {
    suspend fun run() {
        draftUuids.forEach { uuid ->
            runCatching {
                MessageCacheHelper.getDraftDir(uuid, false).deleteRecursively()
            }.onFailure {
                repo.log.errorWithThrowable("delete draft dir $uuid error", it)
            }
        }

        // For example, 250 uuids give three deleteByUuids calls, with 100, 100 and 50 uuids.
        val dao = SMCommonCoreDb.instance.syncDao
        // Rows are deleted in chunks of 100 uuids
        draftUuids.chunked(100).forEach { dao.deleteByUuids(it) }
    }
}
