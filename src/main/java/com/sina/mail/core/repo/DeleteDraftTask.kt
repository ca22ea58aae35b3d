/*
 * Deletes one draft's database row by uuid, then its cache directory; if the row deletion throws,
 * the directory stays.
 */
package com.sina.mail.core.repo

import com.sina.mail.core.database.SMCommonCoreDb
import com.sina.mail.core.utils.MessageCacheHelper

internal class DeleteDraftTask(private val draftUuid: String) {
    suspend fun run() {
        SMCommonCoreDb.instance.syncDao.deleteByUuid(draftUuid)
        MessageCacheHelper.getDraftDir(draftUuid, false).deleteRecursively()
    }
}
