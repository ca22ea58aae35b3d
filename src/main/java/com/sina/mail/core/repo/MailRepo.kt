package com.sina.mail.core.repo

import androidx.annotation.WorkerThread
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.SMEntityUuid
import kotlinx.coroutines.flow.Flow

/**
 * Mail
 */
interface MailRepo {
    /**
     * Returns a Flow of the mail list of the specified account under the specified folder type.
     */
    fun observeMailsByAccount(accountEmail: String, folderType: String): Flow<List<AttachmentEntity>>

    /**
     * Returns a Flow of the mail list in the specified thread.
     */
    fun observeMailsByThread(accountEmail: String, thread: String): Flow<List<AttachmentEntity>>

    /**
     * Returns a Flow of the mail list in the specified folder.
     */
    fun observeMailsByFolder(folderId: String): Flow<List<AttachmentEntity>>

    /**
     * Returns a Flow of the mail list in the specified category/label.
     */
    fun observeMailsByLabel(accountEmail: String, folderId: String, label: String): Flow<List<AttachmentEntity>>

    /**
     * Finds the mails matching the given uuids.
     */
    @WorkerThread
    fun findMailsByUuid(uuids: List<SMEntityUuid>): List<AttachmentEntity>

    /**
     * find a single mail
     */
    @WorkerThread
    fun findMail(accountEmail: String, uuid: String): AttachmentEntity?

    /**
     * Finds the mails with the given ids.
     */
    @WorkerThread
    fun findMailsByIds(accountEmail: String, ids: List<String>): List<AttachmentEntity>

    /**
     * Observe email ID Flow within the specified scope.
     */
    fun observeMailIds(accountEmail: String, folderId: String): Flow<List<String>>
}
