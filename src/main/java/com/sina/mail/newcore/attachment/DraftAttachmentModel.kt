/*
 * Wraps an attachment being composed or transferred, together with its account address, into a
 * list item. Display values come once from the local file and cloud state, so a later file change
 * needs a new model. Rows with the same uuid are the same item, and their content is compared
 * through equals.
 */
package com.sina.mail.newcore.attachment

import app.ad.feed.MailAttachment
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes

class DraftAttachmentModel(val attachment: TransferAttachment, val accountEmail: String): MailAttachment {

    override val name = attachment.filename

    override val mimeType = attachment.mimeType

    val iconRes = FileTypeIcons.getIconForMimeType(attachment.mimeType)


    /**
     * File existence is checked only here. When the file exists, size takes an SMDraftAttachment's
     * fileLength over the declared size; otherwise the declared size is used.
     */
    val downloaded = attachment.file.exists()
    val cachePath  = attachment.file.absolutePath

    //download progress, show download size if local file exists
    val size = if (downloaded) (attachment as? SMDraftAttachment)?.fileLength ?: attachment.size else attachment.size

    val isCloud = attachment is CloudAttachment

    val cloudShared = if (attachment is CloudAttachment) attachment.isAvailable else false

    val sharedStatus = if (attachment is CloudAttachment) attachment.sharedStatus else null

    val isImage = MimeTypes.isImage(attachment.mimeType)

    val isVideo = MimeTypes.isVideo(attachment.mimeType)

    var keywords: String = ""

    /**
     * A downloaded image or video gives its local File; anything else gives the type's icon
     * resource.
     */
    val icon = if (isImage || isVideo) {
        if (downloaded) attachment.file.absoluteFile else iconRes
    } else iconRes

    override fun isContentTheSame(other: Any?): Boolean {
        return this == other
    }

    /**
     * Matches on uuid alone, so accountEmail and keywords play no part in row identity.
     */
    override fun isItemTheSame(other: Any?): Boolean {
        return other is DraftAttachmentModel && other.attachment.uuid == this.attachment.uuid
    }

    /**
     * Equal when both attachment and accountEmail match; keywords is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraftAttachmentModel) return false

        val _attachment = other.attachment
        if (attachment != _attachment) return false
        if (accountEmail != other.accountEmail) return false

        return true
    }

    /**
     * Uses the same two fields as equals, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = attachment.hashCode()
        result = 31 * result + accountEmail.hashCode()
        return result
    }

    override fun toString(): String {
        return "DraftAttachmentModel(attachment=$attachment, accountEmail=$accountEmail)"
    }


}
