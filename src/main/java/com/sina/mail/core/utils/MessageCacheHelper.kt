/*
 * Maps messages, attachments and drafts to paths under the app's files directory. Message files
 * live in message/<email>/<folderUuid>/<messageUuid>, and drafts in draft/<uuid>. The two base
 * directories are resolved lazily from MailCore.application on first use. Each getter with
 * createDirs creates only the leaf directory, and only when asked and missing. The returned file
 * itself is never created. Attachment names are checked to stay inside their message directory.
 */
package com.sina.mail.core.utils

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailMessage
import java.io.File

object MessageCacheHelper {

    /**
     * lazy defers reading MailCore.application until the first path request, not object
     * initialisation.
     */
    private val messageBaseDir = lazy {
        MailCore.application.filesDir.resolve("message")
    }

    private val draftBaseDir = lazy {
        MailCore.application.filesDir.resolve("draft")
    }

    fun getAttachmentFile(attachment: AttachmentEntity, createDirs: Boolean): File {
        // The attachment's fields fill the directory slots as they stand: localPath as email,
        // storagePath as folder, path as message, and previewUrl as file name.
        return getMessageDirById(
            email = attachment.localPath,
            folderUuid = attachment.storagePath,
            messageUuid = attachment.path,
            createDirs = createDirs
        ).let { dir -> resolveWithin(dir, attachment.previewUrl) }
    }

    private fun resolveWithin(dir: File, name: String): File {
        val file = dir.resolve(name)
        // Comparing canonical paths rejects names such as "../x" with IllegalArgumentException.
        // With createDirs the message directory is already created before this check runs.
        require(file.canonicalFile.toPath().startsWith(dir.canonicalFile.toPath())) {
            "Attachment file name resolves outside the message directory"
        }
        return file
    }


    fun getBodyFileForDraft(uuid: String, createDirs: Boolean): File {
        return getDraftDir(uuid, createDirs).resolve("body")
    }

    fun getDraftDir(uuid: String, createDirs: Boolean): File {
        return draftBaseDir.value.resolve(uuid).apply {
            if (createDirs && !exists()) {
                mkdirs()
            }
        }
    }

    fun getFolderDir(email: String, folderUuid: String): File {
        // resolve treats the slash as a separator, giving two nested directory levels.
        return messageBaseDir.value.resolve("$email/$folderUuid")
    }

    fun getCacheIcsFile(message: MailMessage, createDirs: Boolean): File {
        return getMessageDir(message, createDirs).resolve("cache.ics")
    }

    fun getMessageBodyFile(message: MailMessage, createDirs: Boolean): File {
        return getMessageDir(message, createDirs).resolve("body")
    }

    fun getMessageDir(message: MailMessage, createDirs: Boolean): File {
        return getMessageDirById(
            email = message.account,
            folderUuid = message.folderName,
            messageUuid = message.uuid,
            createDirs = createDirs
        )
    }

    fun getMessageDirById(
        email: String,
        folderUuid: String,
        messageUuid: String,
        createDirs: Boolean
    ): File {
        // Only the message directory is created; the folder and base directories come into being
        // through mkdirs.
        return getFolderDir(email, folderUuid).resolve(messageUuid).apply {
            if (createDirs && !exists()) {
                mkdirs()
            }
        }
    }
}
