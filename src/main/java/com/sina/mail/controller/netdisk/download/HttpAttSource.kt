/*
 * Supplies HttpDownloader's hooks for attachment downloads. Every hook resolves the key through
 * findAttachment and reads from the FMAttachment it returns, so this class holds no attachment
 * between calls.
 */
package com.sina.mail.controller.netdisk.download

import com.sina.mail.core.AttachmentNotExistsException
import com.sina.mail.core.transfer.download.DownloadTask.Key2
import com.sina.mail.core.transfer.download.impl.HttpDownloader
import com.sina.mail.fmcore.FMAttachment
import okhttp3.OkHttpClient
import java.io.File

/**
 * Each hook looks the attachment up again by key. A missing attachment throws
 * AttachmentNotExistsException; one that is not FMAttachment throws UnsupportedOperationException.
 */
internal class HttpAttSource : HttpDownloader.DownloadHooks {

    /**
     * Delegates to verifyDigest; a null digest is passed on unchanged.
     */
    override fun verifyHash(key: Key2, tmpFile: File, digest: String?): Boolean =
        findAttachment(key)?.let { att ->
            if (att is FMAttachment) att.verifyDigest(tmpFile, digest)
            else throw UnsupportedOperationException()
        } ?: throw AttachmentNotExistsException()

    /**
     * The returned HttpInfo is the attachment's downloadSource.
     */
    override fun getHttpInfo(key: Key2): HttpDownloader.HttpInfo =
        findAttachment(key)?.let { att ->
            if (att is FMAttachment) att.downloadSource
            else throw UnsupportedOperationException()
        }?: throw AttachmentNotExistsException()

    /**
     * The client comes from the attachment itself, not from a shared instance in this class.
     */
    override fun getClient(key: Key2): OkHttpClient =
        findAttachment(key)?.let { att ->
            if (att is FMAttachment) att.httpClient
            else throw UnsupportedOperationException()
        }?:throw AttachmentNotExistsException()
}
