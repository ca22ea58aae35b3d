package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailItem
import com.sina.mail.core.MessageOperation
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.repo.SMMessageRepoImpl
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMMessage
import com.sina.mail.fmcore.repo.FMMessageRepo
import com.sina.mail.fmcore.rest.pojo.MessageWithdrawnStatusPojo
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.FolderModel
import com.sina.mail.newcore.account.folderName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import resource.Resource
import resource.ResourceError
import kotlin.coroutines.coroutineContext

class MessageViewModel(val messageRepo: SMMessageRepoImpl) {

    suspend fun addMessageOptionDelay(options: List<MessageOperation>, delay: Long) {
        withContext<Unit>(Dispatchers.IO) {
            // Failures are only logged, so the caller always returns normally.
            try { messageRepo.handleOptionsDelayed(options, delay) } catch (e: Throwable) { SMLog.errorThrowable(e) }
        }
    }

    /**
     * An empty list completes the flow without emitting anything. Emits are skipped once the
     * collector is cancelled. On failure the error is emitted before it is logged, and the flow
     * completes normally.
     */
    fun delete(messages: List<MailItem>, force: Boolean): Flow<Resource> = flow {
        if(messages.isEmpty()) return@flow
        try {
            messageRepo.deleteMessages(messages, force)
            if(coroutineContext.isActive) emit(Resource.success(null))
        } catch(e: Throwable) {
            if(coroutineContext.isActive) emit(ResourceError<Unit>(null, e))
            SMLog.errorWithThrowable("delete message failed", e)
        }
    }

    suspend fun disableFolder(accountEmail: String, fid:Int, enable: Boolean): Result<Nothing?> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            // A missing account becomes Result.failure through runCatching. Accounts other than
            // FMAccount succeed with null and change nothing.
            val account = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
            if (account is FMAccount) {
                account.updateMessageFlags(listOf(fid), enable)
                account.disconnect()
            }
            null
        }
    }

    suspend fun foldersCouldMoveTo(message: MailItem): List<FolderModel> = withContext(Dispatchers.IO) {
        message.movableFolders.map { folder ->
            FolderModel(folder.id, folder.folderName(), 0, message.accountEmail).apply {
                this.folder = folder
            }
        }
    }

    suspend fun createFolder(accountEmail: String, folderName: String): Result<Nothing?> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            // Same account rules as disableFolder: unknown email fails, non-FMAccount is a no-op
            // success.
            val account = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
            if (account is FMAccount) {
                account.createFolder(folderName)
                account.disconnect()
            }
            null
        }
    }

    suspend fun deleteFolder(accountEmail: String, fid: Int): Result<Nothing?> = withContext(Dispatchers.IO) {
        kotlin.runCatching {
            val account = MailCore.accountRepo.findAccount(accountEmail) ?: throw UnauthorizedException(accountEmail)
            if (account is FMAccount) {
                account.deleteFolder(fid)
                account.disconnect()
            }
            null
        }
    }

    suspend fun getMessageWithdrawStatus(message: FMMessage) : Result<MessageWithdrawnStatusPojo?> = withContext(Dispatchers.IO) {
        try {
            // The cast runs before the folder check, so a repo that is not an FMMessageRepo gives
            // a failure even for messages outside "sent".
            val accountRepo = MailCore.getAuthorizerForEmail(message.accountEmail).messageRepo as FMMessageRepo
            // Only messages in the sent folder can have a withdraw status
            if (message.folder.name != "sent") {
                return@withContext Result.success(null)
            }
            Result.success(accountRepo.getMessageWithdrawStatus(message))
        } catch (e: Throwable) {
            SMLog.errorWithThrowable("messageWithdraw failed", e)
            // Errors pass through GlobalErrorHandler before reaching the caller.
            Result.failure(GlobalErrorHandler.normalizeError(e))
        }
    }

}
