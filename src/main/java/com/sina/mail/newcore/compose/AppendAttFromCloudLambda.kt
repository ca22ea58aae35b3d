/*
 * Turns a list of net-disk files into draft attachments and stores them on the given draft in one
 * batch. Each file's name is the last path segment, its size and identifiers are passed through,
 * and its MIME type falls back to one guessed from the name. Any throwable is logged and returned
 * as a failed Result instead of being thrown.
 */
package com.sina.mail.newcore.compose

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.utils.orDefault
import com.sina.mail.model.dvo.freemail.NetDiskFile
import mime.MimeTypes
import java.io.File

internal class AppendAttFromCloudLambda(
    private val vdiskFiles: List<NetDiskFile>,
    private val model: MessageComposeViewModel,
    private val draftUuid: String,
) {
    suspend operator fun invoke(): Result<List<TransferAttachment>> {
        return try {
            val list = vdiskFiles.map {
                // For a path "docs/report.pdf" on a "/" separator this yields "report.pdf";
                // "unknown" is passed to orDefault as the fallback name.
                val fileName = it.path.substringAfterLast(File.separator).orDefault("unknown")
                val fileLength = it.size.toLong()
                // The net-disk file's own mime_type comes first, and the type guessed from the
                // file name is only the default.
                val mimeType = it.mime_type.orDefault(MimeTypes.getMimeType(fileName))

                LocalDraftAttachment.createForCurrentUser(
                    fileName,
                    mimeType,
                    fileLength,
                    false,
                    it.fid,
                    null,
                    draftUuid,
                    it.pickcode,
                    it.sha1,
                    it.url,
                    1
                )
            }
            // Mapping finishes before the repository call, so a throw while building any
            // attachment means none are added.
            Result.success(model.draftRepo.addAttachments(draftUuid, list))
        } catch (tr: Throwable) {
            SMLog.instance.errorThrowable(tr)
            Result.failure(tr)
        }
    }
}
