/*
 * Contract for a message attachment: identity, MIME type, storage and local paths, download and
 * inline flags, size and timestamps, plus opening a transfer stream and releasing it. The
 * companion resolves the file through MessageCacheHelper and passes the cache flag straight
 * through.
 */
package com.sina.mail.core

import com.sina.mail.core.utils.MessageCacheHelper

import java.io.File

interface AttachmentEntity {
    val mimeType: String
    val entityUuid: SMEntityUuid
    val isShared: Boolean

    val storagePath: String
    val isDownloaded: Boolean
    val isInline: Boolean
    val uuid: String
    val previewUrl: String

    @Suppress("unused")
    fun openStream(cacheFile: String): TransferAttachment

    @Suppress("unused")
    fun release()
    val path: String
    fun getFile(cache: Boolean): File
    val size: Long
    val lastModified: Long
    val localPath: String
    val contentId: String
    val name: String

    companion object CacheFiles {
        fun getCacheFile(attachment: AttachmentEntity, cache: Boolean): File {
            return MessageCacheHelper.getAttachmentFile(attachment, cache)
        }
    }
}
