/*
 * Lists the cached attachment paths recorded in the old database's BodyPart table, one entry per
 * attachment row, and resolves each stored RELATIVE_PATH against the app cache directory.
 */
package com.sina.mail.newcore.migration

import com.sina.mail.MailApp
import java.io.File

internal suspend fun fetchOldFilePaths(): List<String?> {
    val db = MigrationViewModel.openDatabase()

    val cachedAttList = ArrayList<String?>()

    val rootPath = MailApp.getInstance().cacheDir.absolutePath + File.separator

    db.rawQuery(
        "SELECT RELATIVE_PATH FROM BodyPart WHERE TYPE = ?",
        arrayOf("attachmentBodyPart")
    ).use { cursor ->
        if (!cursor.moveToFirst()) {
            MigrationViewModel.logger.error("fetchCachedAttPaths cursor cannot moveToFirst")
            return cachedAttList
        }
        do {
            // A NULL path stays in the list as a null entry, so the list length equals the number
            // of attachment rows. For example, RELATIVE_PATH a/b.pdf becomes the cache directory
            // path, then a separator, then a/b.pdf.
            val path = if (cursor.isNull(0)) null else cursor.getString(0)
            cachedAttList.add(
                if (path != null) {
                    rootPath + path
                } else {
                    null
                }
            )
        } while (cursor.moveToNext())
    }

    return cachedAttList
}
