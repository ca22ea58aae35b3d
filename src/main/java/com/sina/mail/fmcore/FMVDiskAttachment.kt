/*
 * Wraps a database Attachment row whose attType is 1 as a cloud attachment, following the same
 * pattern as FMCloudAttachment with three differences. openStream goes through
 * LocalDraftAttachment.Factory.createForCurrentUser with no expire time, etag comes from the row's
 * track, and isValid looks only at the shared status. Pick codes share the "cloud_att_pick_code"
 * DataStore file with the other cloud wrapper, keyed by uuid, so entries stay apart only while
 * uuids differ. Equality follows the row.
 */
package com.sina.mail.fmcore

import androidx.annotation.WorkerThread
import androidx.datastore.preferences.core.stringPreferencesKey
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.TransferAttachment
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.fmcore.rest.FMApiManager
import okhttp3.OkHttpClient
import java.io.File

class FMVDiskAttachment(private val entity: Attachment) : CloudAttachment {
    init {
        // Rejects any other attType with IllegalArgumentException; attType 2 belongs to
        // FMCloudAttachment.
        if (entity.attType != 1) {
            throw IllegalArgumentException()
        }
    }

    private val account: String = entity.account
    private val attachmentId: String = entity.uuid
    override val uuid: String
        get() = attachmentId
    /**
     * Tagged with the same core name as FMCore.name.
     */
    override val entityUuid = SMEntityUuid("com.sina.mail.fmcore.e", attachmentId)

    override val name = entity.name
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
     * Checks the regular file on disk at every read.
     */
    override val isDownloaded: Boolean
        get() = getFile(false).exists()
    override val isInline: Boolean
        get() = entity.inline
    override val contentId: String = entity.contentId
    override val lastModified: Long = entity.messageDate
    /**
     * No uuid or expire time is passed here; the factory fills in the rest for the current user.
     */
    override fun openStream(localDraftUuid: String): TransferAttachment {
        val needPickCode = entity.cloudAttExt.needPickCode
        val fileId = entity.cloudAttExt.sha1
        val previewPageUrl = entity.downloadUrl
        val isInline = entity.inline

        return LocalDraftAttachment.Factory.createForCurrentUser(
            filename = entity.filename,
            mimeType = mimeType,
            fileLength = size,
            inline = isInline,
            contentId = contentId,
            refFileSource = FileSource.Attachment(
                account = account,
                refAttUuid = attachmentId
            ),
            localDraftUuid = localDraftUuid,
            needPickCode = needPickCode,
            sha1 = fileId,
            downloadPageUrl = previewPageUrl,
            sharedStatus = entity.cloudAttExt.sharedStatus  ,
        )
    }
    /**
     * Same file check as isDownloaded.
     */
    override val isShared: Boolean
        get() = getFile(false).exists()

    // -------------------------------------------------------------------------------------------------------

    override val isAvailable: Boolean = entity.cloudAttExt.needPickCode

    /**
     * The sha1 from cloudAttExt serves as the file id.
     */
    override val fileId: String = entity.cloudAttExt.sha1

    override val etag: String = entity.track

    /**
     * Blocking DataStore read, so worker thread only.
     */
    @get:WorkerThread
    override val pickCode
        get() = DSUtil.getSyncNoThrow(MailCore.application, "cloud_att_pick_code", stringPreferencesKey(uuid))

    /**
     * map { } drops the value the store call yields, keeping only its wrapper.
     */
    @WorkerThread
    override fun savePickCode(code: String) =
        DSUtil.setSyncNoThrow(MailCore.application, "cloud_att_pick_code", stringPreferencesKey(uuid), code).map { }

    /**
     * Clears the stored code, so the next read finds nothing saved.
     */
    @WorkerThread
    override fun refreshPickCode() =
        DSUtil.removeSyncNoThrow(MailCore.application, "cloud_att_pick_code", stringPreferencesKey(uuid)).map { }

    // -------------------------------------------------------------------------------------------------------

    override val httpClient: OkHttpClient
        get() = FMApiManager.okHttpClient

    /**
     * A VALID status passes whatever the expire time, so a VALID link with expireTime 1000 read at
     * time 2000 still counts as valid.
     */
    override val isValid: Boolean
        get() = sharedStatus == FMCloudAttSharedStatus.VALID

    /**
     * Fixed when the wrapper is built.
     */
    override val sharedStatus: FMCloudAttSharedStatus =
        FMCloudAttSharedStatus.fromValue(entity.cloudAttExt.sharedStatus)

    override fun getFile(cache: Boolean): File = AttachmentEntity.CacheFiles.getCacheFile(this, cache)

    override fun release() {}

    /**
     * Equal exactly when the wrapped rows are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FMVDiskAttachment) return false
        return entity == other.entity
    }

    override fun hashCode(): Int = entity.hashCode()

    override fun toString(): String = "FMVDiskAttachment(tAttachment=$entity)"
}
