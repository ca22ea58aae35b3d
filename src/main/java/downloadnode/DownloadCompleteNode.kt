/*
 * List item for one finished download, built from the attachment (null once deleted), the
 * completion time and the task. Name, size text, preview flags, preview target and date are all
 * computed once at construction, so a changed attachment needs a new node. The list diff uses
 * label (the task key's refId) for identity, and name, size text and day for content. equals and
 * hashCode compare the three constructor values.
 */
package downloadnode

import ch.qos.logback.core.rolling.helper.e_2
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.transfer.ExpandableTransferItem
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.free.R
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes

class DownloadCompleteNode(
    val attachment: AttachmentEntity?,
    val completeTime: Long,
    val downloadTaskWithProgress: DownloadTaskWithProgress) : ExpandableTransferItem(), ListItem {

    override val label: String

    /**
     * With no attachment, the name falls back to a fixed placeholder text and the size text is
     * computed from 0.
     */
    val fileName: String = attachment?.name ?: "附件已删除"
    val sizeText: String = e_2.getSimpleSize(attachment?.fileLength ?: 0L)
    val previewable: Boolean = attachment?.mimeType?.let(MimeTypes::isPreviewable) ?: false
    val playable: Boolean = attachment?.mimeType?.let(MimeTypes::isPlayable) ?: false

    // for preview
    val downloaded: Boolean = attachment?.let { it.isShared } ?: false
    /**
     * previewTarget is the attachment's File when the attachment exists, its isShared flag is set
     * and its MIME type is previewable or playable. Otherwise it is the FileTypeIcons icon for the
     * MIME type, which is looked up with a null type when the attachment is gone.
     */
    val previewTarget: Any = when {
        attachment != null && downloaded && (previewable || playable) -> attachment.getFile(false).absoluteFile
        else                                  -> FileTypeIcons.iconForMimeType(attachment?.mimeType)
    }

    // for display

    val completeDate = DateTimeUtils.format(completeTime, "yyyy/MM/dd")


    override val childNode: MutableList<BaseNode>?
        get() = null

    init {
        label = downloadTaskWithProgress.task.key.refId
        val menuItems = arrayListOf(
            SwipeLayout.SwipeButton("complete_more", R.drawable.ic_more, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg),
            SwipeLayout.SwipeButton("complete_send", R.drawable.ic_item_sender, R.color.swipeMenuUnselected, R.drawable.cell_grey_btn_bg),
            SwipeLayout.SwipeButton("complete_delete", R.drawable.ic_trash, R.color.colorError, R.drawable.cell_grey_btn_bg)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadCompleteNode) return false

        if (attachment != other.attachment) return false
        if (completeTime != other.completeTime) return false
        if (downloadTaskWithProgress != other.downloadTaskWithProgress) return false

        return true
    }

    override fun hashCode(): Int {
        var result = attachment?.hashCode() ?: 0
        result = 31 * result + completeTime.hashCode()
        result = 31 * result + downloadTaskWithProgress.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadCompleteNode(attachment=$attachment, completeTime=$completeTime, downloadTaskWithProgress=$downloadTaskWithProgress)"
    }

    /**
     * Identity is the refId alone, so a rebuilt node with the same task key keeps its row.
     */
    override fun isItemTheSame(other: Any?): Boolean {
        if (other !is DownloadCompleteNode) return false
        return other.label == label
    }

    /**
     * Task state and progress are not compared, and completeDate has only day precision. So two
     * completions on the same day with equal name and size text count as the same content.
     */
    override fun isContentTheSame(other: Any?): Boolean {
        if (other !is DownloadCompleteNode) return false
        return fileName == other.fileName
            && sizeText == other.sizeText
            && completeDate == other.completeDate
    }

}
