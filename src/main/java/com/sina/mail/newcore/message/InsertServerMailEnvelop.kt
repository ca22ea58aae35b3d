/*
 * Writes a server envelope into the local database under its folder, then reads the stored message
 * back and returns it, all on the IO dispatcher. Both the folder and the message are looked up
 * through the account core for the given email. Any thrown error becomes a Result failure.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.MailCore
import com.sina.mail.core.MessageNotExistsException
import com.sina.mail.core.MailMessage
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.fmcore.database.entity.toMessage
import com.sina.mail.fmcore.repo.FMFolderRepo
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.rest.pojo.ServerEnvelopeDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 插入服务器邮件Envelop到本地数据库.
 */
suspend fun MessageViewModel.insertServerMailEnvelop(accountEmail:String, envelope: ServerEnvelopeDto): Result<MailMessage> {
    return withContext(Dispatchers.IO) {
        try {
            //找到 envelope 所在的 folder, 并写入 envelope
            val folderRepo = MailCore.accountCore(accountEmail).folderRepo as FMFolderRepo
            // The envelope's fid must match a folder row that already exists for this account;
            // otherwise nothing is written.
            val folder = folderRepo.folderDao.findByFid(envelope.fid,accountEmail)
                ?.let { FMFolder(it) }
                ?: throw FolderNotExistsException()

            folder.insertEnvelope(envelope)

            //读取写入后的 message
            val messageRepo = MailCore.accountCore(accountEmail).messageRepo as FMMessageRepo
            // Reading back by fid and mid returns the message as insertEnvelope stored it; a
            // missing row fails with MessageNotExistsException.
            val message = messageRepo.messageDao.findByMid(envelope.fid, accountEmail,envelope.mid)
                ?.toMessage()
                ?:throw MessageNotExistsException()

            Result.success(message)

        }catch (e:Throwable){
            // Unlike the withdraw-status fetch, the error is returned as thrown, without
            // GlobalErrorHandler conversion.
            Result.failure(e)
        }
    }
}
