/*
 * Wraps FolderDao rows in FMFolder objects for the FolderRepo interface, serving single lookups,
 * the inbox-folder list and a Flow of enabled folders grouped by account.
 */
package com.sina.mail.fmcore.repo

import com.sina.mail.core.MailFolder
import com.sina.mail.core.repo.FolderRepo
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.fmcore.database.FMCoreDb
import mail.message.dao.FolderDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FMFolderRepo : FolderRepo {

    @JvmField
    val folderDao: FolderDao = FMCoreDb.instance.folderDao

    /**
     * The lookup uses folderUuid alone and does not use the email argument.
     */
    override fun findFolder(email: String, folderUuid: String): MailFolder? =
        folderDao.load(folderUuid)?.let { FMFolder(it) }

    override fun findFolderByPath(email: String, folderPath: String): MailFolder? =
        folderDao.getByAccountAndImapPath(email, folderPath)?.let { FMFolder(it) }

    override fun loadFolders(): ArrayList<MailFolder> {
        val folders = folderDao.getInboxFolders()
        return folders.mapTo(java.util.ArrayList<MailFolder>(folders.size), ::FMFolder)
    }

    override fun observeFolders(): Flow<Map<String, List<FMFolder>>> =
        folderDao.observeAll()
        .map { folders -> folders.filter { it.enable }.groupBy({ it.account }, { FMFolder(it) })}
}
