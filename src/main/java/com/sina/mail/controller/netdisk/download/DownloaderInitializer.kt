/*
 * Maps attachments to download keys and back, and lazily builds the shared HTTP and IMAP
 * downloaders. findAttachment looks a key up by its account and refId.
 */
package com.sina.mail.controller.netdisk.download

import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.core.transfer.download.DownloadTask
import com.sina.mail.core.transfer.download.DownloadTask.Key2
import com.sina.mail.core.transfer.download.impl.HttpDownloader
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMNormalAttachment
import com.sina.mail.jmcore.ImapAttDownloader
import com.sina.mail.jmcore.JMAttachment
import com.sina.mail.newcore.GlobalErrorHandler

/**
 * Returns null when no attachment matches.
 */
fun findAttachment(key: Key2): AttachmentEntity? {
    return MailCore.attachmentRepo.findMail(key.account, key.refId)
}

/**
 * Other attachment types throw IllegalArgumentException; a JMAttachment, for example, gets refType
 * 3.
 */
fun AttachmentEntity.toDownloadKey(): Key2 {
    // Numeric attachment kind stored in the download key
    val refType = when (this) {
        is FMNormalAttachment -> 1
        is CloudAttachment -> 2
        is JMAttachment -> 3
        else -> throw IllegalArgumentException()
    }
    // localPath, uuid and the file path are all captured before release() runs.
    val account = localPath
    val refId = uuid
    val targetPath = getFile(true).absolutePath
    release()
    return DownloadTask.Key2(
        refType = refType,
        account = account,
        refId = refId,
        targetFilePath = targetPath,
        extInfo = ""
    )
}

/**
 * Created on first use; a null errorFormat result becomes an empty message.
 */
internal val httpAttDownloader by lazy {
    HttpDownloader(HttpAttSource()) { GlobalErrorHandler.errorFormat(this).orEmpty() }
}

val imapAttDownloader by lazy {
    ImapAttDownloader { GlobalErrorHandler.errorFormat(this).orEmpty() }
}
