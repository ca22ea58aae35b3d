/*
 * Wraps the shared signature repository for UI callers, and each suspend method moves its
 * repository call onto the IO dispatcher, so callers may start them from the main thread. The read
 * methods return the repository's result directly and let exceptions reach the caller. The NoThrow
 * methods catch every Throwable and return it as a failed Result, logging it first unless it is an
 * ApiException.
 */
package com.sina.mail.newcore.setting

import androidx.lifecycle.ViewModel
import com.sina.mail.common.log.SMLog
import com.sina.mail.core.Signature
import com.sina.mail.core.MailCore
import com.sina.mail.core.repo.SMSignatureRepoImpl
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMSignature.FMSignatureDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SignatureViewModel : ViewModel() {

    /**
     * Read once from MailCore when the view model is created.
     */
    val repo: SMSignatureRepoImpl = MailCore.signatureRepo

    suspend fun getDefaultSignature(accountEmail: String) : Signature? = withContext(Dispatchers.IO) {
        repo.findAttachment(accountEmail)
    }

    suspend fun getSignatures(accountEmail: String) : List<Signature> = withContext(Dispatchers.IO) {
        repo.loadAttachments(accountEmail)
    }

    suspend fun getSignature(accountEmail: String, sigUuid: String) : Signature? = withContext(Dispatchers.IO) {
        repo.findAttachmentByKey(accountEmail, sigUuid)
    }

    /**
     * On success the Result holds null, so callers only check isSuccess or read the failure's
     * exception.
     */
    suspend fun setDefaultNoThrow(accountEmail: String, uuid: String, def: Boolean) : Result<Any?> = withContext(Dispatchers.IO) {
        try {
            repo.setAttachmentState(accountEmail, uuid, def)
            Result.success(null)
        } catch (t: Throwable) {
            if (t !is ApiException) {
                SMLog.instance.errorThrowable(t)
            }
            Result.failure(t)
        }
    }

    suspend fun deleteNoThrow(accountEmail: String, uuid: String) : Result<Any?> = withContext(Dispatchers.IO) {
        try {
            repo.delete(accountEmail, uuid)
            Result.success(null)
        } catch (t: Throwable) {
            if (t !is ApiException) {
                SMLog.instance.errorThrowable(t)
            }
            Result.failure(t)
        }
    }

    /**
     * The branch rests only on whether subtitle is null, and the Result holds the Signature that
     * update or insertAttachment returns.
     */
    suspend fun saveSignatureNoThrow(editor: FMSignatureDraft) : Result<Signature> = withContext(Dispatchers.IO) {
        try {
            // An existing signature is updated, a new one is inserted
            if (editor.subtitle != null) {
                Result.success(repo.update(editor))
            } else {
                Result.success(repo.insertAttachment(editor))
            }
        } catch (t: Throwable) {
            if (t !is ApiException) {
                SMLog.instance.errorThrowable(t)
            }
            Result.failure(t)
        }
    }
}
