/*
 * Registers a local file as a normal attachment of a draft under a name the draft does not already
 * use. Taken names are gathered from the draft's attachment records and from regular files in the
 * draft's cache directory. A unique name is derived from them, and a WAITING record that points at
 * the source path is inserted and returned as a transfer task.
 */
package com.sina.mail.newcore.compose

import app.db.LocalDraftAtt
import app.db.EntityMappers.toTransferTask
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.utils.FilenameWrapper
import com.sina.mail.core.utils.MessageCacheHelper
import mime.MimeTypes
import java.io.File

internal class AppendAttFromFileLambda(
    private val model: MessageComposeViewModel, private val draftUuid: String, private val file: File, private val justMoveFile: Boolean
) {
    suspend operator fun invoke(): LocalDraftNormalAttachment {
        val fileName = file.name

        val r = model.draftRepo

        // Names already taken by this draft, in the database and in its cache directory
        val set = r.draftAttDao.getFilenamesByDraftUuid(draftUuid).toMutableSet()
        val dlDir = MessageCacheHelper.getDraftDir(draftUuid, false)

        if (dlDir.exists()) {
            // Only the directory's top level is read and subdirectories are skipped; a null
            // listing leaves the set as it was.
            fun scanAllFiles(dir: File) {
                val files = dir.listFiles() ?: return

                for (f in files) {
                    if (f.isFile) {
                        set += f.name
                    }
                }
            }

            scanAllFiles(dlDir)
        }
        val nameWrapper = FilenameWrapper(set)
        // targetName, not file.name, is what gets stored, so the saved name may differ from the
        // source file's name.
        val targetName = nameWrapper.makeUniqueName(fileName)

        // No file bytes are read or moved here: the record only holds the source path with
        // justMoveFile and starts in the WAITING state. The MIME type is guessed from the original
        // name rather than from targetName.
        val a = LocalDraftAtt(
            MailCore.generateUuid(),
            0,
            targetName,
            MimeTypes.getMimeType(fileName),
            file.length(),
            false,
            "",
            FileSource.Path(file.absolutePath, justMoveFile),
            TaskState.WAITING.value,
            0L,
            draftUuid,
            LocalDraftAtt.EMPTY
        )
        r.draftAttDao.insert(listOf(a))
        // The row is persisted before conversion. The cast throws ClassCastException if
        // toTransferTask returns anything but a LocalDraftNormalAttachment.
        val ret = a.toTransferTask() as LocalDraftNormalAttachment
        return ret
    }
}
