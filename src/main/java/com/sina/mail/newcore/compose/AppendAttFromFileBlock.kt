/*
 * Registers a local file as a new draft attachment under a name unique within that draft. It
 * inserts the row into the attachment table and returns it as an AttachmentFactory. Unlike the
 * sibling blocks, exceptions are not caught here and reach the caller.
 */
package com.sina.mail.newcore.compose

import mime.MimeTypes

import com.sina.mail.core.AttachmentEntity
import attachment.TaskModel
import com.sina.mail.core.AttachmentFactory
import com.sina.mail.core.AttachmentSource
import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.FilenameWrapper
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.core.transfer.TaskState
import java.io.File
import mapping.toRow

internal suspend fun MessageComposeViewModel.appendAttFromFileBlock(
    draftUuid: String,
    file: File,
    justMoveFile: Boolean
) : AttachmentFactory {
    // Names come from both the stored attachment rows and the files already in the draft's cache
    // directory, so the new name collides with neither.
    val names = mutableSetOf<String>().apply {
        addAll(localDraftRepo.attachmentDao.listNames(draftUuid))
        val dir = MessageCacheHelper.getDraftDir(draftUuid, false)
        if (dir.exists()) {
            dir.listFiles()?.forEach {
                if (it.isFile) add(it.name)
            }
        }
    }
    // The unique name is stored on the attachment, while the mime type below is still guessed from
    // the original file name.
    val uniqueName = FilenameWrapper(names).uniqueName(file.name)
    // The entity starts in the WAITING transfer state and keeps the source path plus the
    // justMoveFile flag, so a later transfer step can decide whether to move or copy the file.
    return TaskModel.toAttachment(
        AttachmentEntity(
            MailCore.currentAccountUuid(),
            0,
            uniqueName,
            MimeTypes.getMimeType(file.name),
            file.length(),
            false,
            "",
            AttachmentSource.FileSource(file.absolutePath, justMoveFile),
            TaskState.WAITING.value,
            0L,
            draftUuid,
            // the companion object of AttachmentEntity
            AttachmentEntity
        ).also {
            // The row is inserted before the factory is returned, so the caller gets an attachment
            // that already exists in the database.
            localDraftRepo.attachmentDao.insert(it.toRow())
        }
    )
}
