/*
 * Wraps a stored attachment and its optional download task into a list item. Display values such
 * as size text, icon and cloud sharing state are computed once, at construction, so a changed
 * attachment or task needs a new model. Diffing matches rows by uuid plus keywords in
 * isItemTheSame, while isContentTheSame relies on equals.
 */
package com.sina.mail.newcore.attachment

import app.ad.feed.MailAttachment
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import app.util.common.CommonUtils
import com.sina.mail.core.utils.MessageCacheHelper
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes

class AttachmentModel(
    val attachment: AttachmentEntity,
    val downloadTask: DownloadTaskWithProgress?,
): MailAttachment {

    override val name = attachment.name

    override val mimeType = attachment.mimeType

    val sizeText = CommonUtils.getSimpleSize(attachment.size.toDouble())

    val iconRes = FileTypeIcons.getIconForMimeType(attachment.mimeType)

    val storagePath = attachment.previewUrl

    val cachePath  = MessageCacheHelper.getAttachmentFile(attachment, false).absolutePath

    val fileId = attachment.localPath

    val downloaded = attachment.isShared

    //download progress, show download size if local file exists
    val size = if (downloaded) {
        // A downloaded attachment shows its full size; otherwise it shows the bytes the task has
        // reported so far, e.g. progress 2048 gives 2048, or 0 when there is no task or no
        // progress.
        attachment.size
    }  else downloadTask?.progress?:0L

    val isCloud = attachment is CloudAttachment

    var checked = false

    val cloudShared = if (attachment is CloudAttachment) attachment.isAvailable else false

    val sharedStatus = if (attachment is CloudAttachment) attachment.sharedStatus else null

    val isImage = MimeTypes.isImage(attachment.mimeType)

    val isVideo = MimeTypes.isVideo(attachment.mimeType)

    /** Images and videos open in the app's own preview; other files open in another app. */
    val canPreview get() = isImage || isVideo

    /**
     * Part of isItemTheSame, so the same attachment listed under different keywords counts as a
     * different row.
     */
    var keywords: String = ""

    /**
     * Holds a File for downloaded images and videos and a resource id otherwise, so callers must
     * check which kind it holds.
     */
    val icon = if ((isImage || isVideo) && downloaded) attachment.getFile(false).absoluteFile else iconRes

    override fun isContentTheSame(other: Any?): Boolean {
        return this == other
    }

    override fun isItemTheSame(other: Any?): Boolean {
        return other is AttachmentModel
                && other.attachment.uuid == this.attachment.uuid
                && other.keywords == this.keywords
    }

    /**
     * True only for cloud attachments whose status is anything but VALID; false for every
     * non-cloud attachment.
     */
    fun isCloudUnavailable() = isCloud && (attachment as? CloudAttachment)?.sharedStatus != FMCloudAttSharedStatus.VALID

    /**
     * Only attachment and downloadTask are compared; checked and keywords are ignored, so toggling
     * selection leaves content equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttachmentModel) return false

        if (attachment != other.attachment) return false
        if (downloadTask != other.downloadTask) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attachment.hashCode()
        result = 31 * result + (downloadTask?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AttachmentModel(attachment=$attachment, downloadTask=$downloadTask)"
    }


}
