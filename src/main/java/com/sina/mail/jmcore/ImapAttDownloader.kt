/*
 * Downloads one IMAP attachment to a local path for the transfer framework. download looks up the
 * attachment, its account and its message in JMCoreDb, then downloadAttachment opens the remote
 * folder, fetches the part's stream and writes it into a sibling temp file. The temp file is
 * renamed to the target only after the copy finishes. fetchFileLength reads that temp file's
 * length, and prepareFile deletes the temp file beforehand.
 */
package com.sina.mail.jmcore

import com.sina.mail.core.AttachmentNotExistsException
import com.sina.mail.core.MessageNotExistsException
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.transfer.download.DownloadTask
import com.sina.mail.core.transfer.download.Downloader
import com.sina.mail.core.utils.copyWithProgress
import com.sina.mail.jmcore.database.JMCoreDb
import com.sina.mail.jmcore.database.entity.Attachment
import com.sina.mail.jmcore.database.entity.MessageEntity
import com.sun.mail.imap.IMAPMessage
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import mailpart.MailPartFetcher
import java.io.File
import java.io.IOException
import java.io.InputStream

class ImapAttDownloader(
    override val errorMapper: (Throwable.() -> String)?
) : Downloader {

    /**
     * Measures the temp file, not the target, so the result is the bytes written so far (zero if
     * absent).
     */
    override fun fetchFileLength(key: DownloadTask.Key2): Long {
        return tempFileFor(File(key.targetFilePath)).length()
    }

    /**
     * Removes a leftover temp file so a new download counts from zero bytes.
     */
    override fun prepareFile(key: DownloadTask.Key2) {
        val targetFile = File(key.targetFilePath)
        val tempFile = tempFileFor(targetFile)
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    override suspend fun download(key: DownloadTask.Key2, onProgress: ((Long) -> Unit)?) {

        val attEntity = JMCoreDb.getInstance().getAttachmentDao().load(key.refId)
            ?: throw AttachmentNotExistsException("ref att not exist")

        // A missing account is reported as unauthorized rather than as not found.
        val accountEntity = run {
            JMCoreDb.getInstance().getAccountDao().findByEmail(attEntity.account)
                ?: throw UnauthorizedException(attEntity.account)
        }

        val account = JMAccount(accountEntity)
        val messageEntity = JMCoreDb.getInstance().getMessageDao().getMessageByUuid(attEntity.messageUuid)
            ?: throw MessageNotExistsException()

        downloadAttachment(account, messageEntity, attEntity, key.targetFilePath, onProgress)
    }



    /**
     * @throws IOException 文件存储失败
     * @throws Exception 其他错误
     */
    suspend fun downloadAttachment(
        account: JMAccount,
        messageEntity: MessageEntity,
        attachmentEntity: Attachment,
        targetPath: String,
        onProgress: ((Long) -> Unit)?
    ) {
        // 下载附件
        val folder2 = JMSessionManager.getFolder2(
            messageEntity.imapFolderPath, account.serverConfig,
            false
        )
        val message = folder2.getMessageByUID(messageEntity.imapUid)
            ?: throw MessageNotExistsException("远程邮件不存在")

        // If the coroutine was cancelled, returns before fetching the part, leaving no file
        // written.
        if (!currentCoroutineContext().isActive) return

        message as IMAPMessage
        // the fetcher stores the part's stream in the first slot
        val streams = arrayOfNulls<InputStream>(1)
        // The null argument and partId select which part the fetcher opens; a missing stream means
        // the part is gone remotely.
        MailPartFetcher.fetchPart(message, null, attachmentEntity.partId, streams)
        val inputStream = streams[0]
            ?: throw AttachmentNotExistsException("远程附件不存在")

        val targetFile = File(targetPath)
        // Deleting first keeps the later rename from colliding with an old file.
        if (targetFile.exists()) targetFile.delete()

        val targetFileParent = targetFile.parentFile ?: run {
            throw IOException("getParentFile is null! ${targetFile.absolutePath}")
        }

        if (!targetFileParent.exists()) targetFileParent.mkdirs()
        val tempFile = tempFileFor(targetFile)
        var readedSize = 0L
        // The callback receives chunk sizes, so they are summed; chunks of 100 then 50 report 100,
        // then 150.
        inputStream.copyWithProgress(tempFile, false) { size ->
            readedSize += size
            onProgress?.invoke(readedSize)
        }

        // 重命名临时文件
        if (!tempFile.renameTo(targetFile)) error("file rename failed")
    }

    /**
     * Temp name is the target name plus ".imdtmp", in the same folder, e.g. /a/b.pdf becomes
     * /a/b.pdf.imdtmp.
     */
    fun tempFileFor(targetFile: File): File {
        val tempFile = File(targetFile.parentFile, targetFile.name + ".imdtmp")
        // A directory holding that name would block writing the file, so it is removed.
        if (tempFile.exists() && tempFile.isDirectory) tempFile.deleteRecursively()
        return tempFile
    }
}
