/*
 * Turns picked cloud-disk files into cloud attachments on the given draft and appends them to the
 * local draft repository in one call. Any exception is caught into the returned Result and logged.
 */
package com.sina.mail.newcore.compose

import mime.MimeTypes

import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.orDefault
import com.sina.mail.core.CloudAttachment
import com.sina.mail.model.dvo.freemail.NetDiskFile
import java.io.File

internal suspend fun MessageComposeViewModel.appendAttFromCloudBlock(
    vdiskFiles: List<NetDiskFile>,
    draftUuid: String,
) = runCatching {
    vdiskFiles
        .map {
            // Takes the text after the last path separator, or the whole path if there is none;
            // for example "docs/a/report.pdf" gives "report.pdf", with "unknown" passed to
            // orDefault as the fallback.
            val fileName = it.path.substringAfterLast(File.separator, it.path).orDefault("unknown")
            CloudAttachment.create(
                fileName = fileName,
                mimeType = it.mime_type.orDefault(MimeTypes.getMimeType(fileName)),
                size = it.size,
                inner = false,
                fid = it.fid,
                null,
                draftUuid = draftUuid,
                pickCode = it.pickcode,
                sha1 = it.sha1,
                url = it.url,
                1
            )
        }
        .let { localDraftRepo.appendAttachments(draftUuid, it) }
}.onFailure { SMLog.instance.errorThrowable(it) }
