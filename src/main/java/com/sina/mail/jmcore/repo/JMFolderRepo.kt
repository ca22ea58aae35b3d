/*
 * Adapts the folder DAO from the JMCoreDb singleton to FolderRepo and wraps each returned row in a
 * JMFolder. The lookups and the load run synchronously against the DAO. observeFolders emits again
 * whenever the DAO's flow emits, regrouping the whole list by account each time.
 */
package com.sina.mail.jmcore.repo

import com.sina.mail.core.MailFolder
import com.sina.mail.core.repo.FolderRepo
import com.sina.mail.jmcore.JMFolder
import com.sina.mail.jmcore.database.JMCoreDb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class JMFolderRepo : FolderRepo {

    val folderDao = JMCoreDb.getInstance().getFolderDao()

    override fun findFolder(email: String, folderUuid: String): MailFolder? {
        return folderDao.load(folderUuid)?.let { JMFolder(it) }
    }

    override fun findFolderByPath(email: String, folderPath: String): MailFolder? {
        // Matches on both the account email and the IMAP path, and returns null when no row has
        // that pair.
        return folderDao.findByAccountAndImapPath(email, folderPath)?.let { JMFolder(it) }
    }

    override fun loadFolders(): ArrayList<MailFolder> {
        // Whatever getInbox yields is wrapped and copied into a new mutable ArrayList.
        return folderDao.getInbox().map { JMFolder(it) }.let { ArrayList(it) }
    }

    override fun observeFolders(): Flow<Map<String, List<MailFolder>>> {
        // Folders grouped by their account, in the order the DAO returns them
        return folderDao.observeAll().map { list ->
            list.groupBy({ it.account }, { JMFolder(it) })
        }
    }

}
