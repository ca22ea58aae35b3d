/*
 * Wraps a database Attachment row of any attType as a plain attachment downloaded over HTTP.
 * Fields are read from the row, and openStream builds a LocalDraftNormalAttachment that points
 * back to this row by account and uuid. downloadSource calls super.account2, the interface's
 * default, not the override here that throws, and appends that account's key to the stored
 * download URL, with RangeSupport.NEGATIVE and FMApiManager's shared OkHttpClient. Digest checks
 * always pass, and equality follows the row.
 */
package com.sina.mail.fmcore

import androidx.annotation.WorkerThread
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.FileSource
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.transfer.download.impl.HttpDownloader
import com.sina.mail.fmcore.database.entity.Attachment
import com.sina.mail.fmcore.rest.FMApiManager
import okhttp3.OkHttpClient
import java.io.File

/**
 * Unlike the cloud wrappers, there is no attType check.
 */
class FMNormalAttachment(private val entity: Attachment) : FMAttachment {
    private val account: String = entity.account
    private val attachmentId: String = entity.uuid
    override val uuid: String
        get() = attachmentId

    override val entityUuid = SMEntityUuid("com.sina.mail.fmcore.e", attachmentId)

    override val name: String = entity.name
    override val localPath: String
        get() = account
    override val storagePath: String
        get() = entity.folderUuid
    override val previewUrl = entity.filename
    override val path: String
        get() = entity.messageUuid
    override val mimeType: String = entity.mimeType
    override val size: Long = entity.fileLength
    override val isDownloaded: Boolean
        get() = getFile(false).exists()
    override val isInline: Boolean
        get() = entity.inline
    override val contentId: String = entity.contentId
    override val lastModified: Long = entity.messageDate
    /**
     * Fixed at construction; downloadSource appends "&k=" and the key, so "d?id=5" becomes
     * "d?id=5&k=KEY", which expects a query string already present.
     */
    private val downloadUrl = entity.downloadUrl
    /**
     * The factory assigns the new draft attachment's uuid itself, unlike the cloud wrapper, which
     * passes one.
     */
    override fun openStream(localDraftUuid: String): LocalDraftNormalAttachment {
        return LocalDraftNormalAttachment.Factory.create(
            filename = entity.filename,
            mimeType = mimeType,
            fileLength = size,
            inline = entity.inline,
            contentId = contentId,
            refFileSource = FileSource.Attachment(
                account = account,
                refAttUuid = attachmentId
            ),
            localDraftUuid = localDraftUuid
        )
    }

    // Not supported here; downloadSource resolves the account through the default implementation
    override val account2: FMAccount
        get() = throw NullPointerException()

    /**
     * Same file check as isDownloaded.
     */
    override val isShared: Boolean
        get() = getFile(false).exists()

    /**
     * Returns true for any file and any digest, null included, so downloads are never rejected
     * here.
     */
    @WorkerThread
    override fun verifyDigest(downloadTmpFile: File, digest: String?) = true

    // -------------------------------------------------------------------------------------------------------

    override val downloadSource: HttpDownloader.HttpInfo
        get() = HttpDownloader.HttpInfo(
            "$downloadUrl&k=${super.account2.accountKey}",
            HttpDownloader.RangeSupport.NEGATIVE,
            null
        )

    /**
     * Shares one client with the rest of the FM REST layer.
     */
    override val httpClient: OkHttpClient
        get() = FMApiManager.okHttpClient

    // -------------------------------------------------------------------------------------------------------

    override fun getFile(cache: Boolean): File = AttachmentEntity.CacheFiles.getCacheFile(this, cache)

    /**
     * Nothing is held open, so there is nothing to free.
     */
    override fun release() {}

    /**
     * Equal exactly when the wrapped rows are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FMNormalAttachment) return false
        return entity == other.entity
    }

    override fun hashCode(): Int = entity.hashCode()

    override fun toString(): String = "FMNormalAttachment(tAttachment=$entity)"
}
