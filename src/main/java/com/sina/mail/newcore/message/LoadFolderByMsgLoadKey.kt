/*
 * Resolves the folder a message load key points to, on the IO dispatcher, picking the lookup by
 * key kind. A Uuid key finds the folder through its message. The other two key kinds look the
 * folder up directly.
 */
package com.sina.mail.newcore.message

import com.sina.mail.controller.readmail.MessageLoadKey
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.fmcore.repo.FMFolderRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MessageViewModel.loadFolderByMsgLoadKey(messageLoadKey: MessageLoadKey): MailFolder? {
    return withContext(Dispatchers.IO) {
        when (messageLoadKey) {
            is MessageLoadKey.Uuid -> {
                // The folder comes from the message found by uuid; no matching message gives null.
                messageRepo.getByUuid(messageLoadKey.email,messageLoadKey.uuid)?.folder
            }
            is MessageLoadKey.ImapUid -> {
                // An ImapUid key asks imapRepo for the folder holding that uid in the account.
                imapRepo.getFolderByUid(messageLoadKey.email, messageLoadKey.uid)
            }
            is MessageLoadKey.SinaMid -> {
                (MailCore.accountCore(messageLoadKey.email).folderRepo as FMFolderRepo)
                    .folderDao.findByFid(messageLoadKey.fid,messageLoadKey.email)
                    ?.let {
                        // A SinaMid key looks up the folder row by fid alone and wraps it in
                        // FMFolder; no row gives null.
                        FMFolder(it)
                    }
            }
        }
    }
}
