/*
 * Declares folder access: a blocking load of all folders, a Flow of folder lists keyed by string,
 * and blocking lookups of one folder by account address with either an id or a path.
 */
package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.MailFolder
import kotlinx.coroutines.flow.Flow

/**
 * Folder
 */
interface FolderRepo {

    /**
     * Loads all folders.
     */
    @WorkerThread
    fun loadFolders(): ArrayList<MailFolder>
    fun observeFolders(): Flow<Map<String, List<MailFolder>>>
    @WorkerThread
    fun findFolder(accountAddress: String, folderId: String): MailFolder?
    @WorkerThread
    fun findFolderByPath(accountAddress: String, folderPath: String): MailFolder?
}
