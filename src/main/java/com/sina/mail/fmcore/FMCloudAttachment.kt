/*
 * Wraps a database Attachment row whose attType is 2 as a cloud attachment, reading nearly every
 * property straight from the row or from its cloudAttExt part. Pick codes live outside the row, in
 * the DataStore preferences file "cloud_att_pick_code", keyed by the attachment uuid and read or
 * written synchronously on a worker thread. openStream turns the attachment into a
 * LocalDraftNetHubAttachment for a draft. isValid needs sharedStatus VALID and an expireTime not
 * yet passed: a VALID link with expireTime 1000 read at time 2000 is invalid. Equality and hashing
 * follow the wrapped row alone.
 */
package com.sina.mail.fmcore

import androidx.annotation.WorkerThread
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftNetHubAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.fmcore.rest.FMApiManager
import okhttp3.OkHttpClient
import java.io.File

class FMCloudAttachment(private val entity: Attachment) : CloudAttachment {
    init {
        // Any other attType throws IllegalArgumentException with no message, so callers must pick
        // the wrapper by type; FMVDiskAttachment takes attType 1.
        if (entity.attType != 2) {
            throw IllegalArgumentException()
        }
    }

    private val account: String = entity.account
    private val attachmentId: String = entity.uuid
    override val uuid: String
        get() = attachmentId

    /**
     * Uses the same core name as FMCore.name, paired with the row uuid.
     */
    override val entityUuid: SMEntityUuid =
        SMEntityUuid("com.sina.mail.fmcore.e", attachmentId)

    override val name: String = entity.name
    /**
     * localPath, storagePath, previewUrl and path hand back the row's account, folderUuid,
     * filename and messageUuid as they stand.
     */
    override val localPath: String
        get() = account
    override val storagePath: String
        get() = entity.folderUuid
    override val previewUrl: String
        get() = entity.filename
    override val path: String
        get() = entity.messageUuid
    override val mimeType: String = entity.mimeType
    override val size: Long = entity.fileLength
    /**
     * Checks the non-cache file on disk at every read, so it reflects downloads made after
     * construction.
     */
    override val isDownloaded: Boolean
        get() = getFile(false).exists()
    override val isInline: Boolean
        get() = entity.inline
    override val contentId: String = entity.contentId
    override val lastModified: Long = entity.messageDate
    /**
     * Each call makes a new draft attachment with a fresh uuid from MailCore.generateUuid,
     * starting WAITING at progress 0 and pointing back to this row through FileSource.Attachment.
     */
    override fun openStream(localDraftUuid: String): TransferAttachment {
        val needPickCode = entity.cloudAttExt.needPickCode
        val fileId = entity.cloudAttExt.sha1
        val previewPageUrl = entity.downloadUrl
        val expireTime = entity.cloudAttExt.expireTime
        val isInline = entity.inline

        return LocalDraftNetHubAttachment(
            uuid = MailCore.generateUuid(),
            filename = entity.filename,
            mimeType = mimeType,
            fileLength = size,
            inline = isInline,
            contentId = contentId,
            refFileSource = FileSource.Attachment(account, attachmentId),
            copyState = TaskState.WAITING,
            copyProgress = 0L,
            localDraftUuid = localDraftUuid,
            needPickCode = needPickCode,
            sha1 = fileId,
            downloadPageUrl = previewPageUrl,
            expireTime = expireTime,
            sharedStatus = entity.cloudAttExt.sharedStatus
        )
    }
    /**
     * Uses the same file check as isDownloaded.
     */
    override val isShared: Boolean
        get() = getFile(false).exists()

    // -------------------------------------------------------------------------------------------------------

    override val isAvailable: Boolean = entity.cloudAttExt.needPickCode

    /**
     * The sha1 from cloudAttExt serves as the file id; etag is always empty here.
     */
    override val fileId: String = entity.cloudAttExt.sha1

    override val etag: String = ""

    /**
     * Blocking DataStore read under the key uuid, so it must not run on the main thread.
     */
    @get:WorkerThread
    override val pickCode
        get() = DSUtil.getSyncNoThrow(MailCore.application, "cloud_att_pick_code", stringPreferencesKey(uuid))

    /**
     * map { } drops the value the store call yields, keeping only its wrapper for the caller.
     */
    @WorkerThread
    override fun savePickCode(code: String) =
        DSUtil.setSyncNoThrow(MailCore.application, "cloud_att_pick_code", stringPreferencesKey(uuid), code).map { }

    /**
     * Removes the stored code, so the next pickCode read finds nothing saved.
     */
    @WorkerThread
    override fun refreshPickCode() =
        DSUtil.removeSyncNoThrow(MailCore.application, "cloud_att_pick_code", stringPreferencesKey(uuid)).map { }

    // -------------------------------------------------------------------------------------------------------

    override val httpClient: OkHttpClient
        get() = FMApiManager.okHttpClient

    /** When the cloud link stops working, in milliseconds. */
    val expireTime: Long get() = entity.cloudAttExt.expireTime

    // Valid only while publicly shared and not expired
    override val isValid: Boolean
        get() = sharedStatus == FMCloudAttSharedStatus.VALID &&
                !(sharedStatus == FMCloudAttSharedStatus.EXPIRED ||
                        entity.cloudAttExt.expireTime < System.currentTimeMillis())

    /**
     * Fixed at construction from the raw status in cloudAttExt; isValid reads this copy.
     */
    override val sharedStatus: FMCloudAttSharedStatus =
        FMCloudAttSharedStatus.fromValue(entity.cloudAttExt.sharedStatus)

    /**
     * The cache flag picks between the cache file and the regular file, both resolved by
     * AttachmentEntity.CacheFiles.
     */
    override fun getFile(cache: Boolean): File = AttachmentEntity.CacheFiles.getCacheFile(this, cache)

    /**
     * Nothing is held open, so there is nothing to free.
     */
    override fun release() {}

    /**
     * Two wrappers are equal exactly when their rows are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FMCloudAttachment) return false
        return entity == other.entity
    }

    override fun hashCode(): Int = entity.hashCode()

    /**
     * Prints under the FMNetHubAttachment label.
     */
    override fun toString(): String = "FMNetHubAttachment(tAttachment=$entity)"
}
